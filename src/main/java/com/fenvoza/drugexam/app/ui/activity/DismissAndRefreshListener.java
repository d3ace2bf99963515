/*
 * Dialog button handler that closes the dialog and then calls activity.startPlayback, so playback
 * goes on once the prompt is gone.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.DialogInterface;

class DismissAndRefreshListener
    implements android.content.DialogInterface.OnClickListener {


    DismissAndRefreshListener(MediaPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    final MediaPlayerActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        activity.startPlayback();
    }
}
