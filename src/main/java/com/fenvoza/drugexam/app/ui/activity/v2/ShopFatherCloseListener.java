/*
 * Click listener for the shop category screen's close button; any click ends V2ShopFatherActivity
 * via finish, whichever view it is attached to.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/** Close button listener for shop father activity */
class ShopFatherCloseListener implements View.OnClickListener {
    final V2ShopFatherActivity activity;

    ShopFatherCloseListener(V2ShopFatherActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
