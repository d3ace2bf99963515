/*
 * Handles the confirm button of the bind-books prompt: it closes the prompt, then opens the
 * bind-books screen for the logged-in user.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.ZKUserBindBooksActivity;

class BindBooksClickListener implements View.OnClickListener {
	final ZKUserMyZKFragment fragment;
	private final Dialog dialog;

	BindBooksClickListener(ZKUserMyZKFragment paramZKUserMyZKFragment,
			Dialog paramDialog) {
		fragment = paramZKUserMyZKFragment;
		dialog = paramDialog;
	}

	@Override
	public void onClick(View v) {
		// 绑定图书
		dialog.dismiss();
		// The "CardNo" extra carries fragment.userName, the same value MyCardHandler compares
		// against each row to find the user's own card.
		Intent intent = new Intent(fragment.getActivity(),
				ZKUserBindBooksActivity.class);
		// 将用户卡号传过去
		intent.putExtra("CardNo", fragment.userName);
		fragment.startActivity(intent);
	}
}
