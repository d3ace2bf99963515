/*
 * Click listener that only dismisses the dialog given to its constructor.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
