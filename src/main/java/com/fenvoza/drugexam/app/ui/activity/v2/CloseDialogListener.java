/*
 * Click listener that dismisses the activity's downloadDialog1, read at click time, so it closes
 * whatever dialog that field holds then.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class CloseDialogListener implements android.view.View.OnClickListener {
    CloseDialogListener(V2WebViewActivity v2WebViewActivity) {
        activity = v2WebViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
    }

    final V2WebViewActivity activity;
}
