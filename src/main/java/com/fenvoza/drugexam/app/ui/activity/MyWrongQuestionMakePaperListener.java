/*
 * Opens the paper builder with request code 1. The activity's onActivityResult must check 1 to
 * pick up the built paper.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 组卷按钮被点击
 *
 */

 class MyWrongQuestionMakePaperListener implements OnClickListener {

    private final MyWrongQuestionActivity activity;

    MyWrongQuestionMakePaperListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MakeMyErrPaperAvtivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
