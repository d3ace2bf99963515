/*
 * Shows leave-request history rows, each with a status, a title and a time read from a DataTable,
 * reusing row views through a LeaveHistoryHolder kept in the view's tag. Row data is bound only
 * while AppContext.dataMode is not 1. setData replaces the table and redraws the list.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;

public class LeaveHistoryAdapter extends BaseAdapter {

	private Context context;
	private DataTable items;
	private int itemLayoutRes;
	private LayoutInflater inflater;

	public LeaveHistoryAdapter(Activity context, DataTable items,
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

	/**
	 * Returns a boxed 0 for every position, and getItemId likewise returns 0, so callers must read
	 * rows from the table itself.
	 */
	public Object getItem(int position) {
		return 0;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LeaveHistoryHolder holder;
		if (convertView == null) {
			holder = new LeaveHistoryHolder();
			convertView = inflater.inflate(itemLayoutRes, null);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_item_my_class_leavemessage_history_status);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_item_my_class_leavemessage_history_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_item_my_class_leavemessage_history_time);
			convertView.setTag(holder);
		} else {
			holder = (LeaveHistoryHolder) convertView.getTag();
		}

		// With dataMode 1 nothing is bound: recycled views keep their earlier text and new views
		// keep the layout defaults.
		if (AppContext.dataMode != 1) {
			DataRow row = items.getDataRow(position);
			// Status, title and time are shown as the raw stored strings.
			holder.statusView.setText(row.getString("status"));
			holder.titleView.setText(row.getString("title"));
			holder.timeView.setText(row.getString("addtime"));
		}
		return convertView;
	}

	class LeaveHistoryHolder {
		TextView statusView;
		TextView titleView;
		TextView timeView;

	}

}
