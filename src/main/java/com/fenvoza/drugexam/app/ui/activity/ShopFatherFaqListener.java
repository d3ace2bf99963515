/*
 * Click listener that opens FAQQuestionActivity from the ShopFatherActivity with a plain intent
 * and no extras, keeping the father screen on the stack.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

class ShopFatherFaqListener implements android.view.View.OnClickListener {

	ShopFatherFaqListener(ShopFatherActivity shopFatherActivity) {
		activity = shopFatherActivity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, FAQQuestionActivity.class);
		activity.startActivity(intent);
	}

	final ShopFatherActivity activity;
}
