/*
 * Flips the static RegisterActivity.agreed and redraws the check box to match. Because the flag is
 * static, every RegisterActivity instance shares it and it outlives each one.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.R;

/**
 * The agreement check box: toggles RegisterActivity.agreed and its mark.
 */
class AgreeCheckClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	AgreeCheckClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		RegisterActivity.agreed = !RegisterActivity.agreed;
		activity.agreeCheckButton.setImageResource(RegisterActivity.agreed ? R.drawable.checkboxyes : R.drawable.checkboxno);
	}
}
