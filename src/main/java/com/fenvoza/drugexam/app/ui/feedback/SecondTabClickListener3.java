/*
 * Click handler that switches the paper fragment to its second tab, index 1.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class SecondTabClickListener3 implements View.OnClickListener {
	final MyPaperFragment fragment;

	SecondTabClickListener3(MyPaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.switchTab(1);
	}
}
