package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class AcademyDialogCloseListener
    implements android.view.View.OnClickListener {

    AcademyDialogCloseListener(MyAcademyActivity myacademyactivity, Dialog dialog1) {
        super();
        activity = myacademyactivity;
        dialog = dialog1;
    }

    final MyAcademyActivity activity;
    private final Dialog dialog;

    /**
     * Closes the given dialog; the activity field is never read.
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
