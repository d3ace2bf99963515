/*
 * Turns the result codes that WXPayEntryActivity posts into screen updates on that activity. Code
 * 0 shows the success image and amount, code 1 and any unknown code show failure text, and code 2
 * shows a cancel toast and closes the screen. Every branch also sets the activity's paySuccess
 * flag, which ResultBackClickListener reads when the back button is tapped.
 */
package com.fenvoza.drugexam.app.wxapi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;

class PayResultHandler extends Handler {

    final WXPayEntryActivity activity;

    PayResultHandler(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.resultImage.setBackgroundResource(R.drawable.apply_right);
            // The amount line is the yen sign followed by AppContext.imei, the same value
            // WXPayEntryActivity sends to the server as transAmt.
            activity.moneyText.setText("\u00A5" + AppContext.imei);
            activity.resultText.setText("支付成功");
            activity.paySuccess = true;
            break;
        case 1:
            activity.resultImage.setBackgroundResource(R.drawable.apply_wrong);
            activity.moneyText.setText("");
            activity.resultText.setText("支付失败");
            activity.paySuccess = false;
            break;
        case 2:
            Toast.makeText(activity, "用户取消", Toast.LENGTH_SHORT).show();
            activity.finish();
            activity.paySuccess = false;
            break;
        default:
            activity.resultImage.setBackgroundResource(R.drawable.apply_wrong);
            activity.moneyText.setText("");
            activity.resultText.setText("支付遇到问题，请返回重试");
            activity.paySuccess = false;
            break;
        }
    }
}
