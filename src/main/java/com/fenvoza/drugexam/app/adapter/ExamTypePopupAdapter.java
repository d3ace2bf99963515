/*
 * Feeds a popup list of exam categories in which each DataRow keeps its own selection as the text
 * "true" or "false" in an "isSelect" column. setItems, markChecked and toggleSelect change that
 * column and redraw. getView turns the column into a checked or unchecked CheckedTextView, and
 * getItems hands the table with the choices back to the caller.
 */
package com.fenvoza.drugexam.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

/**
 * 分类考试弹窗的适配器
 */
public class ExamTypePopupAdapter extends BaseAdapter {
	private DataTable items;
	private int mode;
	/**
	 * Holds the check view from the most recent getView call only.
	 */
	CheckedTextView checkBox;
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Starts empty so setItems can append to it.
	 */
	public ExamTypePopupAdapter() {
		items = new DataTable();
	}

	public ExamTypePopupAdapter(DataTable items) {
		this.items = items;
	}

	public void setItems(DataTable items) {
		// Appends rather than replaces: each incoming row is reset to unselected and added after
		// the rows already present, so calling this twice with the same table lists its rows
		// twice.
		for (DataRow o : items) {
			o.set("isSelect", "false");
			this.items.insertRow(o);
		}
		notifyDataSetChanged();
	}

	public void setMode(int id) {
		mode = id;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.getRowCount();
	}

	public DataRow getItemAt(int position) {
		return items.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Marks one row selected without clearing the others.
	 */
	public void markChecked(int position){
		items.set(position, "isSelect", "true");
		notifyDataSetChanged();
	}

	// 每次都重新创建条目视图
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so nothing from an
		// earlier row carries over.
		DataRow item = items.getDataRow(position);
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View itemView = inflater.inflate(R.layout.examtype_popup_select, null);
		checkBox = (CheckedTextView) itemView.findViewById(R.id.selectCheckedText);
		checkBox.setText(item.getString("name"));
		checkBox.setCheckMarkDrawable(R.drawable.checkboxno);
		String isSelect = item.getString("isSelect");
		// Starts unchecked with the empty box and switches both only for exactly "true"; a missing
		// or other value shows unchecked.
		checkBox.setChecked(false);
		if(TextUtils.equals("true", isSelect)){
			checkBox.setChecked(true);
			checkBox.setCheckMarkDrawable(R.drawable.checkboxyes);
		}
		return itemView;
	}

	public void toggleSelect(int position) {
		// Any value other than "true" counts as unselected and flips to "true".
		if (TextUtils.equals(items.getDataRow(position).getString("isSelect"), "true")) {
			items.set(position, "isSelect", "false");
		} else {
			items.set(position, "isSelect", "true");
		}
		notifyDataSetChanged();
	}

	public DataTable getItems() {
		return items;
	}

}
