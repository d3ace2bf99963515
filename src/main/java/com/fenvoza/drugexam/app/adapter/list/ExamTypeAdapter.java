/*
 * Lists exam types from a DataTable of key/value rows, showing each row's "value" text. The row
 * whose "key" equals the exam type saved in ConfigPrefs is shaded. The saved value is read on each
 * bind, so changing the preference and redrawing moves the highlight.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;

public class ExamTypeAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private DataTable data;
	private Context context;
	
	
	public ExamTypeAdapter(Context context, DataTable data) {
		super();
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Returns the row count, or zero when the table reports none or fewer.
		return data.getRowCount()>0?data.getRowCount():0;
	}

	@Override
	public Object getItem(int position) {
		return data.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExamTypeViewHolder holder = null;
		if(convertView == null){
			holder = new ExamTypeViewHolder();
			convertView = inflater.inflate(R.layout.item_examtype, null);
			holder.labelText = (TextView)convertView.findViewById(R.id.examType);
			convertView.setTag(holder);
		}else{
			holder = (ExamTypeViewHolder) convertView.getTag();
		}
		String examtypeid = ConfigPrefs.getString2(context, "examtype");
		// Both branches set a background because a recycled row would otherwise keep the gray of a
		// previously selected row. For example, if the saved exam type is "2", only the row with
		// key "2" is gray.
		if(examtypeid.equals(data.getString(position,"key"))){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.light_gray1));
		}
		else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		String label = data.getString(position, "value");
		holder.labelText.setText(label);
		return convertView;
	}
	
	class ExamTypeViewHolder{
		TextView labelText;
	}
	
}
