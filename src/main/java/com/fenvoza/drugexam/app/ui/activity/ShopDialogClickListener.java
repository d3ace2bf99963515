/*
 * Handles a click inside a dialog shown by FAQQuestionActivity: closes that dialog, then opens
 * V2ShopFatherActivity with no extras.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.v2.V2ShopFatherActivity;

/**
 * 弹出框点击监听事件
 * 
 */
class ShopDialogClickListener implements View.OnClickListener {
	final FAQQuestionActivity activity;
	/**
	 * Dialog supplied by the creator; it is dismissed on every click, before the shop activity
	 * starts.
	 */
	private final Dialog dialog;

	ShopDialogClickListener(FAQQuestionActivity faqQuestionActivity, final Dialog dialog) {
		this.activity = faqQuestionActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 取消dialog
		dialog.dismiss();
		// 跳转页面
		Intent intent = new Intent(activity, V2ShopFatherActivity.class);
		activity.startActivity(intent);

	}
}
