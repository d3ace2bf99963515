/*
 * Deletes the stored paper for the long-pressed row, then closes the dialog. It reloads local
 * papers so the list drops the deleted entry.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.data.PaperManager;

 class MyWrongQuestionDeleteListener implements OnClickListener {
    private final MyWrongQuestionItemLongClickListener owner;
    private final DataRow item;
    private final Dialog dialog;


    MyWrongQuestionDeleteListener(MyWrongQuestionItemLongClickListener myWrongQuestionItemLongClickListener, DataRow item, Dialog dialog) {
        this.owner = myWrongQuestionItemLongClickListener;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The key is the row's "ID" column. The dialog is dismissed only after deletePaperData
        // returns.
        PaperManager.deletePaperData(item.getString("ID"));
        dialog.dismiss();
        owner.activity.loadLocalPapers();
    }
}
