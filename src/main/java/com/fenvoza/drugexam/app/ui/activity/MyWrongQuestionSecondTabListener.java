/*
 * The second tab button switches the page to tab index 1 through switchTab.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 标签页切换
 *
 */

 class MyWrongQuestionSecondTabListener implements OnClickListener {
	private final MyWrongQuestionActivity activity;

    MyWrongQuestionSecondTabListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.switchTab(1);

    }
}
