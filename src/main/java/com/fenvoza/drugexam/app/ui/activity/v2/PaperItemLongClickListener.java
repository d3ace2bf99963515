/*
 * Long press on a paper row opens a two-button dialog offering deletion, but only when the paper
 * has at least one stored question. The top button deletes through DeletePaperClickListener2 and
 * the bottom one cancels through DismissClickListener, both handed this listener and the dialog.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * 试卷项长按删除
 */
class PaperItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Package-visible so DeletePaperClickListener2 can reach the activity's tab type and reload
     * methods.
     */
    final V2MyPaperActivity activity;
    PaperItemLongClickListener(V2MyPaperActivity a) { activity = a; }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the tap listener, the row comes straight from the adapter at position with no
        // offset.
        DataRow row = (DataRow) parent.getItemAtPosition(position);
        if (PaperManager.countPaperQuestions(row.getString("ID")) != 0) {
            Dialog dialog = UiHelper.createResultDialog(activity, R.layout.dialog_two_button_vertical, R.style.alertdialog_style_one, 0, null);
            Button btn = (Button) dialog.findViewById(R.id.question_save_quit);
            btn.setText("删除试题");
            btn.setOnClickListener(new DeletePaperClickListener2(this, row, dialog));
            ((Button)dialog.findViewById(R.id.question_save_goon)).setText(activity.getText(R.string.btn_cancle));
            dialog.findViewById(R.id.question_save_goon).setOnClickListener(new DismissClickListener(this, dialog));
        }
        // Returning true consumes the long press in every case, so the item click does not follow
        // even when no dialog opens.
        return true;
    }
}
