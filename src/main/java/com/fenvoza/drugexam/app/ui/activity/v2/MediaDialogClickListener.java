/*
 * Dialog button handler for the media player. It dismisses the dialog, removes pending
 * progressUpdater callbacks, then sends code 3 to the activity's handler after 300 ms.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class MediaDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final V2FreePlayMediaPlayerActivity activity;

    MediaDialogClickListener(V2FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.handler.removeCallbacks(activity.progressUpdater);
        activity.handler.sendEmptyMessageDelayed(3, 300L);
    }
}
