/*
 * Buy button handler for the dialog built in PointClickRunnable: it dismisses that dialog, sets
 * the static AppContext.baseUrl to "1", then starts V2ShopFatherActivity from the bridge's
 * activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;

class PointBuyListener implements android.view.View.OnClickListener {
    PointBuyListener(PointClickRunnable pointClickRunnable, Dialog dialog) {
        pointClick = pointClickRunnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Written before startActivity, so the value is already in place when the shop screen is
        // launched.
        AppContext.baseUrl = "1";
        Intent intent = new Intent(pointClick.jsBridge.activity, V2ShopFatherActivity.class);
        pointClick.jsBridge.activity.startActivity(intent);
    }

    private final Dialog dialog;
    final PointClickRunnable pointClick;
}
