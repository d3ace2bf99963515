/*
 * Opens MessageDetailActivity for a tapped public message. It copies the row's fields into intent
 * extras and records the tapped position on the fragment.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.ui.activity.MessageDetailActivity;

class PublicMessageItemClickListener implements AdapterView.OnItemClickListener {
	final PublicMessageFragment fragment;

	PublicMessageItemClickListener(PublicMessageFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Writes the index into the fragment's shared selectedPosition field before the detail
		// screen starts.
		this.fragment.selectedPosition = position;

		Intent intent = new Intent(view.getContext(),
				MessageDetailActivity.class);
		// The list's items are DataRow objects. Each field is copied as a string under the same
		// key name, so the detail screen receives title, content, addtime, fromuser, readflag and
		// id.
		DataRow row = (DataRow) parent.getItemAtPosition(position);
		intent.putExtra("title", row.getString("title"));
		intent.putExtra("content", row.getString("content"));
		intent.putExtra("addtime", row.getString("addtime"));
		intent.putExtra("fromuser", row.getString("fromuser"));
		intent.putExtra("readflag", row.getString("readflag"));
		intent.putExtra("id", row.getString("id"));
		this.fragment.startActivity(intent);
	}
}
