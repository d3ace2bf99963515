/*
 * Feeds a spinner with a leading 全部 entry followed by one entry per DataTable row, each showing
 * the row's value column in the item_myspinner2_tv TextView of the given layout. setData swaps the
 * table and redraws.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

public class AllOptionSpinnerAdapter extends BaseAdapter {

	public AllOptionSpinnerAdapter(Activity context, DataTable data, int res) {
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

		// The extra slot is the 全部 entry, so 3 rows give a count of 4, while a null table gives 0
		// and no 全部 entry at all.
		return data == null ? 0 : data.getRowCount() + 1;
	}

	@Override
	public Object getItem(int position) {

		// No item object or id is exposed, so callers work from the selected position, where 0
		// means all.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 正文部分开始
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layoutRes, null);
			holder.labelText = (TextView) convertView.findViewById(R.id.item_myspinner2_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only data rows set black text; position 0 keeps whatever color the view already has.
		if (position == 0) {
			holder.labelText.setText("全部");
		} else {
			// Positions are shifted by one for the leading entry, so position 2 reads row 1.
			DataRow record = data.getDataRow(position - 1);
			holder.labelText.setText(record.getString("value"));
			holder.labelText.setTextColor(Color.BLACK);
		}

		return convertView;
	}

	class ViewHolder {
		public TextView labelText;
	}
}
