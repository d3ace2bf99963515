/*
 * Click handler for the Alipay option: WeChat is always deselected and Alipay flips between
 * checked and unchecked, so after a click at most Alipay is selected.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.R;

class ShopBuyFirstPayToggleListener implements android.view.View.OnClickListener {
    final ShopBuyActivity activity;

    ShopBuyFirstPayToggleListener(ShopBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.wechatCheckImage.setImageResource(R.drawable.order_unchecked);
        activity.wechatSelected = false;
        // Clicking Alipay when it is already selected clears it and leaves no payment method
        // chosen.
        if (activity.alipaySelected) {
            activity.alipayCheckImage.setImageResource(R.drawable.order_unchecked);
            activity.alipaySelected = false;
        } else {
            activity.alipayCheckImage.setImageResource(R.drawable.order_pitchon);
            activity.alipaySelected = true;
        }
    }
}
