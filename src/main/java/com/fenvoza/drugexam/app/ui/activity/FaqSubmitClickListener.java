/*
 * Submit button handler that hides the keyboard, checks the form in a fixed order and either shows
 * one toast naming the first missing item or shows the overlay and calls submitQuestion.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;

class FaqSubmitClickListener implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqSubmitClickListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.hideSoftInput();
		// The first three checks only test that the exam type, subject and unit tables have rows,
		// not which entry is chosen.
		if (activity.examTypeList.getRowCount() <= 0) {
			Toast.makeText(activity, "请选择考试类型", Toast.LENGTH_SHORT).show();
		} else if (activity.subjectList.getRowCount() <= 0) {
			Toast.makeText(activity, "请选择科目", Toast.LENGTH_SHORT).show();
		} else if (activity.unitList.getRowCount() <= 0) {
			Toast.makeText(activity, "请选择单元", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(activity.titleEdit.getText()
				.toString())) {
			Toast.makeText(activity, "请输入提问标题", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(activity.contentEdit
				.getText().toString())) {
			Toast.makeText(activity, "请输入提问内容", Toast.LENGTH_SHORT).show();
		} else {
			activity.overlayView.setVisibility(View.VISIBLE);
			activity.submitQuestion();
		}

	}

}
