/*
 * Main-thread handler for free-play results. It acts only while AppContext.userName holds the
 * marker "FreePlayActivity", which FreePlayInitRunnable sets after setup; any other value drops
 * every message.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.util.UiHelper;

class FreePlayHandler extends Handler {
    final V2FreePlayActivity activity;

    FreePlayHandler(V2FreePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if ("FreePlayActivity".equals(AppContext.userName)) {
            switch (msg.what) {
                case 1:
                    // Code 1 carries the loaded DataTable in msg.obj. The mask is hidden, and the
                    // table is stored for item clicks and handed to the adapter.
                    activity.maskView.setVisibility(View.GONE);
                    activity.dataTable = (DataTable) msg.obj;
                    activity.adapter.setData(activity.dataTable);
                    break;
                case 3:
                    Toast.makeText(activity, "获取信息失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // Code 4 carries the dialog text in msg.obj. The relogin dialog is given
                    // uiHandler and code 100 as its follow-up message.
                    UiHelper.showReloginDialog(activity, (String) msg.obj, activity.uiHandler, 100);
                    break;
            }
        }
    }
}
