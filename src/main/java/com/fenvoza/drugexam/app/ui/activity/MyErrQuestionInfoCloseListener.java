/*
 * Closes the wrong-question detail page on click, with no result set.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭页面
 *
 */

 class MyErrQuestionInfoCloseListener implements OnClickListener {
	private final MyErrQuestionInfoActivity activity;

    MyErrQuestionInfoCloseListener(MyErrQuestionInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
