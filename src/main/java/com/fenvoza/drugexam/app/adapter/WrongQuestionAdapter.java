/*
 * Lists the user's wrong questions as numbered rows showing the title, date, parent name and wrong
 * count from each DataRow. Row views are cached in a WrongQuestionHolder kept in the view's tag.
 * Rows are bound only while AppContext.dataMode is not 1. setData replaces the table and triggers
 * a redraw.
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

/**
 * @Title: WrongQuestionAdapter.java
 */

public class WrongQuestionAdapter extends BaseAdapter {

	private Context context;
	private DataTable items;
	private int itemLayoutRes;
	private LayoutInflater inflater;

	public WrongQuestionAdapter(Activity context, DataTable items,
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
		// The id is the row's hashCode, so it depends on DataRow's hashCode rather than on the
		// position.
		return items.getDataRow(position).hashCode();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		WrongQuestionHolder holder;
		if (convertView == null) {
			holder = new WrongQuestionHolder();
			convertView = inflater.inflate(itemLayoutRes, null);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.item_my_wrong_question_nubmer);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_my_wrong_question_wrong_title);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.item_my_wrong_question_date);
			holder.fatherNameView = (TextView) convertView
					.findViewById(R.id.item_my_wrong_question_fathername);
			holder.wrongCountView = (TextView) convertView
					.findViewById(R.id.item_my_wrong_question_wrong_number);
			convertView.setTag(holder);

		} else {

			holder = (WrongQuestionHolder) convertView.getTag();
		}

		// When dataMode is 1 no row is read: recycled views keep their earlier values and new
		// views keep the layout defaults.
		if (AppContext.dataMode != 1) {
			DataRow row = items.getDataRow(position);
			// The number is 1-based: position 0 shows "1" and position 9 shows "10". The int sum
			// is computed before the string concatenation.
			holder.numberView.setText(position + 1 + "");
			holder.titleView.setText(row.getString("title"));
			holder.dateView.setText(row.getString("addtime"));
			holder.fatherNameView.setText(row.getString("name"));
			// wrongcounts is shown as its stored string, without parsing.
			holder.wrongCountView.setText(row.getString("wrongcounts"));
		}

		return convertView;
	}

	class WrongQuestionHolder {
		TextView numberView;
		TextView titleView;
		TextView dateView;
		TextView fatherNameView;
		TextView wrongCountView;

	}

}
