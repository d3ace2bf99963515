/*
 * Confirm button of the delete dialog: it removes the long-pressed paper's data by its ID through
 * PaperManager, closes the dialog, then reloads the list that is showing.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.data.PaperManager;

class DeletePaperListener implements View.OnClickListener {
    final PaperItemLongClickListener owner;
    private final DataRow item;
    private final Dialog dialog;

    DeletePaperListener(PaperItemLongClickListener owner, DataRow item, Dialog dialog) {
        this.owner = owner;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PaperManager.deletePaperData(item.getString("ID"));
        dialog.dismiss();
        // Type 2 reloads the fragment's own paper list and type 7 the org list; any other
        // currentType leaves the list as it is.
        if (owner.fragment.currentType == 2) {
            owner.fragment.loadMyPapersLocal();
        }
        if (owner.fragment.currentType == 7) {
            owner.fragment.loadOrgPapersLocal();
        }
    }
}
