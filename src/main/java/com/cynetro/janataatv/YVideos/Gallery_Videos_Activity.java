/*
 * Builds a screen with one swipeable tab for each YouTube playlist stored in the local
 * "youtube_playlist" table, and fills each tab with that playlist's videos. Columns 2, 3 and 4 of
 * that table supply the playlist ids, the tab titles and a third list. Each VideoTabs page stores
 * its list, progress bar and go-up view in the static arrays here, at its tab position.
 * GetYoutube_PlaylistVideos tasks, keyed by that position, fetch videos into those views.
 * hav_we_entered records which tabs are already filled, so a tab is fetched only once per screen.
 */
package com.cynetro.janataatv.YVideos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.cynetro.janataatv.DatabaseHandler;
import com.cynetro.janataatv.R;

import java.util.List;

public class Gallery_Videos_Activity extends SherlockFragmentActivity {

	static AsyncTask<Void, Void, Void> mRegisterview;
	ViewPagerAdapter adapter;
	SlidingTabLayout tabs;
	ViewPager pager;
	EditText edittext_for_search;
	static ImageView go_up;

	/**
	 * Cat_Id holds playlist ids by tab position. hav_we_entered holds "0" or "1" per tab. Name,
	 * Thumb, Time and Url are replaced by each completed fetch, so they only reflect the most
	 * recent one.
	 */
	static String[] Cat_Id, hav_we_entered = {};
	static String[] Name = {}, Thumb = {}, Time = {}, Url = {};
	public static ListView[] listview_string;
	public static ProgressBar [] pb_listview_string;
	public static TextView[] go_up_1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.videos_fragment);

		edittext_for_search = (EditText) findViewById(R.id.edittext_for_search);
		RelativeLayout image = (RelativeLayout) findViewById(R.id.imageView1);
		// Tapping the header view closes the screen.
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		DatabaseHandler dh = new DatabaseHandler(this);
		List<String> playlistid = dh.getData(2, "youtube_playlist");
		List<String> playlistname = dh.getData(3, "youtube_playlist");
		List<String> privateid = dh.getData(4, "youtube_playlist");
		
		// Each array is sized from its own list. They are filled only when both the ids and the
		// names are present.
		Cat_Id = new String[playlistid.size()];
		String[] Cat_Name = new String[playlistname.size()];
		String[] Private_Id = new String[privateid.size()];

		if (playlistid.size() != 0 && playlistname.size() != 0) {
			for (int i = 0; i < playlistid.size(); i++) {
				Cat_Id[i] = playlistid.get(i);
			}

			for (int i = 0; i < playlistname.size(); i++) {
				Cat_Name[i] = playlistname.get(i);
			}

			for (int i = 0; i < privateid.size(); i++) {
				Private_Id[i] = privateid.get(i);
			}

		}
		
		
		// The tab count comes from the number of ids. Zero ids skips the whole pager setup and
		// shows the dialog below instead.
		int catCount = Cat_Id.length;
		if(catCount > 0){
	
		adapter = new ViewPagerAdapter(getSupportFragmentManager(), Cat_Name, catCount);

		// Assiging the ViewPager View and setting the adapter
		pager = (ViewPager) findViewById(R.id.pager);
		// A limit equal to the tab count keeps every page's fragment and views alive. For example,
		// with 5 tabs no page is ever torn down, so the views stored in the static arrays stay
		// attached.
		pager.setOffscreenPageLimit(catCount);
		pager.setAdapter(adapter);

		// Assiging the Sliding Tab Layout View
		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		tabs.setDistributeEvenly(true);

		// Setting Custom Color for the Scroll bar indicator of the Tab View
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.tabsScrollColor);
			}
		});

		// Setting the ViewPager For the SlidingTabsLayout
		tabs.setViewPager(pager);

		
		// "0" marks a tab as not yet loaded. The task sets it to "1" only after a successful
		// fetch.
		hav_we_entered = new String[Cat_Id.length];
		for(int i = 0; i < Cat_Id.length; i ++) hav_we_entered[i] = "0";
		// These arrays are indexed by tab position. VideoTabs.onCreateView fills them, and
		// GetYoutube_PlaylistVideos reads them.
		listview_string = new ListView[Cat_Id.length];
		pb_listview_string = new ProgressBar[Cat_Id.length];
		go_up_1 = new TextView[Cat_Id.length];
		
		// The first page is loaded here because onPageSelected does not fire for the page shown at
		// start. It starts once the pager has laid out its pages, whose views the task fills.
		pager.post(new Runnable() {
			@Override
			public void run() {
				new GetYoutube_PlaylistVideos(Gallery_Videos_Activity.this, Cat_Id[0], 0).execute();
			}
		});
		// Every selection starts a new task for that tab. A tab already marked "1" does no network
		// work, but its progress bar and scroll handling are still reapplied.
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				Log.i("outsideeee", position + "");
				new GetYoutube_PlaylistVideos(Gallery_Videos_Activity.this, Cat_Id[position], position).execute();		
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

	}else{
		// With no playlists, a dialog appears whose OK button only dismisses it. The screen stays
		// open.
		AlertDialog alertDialog = new AlertDialog.Builder(Gallery_Videos_Activity.this).create(); 
		alertDialog.setMessage("Sorry!! No Videos!!");  
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {   
		public void onClick(DialogInterface dialog, int which) {  } });  
		alertDialog.show(); 
	}
	}

}
