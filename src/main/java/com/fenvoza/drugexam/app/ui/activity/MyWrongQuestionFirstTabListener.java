/*
 * The first tab button switches the page to tab index 0 through switchTab.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 标签页切换
 *
 */

 class MyWrongQuestionFirstTabListener implements OnClickListener {
	private final MyWrongQuestionActivity activity;

    MyWrongQuestionFirstTabListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.switchTab(0);

    }
}
