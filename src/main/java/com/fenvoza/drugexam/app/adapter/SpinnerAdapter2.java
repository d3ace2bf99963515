/*
 * Feeds a selection list from a DataTable. Row 0 is a fixed prompt and every later row shows a
 * row's "value" field shifted by one. BaseAdapter's default getDropDownView calls getView, so the
 * dropdown and the closed spinner share this layout.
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
 * @Title: SpinnerAdapter2.java
 */

public class SpinnerAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	private DataTable items;
	private int itemLayoutRes;

	public SpinnerAdapter2(Activity context, DataTable items, int itemLayoutRes) {
		super();
		this.itemLayoutRes = itemLayoutRes;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void setData(DataTable items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	// the first row is the selection prompt
	public int getCount() {
		// A null table gives 0 entries. A table with 3 rows gives 4 entries: the prompt plus rows
		// 0 to 2.
		return items == null ? 0 : items.getRowCount() + 1;
	}

	/**
	 * getItem and getItemId return fixed placeholders, so selection handling must map the position
	 * back to a row itself.
	 */
	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		SpinnerHolder holder;
		if (convertView == null) {
			holder = new SpinnerHolder();
			convertView = inflater.inflate(itemLayoutRes, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_myspinner2_tv);
			convertView.setTag(holder);
		} else {
			holder = (SpinnerHolder) convertView.getTag();
		}
		if (position == 0) {
			holder.nameView.setText("请选择考试类型");
		}
		else
		{
			// Position 2 reads data row 1.
			DataRow row = items.getDataRow(position - 1);
			holder.nameView.setText(row.getString("value"));
		}

		return convertView;
	}

	class SpinnerHolder
	{
		TextView nameView;
	}

}
