/*
 * Shows the fragment's second tab, the secondScroll area scrolled back to its top, when the second
 * title text is tapped.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class TitleTwoClickListener implements View.OnClickListener {
	final ZKUserMyZKFragment paramZKUserMyZKFragment;

	TitleTwoClickListener(ZKUserMyZKFragment paramZKUserMyZKFragment) {
		this.paramZKUserMyZKFragment = paramZKUserMyZKFragment;
	}

	@Override
	public void onClick(View v) {
		paramZKUserMyZKFragment.switchTab(1);
	}
}
