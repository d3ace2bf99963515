/*
 * Shows the guide's login button only on page index 2, the third page, and hides it with GONE on
 * every other page; the scroll callbacks do nothing.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 2) {
            this.activity.loginButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.loginButton.setVisibility(View.GONE);
        }

    }
}
