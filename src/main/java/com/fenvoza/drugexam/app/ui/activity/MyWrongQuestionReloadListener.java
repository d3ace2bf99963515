/*
 * Closes the wrong-question page. It starts a new instance only when AppContext.userName is not
 * "MyWrongQuestionActivity". Otherwise the click just closes the page.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.drugexam.app.AppContext;

/**
 * 重新加载页面
 *
 */

 class MyWrongQuestionReloadListener implements OnClickListener {
	private final MyWrongQuestionActivity activity;

    MyWrongQuestionReloadListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        if (!AppContext.userName.equals("MyWrongQuestionActivity")) {
            Intent i = new Intent(activity, MyWrongQuestionActivity.class);
            activity.startActivity(i);
        }
    }
}
