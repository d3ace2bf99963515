/*
 * Dialog button listener that dismisses the dialog and resumes playback through the activity's
 * startPlayback.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.DialogInterface;

class FreePlayMediaRetryDialogListener implements DialogInterface.OnClickListener {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaRetryDialogListener(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startPlayback();
    }
}
