/*
 * Shows a checklist of wrong-question categories whose first row is a synthetic "all" entry. Every
 * later row is shifted by one into the DataTable. Each row's tick icon is drawn from a boolean
 * array indexed by list position, and the caller owns and changes that array. refresh and
 * setCheckStates only trigger a redraw.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

public class ErrorQuestionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private DataTable items;
	private int itemLayoutRes;
	/**
	 * Indexed by list position including row 0, so its length must be at least getRowCount() + 1.
	 * Position 1 uses flag 1 but data row 0.
	 */
	private boolean[] checkStates;

	public ErrorQuestionAdapter(Activity context, DataTable items, boolean[] checkStates, int itemLayoutRes) {
		super();
		this.itemLayoutRes = itemLayoutRes;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		this.checkStates = checkStates;
	}

	/**
	 * Triggers a redraw only; the argument is not read.
	 */
	public void refresh(boolean isActionAll) {
		notifyDataSetChanged();
	}

	/**
	 * The array is replaced, not copied, so the caller's later edits appear on the next redraw.
	 */
	public void setCheckStates(boolean[] checkStates) {
		this.checkStates = checkStates;
		notifyDataSetChanged();
	}

	// the first row is the "all" entry
	public int getCount() {
		return items.getRowCount() + 1;
	}

	public Object getItem(int position) {
		// Position 0 returns a boxed Integer 0 instead of a DataRow.
		return position == 0 ? 0 : items.getDataRow(position - 1);
	}

	public long getItemId(int position) {
		return position == 0 ? 0 : items.getDataRow(position - 1).hashCode();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Log.i("info", "p="+position);
		ErrorQuestionHolder holder;
		if (convertView == null) {
			holder = new ErrorQuestionHolder();
			convertView = inflater.inflate(itemLayoutRes, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_my_errquestion_title);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.iv_item_my_errquestion_checkbox);
			holder.checkBox.setTag("update");
			convertView.setTag(holder);
		} else {
			holder = (ErrorQuestionHolder) convertView.getTag();
		}

		if (position == 0) {
			holder.titleView.setText("全部");
		} else {
			// Shifts by one: position 3 reads data row 2.
			DataRow row = items.getDataRow(position - 1);
			holder.titleView.setText(row.getString("value"));
		}

		// With flags {true, false}, row 0 shows checkboxyes and row 1 shows checkboxno.
		if(checkStates[position])
		{
			holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.checkboxyes));
		}
		else
		{
			holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.checkboxno));
		}
		

		return convertView;
	}

	class ErrorQuestionHolder {
		TextView titleView;
		ImageView checkBox;
	}
}
