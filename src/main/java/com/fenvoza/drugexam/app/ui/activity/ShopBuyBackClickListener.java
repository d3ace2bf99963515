/*
 * Back button listener on the purchase screen; a click finishes the activity.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ShopBuyBackClickListener implements android.view.View.OnClickListener {
    final ShopBuyActivity activity;

    ShopBuyBackClickListener(ShopBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
