/*
 * Click handler for the WeChat option, the mirror of ShopBuyFirstPayToggleListener: Alipay is
 * always deselected and WeChat flips between checked and unchecked, so after a click at most
 * WeChat is selected.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.R;

class ShopBuySecondPayToggleListener implements android.view.View.OnClickListener {
    final ShopBuyActivity activity;

    ShopBuySecondPayToggleListener(ShopBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alipayCheckImage.setImageResource(R.drawable.order_unchecked);
        activity.alipaySelected = false;
        // Clicking WeChat when it is already selected clears it and leaves no payment method
        // chosen.
        if (activity.wechatSelected) {
            activity.wechatCheckImage.setImageResource(R.drawable.order_unchecked);
            activity.wechatSelected = false;
        } else {
            activity.wechatCheckImage.setImageResource(R.drawable.order_pitchon);
            activity.wechatSelected = true;
        }
    }
}
