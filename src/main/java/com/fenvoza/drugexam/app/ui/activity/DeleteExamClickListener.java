/*
 * Listener for the confirm button of the delete-paper dialog: it removes the paper's stored data
 * by the row's "ID" value, closes the dialog and refreshes the self-test list.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.data.PaperManager;

class DeleteExamClickListener implements android.view.View.OnClickListener {
    private final DataRow item;
    private final Dialog dialog;
    final SelfTestItemLongClickListener activity;

    DeleteExamClickListener(SelfTestItemLongClickListener activity, DataRow item, Dialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PaperManager.deletePaperData(item.getString("ID"));
        dialog.dismiss();
        // The refresh runs after the delete, so the rebuilt list no longer shows the removed
        // paper.
        activity.activity.refreshList();
    }
}
