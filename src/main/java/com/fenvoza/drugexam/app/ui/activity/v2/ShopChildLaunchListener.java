package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;


/** 跳转商城的OnClick **/
class ShopChildLaunchListener implements OnClickListener{

	final V2TodayTaskListActivity activity;
	private final Dialog dialog;
	ShopChildLaunchListener(V2TodayTaskListActivity activity,Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog passed to the constructor, not activity.dialog, then opens the shop.
		dialog.dismiss();
		Intent intent = new Intent(activity, V2ShopFatherActivity.class);
		activity.startActivity(intent);
	}

}
