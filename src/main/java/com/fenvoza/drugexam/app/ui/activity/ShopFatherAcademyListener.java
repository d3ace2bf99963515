/*
 * Click listener that opens MyAcademyActivity from the ShopFatherActivity with a plain intent and
 * no extras, leaving the father screen on the back stack.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

class ShopFatherAcademyListener implements android.view.View.OnClickListener {

	ShopFatherAcademyListener(ShopFatherActivity shopFatherActivity) {
		activity = shopFatherActivity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, MyAcademyActivity.class);
		activity.startActivity(intent);
	}

	final ShopFatherActivity activity;
}
