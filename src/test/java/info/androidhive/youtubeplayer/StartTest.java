package info.androidhive.youtubeplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.ads.InterstitialAd;
import com.savvyonweb.rhymes.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks the start path under Robolectric's paused main looper, where posted delays run only as
 * idleFor moves the clock. The splash has started nothing at 2.9 s and by 3 s has started HomePage
 * and finished. HomePage's buttons start the two lists, and back on a list loads its interstitial
 * ad before closing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensHomePageAfterThreeSecondsAndFinishes() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("Please Wait...", ((TextView) splash.findViewById(R.id.textViewItemSplash)).getText().toString());
		assertEquals(HomePage.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homePageOpensEnglishAndHindiLists() {
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		home.findViewById(R.id.buttonEnglishRhymes).performClick();
		assertEquals(PoemsList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.buttonHindiRhymes).performClick();
		assertEquals(KavitaList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOnListRequestsInterstitialAdAndCloses() throws Exception {
		PoemsList list = Robolectric.buildActivity(PoemsList.class).setup().get();
		// Read by reflection because the field is private, so renaming it breaks this test.
		Field field = PoemsList.class.getDeclaredField("interstitialAds");
		field.setAccessible(true);
		InterstitialAd ad = (InterstitialAd) field.get(list);
		assertFalse(ad.isReady());
		list.onBackPressed();
		// The stub's loadAd makes the ad ready at once, so ready here shows that back called
		// loadAd.
		assertTrue(ad.isReady());
		assertTrue(list.isFinishing());
	}
}
