/*
 * Shows a course list from a DataTable, one row per course with its name and length. A parallel
 * list of Boolean flags marks rows as selected, and rows flagged disabled are greyed out. setData
 * must be called with both the table and the flags, and it triggers a redraw; getView reads table
 * row N and flag N together, so both must have the same length.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

import java.util.ArrayList;

/**
 * @category 课程列表适配器
 */
public class CourseListAdapter extends BaseAdapter {
	private DataTable data;
	private int itemLayout;
	private LayoutInflater inflater;
	private Activity activity;

	/**
	 * One flag per table row, read by position in getView; it stays null until setData runs, so
	 * setData must come before the list draws any row.
	 */
	private ArrayList<Boolean> selectedFlags;

	public CourseListAdapter(Activity activity, DataTable data, int itemLayout) {
		this.data = data;
		this.itemLayout = itemLayout;
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	/** 设置创建数据 同时刷新列表 */
	public void setData(DataTable data, ArrayList<Boolean> selectedFlags) {
		// The caller's list is kept by reference, so later changes to its flags show up on the
		// next redraw.
		this.selectedFlags = selectedFlags;
		this.data = data;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return data.getRowCount();
	}

	public Object getItem(int position) {
		// getItem and getItemId return 0 for every position, so callers must read rows from the
		// table directly.
		return 0;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ChangeCourseHolder holder = new ChangeCourseHolder();
		if (convertView == null) {
			// The holder caches the four child views on the tag so recycled rows skip the
			// findViewById lookups.
			convertView = inflater.inflate(itemLayout, null);
			holder.background = (RelativeLayout) convertView.findViewById(R.id.rl_item_zk_user_changecourse_bg);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_zk_user_changecourse_name);
			holder.lengthText = (TextView) convertView.findViewById(R.id.tv_item_zk_user_changecourse_time);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.ib_item_zk_user_changecourse_sel);
			convertView.setTag(holder);
		} else {
			holder = (ChangeCourseHolder) convertView.getTag();
		}

		DataRow row = data.getDataRow(position);
		holder.nameText.setText(row.getString("name"));
		holder.lengthText.setText(row.getString("lengthname"));

		if (selectedFlags.get(position)) {
			holder.checkImage.setImageResource(R.drawable.radiobtnon_bg);
			holder.background.setBackgroundColor(activity.getResources().getColor(R.color.gold));
		} else {
			holder.checkImage.setImageResource(R.drawable.radiobtn_bg);
			holder.background.setBackgroundColor(activity.getResources().getColor(R.color.light_white));
		}

		// Checked after the selection colours so that a disabled row always ends with the c_3b4
		// background and a hidden check image, whatever its flag says. The else branch restores
		// visibility because a recycled view may have been hidden by an earlier disabled row.
		if ("Y".equals(row.getString("isdisable"))) {
			holder.checkImage.setVisibility(View.GONE);
			holder.background.setBackgroundColor(activity.getResources().getColor(R.color.c_3b4));
		} else {
			holder.checkImage.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ChangeCourseHolder {
		TextView nameText;
		TextView lengthText;
		ImageView checkImage;
		RelativeLayout background;
	}
}
