/*
 * Click handler that just dismisses the dialog handed in at construction; the fragment reference
 * is stored alongside it.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.app.Dialog;
import android.view.View;

class FaqDialogDismissListener implements View.OnClickListener {
    final FaqQuestionFragment outer;
    private final Dialog dialog;

    FaqDialogDismissListener(FaqQuestionFragment outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
