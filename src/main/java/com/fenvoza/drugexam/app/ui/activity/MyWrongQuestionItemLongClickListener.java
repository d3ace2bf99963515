/*
 * Offers deletion of a paper on long press, but only when the paper has questions. It builds a
 * two-button dialog. The delete button goes to MyWrongQuestionDeleteListener and the cancel button
 * to MyWrongQuestionDialogCancelListener, and both share this dialog.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * 试卷列表长按事件
 *
 */

 class MyWrongQuestionItemLongClickListener implements OnItemLongClickListener {
	/**
	 * Package-private so MyWrongQuestionDeleteListener can reach the activity through its owner
	 * and reload local papers.
	 */
	final MyWrongQuestionActivity activity;

    MyWrongQuestionItemLongClickListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    /**
     * 删除提示框
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the adapter through getItemAtPosition, so any header offset is
        // handled there.
        DataRow item = (DataRow) parent.getItemAtPosition(position);
        // 判断该试卷是否有题目
        if (PaperManager.countPaperQuestions(item.getString("ID")) != 0) {
            // 弹出对话框提示是否删除
            Dialog dialog = UiHelper.createResultDialog(activity, R.layout.dialog_two_button_vertical, R.style.alertdialog_style_one, 0, null);
            Button btDelete = (Button) dialog.findViewById(R.id.question_save_quit);
            btDelete.setText("删除试题");
            // 删除点击事件
            btDelete.setOnClickListener(new MyWrongQuestionDeleteListener(this,item,dialog));
            Button btCancle = (Button) dialog.findViewById(R.id.question_save_goon);
            btCancle.setText(activity.getText(R.string.btn_cancle));
            // 取消点击事件
            dialog.findViewById(R.id.question_save_goon).setOnClickListener(new MyWrongQuestionDialogCancelListener(this,dialog));
            // Returning true consumes the long press, so no ordinary item click follows it.
            return true;
        }
        // Without the dialog the long press is left unconsumed.
        return false;
    }


}
