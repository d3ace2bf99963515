/*
 * Exit dialog button: it dismisses the dialog, drops any pending exitRunnable and posts message 3
 * after 300 ms, which releases the player and finishes the activity.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.DialogInterface;

class FreePlayMediaExitDialogListener implements DialogInterface.OnClickListener {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaExitDialogListener(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.handler.removeCallbacks(activity.exitRunnable);
        activity.handler.sendEmptyMessageDelayed(3, 300L);
    }
}
