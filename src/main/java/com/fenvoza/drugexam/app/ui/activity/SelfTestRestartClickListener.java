/*
 * Click listener that starts a new SelfTestActivity unless AppContext.userName equals
 * "SelfTestActivity", the value SelfTestRefreshTask stores when it refreshes the list adapter.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;

class SelfTestRestartClickListener implements android.view.View.OnClickListener {
    final SelfTestActivity activity;

    SelfTestRestartClickListener(SelfTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppContext.userName.equals("SelfTestActivity")) {
            Intent intent = new Intent(activity, SelfTestActivity.class);
            activity.startActivity(intent);
        }
    }
}
