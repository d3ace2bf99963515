/*
 * Shows a fixed list of labelled progress values, pairing each label with the string at the same
 * index of the supplied values array. The showFull flag picks either the 15-label set or the
 * 3-label set, and that choice sets both the row count and the label text.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;

/**
 * @function 课程进度列表适配器
 */
public class ClassProgressAdapter extends BaseAdapter {
	private String[] values;
	private int itemLayout;
	private LayoutInflater inflater;
	private boolean showFull = false;
	/**
	 * Full label set of 15 entries; row i shows fullLabels[i] next to values[i], so values needs
	 * at least 15 entries in full mode.
	 */
	private String fullLabels[] = { "开始日期","结束日期","课程总时长","课程练习总数","计划天数","已学天数","剩余天数","已学课程","每日进度","未学课程","进度计划","通过练习","每日进度","未做练习","进度计划" };
	/**
	 * Short set of 3 labels; in short mode only values[0] to values[2] are read, and they are
	 * paired with these labels.
	 */
	private String shortLabels[]  = { "开始日期","课程总时长","课程练习总数"};
	
	public ClassProgressAdapter(Activity activity, String[] values, int itemLayout,boolean showFull){
		this.values = values;
		this.itemLayout = itemLayout;
		this.inflater = LayoutInflater.from(activity);
		this.showFull = showFull;
	}

	@Override
	public int getCount() {
		// The count comes from the chosen label array, not from values, so a values array shorter
		// than that array makes getView index past its end.
		return showFull?fullLabels.length:shortLabels.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProgressViewHolder cardViewHolder = null;
		// A new row is inflated and its two TextViews are looked up only once; the holder is
		// stored in the view's tag so recycled rows skip findViewById.
		if (convertView == null) {
			cardViewHolder = new ProgressViewHolder();
			convertView = inflater.inflate(itemLayout, null);
			cardViewHolder.labelView = (TextView) convertView.findViewById(R.id.class_progress_item_center);
			cardViewHolder.valueView = (TextView) convertView.findViewById(R.id.class_progress_item_right);
			convertView.setTag(cardViewHolder);
		} else {
			cardViewHolder = (ProgressViewHolder) convertView.getTag();
		}
		if (showFull) {
			cardViewHolder.valueView.setText(values[position]);
			cardViewHolder.labelView.setText(fullLabels[position]);
		} else {
			cardViewHolder.valueView.setText(values[position]);
			cardViewHolder.labelView.setText(shortLabels[position]);
		}
		return convertView;
	}

	class ProgressViewHolder {
		TextView valueView;
		TextView labelView;
	}

}
