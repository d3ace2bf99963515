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
		// The long click is consumed, so no item click follows the delete dialog.
		return true;
	}
}
