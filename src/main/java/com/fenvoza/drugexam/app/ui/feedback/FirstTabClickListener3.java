/*
 * Click handler that switches the paper fragment to its first tab, index 0.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class FirstTabClickListener3 implements View.OnClickListener {
	final MyPaperFragment fragment;

	FirstTabClickListener3(MyPaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.switchTab(0);
	}
}
