/*
 * Closes the wrong-question page and then starts SelfTestActivity. The test page therefore
 * replaces this page in the back stack.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 导航用到自测页面
 *
 */

 class MyWrongQuestionToSelfTestListener implements OnClickListener {
    private final MyWrongQuestionActivity activity;

    MyWrongQuestionToSelfTestListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        Intent i = new Intent(activity, SelfTestActivity.class);
        activity.startActivity(i);
    }
}
