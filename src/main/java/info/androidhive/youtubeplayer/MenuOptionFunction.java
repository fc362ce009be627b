/*
 * Static helpers that each take the current Activity and either start an intent or show an
 * AlertDialog. The intent is a share chooser, a mail draft, or a view of a link read from string
 * resources. They hold no state. storeLink builds the store address that both sharing and rating
 * use.
 */
package info.androidhive.youtubeplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.savvyonweb.rhymes.R;

/**
 * What the lists' bottom icons and options menu do: share, like, rate, suggest, more apps,
 * about, website and disclaimer.
 */
public class MenuOptionFunction {

	public static void shareApp(Activity activity) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		// share_text is a format string, and the store link fills its placeholder.
		share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, storeLink(activity)));
		activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_via)));
	}

	public static void likeOnFacebook(Activity activity) {
		openLink(activity, activity.getString(R.string.facebook_page));
	}

	public static void moreApps(Activity activity) {
		openLink(activity, activity.getString(R.string.more_apps_link));
	}

	public static void visitOurWebSite(Activity activity) {
		openLink(activity, activity.getString(R.string.website));
	}

	public static void showDialogRateApp(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.menu_rate)
				.setMessage(R.string.rate_message)
				.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button opens the store. The negative button has no
						// listener and just closes the dialog.
						openLink(activity, storeLink(activity));
					}
				})
				.setNegativeButton(R.string.later, null)
				.show();
	}

	public static void developerSuggession(Activity activity) {
		// ACTION_SENDTO with a mailto URI offers only apps that handle mail.
		Intent mail = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + activity.getString(R.string.developer_email)));
		mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.suggestion_subject));
		activity.startActivity(mail);
	}

	public static void showAboutUs(Activity activity) {
		// Stays empty if the package lookup fails, and the about text is then shown with an empty
		// version.
		String version = "";
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		showDialog(activity, R.string.menu_about,
				activity.getString(R.string.about_text, activity.getString(R.string.app_name), version));
	}

	public static void showDisclamer(Activity activity) {
		showDialog(activity, R.string.menu_disclaimer, activity.getString(R.string.disclaimer_text));
	}

	private static String storeLink(Activity activity) {
		// A resource prefix plus the package name. For com.savvyonweb.rhymes this gives the
		// details page the tests expect.
		return activity.getString(R.string.store_link) + activity.getPackageName();
	}

	private static void openLink(Activity activity, String link) {
		// startActivity throws ActivityNotFoundException if no app handles the link, and nothing
		// here catches it.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	private static void showDialog(Activity activity, int title, String message) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.ok, null)
				.show();
	}
}
