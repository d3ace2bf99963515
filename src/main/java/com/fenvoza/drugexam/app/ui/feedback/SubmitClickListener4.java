/*
 * Checks the question form in a fixed order and shows the first problem as a short toast. Only
 * when exam types, books, page, title and content all pass does it show the mask and call
 * submitQuestion.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;

class SubmitClickListener4 implements View.OnClickListener {

	final BookQuestionFragment fragment;

	SubmitClickListener4(BookQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideKeyboard();
		// A table with zero rows leaves its spinner empty, so no position could index a row in
		// submitQuestion.
		if (fragment.examTypes.getRowCount() <= 0)
			Toast.makeText(fragment.getActivity(), "请选择考试类型", Toast.LENGTH_SHORT).show();
		else if (fragment.books.getRowCount() <= 0)
			Toast.makeText(fragment.getActivity(), "请选择图书", Toast.LENGTH_SHORT).show();
		else if (StringUtil.isEmpty(fragment.pageInput.getText().toString()))
			Toast.makeText(fragment.getActivity(), "请输入图书页码", Toast.LENGTH_SHORT).show();
		else if (StringUtil.isEmpty(fragment.titleInput.getText().toString()))
			Toast.makeText(fragment.getActivity(), "请输入提问标题", Toast.LENGTH_SHORT).show();
		else if (StringUtil.isEmpty(fragment.contentInput.getText().toString()))
			Toast.makeText(fragment.getActivity(), "请输入提问内容", Toast.LENGTH_SHORT).show();
		else {
			fragment.maskView.setVisibility(View.VISIBLE);
			fragment.submitQuestion();
		}
	}
};
