package info.androidhive.youtubeplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.savvyonweb.rhymes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Checks that each list's header, bottom icons and options menu reach the helper they name, by
 * reading the intents Robolectric records and the latest AlertDialog. getNextStartedActivity pops
 * recorded intents in order, so each intent is checked right after its click. assertDialog
 * dismisses the dialog it checks, so the next one becomes the latest. Expected texts are the
 * string resources' values.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuOptionFunctionTest {

	/**
	 * The store prefix plus the package name, as storeLink builds it.
	 */
	private static final String STORE = "http://play.google.com/store/apps/details?id=com.savvyonweb.rhymes";

	@Test
	public void headerShowsTitleOpensMenuAndHomeClosesList() {
		KavitaList list = Robolectric.buildActivity(KavitaList.class).setup().get();
		assertEquals("Hindi Poems & Rhymes", ((TextView) list.findViewById(R.id.textViewHeaderTitle)).getText().toString());
		// No options menu exists before the header's menu icon is tapped.
		assertNull(shadowOf(list).getOptionsMenu());
		list.findViewById(R.id.imageViewHeaderTitleOptionMenu).performClick();
		// Eight items, one for each helper exercised below.
		assertEquals(8, shadowOf(list).getOptionsMenu().size());
		list.findViewById(R.id.imageViewHome).performClick();
		// Home is checked only by the list finishing.
		assertTrue(list.isFinishing());
	}

	@Test
	public void bottomIconsShareLikeMoreAppsAndRate() {
		PoemsList list = Robolectric.buildActivity(PoemsList.class).setup().get();
		list.findViewById(R.id.imageViewSharePoemActivity).performClick();
		Intent chooser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// Uses contains rather than equals, since share_text puts the link inside other words.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
		list.findViewById(R.id.imageViewLikeOnFacebookPoemActivity).performClick();
		assertView(list, "http://www.facebook.com/XXXX");
		list.findViewById(R.id.imageViewMoreAppsPoemActivity).performClick();
		assertView(list, "http://play.google.com/store/apps/developer?id=XXXX");
		list.findViewById(R.id.imageViewRateTheAppPoemActivity).performClick();
		assertDialog("Rate the app", "Enjoying the rhymes? Please rate the app.");
	}

	@Test
	public void optionsMenuItemsDoWhatTheyName() {
		KavitaList list = Robolectric.buildActivity(KavitaList.class).setup().get();
		// clickMenuItem selects the item by id without opening the menu.
		shadowOf(list).clickMenuItem(R.id.itemShare);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());
		shadowOf(list).clickMenuItem(R.id.itemLike);
		assertView(list, "http://www.facebook.com/XXXX");
		shadowOf(list).clickMenuItem(R.id.itemRateTheApp);
		assertDialog("Rate the app", "Enjoying the rhymes? Please rate the app.");
		shadowOf(list).clickMenuItem(R.id.itemSendSuggesion);
		Intent mail = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The mailto data is built from the developer_email resource.
		assertEquals("mailto:XXXX@rhymes-api.example", mail.getDataString());
		assertEquals("Suggestion for Nursery Rhymes", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		shadowOf(list).clickMenuItem(R.id.itemMoreApps);
		assertView(list, "http://play.google.com/store/apps/developer?id=XXXX");
		shadowOf(list).clickMenuItem(R.id.itemAboutApp);
		// The version is the package's versionName, read by showAboutUs.
		assertDialog("About", "Nursery Rhymes, version 1.0. English and Hindi nursery rhymes on video.");
		shadowOf(list).clickMenuItem(R.id.itemVisitOurWebsite);
		assertView(list, "http://www.rhymes-api.example/");
		shadowOf(list).clickMenuItem(R.id.itemDisclamer);
		assertDialog("Disclaimer", "The videos belong to their owners and play from YouTube; this app only lists them.");
	}

	@Test
	public void rateDialogPositiveButtonOpensStorePage() {
		PoemsList list = Robolectric.buildActivity(PoemsList.class).setup().get();
		MenuOptionFunction.showDialogRateApp(list);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog delivers the button click through a posted message, so idling runs the
		// listener before the intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertView(list, STORE);
	}

	private static void assertView(Activity activity, String uri) {
		// With no recorded intent this is null, and the next line throws.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	private static void assertDialog(String title, String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		// Dismissed so that a later assertDialog can't pass on this dialog.
		dialog.dismiss();
	}
}
