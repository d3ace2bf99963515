/*
 * Click handler that closes the given dialog and opens V2ShopFatherActivity from the fragment's
 * host activity.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ui.activity.v2.V2ShopFatherActivity;

class ShopRedirectClickListener implements View.OnClickListener {

	final FaqQuestionFragment owner;
	private final Dialog dialog;

	ShopRedirectClickListener(FaqQuestionFragment faqQuestionFragment, Dialog dialog) {
		owner = faqQuestionFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Sets the shared AppContext.baseUrl before the activity starts, and the value stays set
		// for any later reader of that field.
		AppContext.baseUrl = "1";
		Intent intent = new Intent(owner.getActivity(), V2ShopFatherActivity.class);
		owner.getActivity().startActivity(intent);

	}
}
