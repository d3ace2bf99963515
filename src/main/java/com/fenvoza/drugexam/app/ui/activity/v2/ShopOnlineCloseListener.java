/*
 * Click listener bound to the online shop screen's close control; any click ends
 * V2ShopOnlineActivity, with no check of which view was clicked.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/** Finishes the activity on click */
class ShopOnlineCloseListener implements View.OnClickListener {
    final V2ShopOnlineActivity activity;

    ShopOnlineCloseListener(V2ShopOnlineActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
