/*
 * Opens FreePlayChildActivity for a tapped child row, passing its innercode as INNERCODE and its
 * name as TITLE; returning true marks the click as handled.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;

/**
 * 子列表项选中事件监听
 */
class FreePlayChildClickListener implements ExpandableListView.OnChildClickListener {
	final FreePlayActivity activity;

	FreePlayChildClickListener(FreePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(activity, FreePlayChildActivity.class);
		// Each group's "list" column is a string parsed into a table again on every click; group
		// 1, child 2 reads row 2 of the table parsed from row 1.
		DataTable dt = DataTableParser.parse(activity.courseData.getString(groupPosition, "list"));
		intent.putExtra("INNERCODE", dt.getString(childPosition, "innercode"));
		intent.putExtra("TITLE", dt.getString(childPosition, "name"));
		activity.startActivity(intent);
		return true;
	}
}
