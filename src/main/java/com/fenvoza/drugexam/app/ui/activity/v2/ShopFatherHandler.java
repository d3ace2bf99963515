/*
 * Handler for shop list loading results in V2ShopFatherActivity. Code 1 hides the mask view and
 * hands the DataTable in obj to both shopData and the adapter; codes 2 and 3 show failure toasts;
 * code 4 shows a relogin dialog with the message in obj, wired to callbackHandler and code 100.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.util.UiHelper;

/** Handler for shop father activity async messages */
class ShopFatherHandler extends Handler {
    final V2ShopFatherActivity activity;

    ShopFatherHandler(V2ShopFatherActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.maskView.setVisibility(View.GONE);
                // shopData must stay in step with the adapter, since ShopFatherItemClickListener
                // reads rows from shopData by position.
                activity.shopData = (DataTable) msg.obj;
                activity.shopAdapter.setData(activity.shopData);
                break;
            case 2:
                Toast.makeText(activity.context, "登录失败", Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(activity.context, "获取信息失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                UiHelper.showReloginDialog(activity, (String) msg.obj, activity.callbackHandler, 100);
                break;
        }
    }
}
