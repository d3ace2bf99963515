/*
 * Click handler that closes ZKUserBindBooksActivity by calling finish on every click.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ZKUserBindBooksFinishClickListener implements View.OnClickListener {
    final ZKUserBindBooksActivity activity;

	ZKUserBindBooksFinishClickListener( ZKUserBindBooksActivity activity) {
        this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        this.activity.finish();
	}
}
