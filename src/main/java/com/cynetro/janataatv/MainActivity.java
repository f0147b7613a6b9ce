/*
 * Shows the main layout and wires its videos button to start the gallery activity; BaseUrl is a
 * public mutable field that other code and the tests reassign.
 */
package com.cynetro.janataatv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynetro.janataatv.YVideos.Gallery_Videos_Activity;

/**
 * Main screen, opened by the splash. Its one button opens the video gallery.
 */
public class MainActivity extends Activity {
	/**
	 * The server's base URL, ending in "/". JSON appends the endpoint names to it.
	 */
	public static String BaseUrl = "http://server.example/api/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// R.id.videos must exist in activity_main, or findViewById returns null and this call
		// throws.
		findViewById(R.id.videos).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Gallery_Videos_Activity.class));
			}
		});
	}
}
