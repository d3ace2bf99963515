/*
 * Keeps the activity's pageCursor equal to the selected pager page; the delete action uses it as
 * the index to remove. Scroll callbacks are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.support.v4.view.ViewPager;

class PhotoDisplayPageListener implements ViewPager.OnPageChangeListener {
    final PhotoDisplayActivity photoDisplayActivity;

    PhotoDisplayPageListener(PhotoDisplayActivity activity) {
        this.photoDisplayActivity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {
        this.photoDisplayActivity.pageCursor = position;
    }

    public void onPageScrollStateChanged(int state) {

    }
}
