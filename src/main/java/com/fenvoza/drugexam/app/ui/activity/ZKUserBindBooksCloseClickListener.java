/*
 * Close-button handler that closes ZKUserBindBooksActivity by calling finish on every click.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ZKUserBindBooksCloseClickListener implements View.OnClickListener {
    final ZKUserBindBooksActivity activity;

	ZKUserBindBooksCloseClickListener( ZKUserBindBooksActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        this.activity.finish();
	}
}
