/*
 * Opens BookMyQuerstionDeatilActivity for a tapped row of BookQuestionFragment's questions table.
 * The static listType picks which columns fill the extras, and the same value is passed on as the
 * Status extra ("0", "1" or "2"). Any other listType starts nothing.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.ui.activity.BookMyQuerstionDeatilActivity;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {
	final BookQuestionFragment fragment;

	QuestionItemClickListener(BookQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), BookMyQuerstionDeatilActivity.class);
		// The position is used directly as the row index, so list rows and table rows must line up
		// one to one.
		if (BookQuestionFragment.listType == 0) {
			intent.putExtra("title", fragment.questions.getDataRow(position).getString("title"));
			intent.putExtra("bookName", fragment.questions.getDataRow(position).getString("name"));
			intent.putExtra("addtime", fragment.questions.getDataRow(position).getString("addtime"));
			intent.putExtra("addUser", fragment.questions.getDataRow(position).getString("addUser"));
			intent.putExtra("bookpage", fragment.questions.getDataRow(position).getString("bookpage"));
			intent.putExtra("examType", fragment.questions.getDataRow(position).getString("catalogidname"));
			intent.putExtra("content", fragment.questions.getDataRow(position).getString("Content"));
			intent.putExtra("titlecomeback", fragment.questions.getDataRow(position).getString("titlecomeback"));
			intent.putExtra("IContent", fragment.questions.getDataRow(position).getString("IContent"));
			// Both "bookpage" and "BookPage" are read; the second is sent as pageSize.
			intent.putExtra("pageSize", fragment.questions.getDataRow(position).getString("BookPage"));
			intent.putExtra("Status", "0");

			fragment.startActivity(intent);
		} else if (BookQuestionFragment.listType == 1) {
			intent.putExtra("title", fragment.questions.getDataRow(position).getString("title"));
			intent.putExtra("bookName", fragment.questions.getDataRow(position).getString("bookidName"));
			intent.putExtra("addtime", fragment.questions.getDataRow(position).getString("addtime"));
			intent.putExtra("addUser", fragment.questions.getDataRow(position).getString("addUser"));
			intent.putExtra("bookpage", fragment.questions.getDataRow(position).getString("bookpage"));
			intent.putExtra("examType", fragment.questions.getDataRow(position).getString("catalogidname"));
			intent.putExtra("content", fragment.questions.getDataRow(position).getString("rcontent"));
			intent.putExtra("titlecomeback", fragment.questions.getDataRow(position).getString("titlecomeback"));
			intent.putExtra("IContent", fragment.questions.getDataRow(position).getString("IContent"));
			intent.putExtra("pageSize", fragment.questions.getDataRow(position).getString("BookPage"));
			intent.putExtra("Status", "1");
			fragment.startActivity(intent);
		} else if (BookQuestionFragment.listType == 2) {
			intent.putExtra("title", fragment.questions.getDataRow(position).getString("title"));
			intent.putExtra("bookName", fragment.questions.getDataRow(position).getString("name"));
			intent.putExtra("addtime", fragment.questions.getDataRow(position).getString("addtime"));
			intent.putExtra("addUser", fragment.questions.getDataRow(position).getString("addUser"));
			intent.putExtra("bookpage", fragment.questions.getDataRow(position).getString("bookpage"));
			intent.putExtra("examType", fragment.questions.getDataRow(position).getString("catalogidname"));
			intent.putExtra("content", fragment.questions.getDataRow(position).getString("rcontent"));
			intent.putExtra("titlecomeback", fragment.questions.getDataRow(position).getString("titlecomeback"));
			intent.putExtra("IContent", fragment.questions.getDataRow(position).getString("IContent"));
			intent.putExtra("pageSize", fragment.questions.getDataRow(position).getString("BookPage"));
			intent.putExtra("Status", "2");
			fragment.startActivity(intent);
		}
	}
}
