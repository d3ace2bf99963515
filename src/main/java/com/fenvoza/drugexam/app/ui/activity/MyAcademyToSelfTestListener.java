/*
 * Closes the current MyAcademyActivity, then starts SelfTestActivity, so the test page replaces
 * this page instead of sitting on top of it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 到自测页面
 *
 */

 class MyAcademyToSelfTestListener implements OnClickListener {
	private final MyAcademyActivity activity;

    MyAcademyToSelfTestListener(MyAcademyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        Intent i = new Intent(activity, SelfTestActivity.class);
        activity.startActivity(i);
    }

}
