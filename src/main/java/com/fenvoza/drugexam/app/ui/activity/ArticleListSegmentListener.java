/*
 * Logs each click on the segment control and passes the clicked segment index unchanged to the
 * article list activity's onTabSelected.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.util.Log;

import com.sevenheaven.segmentcontrol.SegmentControl;

class ArticleListSegmentListener implements SegmentControl.OnSegmentControlClickListener {
    final ArticleListActivity activity;

    ArticleListSegmentListener(ArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentControlClick(int index) {
        Log.i("INFO", "onSegmentControlClick: index = " + index);
        this.activity.onTabSelected(index);
    }
}
