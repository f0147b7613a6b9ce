/*
 * Shows the splash layout while a background task, when the network is up, downloads news
 * categories, the first category's news list, live TV URLs and YouTube playlists into
 * DatabaseHandler, each under its own type tag. Without a network it waits two seconds instead.
 * Either path then opens MainActivity with the incoming push extra and activity_action 1, and
 * finishes the splash.
 */
package com.cynetro.janataatv;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Window;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mainsplash extends Activity{

	private Integer[] Id;
	private String[] ID_News, Name, Des, Image, video_url, video_image,
			date_upload;
	 String[] CatName = new String[] {};
	 String value="";
	 String[] CatId = new String[] {};
	 /**
	  * Static so other screens can read the live TV URLs; they are reassigned only when the livetv
	  * list is non-empty.
	  */
	 public static String[] youtube_url;
	 public static String[] android_url;
	String  push;
    /**
     * Sentinel value, replaced by the first category's name, so that the default-category branch
     * below matches the first category and then stops matching.
     */
    String name = "_BTV_NEWS_";
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashscreen);
		// Absent extras give an empty push string; extras without a push key give null.
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			push= "";
		} else {
			push= extras.getString("push");
		}
	
		if (Utils.isNetworkAvailable(Mainsplash.this)) {
			// The task writes only to the database and to fields, and its onPostExecute starts
			// MainActivity.
			new LoadNews().execute();
		}
		else
		{
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent i = new Intent(Mainsplash.this, MainActivity.class);
					i.putExtra("push", push);
					i.putExtra("activity_action", 1);
					startActivity(i);
					finish();
				}
			}, 2000);
		}

		
	}
	public class LoadNews extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
	
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Any exception from the category or news steps lands in the outer catch and skips
			// every later step, but onPostExecute still runs.
			try  {
				DatabaseHandler dh = new DatabaseHandler(Mainsplash.this);
				String result = JSON.sendPostRequest("newscategory", "");
				JSONObject mainJson = new JSONObject(result);
				JSONArray Data = mainJson.getJSONArray("newscategory");
				try {
					// The stored categories are replaced, not merged.
					dh.clearall_news("NewsCats");
				} catch (Exception e) {
					e.printStackTrace();
				}
				CatId = new String[Data.length()];
				CatName = new String[Data.length()];
				for (int i = 0; i < Data.length(); i++) {
					JSONObject e = Data.getJSONObject(i);
// the first category becomes the default one
if(name.equals("_BTV_NEWS_"))
{
	value=e.getString("id");
	name=e.getString("name");
}
					CatId[i] = e.getString("id");

					CatName[i] = e.getString("name");
					// Stores the id in title and the name in description with itemid 50, which
					// getData_news reads back by column index.
					dh.addfav_news(50, CatId[i], CatName[i], "null", "null", "null", "null", "NewsCats");
				}
				 // Fetches news for the default category. With categories 3 Sports and then 7
				 // Weather, value is 3 and the rows are stored under type NewsExtra3.
				 result = JSON.sendPostRequest("newsList", value);
				JSONObject mainJson1 = new JSONObject(result);
				Data = mainJson1.getJSONArray("newsList");
				try {
					dh.clearall_news("NewsExtra"+value);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (Data.length() > 0) {
					Id = new Integer[Data.length()];
					Name = new String[Data.length()];
					Des = new String[Data.length()];
					Image = new String[Data.length()];
					video_image = new String[Data.length()];
					video_url = new String[Data.length()];
					date_upload = new String[Data.length()];
					ID_News = new String[Data.length()];
					for (int i = 0; i < Data.length(); i++) {
						JSONObject e = Data.getJSONObject(i);
						Name[i] = e.getString("title");
						// The thumbnail file name is joined to a fixed dashboard base URL.
						Image[i] = "http://media.example/dashboard/"
								+ e.getString("thumbnail");
						// A non-numeric id throws NumberFormatException into the outer catch,
						// leaving the rows added so far.
						Id[i] = Integer.parseInt(e.getString("id"));
						video_image[i] = e.getString("video_thumb");
						video_url[i] = e.getString("news_video");
						ID_News[i] = e.getString("id");
						date_upload[i] = e.getString("creation_time");
						String des = e.getString("description");
						// Strips HTML markup from the description before storing it.
						Des[i] = Html.fromHtml(des).toString();
						 dh.addfav_news(Id[i], Name[i], Des[i], Image[i],
					 date_upload[i], video_url[i], video_image[i], "NewsExtra"+value);
					}
				
				}
				// Has its own try block, so a live TV failure does not stop the playlist fetch.
				try {
					 result = JSON.sendPostRequest("livetv", "");
					 Log.i("result news", "result news" + result);
								JSONObject mainJson2 = new JSONObject(
										result);

								Data = mainJson2.getJSONArray("URL");
								
								// Old rows are cleared before the fetched list is stored.
								dh.clearall_news("livetv");
								if(Data.length()!=0)
								{
									youtube_url = new String[Data.length()];
									android_url = new String[Data.length()];
								
								
								
								for (int i = 0; i < Data.length(); i++) {
									JSONObject e = Data.getJSONObject(i);
									youtube_url[i] = e.getString("youtube_url");
									android_url[i] = e.getString("android_url");
									// Stores youtube_url in title and android_url in description
									// under type livetv.
									dh.addfav_news(1, youtube_url[i], android_url[i], "null", "null", "null", "null", "livetv");

									

								}
								}
				} catch (Exception e1) 
				{
					e1.printStackTrace();
				}
				try {
					
					
					result = JSON.sendPostRequest("playlist", "");
					
					Log.e("result news", "result news" + result);
					// null when the request fails, and a body without "playlist" throws into the
					// catch below. Either way the stored playlist rows stay.
					if (result != null) {
						final JSONObject mainJson3 = new JSONObject(
								result);

						final JSONArray Data3 = mainJson3
								.getJSONArray("playlist");
						// Cleared once the new list is read, so a failed fetch keeps the old rows.
						dh.clearall("youtube_playlist");
						String Playlist_id[] = new String[Data3.length()];
						String Playlist_name[] = new String[Data3.length()];
						String Private_Id[] = new String[Data3.length()];
						for (int i = 0; i < Data3.length(); i++) {
							JSONObject e = Data3.getJSONObject(i);
							Playlist_id[i] = e.getString("playlist_id");
							Playlist_name[i] = e.getString("cat");
							Private_Id[i] = e.getString("id");
							 // Stores the playlist id in title, its category in description and
							 // the private id in image.
							 dh.addfav(1, Playlist_id[i], Playlist_name[i], Private_Id[i], "youtube_playlist");
						
							 
						}
					}

				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
			}  catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
				
			// Runs whether or not the downloads succeeded, since doInBackground catches every
			// Exception.
			Intent i = new Intent(Mainsplash.this, MainActivity.class);
			i.putExtra("push", push);
			i.putExtra("activity_action", 1);
			startActivity(i);
			finish();
			
	
		}

	}
	 

}
