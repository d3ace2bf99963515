/*
 * Binds a DataTable of chapter rows to a list, showing each row's "name" column in one TextView.
 * Inflated views are reused through a holder stored in the view tag. setData swaps the table and
 * triggers a redraw.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.umeng.socialize.utils.Log;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

/**
 * 课程名称列表数据适配器
 */
public class ChapterAdapter extends BaseAdapter {

	private Context context;
	private DataTable data;
	private LayoutInflater inflater;

	public ChapterAdapter(Context context, DataTable data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Returns the row count, clamped to zero when the table reports zero rows or fewer.
		return data.getRowCount() > 0 ? data.getRowCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the whole table. The notification makes the list call getCount and getView again
	 * against the new rows.
	 */
	public void setData(DataTable data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseNameViewHolder holder = null;
		if (convertView == null) {
			holder = new CourseNameViewHolder();
			convertView = inflater.inflate(R.layout.item_mycourseone, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.courseName);
			convertView.setTag(holder);
		} else {
			holder = (CourseNameViewHolder) convertView.getTag();
			// This log line runs only when a recycled view is reused, not when a view is first
			// inflated.
			Log.e("name", "name=:" + data.getString(position, "name"));
		}
		holder.nameText.setText(data.getString(position, "name"));
		return convertView;
	}

	class CourseNameViewHolder {
		TextView nameText;
	}

}
