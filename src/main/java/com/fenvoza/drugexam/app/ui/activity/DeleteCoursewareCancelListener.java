/*
 * Negative button of the delete confirmation built by DeleteCoursewareClickListener; it only
 * dismisses that prompt and leaves files and download state untouched.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.DialogInterface;

class DeleteCoursewareCancelListener implements DialogInterface.OnClickListener{
    final DeleteCoursewareClickListener parent;

    DeleteCoursewareCancelListener(final DeleteCoursewareClickListener parent) {
        this.parent = parent;
           }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
