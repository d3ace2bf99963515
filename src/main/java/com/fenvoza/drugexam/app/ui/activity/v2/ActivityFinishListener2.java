/*
 * Click listener that closes its V2WebViewActivity by calling finish on it, no matter which view
 * was clicked.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class ActivityFinishListener2 implements android.view.View.OnClickListener {
    ActivityFinishListener2(V2WebViewActivity v2WebViewActivity) {
        activity = v2WebViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final V2WebViewActivity activity;
}
