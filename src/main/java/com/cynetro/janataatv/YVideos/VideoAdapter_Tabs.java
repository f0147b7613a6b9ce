/*
 * Shows one row per video in a tab's list and opens a player when a thumbnail is tapped. The
 * titles, thumbnail URLs, watch URLs and times arrive as parallel arrays indexed by row position.
 * Each row gets its thumbnail through the Universal Image Loader singleton, configured with a disk
 * cache directory and a placeholder image. A tap on the thumbnail checks the network, extracts the
 * video id from the row's URL and starts YouTubePlayerActivity with it. When offline, the tap
 * shows a dialog instead.
 */
package com.cynetro.janataatv.YVideos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.cynetro.janataatv.R;
import com.cynetro.janataatv.Utils;
import com.cynetro.janataatv.helperclass.YouTubePlayerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VideoAdapter_Tabs extends ArrayAdapter<String> {



	Context context;
	String[] Title, Images, Urls, Time;
	/**
	 * activity is static and is set on each getView call. Click handlers read it when a thumbnail
	 * is tapped.
	 */
	static Activity activity;

	DisplayImageOptions options;


	ImageLoader loader;
	public VideoAdapter_Tabs (Context context, String[] Title, String[] Images, 
			String[] video_url, String[] time) {
		// The Title array sets the row count. Images and Urls must be at least as long, because
		// they are read at the same positions.
		super(context, R.layout.row_video_youtube2, Title);

		this.context = context;
		this.Title   = Title;
		this.Images  = Images;
		this.Urls    = video_url;
		this.Time    = time;

		// ImageLoader is a process-wide singleton, so its configuration is shared by every adapter
		// instance.
		loader = ImageLoader.getInstance();

		// Create global configuration and initialize ImageLoader with this configuration
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "janatatv");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.memoryCache(new WeakMemoryCache())
		.enableLogging()
		.build();
		loader.init(config);

		// R.drawable.image is shown while loading, on failure, and for a null URL (which occurs
		// when an item had no thumbnail). RGB_565 uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.image)
		.showImageOnFail(R.drawable.image)
		.showStubImage(R.drawable.image)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		loader.init(ImageLoaderConfiguration.createDefault(context));

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row, so no view state carries over from another position.
		View rowView = inflater.inflate(R.layout.row_video_youtube2, parent, false);

		// The context passed to the constructor must be an Activity, or this cast throws
		// ClassCastException.
		activity = (Activity) context;

		Typeface font_bold 	= Typeface.createFromAsset(context.getAssets(), "Lato-Bold.ttf");
		Typeface font_reg 	= Typeface.createFromAsset(context.getAssets(),  "Lato-Regular.ttf");

		ImageView iv = (ImageView) rowView.findViewById(R.id.ImageView01);
		// The image loads asynchronously into iv. The options above decide what shows until it
		// arrives.
		loader.displayImage(Images[position], iv, options, null);

		TextView title = (TextView) rowView.findViewById(R.id.text_title_article_item);
		title.setText(Title[position]);
		title.setTypeface(font_bold);

		TextView desc = (TextView) rowView.findViewById(R.id.text_desc_article_item);
		desc.setText(Title[position]);
		desc.setTypeface(font_reg);

		iv.setOnClickListener(new View.OnClickListener() {
			String videoID;
			@Override
			public void onClick(View v) {
				if (Utils.isNetworkAvailable(activity))
				{
					try{
						// Any failure, while parsing the id or while starting the player, is
						// caught and reported with a toast.
						videoID = YouTubePlayerActivity.getYouTubeVideoId(Urls[position]);

						Intent launchPlayer = new Intent(activity, YouTubePlayerActivity.class);
						launchPlayer.putExtra("video_id", videoID);
						// With NO_HISTORY, the player is dropped from the back stack once the user
						// leaves it.
						launchPlayer.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						activity.startActivity(launchPlayer);
					} catch(Exception e){
						e.printStackTrace();
						Toast.makeText(activity, "There was an error initializing the YouTubePlayer", Toast.LENGTH_SHORT).show();
					}
				}else{
					AlertDialog alertDialog = new AlertDialog.Builder(activity).create(); 
					alertDialog.setMessage("No network connection!");  
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog, int which) {  } });  
					alertDialog.show(); 
				}	
			}

		});

		return rowView;
	}

	private long timeStringtoMilis(String time) {
		long f = 0;
		try {
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			sd.setTimeZone(TimeZone.getTimeZone("IST"));
			Date d = sd.parse(time);
			f = d.getTime();

		} catch (Exception e) {

		}
		return f;
	}

}
