/*
 * Handler on the purchase screen that acts on three message codes: 2 shows a login-failure toast,
 * 100 hides the mask if it is visible and logs, and 101 reloads product information. Other codes
 * do nothing. ShopBuyPayHandler passes 100 and 101 to its relogin dialog together with the
 * activity's uiHandler.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class ShopBuyErrorHandler extends Handler {
    final ShopBuyActivity activity;

    ShopBuyErrorHandler(ShopBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
                break;
            case 100:
                if (activity.maskView.getVisibility() == View.VISIBLE) {
                    activity.maskView.setVisibility(View.GONE);
                }
                Log.e("ShopBuyActivity", "账户被挤掉，请重新登录");
                break;
            case 101:
                activity.loadProductInfo();
                break;
            default:
                break;
        }
    }
}
