/*
 * Builds one TextView tab per page of a ViewPager inside a LinearLayout strip held by a horizontal
 * scroll view. A tap calls setCurrentItem, and the pager then reports onPageSelected to
 * PageListener. PageListener marks the tab, scrolls it into view and lets TabStrip redraw the bar
 * at the index kept in selected. Options must be set before setViewPager, which reads the pager's
 * adapter and builds the tabs.
 */
package com.cynetro.janataatv.YVideos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page, titled with the adapter's page titles. A tap on a
 * tab selects its page, and a bar under the selected tab follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/**
	 * Gives the colour of the bar under the tab at a position.
	 */
	public interface TabColorizer {
		int getIndicatorColor(int position);
	}

	private final TabStrip strip;
	private boolean distributeEvenly;
	private TabColorizer colorizer;
	private ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * Index shared by select and TabStrip.onDraw; an index with no tab draws no bar.
	 */
	private int selected;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Makes the strip at least as wide as this view, so weighted tabs can fill the width.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		strip = new TabStrip(context);
		addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * When true, the tabs share the width equally.
	 */
	public void setDistributeEvenly(boolean distributeEvenly) {
		// Read only while setViewPager builds tabs, so a later change has no effect until
		// setViewPager is called again.
		this.distributeEvenly = distributeEvenly;
	}

	public void setCustomTabColorizer(TabColorizer colorizer) {
		this.colorizer = colorizer;
		strip.invalidate();
	}

	/**
	 * Receives the pager's page changes after the tabs have followed them.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setViewPager(final ViewPager pager) {
		strip.removeAllViews();
		// Replaces whatever listener the pager had, which is why outside listeners go through
		// setOnPageChangeListener.
		pager.setOnPageChangeListener(new PageListener());
		// The adapter must already be set on the pager; a null adapter throws in the loop below.
		PagerAdapter adapter = pager.getAdapter();
		float density = getResources().getDisplayMetrics().density;
		// This is 12 dp in pixels; at density 2 it gives 24 px on each side.
		int padding = (int) (12 * density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			strip.addView(tab, distributeEvenly
					? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		// Marks the pager's current page, because no onPageSelected arrives for the page already
		// shown when the tabs are built.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		selected = position;
		for (int i = 0; i < strip.getChildCount(); i++) {
			strip.getChildAt(i).setSelected(i == position);
		}
		// An out-of-range position gives null, so nothing scrolls.
		View tab = strip.getChildAt(position);
		if (tab != null) {
			// Brings the tab's left edge to the viewport's left, clamped by the scroll range.
			smoothScrollTo(tab.getLeft(), 0);
		}
		strip.invalidate();
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			select(position);
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}
	}

	/**
	 * Holds the tabs and draws the bar under the selected one.
	 */
	private class TabStrip extends LinearLayout {
		private final Paint paint = new Paint();
		private final int barHeight;

		TabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw by default, so without this the bar never appears.
			setWillNotDraw(false);
			// This is 3 dp; at density 2 the bar is 6 px tall along the strip's bottom edge.
			barHeight = (int) (3 * getResources().getDisplayMetrics().density);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			View tab = getChildAt(selected);
			if (tab == null) {
				return;
			}
			paint.setColor(colorizer != null ? colorizer.getIndicatorColor(selected) : Color.WHITE);
			canvas.drawRect(tab.getLeft(), getHeight() - barHeight, tab.getRight(), getHeight(), paint);
		}
	}
}
