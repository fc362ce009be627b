/*
 * Stand-in for the ad SDK's request (the ad service is not rebuilt here): it carries nothing.
 */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
