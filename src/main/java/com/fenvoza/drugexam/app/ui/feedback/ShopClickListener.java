/*
 * Starts ShopFatherActivity with no extras when the shop tile is tapped; ShopDialogClickListener
 * opens the same activity from the dialog.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.ShopFatherActivity;

/**
 * 商城点击监听器
 */
class ShopClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	ShopClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeFragment.getActivity(),
				ShopFatherActivity.class);
		homeFragment.startActivity(intent);
	}
}
