/*
 * Cancel button handler for the long-press delete dialog; it only dismisses the dialog it was
 * built with and leaves the paper untouched.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private final PaperItemLongClickListener owner;
    private final Dialog dialog;
    DismissClickListener(PaperItemLongClickListener o, Dialog d) { owner=o; dialog=d; }
    @Override
    public void onClick(View v) { dialog.dismiss(); }
}
