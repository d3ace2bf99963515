/*
 * Closes the V2WebViewActivity's current downloadDialog1 on click; nothing else runs, and the
 * activity stays open.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class DialogHideListener implements android.view.View.OnClickListener {
    DialogHideListener(V2WebViewActivity v2WebViewActivity) {
        activity = v2WebViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
    }

    final V2WebViewActivity activity;
}
