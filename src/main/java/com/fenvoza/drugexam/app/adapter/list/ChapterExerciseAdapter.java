/*
 * Shows after-class exercise subjects from a DataTable. Each row displays its "km" column as the
 * title and its "count" column followed by a question-count suffix. Views are inflated once and
 * then reused through a TitleHolder kept in the view tag.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

/**
 * 课后练习数据适配器
 */
public class ChapterExerciseAdapter extends BaseAdapter {

	private DataTable data;

	private Context context;

	public ChapterExerciseAdapter(Context context, DataTable data) {
		this.context = context;
		this.data = data;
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
		// Uses the row object's hashCode as the item id, rather than the position.
		return data.getDataRow(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleHolder holder = null;
		if (convertView == null) {
			holder = new TitleHolder();
			convertView = View.inflate(parent.getContext(), R.layout.item_chapter_exercise, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.itemName);
			holder.countView = (TextView) convertView.findViewById(R.id.problemnumber);
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}
		holder.titleView.setText(data.getDataRow(position).getString("km"));
		// String.valueOf turns a null count into the text "null" instead of throwing. For example,
		// a count of "12" is displayed as 12 followed by 道题.
		holder.countView.setText(new StringBuilder(String.valueOf(data.getDataRow(position).getString("count"))).append("道题").toString());
		return convertView;
	}

}
