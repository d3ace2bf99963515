/*
 * Click listener that dismisses the Dialog given to its constructor when the attached view is
 * clicked, while the MyAcademyActivity behind it stays open.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class AcademyDialogDismissListener
    implements android.view.View.OnClickListener {

    AcademyDialogDismissListener(MyAcademyActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    final MyAcademyActivity activity;
    private final Dialog dialog;

    @Override
    public void onClick(View view) {
        // Only the dialog closes here; the activity is not finished.
        dialog.dismiss();
    }
}
