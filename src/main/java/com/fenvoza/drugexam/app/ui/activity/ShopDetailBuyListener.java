/*
 * On click, opens ShopBuyActivity and passes the "id" of the activity's childRow as the "PID"
 * extra; childRow must be set before any click.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

class ShopDetailBuyListener implements android.view.View.OnClickListener {

	ShopDetailBuyListener(ShopDetailActivity shopDetailActivity) {
		activity = shopDetailActivity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, ShopBuyActivity.class);
		intent.putExtra("PID",activity.childRow.getString("id"));
		activity.startActivity(intent);
	}

	final ShopDetailActivity activity;
}
