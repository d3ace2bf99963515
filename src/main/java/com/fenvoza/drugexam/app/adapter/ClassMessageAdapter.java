/*
 * Shows class messages as numbered rows with a title and a time, reading one DataRow per position
 * from a DataTable. Row views are cached in a ClassMessageHolder kept in the view's tag. Row data
 * is bound only while AppContext.dataMode is not 1. setData replaces the table and triggers a
 * redraw.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;

/**
 * @Title: ClassMessageAdapter.java
 */

public class ClassMessageAdapter extends BaseAdapter {

	private Context context;
	private DataTable items;
	private int itemLayoutRes;
	private LayoutInflater inflater;

	public ClassMessageAdapter(Activity context, DataTable items,
			int itemLayoutRes) {
		super();
		this.context = context;
		this.items = items;
		this.itemLayoutRes = itemLayoutRes;
		this.inflater = LayoutInflater.from(context);
	}

	public void setData(DataTable items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.getRowCount();
	}

	public Object getItem(int position) {
		return items.getDataRow(position);
	}

	public long getItemId(int position) {
		// The id is the row's hashCode, not the position, so it depends on DataRow's hashCode.
		return items.getDataRow(position).hashCode();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ClassMessageHolder holder;
		if (convertView == null) {
			holder = new ClassMessageHolder();
			convertView = inflater.inflate(itemLayoutRes, null);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.tv_item_my_class_classmessage_number);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_item_my_class_classmessage_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_item_my_class_classmessage_time);
			convertView.setTag(holder);
		} else {
			holder = (ClassMessageHolder) convertView.getTag();
		}

		// When dataMode is 1 no row is read: a recycled view keeps its previous row's text and a
		// fresh view keeps the layout's defaults.
		if (AppContext.dataMode != 1) {
			DataRow row = items.getDataRow(position);

			// unread messages get a red "new" marker
			if ("0".equals(row.getString("readflag"))) {
				// Html.fromHtml parses the whole string, so any markup inside the title renders as
				// well as the appended red marker.
				holder.titleView.setText(Html.fromHtml(row.getString("title")
						+ "<font color=red> new</font>"));
			} else {
				holder.titleView.setText(row.getString("title"));
			}

			// Numbering is 1-based: position 0 shows "1" and position 4 shows "5". The int sum
			// happens before the string concatenation.
			holder.numberView.setText(position + 1 + "");
			// addtime is shown exactly as stored, without any date formatting.
			holder.timeView.setText(row.getString("addtime"));
		}

		return convertView;
	}

	class ClassMessageHolder {
		TextView numberView;
		TextView titleView;
		TextView timeView;

	}

}
