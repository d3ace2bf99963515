/*
 * Validates the corrigendum form before sending it: hides the keyboard, then checks in order for
 * an available book, page, title and content, toasting only the first one missing and stopping
 * there.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;

class SubmitCorrigendumListener implements View.OnClickListener {
	private final BookCorrigendumFragment fragment;

	SubmitCorrigendumListener(BookCorrigendumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideKeyboard();
		// An empty bookList means there is no book to choose, so the submit is refused.
		if (fragment.bookList.getRowCount() <= 0) {
			Toast.makeText(fragment.getActivity(), "请选择图书", Toast.LENGTH_SHORT)
					.show();
		} else if (StringUtil.isEmpty(fragment.pageEdit.getText().toString())) {
			Toast.makeText(fragment.getActivity(), "请输入页码", Toast.LENGTH_SHORT)
					.show();
		} else if (StringUtil.isEmpty(fragment.titleEdit.getText().toString())) {
			Toast.makeText(fragment.getActivity(), "请输入勘误标题",
					Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(fragment.contentEdit.getText().toString())) {
			Toast.makeText(fragment.getActivity(), "请输入勘误内容",
					Toast.LENGTH_SHORT).show();
		} else {
			// The mask covers the form until the handler's result, code 3 on success, hides it.
			fragment.maskView.setVisibility(View.VISIBLE);
			fragment.submitCorrigendum();
		}
	}
}
