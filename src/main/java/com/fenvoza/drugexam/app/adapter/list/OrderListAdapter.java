/*
 * Adapts a DataTable of order rows to a list, inflating v2_order_item only when no recycled view
 * is given and caching its three TextViews in a ViewHolder stored as the view's tag. Each row
 * shows its 1-based position, the row's "name" column and its "addtime" column.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

public class OrderListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private DataTable data;

	class ViewHolder {
		TextView idText;
		TextView nameText;
		TextView timeText;
	}

	public OrderListAdapter(Context context, DataTable data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null table counts as empty, so the list shows nothing and never asks getItem or
		// getView for a row.
		return data == null ? 0 :data.getRowCount();
	}

	//返回游标所在的位置对应的dataRow对象
	public Object getItem(int position) {
		return data.getDataRow(position);
	}

	public long getItemId(int position) {
		// The row index doubles as the id, so a row's id changes when rows are inserted before it.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.v2_order_item, null);
			holder.idText = (TextView) convertView.findViewById(R.id.tv_producId);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_producTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String id = data.getDataRow(position).getString("name");
		String sttus = data.getDataRow(position).getString("addtime");


		// Position 0 is shown as "1" and position 4 as "5"; the label is the list index, not a
		// value from the row.
		holder.idText.setText((position + 1) + "");
		holder.nameText.setText(data.getDataRow(position).getString("name"));
		holder.timeText.setText(data.getDataRow(position).getString("addtime"));
		
		return convertView;
	}
	
		
}
