/*
 * Checks the add-card form before asking for confirmation: first the card number, then the
 * password must be non-empty. Only the first missing field is reported, and when both are filled
 * the confirmation dialog opens.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;

class SubmitClickListener3 implements View.OnClickListener {
	private final ZKUserMyZKFragment zkUserMyZKFragment;

	SubmitClickListener3(ZKUserMyZKFragment zkUserMyZKFragment) {
		this.zkUserMyZKFragment = zkUserMyZKFragment;
	}

	@Override
	public void onClick(View v) {
		if (StringUtil.isEmpty(this.zkUserMyZKFragment.cardNumberInput.getText()
				.toString())) {
			Toast.makeText(this.zkUserMyZKFragment.getActivity(), "请输入卡号",
					Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(this.zkUserMyZKFragment.passwordInput.getText()
				.toString())) {
			Toast.makeText(this.zkUserMyZKFragment.getActivity(), "请输入密码",
					Toast.LENGTH_SHORT).show();
		} else {
			// No request is sent here; ConfirmAddCardListener on that dialog starts it.
			this.zkUserMyZKFragment.showAddCardDialog();
		}
	}
}
