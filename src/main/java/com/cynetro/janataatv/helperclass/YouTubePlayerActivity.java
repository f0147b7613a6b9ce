/*
 * Fills the screen with a WebView pointed at an autoplaying embed URL built from the intent.
 */
package com.cynetro.janataatv.helperclass;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays the YouTube video named by the extra video_id on YouTube's embed page.
 */
public class YouTubePlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// The embed page's player runs in JavaScript.
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		// A missing extra puts the text null into the URL.
		webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id") + "?autoplay=1");
	}

	/**
	 * The v parameter of a watch URL such as http://www.youtube.com/watch?v=ID.
	 */
	public static String getYouTubeVideoId(String url) {
		// Works with the query parameters in any order; a URL without v gives null.
		return Uri.parse(url).getQueryParameter("v");
	}
}
