/*
 * Click handler for one row of ShopPaperAdapter: it opens ShopBuyActivity from the adapter's
 * context and passes the row's catalog inner code as the "PID" extra.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.ShopBuyActivity;

class BuyClickListener implements View.OnClickListener {
	private final int position;
	final ShopPaperAdapter adapter;
	BuyClickListener(ShopPaperAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v){
		Intent intent = new Intent(adapter.context,ShopBuyActivity.class);
		intent.putExtra("PID", adapter.items.get(position).getCatalogInnerCode());
		adapter.context.startActivity(intent);
	}
}
