/*
 * Click handler that dismisses downloadDialog1 on its activity, taking the dialog the field refers
 * to at the moment of the click.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener {
    DismissDialogListener(V2WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
    }

    final V2WebViewActivity activity;
}
