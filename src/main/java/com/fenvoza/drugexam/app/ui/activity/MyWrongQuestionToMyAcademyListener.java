/*
 * Closes the wrong-question page and then starts MyAcademyActivity. That page therefore replaces
 * this page in the back stack.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 导航用到我的药学页面
 *
 */

 class MyWrongQuestionToMyAcademyListener implements OnClickListener {
    private final MyWrongQuestionActivity activity;

    MyWrongQuestionToMyAcademyListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        Intent i = new Intent(activity, MyAcademyActivity.class);
        activity.startActivity(i);

    }
}
