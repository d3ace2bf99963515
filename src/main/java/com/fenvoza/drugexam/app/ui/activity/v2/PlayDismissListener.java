/*
 * Single button of the play-not-allowed notice shown by OnlinePlayClickListener; a click only
 * dismisses that notice dialog.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

class PlayDismissListener implements android.view.View.OnClickListener {

    final OnlinePlayClickListener parent;
    private final Dialog dialog;

    PlayDismissListener(OnlinePlayClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
