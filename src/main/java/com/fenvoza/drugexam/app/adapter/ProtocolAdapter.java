/*
 * Lists the user's protocols from a DataTable. Each row shows a class name, a protocol name and a
 * start date split into a number part and a date part. Rows that have a protocol id get an action
 * label that opens ProtocolDetailActivity. The label text depends on the issigned flag, and the
 * click passes that row's fields on as intent extras.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.ProtocolDetailActivity;

/**
 * @Title: ProtocolAdapter.java
 */

public class ProtocolAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private int itemLayoutRes;
	private DataTable items;

	public ProtocolAdapter(Activity context, DataTable items,
			int itemLayoutRes) {
		super();
		this.activity = context;
		this.inflater = LayoutInflater.from(context);
		this.itemLayoutRes = itemLayoutRes;
		this.items = items;
	}

	public void setData(DataTable items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {

		return items.getRowCount();

	}

	public Object getItem(int position) {

		return items.getDataRow(position);
	}

	public long getItemId(int position) {
		// The id is the row's hashCode, not its position.
		return items.getDataRow(position).hashCode();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ProtocolHolder holder = new ProtocolHolder();
		if (convertView == null) {
			holder = new ProtocolHolder();
			convertView = inflater.inflate(itemLayoutRes, null);
			holder.numberView=(TextView)convertView.findViewById(R.id.item_my_protocol_nubmer);
			holder.dateView=(TextView)convertView.findViewById(R.id.item_my_protocol_date);
			holder.classNameView = (TextView) convertView
					.findViewById(R.id.item_my_protocol_classname);
			holder.protocolNameView = (TextView) convertView
					.findViewById(R.id.item_my_protocol_protocolname);
			holder.actionView = (TextView) convertView
					.findViewById(R.id.item_my_protocol_action);
			convertView.setTag(holder);

		} else {

			holder = (ProtocolHolder) convertView.getTag();
		}
		DataRow row = items.getDataRow(position);
		 
		holder.classNameView.setText(row.getString("coachclassname"));
		holder.protocolNameView.setText(row.getString("protocolname"));
		
		// starttime must have at least three dash-separated parts. For "A-B-C" the number view
		// shows "C" and the date view shows "A-B". A null value or fewer parts throws.
		String startTime=row.getString("starttime");
		
		String[] times=startTime.split("-");
		holder.numberView.setText(times[2]);
		holder.dateView.setText(times[0]+"-"+times[1]);
		
		// 判断是否已经签订
		
		String isSigned=row.getString("issigned");
		Log.i("info", "isSigned="+isSigned);
		// Only the exact value "N" gets the first label; any other value gets the second. A null
		// flag throws here.
		if(isSigned.equals("N"))
		{
			holder.actionView.setText("签订");
		}
		else
		{
			holder.actionView.setText("查看");
		}

		// the action is shown only for rows that have a protocol id
		if (StringUtils.isNotEmpty(row.getString("protocolid"))) {
			holder.actionView.setVisibility(View.VISIBLE);
			// A new listener is attached on each bind, so a recycled row opens the protocol at its
			// current position.
			holder.actionView.setOnClickListener(new ProtocolActionListener(
					position));
		} else {
			holder.actionView.setVisibility(View.GONE);
		}

		return convertView;

	}

	/**
	 * Starts the detail screen for one row. The extra keys IsSigned, PTitle and ProtocolID must
	 * match the keys the detail activity reads.
	 */
	class ProtocolActionListener implements View.OnClickListener {

		private int position;

		public ProtocolActionListener(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			// The listener is registered only on the action view, so the click always reaches this
			// case.
			switch (v.getId()) {
			case R.id.item_my_protocol_action:
				Log.i("info", "action:" + position);
				// The row is read again at click time, so a setData after binding makes the click
				// use the new table's row at that position.
				DataRow row = items.getDataRow(position);
				Intent intent = new Intent(activity,
						ProtocolDetailActivity.class);
				intent.putExtra("IsSigned", row.getString("issigned"));
				intent.putExtra("PTitle", row.getString("protocolname"));
				intent.putExtra("ProtocolID", row.getString("protocolid"));
				activity.startActivity(intent);
				break;
			}
		}
	}

	class ProtocolHolder {
		TextView numberView;
		TextView dateView;
		TextView classNameView;
		TextView protocolNameView;
		TextView actionView;
	}
}
