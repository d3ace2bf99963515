/*
 * Lists paper packages or question packages from a DataTable, showing the name, question count and
 * price of each row. Which of the two it shows, and which column holds the count, is chosen from
 * AppContext.baseUrl on each bind. appendData grows the table in place and redraws. setData
 * replaces the table without notifying the list.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;

/**
 * 试卷包/试题包列表适配器
 */
public class PackageListAdapter extends BaseAdapter {

	private DataTable data;

	private Context context;

	public PackageListAdapter(Context context, DataTable data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * The new table is shown only after the next notifyDataSetChanged or appendData call.
	 */
	public void setData(DataTable data) {
		this.data = data;
	}

	public void appendData(DataTable aData) {
		for (int i = 0; i < aData.getRowCount(); i++) {
			data.insertRow(aData.getDataRow(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return data.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		return data.getDataRow(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaperViewHolder holder = null;
		if (convertView == null) {
			holder = new PaperViewHolder();
			convertView = View.inflate(parent.getContext(), R.layout.v2_item_buypaper, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.paperNametv);
			holder.priceText = (TextView) convertView.findViewById(R.id.paperPricetv);
			holder.amountText = (TextView) convertView.findViewById(R.id.quesAmounttv);
			holder.typeText = (TextView) convertView.findViewById(R.id.paperNameType);
			holder.buyButton = (TextView) convertView.findViewById(R.id.buyButton);
			convertView.setTag(holder);
		} else {
			holder = (PaperViewHolder) convertView.getTag();
		}
		// Defaults to "0", so a baseUrl other than "2" or "3" shows a count of 0 and leaves the
		// type label as it was.
		String mAmount = "0";
		DataRow row = data.getDataRow(position);
		// "2" reads the count from the "counts" column and labels the row as a paper package. "3"
		// reads the "count" column and labels it as a question package.
		if ("2".equals(AppContext.baseUrl)) {
			mAmount = row.getString("counts");
			holder.typeText.setText("试卷包名称:");
		} else if ("3".equals(AppContext.baseUrl)) {
			mAmount = row.getString("count");
			holder.typeText.setText("试题包名称:");
		}
		holder.nameText.setText(row.getString("name"));
		holder.amountText.setText("题量：" + mAmount);
		holder.priceText.setText("价格：" + row.getString("price") + "￥");
		return convertView;
	}

}
