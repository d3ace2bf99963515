/*
 * Binds lecture rows from a DataTable into child list items showing title, speaker and play count,
 * with the time view always hidden. setData swaps the table and redraws. Row views are recycled
 * through a FreePlayChildHolder kept in their tag.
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
 * 免费试听界面里listview的二级列表适配器
 */
public class FreePlayChildAdapter extends BaseAdapter {
	private DataTable data;
	private int layoutResId;
	private LayoutInflater inflater;

	public FreePlayChildAdapter(Activity context, DataTable items, int id) {
		this.data = items;
		this.layoutResId = id;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the table outright; getCount then reports the new row count.
	 */
	public void setData(DataTable data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return 0 for every position, so callers read rows from their own
		// table by position.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder made here is replaced in both branches below.
		FreePlayChildHolder holder = new FreePlayChildHolder();
		if (convertView == null) {
			holder = new FreePlayChildHolder();
			convertView = inflater.inflate(layoutResId, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_freeplay_child_title);
			holder.teacherView = (TextView) convertView.findViewById(R.id.tv_item_freeplay_child_teacher);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_item_freeplay_child_time);
			holder.playTimesView = (TextView) convertView.findViewById(R.id.tv_item_freeplay_child_playtimes);
			convertView.setTag(holder);
		} else {
			holder = (FreePlayChildHolder) convertView.getTag();
		}
		// Reads the columns "name", "speaker" and "clickcount", and prefixes the last two with
		// their labels; e.g. a clickcount of 12 shows "播放次数：12".
		DataRow row = data.getDataRow(position);
		
		holder.titleView.setText(row.getString("name"));
		holder.teacherView.setText("授课老师："+row.getString("speaker"));
		// Hidden on every bind, so no row ever shows its time.
		holder.timeView.setVisibility(View.GONE);
		holder.playTimesView.setText("播放次数："+row.getString("clickcount"));
		return convertView;
	}

	class FreePlayChildHolder {
		TextView titleView;
		TextView teacherView;
		TextView timeView;
		TextView playTimesView; 
	}
}
