/*
 * Click listener that dismisses the Dialog passed in; it also keeps the DownloadPlanPaperTask
 * passed alongside it in purchaseHelper.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

class PurchaseDismissListener implements android.view.View.OnClickListener {
    PurchaseDismissListener(V2WebViewActivity.DownloadPlanPaperTask downloadPlanPaperTask, Dialog dialog) {
        purchaseHelper = downloadPlanPaperTask;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    private final Dialog dialog;
    final V2WebViewActivity.DownloadPlanPaperTask purchaseHelper;
}
