/*
 * Long-press handler for the self-test paper list: when PaperManager counts a nonzero number of
 * questions for the pressed paper, it builds a two-button dialog to delete the paper or cancel.
 * The buttons get DeleteExamClickListener and CancelDialogClickListener, which receive this
 * listener so the delete path can reach the activity's refreshList.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.UiHelper;

class SelfTestItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final SelfTestActivity activity;

    SelfTestItemLongClickListener(SelfTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final DataRow item = (DataRow) parent.getItemAtPosition(position);
        // A null row at this position shows no dialog and leaves the long press unconsumed.
        if (item == null) {
            return false;
        }

        // A paper whose count is 0 gets no dialog, so it cannot be deleted from here.
        int completedCount = PaperManager.countPaperQuestions(item.getString("ID"));

        if (completedCount != 0) {
            // 删除试卷Dialog
            final Dialog dialog = UiHelper.createResultDialog(activity,
                    R.layout.dialog_two_button_vertical,
                    R.style.alertdialog_style_one, 0, null);

            // 删除试卷
            Button btnPositive = (Button) dialog.findViewById(R.id.question_save_quit);
            // The layout's question_save_quit button serves as the delete button and
            // question_save_goon as the cancel button.
            btnPositive.setText("删除试卷");
            btnPositive.setOnClickListener(new DeleteExamClickListener(this,item,dialog));

            // 取消
            Button btnNegative = (Button) dialog.findViewById(R.id.question_save_goon);
            btnNegative.setText(activity.getText(R.string.btn_cancle));
            btnNegative.setOnClickListener(new CancelDialogClickListener(this,dialog));
        }

        // The long click is consumed only when the delete dialog is offered.
        return completedCount != 0;
    }
}
