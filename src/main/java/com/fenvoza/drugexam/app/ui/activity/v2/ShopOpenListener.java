/*
 * On click, dismisses the given dialog, writes "1" to the global AppContext.baseUrl, then opens
 * V2ShopFatherActivity using the activity held by the DownloadPlanPaperTask.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;

class ShopOpenListener implements android.view.View.OnClickListener {
    ShopOpenListener(V2WebViewActivity.DownloadPlanPaperTask downloadPlanPaperTask, Dialog dialog) {
        purchaseHelper = downloadPlanPaperTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AppContext.baseUrl = "1";
        // The intent context comes from purchaseHelper.activity, read at click time.
        Intent intent = new Intent(purchaseHelper.activity, V2ShopFatherActivity.class);
        purchaseHelper.activity.startActivity(intent);
    }

    private final Dialog dialog;
    final V2WebViewActivity.DownloadPlanPaperTask purchaseHelper;
}
