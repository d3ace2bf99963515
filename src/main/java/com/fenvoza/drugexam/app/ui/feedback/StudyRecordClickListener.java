/*
 * Opens ArticleListActivity with type "ddjl" from the knowledge-summary text of the home screen;
 * ExamNewsClickListener uses the same activity with "kszy".
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.ArticleListActivity;

/**
 * 打开ddjl类型文章列表的监听器
 */
class StudyRecordClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	StudyRecordClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeFragment.getActivity(),
				ArticleListActivity.class);
		intent.putExtra("type", "ddjl");
		homeFragment.startActivity(intent);
	}
}
