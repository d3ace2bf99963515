/*
 * Delete button handler from the long-press dialog: it deletes the paper's data by the row's "ID",
 * closes the dialog, then reloads the cached list for the current tab, type 2 through
 * loadPapersFromCache and type 7 through loadOrgPapersFromCache. Other tab types reload nothing.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.data.PaperManager;

/**
 * 删除试卷点击
 */
class DeletePaperClickListener2 implements View.OnClickListener {
    private final PaperItemLongClickListener owner;
    private final DataRow row;
    private final Dialog dialog;
    DeletePaperClickListener2(PaperItemLongClickListener o, DataRow r, Dialog d) { owner=o; row=r; dialog=d; }
    @Override
    public void onClick(View v) {
        PaperManager.deletePaperData(row.getString("ID"));
        dialog.dismiss();
        if (owner.activity.currentTabType == 2) owner.activity.loadPapersFromCache();
        if (owner.activity.currentTabType == 7) owner.activity.loadOrgPapersFromCache();
    }
}
