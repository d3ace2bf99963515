/*
 * Opens ArticleListActivity with the type extra "kszy", the same type string HomeFragment sends
 * when it requests its banner list.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.ArticleListActivity;

/**
 * 药考资讯点击监听器
 */
class ExamNewsClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	ExamNewsClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeFragment.getActivity(),
				ArticleListActivity.class);
		// StudyRecordClickListener opens the same activity with "ddjl" instead.
		intent.putExtra("type", "kszy");
		homeFragment.startActivity(intent);
	}
}
