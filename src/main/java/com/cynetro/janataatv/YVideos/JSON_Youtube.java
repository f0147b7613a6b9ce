/*
 * Performs one blocking HTTP GET with Apache HttpClient and reads the whole response body into a
 * string. On Android it has to run off the main thread, and callers build the full URL from
 * BaseUrl.
 */
package com.cynetro.janataatv.YVideos;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Calls the YouTube Data API and returns the response body as one string.
 */
public class JSON_Youtube {
	/**
	 * The Data API's base URL, ending in "/".
	 */
	public static String BaseUrl = "https://www.googleapis.com/youtube/v3/";

	/**
	 * The Data API's list calls are GETs, so the URL carries every parameter. Returns null when
	 * the request fails.
	 */
	public static String sendPostRequest(String url) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream inputStream = httpResponse.getEntity().getContent();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;
			// readLine drops line breaks, so a multi-line body comes back as one line; JSON
			// parsing is unaffected.
			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
			}
			// The status code is not checked, so an error response's body, such as a 404's, is
			// returned like a success.
			return stringBuilder.toString();
		} catch (IOException ioe) {
			Log.e("JSON_Youtube", "request failed: " + url, ioe);
		} finally {
			// Runs on both paths, including after the return, so each call's client releases its
			// connections.
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}
}
