/*
 * Click listener that closes the ShopFatherActivity by calling its finish; the clicked view is
 * ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ShopFatherBackListener implements android.view.View.OnClickListener {

	ShopFatherBackListener(ShopFatherActivity shopFatherActivity) {
		activity = shopFatherActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

	final ShopFatherActivity activity;
}
