/*
 * Dismisses the activity's downloadDialog1 when clicked; the dialog is fetched from the activity
 * on every click, not stored here.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class DialogCloseListener2 implements android.view.View.OnClickListener {
    DialogCloseListener2(V2WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
    }

    final V2WebViewActivity activity;
}
