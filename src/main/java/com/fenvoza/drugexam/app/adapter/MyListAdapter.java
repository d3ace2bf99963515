/*
 * Lists rows of a DataTable as reply-status entries: each row shows whether the item has been
 * answered, its "wtypename" and its "addtime". updateData swaps in a new table and redraws, and
 * the count always follows the current table.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

public class MyListAdapter extends BaseAdapter {
	private DataTable dataList;
	private LayoutInflater inflater;
	private Context context;
	private int layoutRes;

	public MyListAdapter(Activity activity, DataTable datalist,
			int layoutResource) {
		context = activity;
		dataList = datalist;
		layoutRes = layoutResource;
		inflater = LayoutInflater.from(activity);
	}

	public void updateData(DataTable datalist) {
		dataList = datalist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.getRowCount();
	}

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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout is chosen by the caller but must contain the three text view ids looked
			// up below, since the holder uses them without null checks.
			convertView = inflater.inflate(layoutRes, null);
			holder.tv0 = (TextView) convertView
					.findViewById(R.id.tv_item_option_and_suggestion_mylist_status);
			holder.tv1 = (TextView) convertView
					.findViewById(R.id.tv_item_option_and_suggestion_mylist_title);
			holder.tv2 = (TextView) convertView
					.findViewById(R.id.tv_item_option_and_suggestion_mylist_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DataRow dr = dataList.getDataRow(position);
		// A row counts as waiting only when "rcontent" holds exactly the waiting text; any other
		// value, including null or an empty string, is shown as replied in head_blue.
		if ("等待回复".equals(dr.getString("rcontent"))){
			holder.tv0.setTextColor(context.getResources().getColor(R.color.gray));
			holder.tv0.setText("等待回复");
		} else {
			holder.tv0.setTextColor(context.getResources().getColor(R.color.head_blue));
			holder.tv0.setText("已回复");
		}
		holder.tv1.setText(dr.getString("wtypename"));
		holder.tv2.setText(dr.getString("addtime"));
		return convertView;
	}

	class ViewHolder {
		TextView tv0, tv1, tv2;
	}

}
