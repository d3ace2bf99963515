/*
 * Opens MyAcademyActivity, but only when AppContext.userName is not the string
 * "MyAcademyActivity"; in that case the click does nothing.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.drugexam.app.AppContext;

/**
 * 导航到我的药学页面
 *
 */

 class MyAcademyNavClickListener implements OnClickListener {
	private final MyAcademyActivity activity;

    MyAcademyNavClickListener(MyAcademyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!AppContext.userName.equals("MyAcademyActivity")) {
            Intent i = new Intent(activity, MyAcademyActivity.class);
            activity.startActivity(i);
        }
    }

}
