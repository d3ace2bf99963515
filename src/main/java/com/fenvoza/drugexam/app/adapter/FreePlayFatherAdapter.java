/*
 * Binds category rows from a DataTable into parent list items that show only the "name" column.
 * setData swaps the table and redraws, and row views are recycled through a FreePlayFatherHolder
 * kept in their tag.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

/**
 * 免费试听功能模块二级列表的适配器
 */
public class FreePlayFatherAdapter extends BaseAdapter {
	private DataTable data;
	private int layoutResId;
	private LayoutInflater inflater;

	public FreePlayFatherAdapter(Activity context, DataTable items, int id) {
		this.data = items;
		this.layoutResId = id;
		inflater = LayoutInflater.from(context);
	}

	public void setData(DataTable data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.getRowCount();
	}

	/**
	 * getItem and getItemId return 0 for every position, so rows are read from the table by
	 * position instead.
	 */
	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder made here is replaced in both branches.
		FreePlayFatherHolder holder = new FreePlayFatherHolder();
		if (convertView == null) {
			holder = new FreePlayFatherHolder();
			convertView = inflater.inflate(layoutResId, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_freeplay_father_title);
			convertView.setTag(holder);
		} else {
			holder = (FreePlayFatherHolder) convertView.getTag();
		}
		DataRow row = data.getDataRow(position);
		holder.titleView.setText(row.getString("name"));
		return convertView;
	}

	class FreePlayFatherHolder {
		TextView titleView;
	}
}
