/*
 * Click handler that closes its owning BookCorrigendumDeatilActivity by calling finish on every
 * click, whatever view was tapped.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class BookCorrigendumDetailFinishClickListener implements View.OnClickListener {
    final BookCorrigendumDeatilActivity activity;

	BookCorrigendumDetailFinishClickListener( BookCorrigendumDeatilActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        this.activity.finish();
	}
}
