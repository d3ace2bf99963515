/*
 * Dismisses the dialog handed to its constructor whenever the view it is attached to is clicked,
 * acting as the cancel path of the logout dialog.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final MenuFragment menuFragment;

    DialogDismissListener(MenuFragment menuFragment, Dialog dialog) {
        this.menuFragment = menuFragment;
        this.dialog = dialog;
    }

    private final Dialog dialog;

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
