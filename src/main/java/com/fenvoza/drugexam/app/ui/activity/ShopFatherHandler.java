/*
 * Receives catalog results for ShopFatherActivity and acts only while AppContext.userName equals
 * "ShopFatherActivity", so a message that arrives after another screen has written its own name
 * there is dropped. Code 1 carries the catalog DataTable, which replaces the activity's adapter
 * and list contents and opens every group; code 2 just shows a toast.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.adapter.ShopExpandableAdapter;

class ShopFatherHandler extends Handler {

    ShopFatherHandler(ShopFatherActivity shopFatherActivity) {
        activity = shopFatherActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if ("ShopFatherActivity".equals(AppContext.userName)) {
            switch (message.what) {
                case 2: // 网络出问题
                    // Unlike code 1, the overlay is not hidden here.
                    Toast.makeText(activity, "获取信息失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    break;

                case 1: // 加载课程目录
                    activity.overlayView.setVisibility(View.GONE);
                    activity.catalogData = (DataTable) message.obj;
                    // A new adapter is built on every successful load, replacing any earlier one.
                    activity.adapter = new ShopExpandableAdapter(activity, activity.catalogData);
                    activity.adapter.setData(activity.catalogData);
                    activity.catalogListView.setAdapter(activity.adapter);
                    // The count is read once before the loop; right after setAdapter no group is
                    // open, so it equals the group count and the loop expands each group.
                    int count = activity.catalogListView.getCount();
                    for (int i = 0; i < count; i++) {
                        activity.catalogListView.expandGroup(i);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    final ShopFatherActivity activity;
}
