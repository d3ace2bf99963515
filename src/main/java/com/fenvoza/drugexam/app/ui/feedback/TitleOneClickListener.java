/*
 * Shows the fragment's first tab, firstLayout, when the first title text is tapped.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class TitleOneClickListener implements View.OnClickListener {
	final ZKUserMyZKFragment zkUserMyZKFragment;

	TitleOneClickListener(ZKUserMyZKFragment paramZKUserMyZKFragment) {
		zkUserMyZKFragment = paramZKUserMyZKFragment;
	}

	@Override
	public void onClick(View v) {
		zkUserMyZKFragment.switchTab(0);
	}
}
