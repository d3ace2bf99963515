/*
 * Handles taps on the header's activate text with the same checks as the activate button. The card
 * number is checked first, then the password, and each missing field shows a toast and stops.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;

class ActivateRightClickListener implements View.OnClickListener {
	final CourseActivateFragment fragment;

	ActivateRightClickListener(CourseActivateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideKeyboard();
		if (StringUtil.isEmpty(fragment.cardIdInput.getText().toString())) {
			Toast.makeText(fragment.getActivity(), "请输入激活卡卡号", Toast.LENGTH_SHORT).show();
			return;
		} else if (StringUtil.isEmpty(fragment.cardPasswordInput.getText().toString())) {
			Toast.makeText(fragment.getActivity(), "请输入激活卡密码", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// Activation runs on a worker thread, and the mask stays up until ActivateHandler
			// receives the result.
			fragment.maskView.setVisibility(View.VISIBLE);
			fragment.startActivate();
			return;
		}
	}

}
