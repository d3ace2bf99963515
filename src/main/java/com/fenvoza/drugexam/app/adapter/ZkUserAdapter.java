/*
 * Lists card numbers with the time each was added, one row per DataTable row. setData replaces the
 * table and redraws the list.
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
 * @category 卡号列表
 */
public class ZkUserAdapter extends BaseAdapter {
	private DataTable data;
	private int itemLayout;
	private LayoutInflater inflater;
	private Activity activity;

	public ZkUserAdapter(Activity activity, DataTable data, int itemLayout) {
		this.data = data;
		this.itemLayout = itemLayout;
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	/** 设置创建数据 同时刷新列表 */
	public void setData(DataTable data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return data.getRowCount();
	}

	public Object getItem(int position) {
		// getItem and getItemId return 0 for every position, so callers must read rows from the
		// table.
		return 0;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view brings its cached holder from the tag, so each bind only rewrites the
		// two texts.
		ZkUserHolder holder = new ZkUserHolder();
		if (convertView == null) {
			convertView = inflater.inflate(itemLayout, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_zk_user_addzk_username);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_item_zk_user_addzk_addtime);
			convertView.setTag(holder);
		} else {
			holder = (ZkUserHolder) convertView.getTag();
		}

		DataRow row = data.getDataRow(position);
		holder.nameText.setText(row.getString("cardno"));
		holder.timeText.setText(row.getString("addtime"));
		return convertView;
	}

	class ZkUserHolder {
		TextView nameText;
		TextView timeText;
	}
}
