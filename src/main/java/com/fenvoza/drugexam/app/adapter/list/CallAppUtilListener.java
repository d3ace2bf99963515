/*
 * Click handler that first dismisses the PopupHelper's dialog and then asks ExamController to show
 * its submit dialog on the helper's activity.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.view.View;

import com.fenvoza.drugexam.app.util.ExamController;

class CallAppUtilListener implements View.OnClickListener {
    final PopupHelper adapter;

    CallAppUtilListener(PopupHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
        ExamController.showSubmitDialog(adapter.activity);
    }
}
