/*
 * Launches Mainsplash against LocalServer and checks what it stores and which intent it starts.
 * setUp answers the four endpoints by path only, so query and body do not affect the replies. The
 * online test reads the stored rows back through DatabaseHandler, and the offline test drives the
 * main looper by hand to time the delayed start. The last test taps the main screen's button.
 */
package com.cynetro.janataatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;

import com.cynetro.janataatv.YVideos.Gallery_Videos_Activity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 1 to 3: the splash, online and offline, and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private LocalServer server;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = new LocalServer();
		MainActivity.BaseUrl = server.url();
		server.answers.put("/newscategory",
				"{\"newscategory\":[{\"id\":\"7\",\"name\":\"National\"},{\"id\":\"9\",\"name\":\"Sports\"}]}");
		server.answers.put("/newsList", "{\"newsList\":[{\"id\":\"101\",\"title\":\"Budget\",\"thumbnail\":\"n.jpg\","
				+ "\"video_thumb\":\"v.jpg\",\"news_video\":\"http://v/1\",\"creation_time\":\"2026-12-14\","
				+ "\"description\":\"<b>Opened</b> &amp; read\"}]}");
		server.answers.put("/livetv", "{\"URL\":[{\"youtube_url\":\"http://y/1\",\"android_url\":\"rtsp://a/1\"},"
				+ "{\"youtube_url\":\"http://y/2\",\"android_url\":\"rtsp://a/2\"}]}");
		server.answers.put("/playlist", "{\"playlist\":[{\"id\":\"1\",\"playlist_id\":\"PL1\",\"cat\":\"Headlines\"}]}");
	}

	@After
	public void tearDown() {
		server.close();
	}

	private Intent launch() throws Exception {
		// The push extra lets assertOpensMain check that the splash hands it on.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("push", "p1");
		final ShadowActivity splash = shadowOf(Robolectric.buildActivity(Mainsplash.class, intent).setup().get());
		LocalServer.waitUntil(() -> splash.peekNextStartedActivity() != null);
		return splash.getNextStartedActivity();
	}

	private static void assertOpensMain(Intent next) {
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("p1", next.getStringExtra("push"));
		// 0 is the default when the extra is missing, so 1 proves it was set.
		assertEquals(1, next.getIntExtra("activity_action", 0));
	}

	@Test
	public void onlineSplashStoresEachGroupOnceAndOpensMain() throws Exception {
		DatabaseHandler dh = new DatabaseHandler(app);
		// Running the splash twice with the same answers must leave the same rows, so a second
		// launch replaces each group rather than adding to it.
		for (int launch = 0; launch < 2; launch++) {
			assertOpensMain(launch());
			assertEquals(Arrays.asList("7", "9"), dh.getData_news(2, "NewsCats"));
			assertEquals(Arrays.asList("Budget"), dh.getData_news(2, "NewsExtra7"));
			// The description's markup is stripped and its entity decoded before storing.
			assertEquals(Arrays.asList("Opened & read"), dh.getData_news(3, "NewsExtra7"));
			// The thumbnail name is stored with a fixed media base prefixed.
			assertEquals(Arrays.asList("http://media.example/dashboard/n.jpg"), dh.getData_news(4, "NewsExtra7"));
			assertEquals(Arrays.asList("http://y/1", "http://y/2"), dh.getData_news(2, "livetv"));
			assertEquals(Arrays.asList("PL1"), dh.getData(2, "youtube_playlist"));
			assertEquals(Arrays.asList("Headlines"), dh.getData(3, "youtube_playlist"));
			// Two categories, one news row and two live TV links; the playlist goes to the other
			// table.
			assertEquals(2 + 1 + 2, dh.getCount_news());
		}
		// The recorded line ends with the body, and the news fetch uses the first category's id.
		assertTrue(server.requests("/newsList").get(0).endsWith("unique_id=YOUR_UNIQUE_ID&catid=7"));
	}

	@Test
	public void offlineSplashFetchesNothingAndOpensMainAfter2000ms() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the splash treat the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent intent = new Intent(app, Mainsplash.class).putExtra("push", "p1");
		long start = SystemClock.uptimeMillis();
		ShadowActivity splash = shadowOf(Robolectric.buildActivity(Mainsplash.class, intent).setup().get());
		// Idles to one millisecond short of 2000 ms after the start, so nothing should have
		// started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1999 - SystemClock.uptimeMillis()));
		assertNull(splash.getNextStartedActivity());
		// The next 100 ms crosses the 2000 ms mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertOpensMain(splash.getNextStartedActivity());
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void mainScreenVideosButtonOpensGallery() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Button videos = (Button) main.findViewById(R.id.videos);
		assertEquals("Videos", videos.getText().toString());
		videos.performClick();
		assertEquals(Gallery_Videos_Activity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
