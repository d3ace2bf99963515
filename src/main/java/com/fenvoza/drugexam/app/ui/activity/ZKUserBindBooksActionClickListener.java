/*
 * Click handler that asks ZKUserBindBooksActivity to show its bind confirmation dialog rather than
 * binding directly.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ZKUserBindBooksActionClickListener implements View.OnClickListener {
    final ZKUserBindBooksActivity activity;

	ZKUserBindBooksActionClickListener( ZKUserBindBooksActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        this.activity.showBindConfirmDialog();
	}
}
