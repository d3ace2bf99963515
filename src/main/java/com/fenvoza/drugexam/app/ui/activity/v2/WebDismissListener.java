/*
 * Dismisses downloadDialog1 of the stored V2WebViewActivity on any click and does nothing else.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class WebDismissListener implements android.view.View.OnClickListener {
    WebDismissListener(V2WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
    }

    final V2WebViewActivity activity;
}
