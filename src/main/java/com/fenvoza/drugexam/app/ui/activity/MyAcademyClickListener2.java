/*
 * Button listener that leaves the self-test screen and opens MyAcademyActivity.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

class MyAcademyClickListener2 implements android.view.View.OnClickListener {
    final SelfTestActivity activity;

    MyAcademyClickListener2(SelfTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Passing null as the token removes every pending message and callback, so none of them
        // run against the finished activity.
        activity.handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(activity, MyAcademyActivity.class);
        activity.startActivity(intent);
    }
}
