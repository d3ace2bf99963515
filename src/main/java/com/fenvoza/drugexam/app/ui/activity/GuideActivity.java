/*
 * Shows the first-start guide as a ViewPager of plain TextViews, built in code from the
 * guide_pages string array, each on its own background colour. The flag hide_guide_2.0 is written
 * as soon as the screen is created, so leaving early still counts as seen. The login button and
 * page changes are handled by their own listeners.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;

/**
 * The guide of a first start: three pages to swipe, the last with the button to login. Once shown it
 * sets hide_guide_2.0, so that SplashNavigator skips it from then on.
 */
public class GuideActivity extends Activity {
	View loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide);
		ConfigPrefs.putBoolean2(this, "hide_guide_2.0", true);
		final String[] texts = getResources().getStringArray(R.array.guide_pages);
		// Page i uses colors[i], so guide_pages must not hold more than three strings.
		final int[] colors = { R.color.head_blue, R.color.light_green, R.color.orange_red };
		ViewPager pager = (ViewPager) findViewById(R.id.vp_layout_guide);
		loginButton = findViewById(R.id.btn_layout_guide_login);
		loginButton.setOnClickListener(new GuideLoginClickListener(this));
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return texts.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so identity is the
				// match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(GuideActivity.this);
				page.setText(texts[position]);
				// This is 24 sp, through the single-argument setTextSize, and 0xFFFFFFFF is opaque
				// white.
				page.setTextSize(24);
				page.setTextColor(0xFFFFFFFF);
				page.setGravity(Gravity.CENTER);
				page.setBackgroundResource(colors[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the page the pager let go of, matching the addView in instantiateItem.
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new GuidePageChangeListener(this));
	}
}
