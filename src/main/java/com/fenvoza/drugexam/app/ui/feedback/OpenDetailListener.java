/*
 * Item-click listener that opens the corrigendum detail activity for the tapped record, copying
 * fields of the matching myRecords row into intent extras.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.ui.activity.BookCorrigendumDeatilActivity;

class OpenDetailListener implements AdapterView.OnItemClickListener {
	private final BookCorrigendumFragment fragment;

	OpenDetailListener(BookCorrigendumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(),
				BookCorrigendumDeatilActivity.class);
		// position is used directly as a row index into myRecords, so the list's rows must be in
		// the same order as myRecords.
		intent.putExtra("title", fragment.myRecords.getDataRow(position).getString("title"));
		intent.putExtra("bookName", fragment.myRecords.getDataRow(position).getString("name"));
		intent.putExtra("addtime", fragment.myRecords.getDataRow(position).getString("addtime"));
		intent.putExtra("addUser", fragment.myRecords.getDataRow(position).getString("addUser"));
		intent.putExtra("bookpage",
				fragment.myRecords.getDataRow(position).getString("bookpage"));
		intent.putExtra("rcontent",
				fragment.myRecords.getDataRow(position).getString("rcontent"));
		intent.putExtra("IContent",
				fragment.myRecords.getDataRow(position).getString("IContent"));
		// The pageSize extra reads the BookPage column, a different key from the lowercase
		// bookpage read above.
		intent.putExtra("pageSize",
				fragment.myRecords.getDataRow(position).getString("BookPage"));
		fragment.startActivity(intent);
	}
}
