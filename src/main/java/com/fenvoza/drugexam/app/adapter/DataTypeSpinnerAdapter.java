/*
 * Supplies spinner entries from a DataTable, showing each row's datawtypename column in the
 * item_myspinner2_tv TextView of the given layout and reusing inflated views through a tagged
 * holder. setData replaces the table and triggers a redraw.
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

public class DataTypeSpinnerAdapter extends BaseAdapter {

	public DataTypeSpinnerAdapter(Activity context, DataTable data, int res) {
		layoutRes = res;
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	private LayoutInflater inflater;
	private DataTable data;
	private int layoutRes;

	public void setData(DataTable data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// A null table yields an empty spinner, so the adapter can be built before the rows are
		// loaded and filled later through setData.
		return data == null ? 0 : data.getRowCount();
	}

	@Override
	public Object getItem(int position) {

		// No item objects or ids are exposed, so a selection must be resolved by position against
		// the same table.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 正文部分开始
		DataTypeSpinnerAdapter.ViewHolder holder = null;
		if (convertView == null) {
			holder = new DataTypeSpinnerAdapter.ViewHolder();
			convertView = inflater.inflate(layoutRes, null);
			holder.labelText = (TextView) convertView.findViewById(R.id.item_myspinner2_tv);
			convertView.setTag(holder);
		} else {
			holder = (DataTypeSpinnerAdapter.ViewHolder) convertView.getTag();
		}
		DataRow dr = data.getDataRow(position);
		holder.labelText.setText(dr.getString("datawtypename"));

		return convertView;
	}

	class ViewHolder {
		public TextView labelText;
	}
}
