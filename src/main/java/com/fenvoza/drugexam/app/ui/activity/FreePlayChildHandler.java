/*
 * Runs on the handler's thread and applies the results of the activity's background requests to
 * its views, choosing the action by message.what.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;

class FreePlayChildHandler extends Handler {
    final FreePlayChildActivity activity;

    FreePlayChildHandler(FreePlayChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {

            // Code 1 carries the category table, which must be stored in titleData before
            // showTitles runs, because the tab listeners read their keys from it.
            case 1:
                activity.titleData = (DataTable) message.obj;
                activity.showTitles();
                break;
            case 2:
                activity.maskView.setVisibility(View.GONE);
                activity.courseListView.setVisibility(View.VISIBLE);
                activity.listData = (DataTable) message.obj;
                activity.adapter.setData(activity.listData);
                break;
            // Code 3 only shows a failure toast and leaves the mask and list visibility as they
            // were.
            case 3:
                Toast.makeText(activity, "获取信息失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                activity.maskView.setVisibility(View.GONE);
                Toast.makeText(activity, "对不起，暂时没有该数据！", Toast.LENGTH_SHORT).show();
                activity.courseListView.setVisibility(View.GONE);
        }

    }
}
