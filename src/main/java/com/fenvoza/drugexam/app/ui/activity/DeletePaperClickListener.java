/*
 * Deletes a paper's data by its PaperID when the long-press dialog's delete button is tapped, with
 * no confirmation step. It then closes the dialog and sends message 4 to the activity's handler.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.data.PaperManager;

/**
 * 删除试卷监听器
 *
 */
class DeletePaperClickListener implements View.OnClickListener{
    final CoursewareItemLongClickListener parent;
    private final DataRow item; private final Dialog twoButtonDialog;

    DeletePaperClickListener(final CoursewareItemLongClickListener parent, DataRow item, Dialog twoButtonDialog) {
        this.parent = parent;
        this.item = item;
        this.twoButtonDialog = twoButtonDialog;
           }

    @Override
    public void onClick(View v) {
        PaperManager.deletePaperData(item.getString("PaperID"));
        twoButtonDialog.dismiss();
        parent.activity.handler.sendEmptyMessage(4);
    }
}
