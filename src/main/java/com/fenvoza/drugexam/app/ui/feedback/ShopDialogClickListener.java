/*
 * Left button of the no-purchase dialog: it dismisses the dialog first and then opens
 * ShopFatherActivity.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.ShopFatherActivity;

class ShopDialogClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;
	private final Dialog dialog;

	ShopDialogClickListener(HomeFragment homeFragment, Dialog noPurchaseDialog) {
		this.homeFragment = homeFragment;
		this.dialog = noPurchaseDialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is not cancelable, so this dismiss and the cancel button are the only ways it
		// closes.
		dialog.dismiss();

		Intent intent = new Intent(homeFragment.getActivity(),
				ShopFatherActivity.class);
		homeFragment.startActivity(intent);
	}
}
