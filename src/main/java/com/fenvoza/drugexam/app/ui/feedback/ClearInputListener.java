/*
 * Bound to the reload button, it empties both the card-number and password fields so that another
 * card can be entered.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class ClearInputListener implements View.OnClickListener {
	final ZKUserMyZKFragment zkUserMyZKFragment;

	ClearInputListener(ZKUserMyZKFragment zkUserMyZKFragment) {
		this.zkUserMyZKFragment = zkUserMyZKFragment;
	}

	@Override
	public void onClick(View v) {
		// 清空输入框内容
		zkUserMyZKFragment.cardNumberInput.setText("");
		zkUserMyZKFragment.passwordInput.setText("");
	}
}
