/*
 * Click listener that writes a fixed error-level log entry and then dismisses the activity's
 * downloadDialog1.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.util.Log;
import android.view.View;

class TraceDismissListener implements android.view.View.OnClickListener {
    TraceDismissListener(V2WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View view) {
        Log.e("btnThree", "mmmmm");
        activity.downloadDialog1.dismiss();
    }

    final V2WebViewActivity activity;
}
