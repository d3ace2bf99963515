/*
 * Handles long presses on the courseware list by offering a delete dialog. In mode 2 the rows are
 * papers, and the dialog appears only if PaperManager counts questions for the paper. In every
 * other mode the row is a courseware, and its CoursewareSync download record must show a finished
 * download. The delete and cancel buttons get listeners that hold this handler, so they can reach
 * the activity's handler after a delete.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.CoursewareSync;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * 课件列表项长按事件处理器
 *
 */
class CoursewareItemLongClickListener implements AdapterView.OnItemLongClickListener {

    /**
     * Owning activity; its mode picks the branch and its handler is used by the delete listeners.
     */
    final CoursewareActivity activity;

    CoursewareItemLongClickListener(CoursewareActivity activity) {
        this.activity = activity;
    }

    /**
     * Offers deletion on long press, for papers with questions or for fully downloaded
     * coursewares. The long press is reported as consumed only when the dialog is offered.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final DataRow item = (DataRow) parent.getItemAtPosition(position);
        Context context = parent.getContext();

        if (activity.mode == 2) {// 试卷

            // 判断试卷能否被删除
            if (PaperManager.countPaperQuestions(item.getString("PaperID")) != 0) {
                // 显示试卷操作对话框
                final Dialog twoButtonDialog = UiHelper
                        .createResultDialog(activity, R.layout.dialog_two_button_vertical,
                                R.style.alertdialog_style_one, 0, null);
                // Both dialogs reuse the two-button layout, with delete on the first button and
                // cancel on the second.
                Button button01 = (Button) twoButtonDialog.findViewById(R.id.question_save_quit);
                button01.setText("删除试题");
                button01.setOnClickListener(new DeletePaperClickListener(this,
                        item, twoButtonDialog));

                Button button02 = (Button) twoButtonDialog.findViewById(R.id.question_save_goon);
                button02.setText(activity.getText(R.string.btn_cancle));
                twoButtonDialog.findViewById(R.id.question_save_goon).setOnClickListener(
                        new PaperDialogCancelListener(this, twoButtonDialog));
                return true;
            }
        } else {// 课件
            // 判断课件是否下载完成
            DataTable courseware = CoursewareSync.queryDownloadInfo(item.getString("ID"));
            // No record, or an unfinished download, leaves nothing to delete, so the press is not
            // consumed.
            if (courseware.getRowCount() == 0 || courseware.getInt(0, "iscomplete") == 0) {
                return false;
            }
            // 显示长按后的删除操作对话框
            final Dialog twoButtonDialog = UiHelper
                    .createResultDialog(activity, R.layout.dialog_two_button_vertical,
                            R.style.alertdialog_style_one, 0, null);
            Button button01 = (Button) twoButtonDialog.findViewById(R.id.question_save_quit);

            if (courseware.getRowCount() > 0 && courseware.getInt(0, "iscomplete") == 1) {// 课件已下载完毕
                button01.setText(activity.getText(R.string.btn_delete_courseware));
                // The list's Context is passed on because the confirmation AlertDialog is built
                // from it.
                button01.setOnClickListener(new DeleteCoursewareClickListener(this,
                         twoButtonDialog, context, item));
            }

            Button button02 = (Button) twoButtonDialog.findViewById(R.id.question_save_goon);
            button02.setText(activity.getText(R.string.btn_cancle));
            twoButtonDialog.findViewById(R.id.question_save_goon).setOnClickListener(
                    new LongClickDialogCancelListener(this, twoButtonDialog));
            return true;
        }

        // Reached only by a paper with zero questions, which gets no dialog.
        return false;
    }
}
