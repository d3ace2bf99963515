/*
 * Shows a list of papers in which each row's status text and icon are worked out while binding:
 * first whether the paper's questions are present, then the current user's answer status and mark
 * from ZEAnswer. For the local login type the question count comes from the row's number column,
 * and otherwise from a count query on ZEPaperQuestionRela. The login type and username are read
 * from ConfigPrefs on each bind, and the queries run for each bound row.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;

/**
 * 试卷下载列表适配器
 * 
 */
public class PaperDownloadAdapter extends BaseAdapter {

	public PaperDownloadAdapter(Activity context, DataTable dt, int res) {
		activity = context;
		data = dt;
		layoutRes = res;
		inflater = LayoutInflater.from(context);
	}

	/** xml加载管理器 */
	private LayoutInflater inflater;
	/** 上下文对象 */
	private Activity activity;
	/** 试卷列表数据 */
	private DataTable data;
	/** layout id */
	private int layoutRes;

	/**
	 * 初始化列表
	 */
	public void setData(DataTable data) {
		this.data = data;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layoutRes, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.main_exam_item_center);
			holder.statusText = (TextView) convertView.findViewById(R.id.main_exam_item_right);
			holder.iconView = (ImageView) convertView.findViewById(R.id.main_exam_item_left);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int count;
		if ("local".equals(ConfigPrefs.getString2(activity, "logintype"))) {
			try{
				// A missing or non-integer number value counts as 0, which shows the paper as not
				// downloaded.
				count=data.getInt(position, "number");
			}catch (Exception e) {
				count=0;
			}
		}else{
			count = new CountQuery("select count(*) from ZEPaperQuestionRela where paperid=?", data.getString(position, "ID")).executeInt();
		}
		// With zero questions the row shows 未下载 with the unload icon, and no answer lookup is
		// made.
		if (count == 0) {
			holder.statusText.setText("  未下载");
			holder.iconView.setImageResource(R.drawable.unload_icon);
		} else {
			String status = "";
			Double mark = 0.0;
			DataTable statusTable = new CountQuery("select status,mark from ZEAnswer where paperid=? and username=?", data.getString(position, "ID"),ConfigPrefs.getString2(activity, "username")).executeDataTable();
			// Only the first answer row is used; with no row, status stays empty and mark stays 0.
			if (statusTable != null && statusTable.getRowCount() != 0) {
				mark=statusTable.getDouble(0, "mark");
				status = statusTable.getString(0, "status");
			}
			Log.i("info", "status="+status+"     paperid="+data.getString(position, "ID"));
			// 开始答题
			holder.statusText.setText("开始答题");
			if ("".equals(status)) {
				holder.statusText.setText("开始答题");
			}
			// 继续答题
			if ("N".equals(status)) {
				holder.statusText.setText("继续答题");
			}
			// 已交卷，按分数判断是否通过
			if ("Y".equals(status)) {
				// The pass line is 80: a submitted paper with mark 79.5 shows 未通过, and one with 80
				// shows 已通过.
				if(mark<80){
				holder.statusText.setText("  未通过");
				}else{
					holder.statusText.setText("  已通过");
				}
			}
			// 等待交卷
			if ("D".equals(status)) {
				holder.statusText.setText("等待交卷");
			}
			holder.iconView.setImageResource(R.drawable.loaded_icon);
		}
		// The title is read from the capitalised Name column, and the ID column keys both queries.
		holder.nameText.setText(data.getString(position, "Name"));
		return convertView;
	}

	class ViewHolder {
		TextView statusText;
		TextView nameText;
		ImageView iconView;
	}
}
