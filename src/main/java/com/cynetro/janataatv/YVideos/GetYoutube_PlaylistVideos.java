/*
 * Fetches one YouTube playlist in the background and shows its videos in one tab's list.
 * doInBackground runs only when the device is online and the tab is not yet marked loaded. It
 * requests the playlistItems endpoint and copies title, publish time, thumbnail URL and watch URL
 * into parallel arrays, one index per item. onPostExecute runs on the UI thread. It hides the
 * tab's progress bar, binds a VideoAdapter_Tabs when the fetch succeeded, and wires the go-up
 * button. flag indexes the static view arrays in Gallery_Videos_Activity, which VideoTabs must
 * have filled for that position before this task finishes.
 */
package com.cynetro.janataatv.YVideos;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import com.cynetro.janataatv.DatabaseHandler;
import com.cynetro.janataatv.R;
import com.cynetro.janataatv.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetYoutube_PlaylistVideos extends AsyncTask<Void, Integer, Void>{
	
	private Activity activity;
	private String playlist_id;
	/**
	 * flag is the tab position, used as the index into every static array of
	 * Gallery_Videos_Activity.
	 */
	int flag;
	/** Set once this task's playlist has been fetched and read. */
	boolean loaded;
	DatabaseHandler dh;
	
	/**
	 * These stay empty until a fetch succeeds. Index i in all four arrays describes the same
	 * video.
	 */
	String [] name_DB = {}, time_DB = {}, thumb_DB = {}, url_DB = {};

	public GetYoutube_PlaylistVideos(Activity activity, String playlist_id, int flag) {
		this.activity = activity;
		this.playlist_id = playlist_id;
		this.flag = flag;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The database handler is created on the UI thread, before the background step uses it.
		dh = new DatabaseHandler(activity);
	}
	@Override
	protected Void doInBackground(Void... params) {
		Boolean network_info = Utils.isNetworkAvailable(activity);
		try {

		// When offline or already loaded, nothing is fetched and loaded stays false.
		if(network_info && !Gallery_Videos_Activity.hav_we_entered[flag].equals("1")) {
			JSONArray Data;			

			// Only one page of at most 50 items is requested. Longer playlists show their first 50
			// entries.
			String result = JSON_Youtube.sendPostRequest(JSON_Youtube.BaseUrl + "playlistItems?part=snippet&maxResults=50&order=date&playlistId=" + playlist_id + "&key=YOUR_YOUTUBE_API_KEY");


			Log.i("result video", "result video" + result);

			// Malformed JSON or a missing "items" array throws here. The outer catch then leaves
			// loaded false.
			JSONObject jObject = new JSONObject(result);
			Data = jObject.getJSONArray("items");

			dh.clearall("Position:" + flag);

			// The task fields keep this fetch's arrays for onPostExecute, as a later task may
			// replace the static ones before this tab binds.
			Gallery_Videos_Activity.Name  = name_DB = new String[Data.length()];
			Gallery_Videos_Activity.Thumb = thumb_DB = new String[Data.length()];
			Gallery_Videos_Activity.Time  = time_DB = new String[Data.length()];
			Gallery_Videos_Activity.Url  = url_DB = new String[Data.length()];

			// Title and publishedAt are required: if either is missing for any item, the exception
			// leaves the loop and abandons the whole fetch. A missing thumbnail or videoId is
			// caught locally and leaves a null at that index.
			for (int i = 0; i < Data.length(); i++) {

				JSONObject item 		= Data.getJSONObject(i);
				JSONObject snippet 		= item.getJSONObject("snippet");

				Gallery_Videos_Activity.Name[i] = snippet.getString("title");
				Gallery_Videos_Activity.Time[i] = snippet.getString("publishedAt");
				try {
					JSONObject thumbnails = snippet.getJSONObject("thumbnails");
					try {
						JSONObject thumb 				= thumbnails.getJSONObject("medium");
						Gallery_Videos_Activity.Thumb[i] 	= thumb.getString("url");
					}catch (Exception e) {
						e.printStackTrace();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				try {
					JSONObject resourceId 			= snippet.getJSONObject("resourceId");
					String videoId 			= resourceId.getString("videoId");
					Gallery_Videos_Activity.Url[i] 	= "http://www.youtube.com/watch?v=" + videoId;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			loaded = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The progress bar is hidden whether or not a fetch happened. A tab is marked loaded only
		// when its fetch succeeded, so an offline or failed one is fetched again when reselected.
		Gallery_Videos_Activity.pb_listview_string[flag].setVisibility(View.GONE);
		if(loaded && !Gallery_Videos_Activity.hav_we_entered[flag].equals("1"))
		{

			Gallery_Videos_Activity.hav_we_entered[flag] = "1";
			VideoAdapter_Tabs adapter = new VideoAdapter_Tabs(activity, name_DB,
					thumb_DB, url_DB, time_DB);
			Gallery_Videos_Activity.listview_string[flag].setAdapter(adapter);
		}
		// The scroll listener is installed after every run, including runs that bound nothing new.
		Gallery_Videos_Activity.listview_string[flag].setOnScrollListener(new AbsListView.OnScrollListener() {
			
			private int mLastFirstVisibleItem;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				Animation slide_up = AnimationUtils.loadAnimation(activity, R.anim.push_up);
				Animation slide_down = AnimationUtils.loadAnimation(activity, R.anim.push_down);

				Log.i("new_dev_","firstVisibleItem: "+firstVisibleItem+" visibleItemCount: "+visibleItemCount+" totalItemCount: "+totalItemCount);

				// The go-up control never shows for lists of 4 or fewer items.
				if(totalItemCount <= 4)
				{
					Gallery_Videos_Activity.go_up_1[flag].setVisibility(View.GONE);
				}
				else
				{
					// The control appears once firstVisibleItem exceeds 1 and hides again only at
					// 0. At firstVisibleItem 1 nothing changes, which stops it flickering near the
					// top. Animations play only when the visibility actually changes.
					if((firstVisibleItem == 0) && (Gallery_Videos_Activity.go_up_1[flag].getVisibility() == View.VISIBLE))
					{
						Gallery_Videos_Activity.go_up_1[flag].startAnimation(slide_down);
						Gallery_Videos_Activity.go_up_1[flag].setVisibility(View.GONE);
					}
					else if ((firstVisibleItem > 1) && (Gallery_Videos_Activity.go_up_1[flag].getVisibility() == View.GONE))
					{
						Gallery_Videos_Activity.go_up_1[flag].startAnimation(slide_up);
						Gallery_Videos_Activity.go_up_1[flag].setVisibility(View.VISIBLE);
					}
				}

				mLastFirstVisibleItem = firstVisibleItem;
			}
		});

		// Tapping go-up scrolls this tab's list back to its first row.
		Gallery_Videos_Activity.go_up_1[flag].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Gallery_Videos_Activity.listview_string[flag].setSelection(0);

			}
		});
	}
}
