/*
 * Click listener that dismisses the activity's downloadDialog1 and does nothing more; the activity
 * itself stays open afterwards.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class DismissDialogOnlyListener implements android.view.View.OnClickListener {
    DismissDialogOnlyListener(V2WebViewActivity v2WebViewActivity) {
        activity = v2WebViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
    }

    final V2WebViewActivity activity;
}
