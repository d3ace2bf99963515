/*
 * The cancel button closes the wrong-question page, the same as the back listener.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭页面
 *
 */

 class MyWrongQuestionCancelListener implements OnClickListener {
	private final MyWrongQuestionActivity activity;

    MyWrongQuestionCancelListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
