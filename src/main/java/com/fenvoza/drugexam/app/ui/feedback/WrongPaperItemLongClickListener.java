/*
 * A long press offers a delete-or-cancel dialog, but only for papers that have questions. The
 * return value tells the list whether the press was consumed.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.UiHelper;

class WrongPaperItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final WrongPaperFragment fragment;

	WrongPaperItemLongClickListener(WrongPaperFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Dialog pd;
		final DataRow row = (DataRow) parent.getItemAtPosition(position);
		// Questions are counted by the row's ID column. A count of zero builds no dialog, and the
		// method returns false so the press is not consumed.
		int count = PaperManager.countPaperQuestions(row.getString("ID"));
		if (count != 0) {
			pd = UiHelper.createResultDialog(this.fragment.getActivity(),
					R.layout.dialog_two_button_vertical,
					R.style.alertdialog_style_one, 0, null);
			Button button = (Button) pd.findViewById(R.id.question_save_quit);
			button.setText("删除试题");
			button.setOnClickListener(new WrongPaperDeleteListener(this, row,
					pd));
			button = (Button) pd.findViewById(R.id.question_save_goon);
			button.setText(this.fragment.getText(R.string.btn_cancle));
			// Both buttons close the same dialog instance pd; only the delete button also changes
			// data.
			pd.findViewById(R.id.question_save_goon).setOnClickListener(
					new WrongPaperCancelListener(this, pd));
		}
		return count != 0;
	}
}
