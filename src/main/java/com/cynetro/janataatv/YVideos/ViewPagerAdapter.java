/*
 * Supplies a new VideoTabs for each page position, and that page's title from the array given to
 * the constructor.
 */
package com.cynetro.janataatv.YVideos;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One VideoTabs page per playlist, titled with the playlist's name.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	CharSequence[] Titles;
	int NumbOfTabs;

	public ViewPagerAdapter(FragmentManager fm, CharSequence[] Titles, int NumbOfTabs) {
		super(fm);
		this.Titles = Titles;
		this.NumbOfTabs = NumbOfTabs;
	}

	@Override
	public Fragment getItem(int position) {
		return new VideoTabs(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// NumbOfTabs must not exceed Titles.length, or this throws for the last pages.
		return Titles[position];
	}

	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
