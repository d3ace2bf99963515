/*
 * Handles the result screen's back button using the activity's paySuccess flag: after a successful
 * payment it opens MyAcademyActivity and then closes the pay screen, otherwise it only closes it.
 */
package com.fenvoza.drugexam.app.wxapi;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.MyAcademyActivity;

class ResultBackClickListener implements View.OnClickListener {

    final WXPayEntryActivity activity;

    ResultBackClickListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.paySuccess) {
            Intent intent = new Intent(activity, MyAcademyActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.finish();
        }
    }
}
