/*
 * Closes the detail screen after setting result code 456, which a caller that started it for a
 * result receives in onActivityResult.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ShopDetailCloseListener implements android.view.View.OnClickListener {

	ShopDetailCloseListener(ShopDetailActivity shopDetailActivity) {
		activity = shopDetailActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.setResult(456);
		activity.finish();
	}

	final ShopDetailActivity activity;
}
