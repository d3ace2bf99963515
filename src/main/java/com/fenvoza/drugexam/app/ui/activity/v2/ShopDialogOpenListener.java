/*
 * Buy handler paired with a VideoPointListTask dialog: it dismisses the dialog, sets the static
 * AppContext.baseUrl to "1", and starts V2ShopFatherActivity from the task's activity field.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;

class ShopDialogOpenListener implements android.view.View.OnClickListener {
    ShopDialogOpenListener(V2WebViewActivity.VideoPointListTask videoPointListTask, Dialog dialog) {
        shopHelper = videoPointListTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Set ahead of startActivity, in the same order as PointBuyListener and ShopOpenListener.
        AppContext.baseUrl = "1";
        Intent intent = new Intent(shopHelper.activity, V2ShopFatherActivity.class);
        shopHelper.activity.startActivity(intent);
    }

    private final Dialog dialog;
    final V2WebViewActivity.VideoPointListTask shopHelper;
}
