/*
 * Click listener whose onClick does nothing; setting it on a view makes that view clickable with
 * no action.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class ShopFatherNoopListener implements android.view.View.OnClickListener {

	ShopFatherNoopListener(ShopFatherActivity shopFatherActivity) {
		activity = shopFatherActivity;
	}

	@Override
	public void onClick(View view) {
	}

	final ShopFatherActivity activity;
}
