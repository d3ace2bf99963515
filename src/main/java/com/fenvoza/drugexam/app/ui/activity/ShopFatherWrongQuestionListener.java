/*
 * Click listener that opens MyWrongQuestionActivity from the ShopFatherActivity with a plain
 * intent and no extras, keeping the father screen on the stack.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

class ShopFatherWrongQuestionListener implements android.view.View.OnClickListener {

	ShopFatherWrongQuestionListener(ShopFatherActivity shopFatherActivity) {
		activity = shopFatherActivity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, MyWrongQuestionActivity.class);
		activity.startActivity(intent);
	}

	final ShopFatherActivity activity;
}
