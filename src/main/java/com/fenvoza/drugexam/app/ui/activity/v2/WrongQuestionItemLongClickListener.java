/*
 * Handles a long press on a paper row. The row's "ID" is counted with
 * PaperManager.countPaperQuestions, and a two-button dialog is built only when that count is
 * non-zero. Its first button is relabelled to delete the questions and its second to cancel. The
 * method always returns true, so the long press is consumed whether or not a dialog is built.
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

class WrongQuestionItemLongClickListener implements AdapterView.OnItemLongClickListener {


    final V2MyWrongQuestionActivity activity;

    WrongQuestionItemLongClickListener(V2MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> p, View v, int pos, long id) {
        // The row comes from the adapter through getItemAtPosition, so the item must be a DataRow
        // for this cast to succeed.
        DataRow question = (DataRow) p.getItemAtPosition(pos);
        int count = PaperManager.countPaperQuestions(question
                .getString("ID"));
        if (count != 0) {
            final Dialog dialog = UiHelper.createResultDialog(activity, R.layout.dialog_two_button_vertical, R.style.alertdialog_style_one, 0, null);
            // 删除按钮
            Button deleteBtn = (Button) dialog.findViewById(R.id.question_save_quit);
            deleteBtn.setText("删除试题");
            // The delete and cancel listeners receive this same dialog, so either can dismiss it.
            deleteBtn.setOnClickListener(new DeleteQuestionClickListener(this,question, dialog));

            // 取消按钮
            ((Button) dialog.findViewById(R.id.question_save_goon)).setText(activity.getText(R.string.btn_cancle));
            dialog.findViewById(R.id.question_save_goon)
                    .setOnClickListener(new CancelDialogClickListener2(this,dialog));
        }
        return true;
    }
}
