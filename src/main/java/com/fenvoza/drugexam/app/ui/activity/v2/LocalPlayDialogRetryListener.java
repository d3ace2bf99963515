/*
 * Dialog button handler that hides the loading overlay and resumes playback through startPlayback;
 * the which argument is not consulted.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.DialogInterface;
import android.view.View;

class LocalPlayDialogRetryListener implements DialogInterface.OnClickListener {
    final V2LocalPlayActivity activity;

    LocalPlayDialogRetryListener(V2LocalPlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.startPlayback();
    }
}
