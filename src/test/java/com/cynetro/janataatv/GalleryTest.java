/*
 * Drives Gallery_Videos_Activity in Robolectric against LocalServer. setUp points JSON_Youtube at
 * the server, answers two playlist-item requests and stores two playlists, which the gallery turns
 * into tabs. The tests wait for the static per-tab list views to fill, tap tabs, thumbnails and
 * controls, and check request counts, dialogs and started intents.
 */
package com.cynetro.janataatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynetro.janataatv.YVideos.Gallery_Videos_Activity;
import com.cynetro.janataatv.YVideos.JSON_Youtube;
import com.cynetro.janataatv.helperclass.YouTubePlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 4 to 6: the video gallery, its go-up control and the player. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * The exact path and query the gallery is expected to send. LocalServer matches the full line
	 * first, so any other parameter order falls back to the unset path key and gets a 404.
	 */
	private static final String ITEMS = "/youtube/v3/playlistItems?part=snippet&maxResults=50&order=date&playlistId=";
	private LocalServer server;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = new LocalServer();
		JSON_Youtube.BaseUrl = server.url() + "youtube/v3/";
		server.answers.put(ITEMS + "PL1&key=YOUR_YOUTUBE_API_KEY", items("head", 8));
		server.answers.put(ITEMS + "PL2&key=YOUR_YOUTUBE_API_KEY", items("talk", 3));
		DatabaseHandler dh = new DatabaseHandler(app);
		dh.addfav(1, "PL1", "Headlines", "1", "youtube_playlist");
		// Both rows use 1 as their first argument; tab order is expected to follow insertion,
		// Headlines then Talk Show.
		dh.addfav(1, "PL2", "Talk Show", "2", "youtube_playlist");
	}

	@After
	public void tearDown() {
		server.close();
	}

	/**
	 * Builds a playlistItems body of count items with titles and video ids made from name and the
	 * index; items("head", 2) gives titles head 0 and head 1 and ids head0 and head1.
	 */
	private static String items(String name, int count) {
		StringBuilder json = new StringBuilder("{\"items\":[");
		for (int i = 0; i < count; i++) {
			json.append(i == 0 ? "" : ",").append("{\"snippet\":{\"title\":\"").append(name).append(' ').append(i)
					.append("\",\"publishedAt\":\"2026-12-1").append(i).append("T06:00:00.000Z\",")
					.append("\"resourceId\":{\"videoId\":\"").append(name).append(i).append("\"}}}");
		}
		return json.append("]}").toString();
	}

	/**
	 * Waits until the tab's list exists, has laid-out child views and holds exactly rows items;
	 * the child views are needed because title reads them.
	 */
	private static ListView loaded(final int tab, final int rows) throws Exception {
		LocalServer.waitUntil(() -> Gallery_Videos_Activity.listview_string[tab] != null
				&& Gallery_Videos_Activity.listview_string[tab].getChildCount() > 0
				&& Gallery_Videos_Activity.listview_string[tab].getCount() == rows);
		return Gallery_Videos_Activity.listview_string[tab];
	}

	private static String title(ListView list, int row) {
		// getChildAt counts from the first visible row, so row must be on screen.
		return ((TextView) list.getChildAt(row).findViewById(R.id.text_title_article_item)).getText().toString();
	}

	@Test
	public void galleryHasATabPerPlaylistAndLoadsEachOnce() throws Exception {
		Gallery_Videos_Activity gallery = Robolectric.buildActivity(Gallery_Videos_Activity.class).setup().get();
		ViewGroup strip = (ViewGroup) ((ViewGroup) gallery.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(2, strip.getChildCount());
		assertEquals("Headlines", ((TextView) strip.getChildAt(0)).getText().toString());
		assertEquals("Talk Show", ((TextView) strip.getChildAt(1)).getText().toString());
		ListView first = loaded(0, 8);
		assertEquals("head 0", title(first, 0));
		assertEquals(View.GONE, gallery.findViewById(R.id.pb_listview).getVisibility());

		strip.getChildAt(1).performClick();
		assertEquals("talk 2", title(loaded(1, 3), 2));
		strip.getChildAt(0).performClick();
		strip.getChildAt(1).performClick();
		// Gives any extra fetch time to reach the server before the count; two requests means each
		// tab was fetched once despite being reselected.
		LocalServer.step();
		assertEquals(2, server.requests("/youtube/v3/playlistItems").size());
		assertEquals("head 0", title(first, 0));

		// imageView1 is expected to finish the activity.
		gallery.findViewById(R.id.imageView1).performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void aTabWhoseFetchFailedIsFetchedAgainWhenReselected() throws Exception {
		// Without the PL1 answer the server sends a 404 with an empty object, so tab 0's first
		// fetch fails; its progress bar going away marks the end of that attempt.
		String answer = server.answers.remove(ITEMS + "PL1&key=YOUR_YOUTUBE_API_KEY");
		Gallery_Videos_Activity gallery = Robolectric.buildActivity(Gallery_Videos_Activity.class).setup().get();
		LocalServer.waitUntil(() -> Gallery_Videos_Activity.pb_listview_string[0].getVisibility() == View.GONE);
		server.answers.put(ITEMS + "PL1&key=YOUR_YOUTUBE_API_KEY", answer);
		ViewGroup strip = (ViewGroup) ((ViewGroup) gallery.findViewById(R.id.tabs)).getChildAt(0);
		strip.getChildAt(1).performClick();
		loaded(1, 3);
		strip.getChildAt(0).performClick();
		// Request three is the retry of tab 0, after the failed one and the one for tab 1.
		LocalServer.waitUntil(() -> server.requests("/youtube/v3/playlistItems").size() == 3);
		assertEquals("head 0", title(loaded(0, 8), 0));
	}

	@Test
	public void aRecreatedGalleryKeepsEachPageAtItsTab() throws Exception {
		ActivityController<Gallery_Videos_Activity> controller = Robolectric.buildActivity(Gallery_Videos_Activity.class).setup();
		loaded(0, 8);
		// After recreation, tab 1 must still show the Talk Show rows and not another page's.
		Gallery_Videos_Activity gallery = controller.recreate().get();
		ViewGroup strip = (ViewGroup) ((ViewGroup) gallery.findViewById(R.id.tabs)).getChildAt(0);
		strip.getChildAt(1).performClick();
		assertEquals("talk 2", title(loaded(1, 3), 2));
	}

	@Test
	public void withNoPlaylistTheDialogShows() {
		new DatabaseHandler(app).clearall("youtube_playlist");
		Robolectric.buildActivity(Gallery_Videos_Activity.class).setup();
		assertEquals("Sorry!! No Videos!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void goUpShowsPastRowOneAndScrollsBackToTheTop() throws Exception {
		Robolectric.buildActivity(Gallery_Videos_Activity.class).setup();
		ListView list = loaded(0, 8);
		TextView goUp = Gallery_Videos_Activity.go_up_1[0];
		assertEquals(View.GONE, goUp.getVisibility());
		// Go-up is hidden at the top and shown once the list moves down, still at row one; step
		// lets posted scroll callbacks run before each check.
		list.setSelection(5);
		LocalServer.step();
		assertEquals(View.VISIBLE, goUp.getVisibility());
		list.setSelection(1);
		LocalServer.step();
		assertEquals(View.VISIBLE, goUp.getVisibility());
		goUp.performClick();
		LocalServer.step();
		assertEquals(0, list.getFirstVisiblePosition());
		assertEquals(View.GONE, goUp.getVisibility());
	}

	@Test
	public void thumbnailOpensThePlayerOnlyOnline() throws Exception {
		Gallery_Videos_Activity gallery = Robolectric.buildActivity(Gallery_Videos_Activity.class).setup().get();
		// Row 1 is item index 1, so its video id is head1.
		View thumbnail = loaded(0, 8).getChildAt(1).findViewById(R.id.ImageView01);
		thumbnail.performClick();
		Intent play = shadowOf(gallery).getNextStartedActivity();
		assertEquals(YouTubePlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("head1", play.getStringExtra("video_id"));

		YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class, play).setup().get();
		WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.youtube.com/embed/head1"));

		// Clearing the active network makes Utils.isNetworkAvailable false, so the next tap starts
		// nothing and shows a dialog instead.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		thumbnail.performClick();
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertEquals("No network connection!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void videoIdIsTheWatchUrlsVParameter() {
		assertEquals("abc123", YouTubePlayerActivity.getYouTubeVideoId("http://www.youtube.com/watch?v=abc123"));
		// The v parameter is found even when it is not the first.
		assertEquals("abc123", YouTubePlayerActivity.getYouTubeVideoId("https://www.youtube.com/watch?feature=share&v=abc123"));
	}
}
