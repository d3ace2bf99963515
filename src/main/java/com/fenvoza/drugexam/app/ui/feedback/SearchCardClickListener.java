/*
 * Starts a card lookup from the search button. Only the card number is required here, not the
 * password.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;

class SearchCardClickListener implements View.OnClickListener {
	final CourseActivateFragment fragment;

	SearchCardClickListener(CourseActivateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideKeyboard();
		if (StringUtil.isEmpty(fragment.cardIdInput.getText().toString())) {
			Toast.makeText(fragment.getActivity(), "请输入激活卡卡号", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The mask is shown before the thread starts, and ActivateHandler hides it when any
			// result arrives.
			fragment.maskView.setVisibility(View.VISIBLE);
			fragment.startCardCheck();
			return;
		}
	}

}
