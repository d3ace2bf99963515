/*
 * Close button of the online courseware dialog built by CourseWareItemClickListener; a click
 * dismisses that dialog and starts no other action.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements android.view.View.OnClickListener {

    final CourseWareItemClickListener parent;
    private final Dialog dialog;

    DialogCloseListener(CourseWareItemClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
