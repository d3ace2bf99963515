/*
 * Click listener that closes the ShopChildActivity by calling its finish; the clicked view is
 * ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ShopChildBackListener implements android.view.View.OnClickListener {

	ShopChildBackListener(ShopChildActivity shopChildActivity) {
		activity = shopChildActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

	final ShopChildActivity activity;
}
