/*
 * Lists exams from a DataTable, one item per row. Each item shows the row's "Name" column in the
 * middle, a fixed "答题" label on the right and a fixed icon on the left. Row views are recycled
 * through an ExamItemHolder stored in their tag.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

/**
 * 考试列表的适配器
 */
public class ExamListAdapter extends BaseAdapter {
	private DataTable items;
	private int layoutResId;
	private LayoutInflater inflater;

	public ExamListAdapter(Activity context, DataTable items, int id) {
		this.items = items;
		this.layoutResId = id;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		// Returns the DataRow itself, so callers can read any column of the clicked exam.
		return items.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's hashCode is turned into text and parsed back, giving the same int value; rows
		// with equal hash codes therefore share an id.
		DataRow dr = items.getDataRow(position);
		String id = dr.hashCode() + "";
		return Integer.valueOf(id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExamItemHolder holder;
		// Only a fresh view is inflated and searched; recycled views bring their holder in the
		// tag.
		if (convertView == null) {
			holder = new ExamItemHolder();
			convertView = inflater.inflate(layoutResId, null);
			holder.centerView = (TextView) convertView.findViewById(R.id.main_exam_item_center);
			holder.rightView = (TextView) convertView.findViewById(R.id.main_exam_item_right);
			holder.leftView = (ImageView) convertView.findViewById(R.id.main_exam_item_left);
			convertView.setTag(holder);
		}else {
			holder = (ExamItemHolder) convertView.getTag();
		}
		// All three views are set on every bind, so a recycled view shows nothing from its
		// previous row.
		holder.rightView.setText("答题");
		holder.centerView.setText(items.getString(position, "Name"));
		holder.leftView.setImageResource(R.drawable.unload_icon);

		return convertView;
	}
}
