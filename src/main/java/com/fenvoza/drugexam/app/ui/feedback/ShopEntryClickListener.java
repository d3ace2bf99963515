/*
 * Starts the shop activity from the fragment's host activity when the underlined hint "欢迎选购课程！" is
 * tapped.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.v2.V2ShopFatherActivity;

class ShopEntryClickListener implements View.OnClickListener {
	final MyClassFragment outer;

	ShopEntryClickListener(MyClassFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.getActivity(), V2ShopFatherActivity.class);
		outer.startActivity(intent);
	}
}
