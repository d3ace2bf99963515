/*
 * Opens ShopChildActivity for the clicked child of the catalog list and waits for a result under
 * request code 1.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;

class ShopFatherChildClickListener implements OnChildClickListener {

	ShopFatherChildClickListener(ShopFatherActivity shopFatherActivity) {
		activity = shopFatherActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition, int childPosition, long arg4) {
		Intent intent = new Intent(activity, ShopChildActivity.class);
		// The group's "list" column holds its children as text that DataTableParser turns into a
		// table; the row at childPosition goes out as the "FatherDataRow" extra.
		DataTable child = DataTableParser.parse(activity.catalogData.getString(groupPosition, "list"));
		intent.putExtra("FatherDataRow", child.getDataRow(childPosition));
		activity.startActivityForResult(intent, 1);
		// Returning true marks the click as handled.
		return true;
	}

	final ShopFatherActivity activity;
}
