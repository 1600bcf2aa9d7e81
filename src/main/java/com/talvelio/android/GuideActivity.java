/*
 * Shows a swipeable guide whose page count and texts come from PAGES. For each position the
 * adapter inflates guide_page, puts that entry's text in it and adds it to the pager, and it
 * removes the page again when the pager lets it go. instantiateItem returns the page view itself
 * as the key, which is why isViewFromObject compares by identity. Only the last page reveals the
 * start button, and its tap calls isSelZone.
 */
package com.talvelio.android;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * New-version guide, opened by the splash on a device's first run of a version: a few pages in a
 * ViewPager; the last page's button goes on as a later start does.
 */
public class GuideActivity extends BaseActivity {
	private static final String[] PAGES = { "新鲜水果，送货上门", "附近超市，极速送达", "跑腿代购，随叫随到" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_viewpager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// With attachToRoot false, inflate returns the page itself rather than the
				// container, so the text lookup and the returned key are both the page.
				View page = getLayoutInflater().inflate(R.layout.guide_page, container, false);
				((TextView) page.findViewById(R.id.guide_text)).setText(PAGES[position]);
				if (position == PAGES.length - 1) {
					Button start = (Button) page.findViewById(R.id.guide_start);
					start.setVisibility(View.VISIBLE);
					start.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isSelZone();
						}
					});
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
