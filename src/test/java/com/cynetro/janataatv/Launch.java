/*
 * Walks the app's launch chain in Robolectric. open builds each activity and steps the clocks
 * until its visible texts settle, follow waits for the intent that activity starts, and the loop
 * repeats until MainActivity appears. It then prints the store's row counts and taps each pressed
 * label, following the screen each tap opens.
 */
package com.cynetro.janataatv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynetro.janataatv.YVideos.JSON_Youtube;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app in Robolectric as the Android launcher would and follows each screen
 * that it opens until the main screen is up, printing the class and visible texts of each, and
 * then the local store's row counts. Left out of the default test run:
 *   mvn -q test -Dtest=Launch -Dbase.url=http://127.0.0.1:8765/ [-Dpress=Videos]
 * base.url is the app's server (the stand-in of stubs/), which also serves the YouTube Data API
 * under youtube/v3/. press names buttons to tap on the main screen, one after another.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		String url = System.getProperty("base.url", "http://127.0.0.1:8765/");
		MainActivity.BaseUrl = url;
		// Both clients hit the same server, with the YouTube path nested under it.
		JSON_Youtube.BaseUrl = url + "youtube/v3/";
		Context app = RuntimeEnvironment.getApplication();
		// Resolves the manifest's launcher activity, so the walk starts where a real launch would.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = open(intent);
		// Each screen before the main one must start another within follow's wait, or waitUntil
		// fails the test.
		while (!(screen instanceof MainActivity)) {
			screen = open(follow(screen));
		}
		DatabaseHandler store = new DatabaseHandler(app);
		System.out.println("   (store: " + store.getCount_news() + " rows in favourites_news, "
				+ store.getCount() + " in favourites)");
		String press = System.getProperty("press", "");
		// An empty press gives no taps; otherwise the labels are split on commas and tapped in
		// order.
		for (String label : press.isEmpty() ? new String[0] : press.split(",")) {
			System.out.println("-- press " + label);
			// find returns null when no text equals the label, and the click then throws.
			find(screen.getWindow().getDecorView(), label).performClick();
			screen = open(follow(screen));
		}
	}

	/** Starts the activity of the intent and prints it once its texts have settled. */
	private static Activity open(Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		String shown = null;
		// Stops after 20 unchanged snapshots in a row (about one second of steps), after 300
		// steps, or as soon as the activity has started another.
		for (int stable = 0, i = 0; stable < 20 && i < 300 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			LocalServer.step();
			String now = texts(activity.getWindow().getDecorView(), new ArrayList<String>()).toString();
			// For example, texts that change at step 4 and then hold end the wait after step 24.
			stable = now.equals(shown) ? stable + 1 : 0;
			shown = now;
		}
		System.out.println("== " + activity.getClass().getName());
		for (String text : texts(activity.getWindow().getDecorView(), new ArrayList<String>())) {
			System.out.println("   " + text);
		}
		return activity;
	}

	/** Waits for the screen to start the next one, as the user would, and returns its intent. */
	private static Intent follow(final Activity activity) throws Exception {
		// peek leaves the intent in place, so getNextStartedActivity can then take it.
		LocalServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static List<String> texts(View view, List<String> out) {
		// A hidden view hides its whole subtree.
		if (!view.isShown()) {
			return out;
		}
		// Buttons are TextViews, so their labels are listed; empty texts are skipped, and images
		// are listed by their intrinsic size.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			out.add("[image " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
					+ ((ImageView) view).getDrawable().getIntrinsicHeight() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	private static View find(View view, String label) {
		// Exact text match, depth first; the first match wins, visible or not.
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
