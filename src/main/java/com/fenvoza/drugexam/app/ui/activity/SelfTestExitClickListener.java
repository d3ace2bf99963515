/*
 * Exit button listener: it finishes the self-test activity and clears all pending messages and
 * callbacks on its handler.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class SelfTestExitClickListener implements android.view.View.OnClickListener {
    final SelfTestActivity activity;

    SelfTestExitClickListener(SelfTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

        // Handler退出的时候要把所有消息移除
        activity.handler.removeCallbacksAndMessages(null);
    }
}
