/*
 * Long-press handler for the StartExam paper list that offers to delete a paper's questions. It
 * counts them through PaperManager and, when there are any, shows a two-button dialog whose first
 * button deletes through DeleteQuestionClickListener and whose second dismisses.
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

class StartExamItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final StartExamActivity activity;

	StartExamItemLongClickListener( StartExamActivity activity) {
        this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		DataRow dr = (DataRow) parent.getItemAtPosition(position);
		int questions = PaperManager.countPaperQuestions(dr.getString("ID"));
		// Returning false for a paper with no questions leaves the long press unconsumed, and no
		// dialog appears.
		if (questions == 0) {
			return false;
		}

		Dialog dialog = UiHelper.createResultDialog(this.activity,
				R.layout.dialog_two_button_vertical,
				R.style.alertdialog_style_one, 0, null);
		// The two buttons of the shared layout are relabelled here as delete and cancel.
		Button btnOk = (Button) dialog.findViewById(R.id.question_save_quit);
		btnOk.setText("删除试题");
		btnOk.setOnClickListener(new DeleteQuestionClickListener(this, dr, dialog));

		Button btnCancel = (Button) dialog
				.findViewById(R.id.question_save_goon);
		btnCancel.setText(this.activity.getText(R.string.btn_cancle));
		dialog.findViewById(R.id.question_save_goon).setOnClickListener(
				new DialogDismissClickListener2(this, dialog));
		return true;
	}
}
