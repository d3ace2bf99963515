/*
 * Click listener whose sole effect is dismissing downloadDialog1 on the activity it holds,
 * whatever view fires it.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class DialogDismissOnlyListener implements android.view.View.OnClickListener {
    DialogDismissOnlyListener(V2WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadDialog1.dismiss();
    }

    final V2WebViewActivity activity;
}
