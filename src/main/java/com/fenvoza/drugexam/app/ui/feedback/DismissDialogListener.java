/*
 * Closes the about-us dialog when its button is clicked; AboutUsListener creates the dialog and
 * hands it in.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final AboutUsListener listener;
    private final Dialog dialog;

    DismissDialogListener(AboutUsListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
