/*
 * Dialog button that closes the player screen: it hides the prompt and cancels any pending
 * hideControlsTask so it cannot run on the finishing activity, then finishes the activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.content.DialogInterface;

class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final V2MediaPlayActivity activity;

    ExitDialogListener(V2MediaPlayActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int i) {
        activity.promptLayout.setVisibility(View.GONE);
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.finish();
    }
}
