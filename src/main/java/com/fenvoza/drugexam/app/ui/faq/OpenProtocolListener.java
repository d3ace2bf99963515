/*
 * Dismisses the dialog, then starts V2MyProtocolActivity from the activity of the course
 * listener's owner fragment.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.v2.V2MyProtocolActivity;

class OpenProtocolListener implements View.OnClickListener {
    final CourseItemClickListener outer;
    private final Dialog dialog;

    OpenProtocolListener(CourseItemClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the launch so that it is not still showing when the user
        // comes back.
        dialog.dismiss();
        Intent i = new Intent(outer.owner.getActivity(), V2MyProtocolActivity.class);
        outer.owner.startActivity(i);
    }
}
