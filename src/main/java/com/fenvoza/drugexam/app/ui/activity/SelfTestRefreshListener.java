/*
 * Pull-to-refresh listener for the self-test list: logins that are not online end the refresh at
 * once, and online ones restart from page 0 behind the loading mask.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.ConfigPrefs;

class SelfTestRefreshListener implements com.fenvoza.android.widget.ListViewWithHeadAndFoot.OnRefreshListener {
    final SelfTestActivity activity;

    SelfTestRefreshListener(SelfTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The comparison starts from the literal, so a null "logintype" counts as not online
        // instead of throwing.
        if (!"online".equals(ConfigPrefs.getString2(activity, "logintype"))) {
            activity.listView.onRefreshComplete();
        }else{

            activity.pageIndex = 0;
            activity.loadingMask.setVisibility(View.VISIBLE);
            activity.reloadPapers();
        }
    }
}
