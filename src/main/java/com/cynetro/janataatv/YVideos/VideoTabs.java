/*
 * One tab page of the playlist screen. It shows its position number in the layout's textView and
 * publishes its list, progress bar and go-up view into Gallery_Videos_Activity's static arrays at
 * that position. GetYoutube_PlaylistVideos later fills those views. The position is kept in the
 * fragment arguments, so a page recreated through the no-argument constructor still finds its
 * slot.
 */
package com.cynetro.janataatv.YVideos;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynetro.janataatv.R;

public class VideoTabs extends Fragment{
	int posi;
	String url;
	ListView listview;
    ProgressBar pb_listview;
    

	/** Used when the system recreates the page. posi then comes from the arguments. */
	public VideoTabs() {
	}

	@SuppressLint("ValidFragment")
	VideoTabs(int posi) {
		this.posi = posi;
		Bundle args = new Bundle();
		args.putInt("posi", posi);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		posi = getArguments().getInt("posi");
		View v = inflater.inflate(R.layout.tab_1, container, false);
		TextView textView = (TextView) v.findViewById(R.id.textView);
		TextView go_up_1  = (TextView) v.findViewById(R.id.go_up_1);
		textView.setText(String.valueOf(posi));
		 
		listview   = (ListView) v.findViewById(R.id.listview);
		pb_listview     = (ProgressBar) v.findViewById(R.id.pb_listview);
				
		// Each time the view is recreated, it replaces the views stored earlier for this position,
		// so tasks always target the current ones.
		Gallery_Videos_Activity.listview_string[posi] = listview;
		Gallery_Videos_Activity.pb_listview_string[posi] = pb_listview;

		Gallery_Videos_Activity.go_up_1[posi] = go_up_1;


		return v;
	}
}
