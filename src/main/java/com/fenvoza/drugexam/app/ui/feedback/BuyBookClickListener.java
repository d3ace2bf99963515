/*
 * Opens a fixed book-search web address through an ACTION_VIEW intent, so the system picks an app
 * such as a browser to show it.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 购买图书点击监听器
 */
class BuyBookClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	BuyBookClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("http://www.bookmall.example/search?category=12163");
		// If no installed app handles ACTION_VIEW for this address, startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		homeFragment.startActivity(intent);
	}
}
