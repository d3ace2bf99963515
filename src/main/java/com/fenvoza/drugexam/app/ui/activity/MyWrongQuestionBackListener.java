/*
 * The back button closes the wrong-question page. No state is saved or passed back.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回监听
 *
 */

 class MyWrongQuestionBackListener implements OnClickListener {
	private final MyWrongQuestionActivity activity;

    MyWrongQuestionBackListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
