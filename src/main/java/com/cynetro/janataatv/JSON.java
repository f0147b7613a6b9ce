/*
 * Sends form-encoded POST requests to MainActivity.BaseUrl plus an endpoint name, and returns the
 * response body as one string, or null when the request fails. Each call builds its own
 * DefaultHttpClient and shuts its connection manager down in finally, so nothing is shared between
 * calls except the static Result. Response lines are joined without separators, which suits
 * single-document JSON bodies.
 */
package com.cynetro.janataatv;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class JSON {
	/**
	 * Holds the last successful body from either method. A failed request returns null.
	 */
	static String Result;
	/**
	 * Posts unique_id, plus catid when it is non-empty, to the endpoint named by key. For example,
	 * key newsList with catid 3 posts unique_id and catid=3 to BaseUrl followed by newsList.
	 */
	public static String sendPostRequest(final String key, String catid)

	{
		HttpClient httpClient = new DefaultHttpClient();

		HttpPost httpPost = new HttpPost(MainActivity.BaseUrl + key);
		Log.i("post link","post link"+MainActivity.BaseUrl +key);
		BasicNameValuePair uniqueidvaluepair = new BasicNameValuePair(
				"unique_id", "YOUR_UNIQUE_ID");
		BasicNameValuePair catidvaluepair = null;
		// An empty catid leaves the pair null, and the matching check below keeps that null out of
		// the list.
		if (!catid.equals("")) {
			 catidvaluepair = new BasicNameValuePair(
					"catid", catid);
		}
		
		List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(uniqueidvaluepair);
		if (!catid.equals("")) {
		nameValuePairList.add(catidvaluepair);
		}
		
		

		try {
			// Encodes the pairs as a form-urlencoded body; this constructor can throw
			// UnsupportedEncodingException, which the outer handler catches.
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					nameValuePairList);

			httpPost.setEntity(urlEncodedFormEntity);

			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);

				InputStream inputStream = httpResponse.getEntity().getContent();

				// No charset is given, so the body is decoded with the platform default.
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);

				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);

				StringBuilder stringBuilder = new StringBuilder();

				String bufferedStrChunk = null;

				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}
				Result = stringBuilder.toString();
				Log.i("result","result"+stringBuilder.toString());
				return stringBuilder.toString();

			} catch (ClientProtocolException cpe) {

				System.out
						.println("First Exception caz of HttpResponese :" + cpe);

				cpe.printStackTrace();
			} catch (IOException ioe) {

				System.out
						.println("Second Exception caz of HttpResponse :" + ioe);

				ioe.printStackTrace();

			}
		}

		catch (UnsupportedEncodingException uee) {

			System.out
					.println("An Exception given because of UrlEncodedFormEntity argument :"
							+ uee);

			uee.printStackTrace();
		} catch (Throwable e) {
            // Any other error lands here and also returns null.
            Log.e("result news", e.getMessage(), e);
        } finally {
			// Runs after the return value is already built, so shutting down the client does not
			// lose the body.
			httpClient.getConnectionManager().shutdown();
		}

		return null;

	}
	/**
	 * Posts a contact form of seven fields to the addcontact endpoint, with the same
	 * read-and-return flow as sendPostRequest.
	 */
	public static String sendPostRequestmail(String name,
			String email,String lastname,String sex,String country,String message) {
		HttpClient httpClient = new DefaultHttpClient();

		HttpPost httpPost = new HttpPost(MainActivity.BaseUrl
				+ "addcontact");

		BasicNameValuePair uniqueidvaluepair = new BasicNameValuePair(
				"unique_id", "YOUR_UNIQUE_ID");
		BasicNameValuePair namevaluepair = new BasicNameValuePair(
				"name", name);
		BasicNameValuePair emailvaluepair = new BasicNameValuePair(
				"email", email);
		BasicNameValuePair countryvaluepair = new BasicNameValuePair(
				"country", country);
		BasicNameValuePair lastnamevaluepair = new BasicNameValuePair(
				"last_name", lastname);
		BasicNameValuePair sexvaluepair = new BasicNameValuePair(
				"sex", sex);
		BasicNameValuePair messagevaluepair = new BasicNameValuePair(
				"message", message);
		List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

		nameValuePairList.add(uniqueidvaluepair);
		nameValuePairList.add(namevaluepair);
		nameValuePairList.add(emailvaluepair);
		nameValuePairList.add(countryvaluepair);
		nameValuePairList.add(lastnamevaluepair);
		nameValuePairList.add(sexvaluepair);
		nameValuePairList.add(messagevaluepair);

		// Unlike sendPostRequest, there is no Throwable catch here, so other runtime errors reach
		// the caller after finally shuts the client down.
		try {
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					nameValuePairList);

			httpPost.setEntity(urlEncodedFormEntity);

			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);

				InputStream inputStream = httpResponse.getEntity().getContent();

				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);

				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);

				StringBuilder stringBuilder = new StringBuilder();

				String bufferedStrChunk = null;

				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}
				Result = stringBuilder.toString();
				return stringBuilder.toString();

			} catch (ClientProtocolException cpe) {

				System.out
						.println("First Exception caz of HttpResponese :" + cpe);

				cpe.printStackTrace();
			} catch (IOException ioe) {

				System.out
						.println("Second Exception caz of HttpResponse :" + ioe);

				ioe.printStackTrace();

			}
		}

		catch (UnsupportedEncodingException uee) {

			System.out
					.println("An Exception given because of UrlEncodedFormEntity argument :"
							+ uee);

			uee.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return null;

	}

}
