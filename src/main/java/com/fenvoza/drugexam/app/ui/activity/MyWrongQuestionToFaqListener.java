/*
 * Closes the wrong-question page and then starts FAQQuestionActivity. The FAQ page therefore
 * replaces this page in the back stack.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 导航到常见问题页面
 *
 */

 class MyWrongQuestionToFaqListener implements OnClickListener {
    private final MyWrongQuestionActivity activity;

    MyWrongQuestionToFaqListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        Intent i = new Intent(activity, FAQQuestionActivity.class);
        activity.startActivity(i);
    }
}
