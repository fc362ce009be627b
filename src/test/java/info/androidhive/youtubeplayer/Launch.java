/*
 * Starts the activity the package manager resolves for the launcher intent and advances the paused
 * main looper so that delayed posts run. After each step, follow turns the intent that screen
 * recorded into the next activity. Taps are found by text with a depth-first search, and print
 * walks the visible view tree the same way.
 */
package info.androidhive.youtubeplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (the README's start command; not part of mvn test): starts the
 * manifest's MAIN/LAUNCHER activity, lets the splash's 3 s pass and prints the screen it reaches.
 * -Dtaps="A,B" then taps the views showing those texts, one after the other, printing each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first match. With no launcher activity this throws.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Activity screen = open(Class.forName(launcher.activityInfo.name), main);
		System.out.println("Launcher: " + screen.getClass().getSimpleName());
		// Robolectric's main looper moves only when idled. Advancing 3 s runs the splash's delayed
		// start, so follow sees its intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		screen = follow(screen);
		print(screen);
		// An unset property gives an empty string, which splits to one empty entry. The next line
		// skips it, along with any blank between commas.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty()) continue;
			System.out.println("Tap: " + tap);
			// If no view shows the text, find returns null and this line throws.
			find(screen.getWindow().getDecorView(), tap).performClick();
			screen = follow(screen);
			// Sixty rounds of 50 ms advance both the looper clock and real time by about 3 s. This
			// lets background threads such as a thumbnail load finish and their posted results
			// run.
			for (int i = 0; i < 60; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			print(screen);
		}
	}

	private static Activity open(Class<?> activity, Intent intent) {
		return Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup().get();
	}

	private static Activity follow(Activity screen) throws Exception {
		Intent next = shadowOf(screen).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so each intent is followed once.
		// Null means the screen stays.
		if (next == null) return screen;
		// An implicit intent, such as a video's ACTION_VIEW, names no component, so it is printed
		// instead of opened.
		if (next.getComponent() == null) {
			System.out.println("Started outside the app: " + next.getAction() + " " + next.getDataString());
			return screen;
		}
		return open(Class.forName(next.getComponent().getClassName()), next);
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				// A match inside a view that isn't clickable gives its parent, one level up only.
				if (found != null) return found.isClickable() ? found : (View) found.getParent();
			}
		}
		return null;
	}

	private static void print(Activity screen) {
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			Drawable image = ((ImageView) view).getDrawable();
			System.out.println(indent + "Image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight()
					+ " " + (view.getTag() != null ? view.getTag() : view.getContentDescription()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
