/*
 * Supplies spinner entries from a DataTable, one per row, showing each row's name column in the
 * item_myspinner2_tv TextView of the given layout. Views are recycled through a tagged ViewHolder,
 * and setData replaces the rows and redraws.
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

public class NameSpinnerAdapter extends BaseAdapter {

	public NameSpinnerAdapter(Activity context, DataTable data, int res) {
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

		// The table must be non-null, since there is no empty fallback here.
		return data.getRowCount();
	}

	@Override
	public Object getItem(int position) {

		// getItem and getItemId carry nothing, so callers map the chosen position back to the
		// table row.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 正文部分开始
		NameSpinnerAdapter.ViewHolder holder = null;
		if (convertView == null) {
			holder = new NameSpinnerAdapter.ViewHolder();
			convertView = inflater.inflate(layoutRes, null);
			holder.labelText = (TextView) convertView.findViewById(R.id.item_myspinner2_tv);
			convertView.setTag(holder);
		} else {
			holder = (NameSpinnerAdapter.ViewHolder) convertView.getTag();
		}
		DataRow dr = data.getDataRow(position);
		// The column key is the lowercase name, unlike the Name key read by the paper adapters.
		holder.labelText.setText(dr.getString("name"));

		return convertView;
	}

	class ViewHolder {
		public TextView labelText;
	}
}
