package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

class DeleteItemListener implements AdapterView.OnItemLongClickListener {
	private final BookCorrigendumFragment fragment;

	DeleteItemListener(BookCorrigendumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int pos, long id) {
		fragment.showDeleteDialog(pos);
		// Returning false leaves the long click unconsumed, so an item click may also be
		// delivered.
		return false;
	}
}
