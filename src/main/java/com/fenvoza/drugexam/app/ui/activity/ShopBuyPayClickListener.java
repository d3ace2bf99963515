/*
 * Pay button listener on the purchase screen. An empty amount does nothing. A positive amount
 * needs a payment method: Alipay goes through a confirm dialog, and WeChat submits directly once
 * the WeChat app is found. An amount of zero or less submits the order directly with no method
 * needed.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class ShopBuyPayClickListener implements android.view.View.OnClickListener {
    final ShopBuyActivity activity;

    ShopBuyPayClickListener(ShopBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A non-empty amount is compared as a float, so "0.00" or "0" takes the final branch and
        // submits without any payment choice.
        if (StringUtil.isEmpty(activity.payAmount)) {
            return;

        } else if (Float.parseFloat(activity.payAmount) > 0.00f) {
            if (activity.alipaySelected) {
                // 确认支付Dialog
                final Dialog dialog = UiHelper.createResultDialog(activity,
                        R.layout.dialog_one_word_two_button,
                        R.style.alertdialog_style_one, 0, null);

                TextView textView = (TextView) dialog
                        .findViewById(R.id.one_word_two_button_text);
                // The amount is placed inside HTML so that it appears in red within the
                // confirmation text.
                textView.setText(Html.fromHtml("您将要支付" + "<font color='red'>"
                        + activity.payAmount + "</font>元，确认支付吗？"));

                Button btnLeft = (Button) dialog
                        .findViewById(R.id.one_word_two_button_btleft);
                Button btnRight = (Button) dialog
                        .findViewById(R.id.one_word_two_button_btright);

                btnRight.setText("确定");
                btnLeft.setText("取消");

                // 取消
                btnLeft.setOnClickListener(new CancelPayDialogListener(this,dialog));

                // 确定
                btnRight.setOnClickListener(new ConfirmPayDialogListener(this,dialog));

            } else if (activity.wechatSelected) {
                // The mask goes up before the install check and comes down again if WeChat is
                // missing, so the screen is not left covered.
                activity.maskView.setVisibility(View.VISIBLE);
                if (ShopBuyActivity.isWeChatInstalled(activity)) {
                    activity.submitOrderAsync();
                } else {
                    activity.maskView.setVisibility(View.GONE);
                    Toast.makeText(activity, "您没有安装微信，请安装后购买。",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // With neither flag set, no method has been picked, so nothing is submitted.
                Toast.makeText(activity, "请选择支付方式...", Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.maskView.setVisibility(View.VISIBLE);
            activity.submitOrderAsync();
        }
    }
}
