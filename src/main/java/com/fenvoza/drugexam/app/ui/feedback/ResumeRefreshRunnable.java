/*
 * Reloads the card list once the fragment has resumed and its delayed setup has run.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.AppContext;

class ResumeRefreshRunnable implements Runnable {
	private final ZKUserMyZKFragment zkUserMyZKFragment;

	ResumeRefreshRunnable(ZKUserMyZKFragment zkUserMyZKFragment) {
		this.zkUserMyZKFragment = zkUserMyZKFragment;
	}

	@Override
	public void run() {
		// Sets the marker that MyCardHandler checks, so the results of this load are not ignored.
		AppContext.userName = "ZKUserMyZKFragment";
		zkUserMyZKFragment.maskView.setVisibility(View.VISIBLE);
		// 刷新数据
		zkUserMyZKFragment.startLoadingCards();
	}
}
