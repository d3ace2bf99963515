/*
 * Click listener that closes the ShopDetailActivity by calling its finish; the clicked view is
 * ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ShopDetailBackListener implements android.view.View.OnClickListener {

	ShopDetailBackListener(ShopDetailActivity shopDetailActivity) {
		activity = shopDetailActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

	final ShopDetailActivity activity;
}
