/*
 * Click listener that only dismisses downloadDialog1 of the V2WebViewActivity passed in; the field
 * is looked up on each click.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class DialogCancelListener implements android.view.View.OnClickListener {
    DialogCancelListener(V2WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
    }

    final V2WebViewActivity activity;
}
