/*
 * Stand-in for the ad SDK's interstitial ad (the ad service is not rebuilt here): loadAd makes
 * the ad ready at once and tells the listener onReceiveAd; show shows nothing. No network.
 */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	private AdListener listener;
	private boolean ready;

	/**
	 * Ignores both arguments, which the SDK's ad uses to load.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		ready = true;
		if (listener != null) {
			listener.onReceiveAd(this);
		}
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
	}
}
