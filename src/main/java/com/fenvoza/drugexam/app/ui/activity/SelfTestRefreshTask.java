/*
 * Runnable that, when the activity has an adapter, sets AppContext.userName to "SelfTestActivity"
 * and tells the adapter its data changed.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.drugexam.app.AppContext;

class SelfTestRefreshTask implements  Runnable {
    final SelfTestActivity activity;

    SelfTestRefreshTask(SelfTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 适配器存在时刷新列表
        if (activity.adapter != null) {
            // SelfTestRestartClickListener checks for this value and does not start another
            // SelfTestActivity while userName equals it.
            AppContext.userName = "SelfTestActivity";
            activity.adapter.notifyDataSetChanged();
        }
    }
}
