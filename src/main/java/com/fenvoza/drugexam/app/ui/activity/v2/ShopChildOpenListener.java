/*
 * Click handler from the paper download task that opens V2ShopFatherActivity through the task's
 * activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.drugexam.app.AppContext;

/** 跳转到商城的子类 **/
class ShopChildOpenListener implements OnClickListener{

	final V2TodayTaskListActivity.PaperDownloadTask adapter;
	ShopChildOpenListener(V2TodayTaskListActivity.PaperDownloadTask adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		// Writes "1" into the static AppContext.baseUrl before launching, changing it for every
		// reader of that field.
		AppContext.baseUrl = "1";

		Intent intent = new Intent(adapter.activity, V2ShopFatherActivity.class);

		adapter.activity.startActivity(intent);
	}

}
