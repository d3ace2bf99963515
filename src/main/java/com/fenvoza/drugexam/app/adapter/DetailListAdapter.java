/*
 * Builds a product detail list from three sources: service lines split from the first row's
 * goodsservice text, two fixed summary rows, and one row per course in childData. getCount and
 * getView split goodsservice on newlines the same way, so positions fall into fixed bands: service
 * lines first, then the practice row, then the mock-paper row, then the courses. updateData swaps
 * all three inputs and redraws. childData must not be null, since both methods read its row count.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.R;

public class DetailListAdapter extends BaseAdapter {
	private Context context;
	private DataTable data;
	private DataTable childData;
	private int itemLayout;
	private LayoutInflater inflater;

	/**
	 * Set only through updateData; null or "0" shows " -- " in the practice row.
	 */
	private String questionCount;

	public DetailListAdapter(Activity context, DataTable data, DataTable childData, int itemLayout) {
		this.context = context;
		this.data = data;
		this.childData = childData;
		this.itemLayout = itemLayout;
		this.inflater = LayoutInflater.from(context);
	}

	/** 更新数据 */
	public void updateData(DataTable data, DataTable childData, String questionCount) {
		this.data = data;
		this.childData = childData;
		this.questionCount = questionCount;

		this.notifyDataSetChanged();
	}

	public int getCount() {
		// Example: goodsservice "A\nB" and three course rows give 2 + 3 + 2 = 7 rows, where the
		// fixed 2 is the practice and mock-paper rows.
		int itemCount = 0;
		String[] strs = new String[] {};
		if (data != null && data.getRowCount() != 0) {
			String goodservice = data.getString(0, "goodsservice");
			if (StringUtil.isEmpty(goodservice)) {
				itemCount = childData.getRowCount() + 2;
			} else {
				strs = goodservice.split("\n");
				itemCount = strs.length + childData.getRowCount() + 2;
			}

		} else {
			itemCount = childData.getRowCount() + 2;
		}
		return itemCount;
	}

	public Object getItem(int position) {
		return 0;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ShopDetailHolder holder = null;
		if (convertView == null) {
			holder = new ShopDetailHolder();
			convertView = inflater.inflate(itemLayout, null);

			holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_shop_detail_left_text);
			holder.valueText = (TextView) convertView.findViewById(R.id.tv_item_shop_detail_right_text);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.iv_item_shop_detail_duihao_image);
			holder.lineImage = (ImageView) convertView.findViewById(R.id.iv_item_shop_detail_bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (ShopDetailHolder) convertView.getTag();
		}

		// 隐藏底部线条 右侧列表 对号 默认
		holder.lineImage.setVisibility(View.GONE);
		// Every optional part is hidden first because a recycled view may still show the check
		// mark, value or line from a row in another band.
		holder.checkImage.setVisibility(View.GONE);
		holder.valueText.setVisibility(View.GONE);

		String[] strs = new String[] {};
		if (data != null && data.getRowCount() != 0) {
			String goodservice = data.getString(0, "goodsservice");
			if (!StringUtil.isEmpty(goodservice)) {
				strs = goodservice.split("\n");
			}
		}

		// This is the last position, so only the final row draws the bottom line; in the 7-row
		// example it is position 6.
		if (position == strs.length + childData.getRowCount() + 1) {
			holder.lineImage.setVisibility(View.VISIBLE);
		}

		holder.titleText.setText("");

		// With two service lines, positions 0 and 1 land here, 2 is the practice row, 3 the paper
		// row, and 4 onward are courses.
		if (position < strs.length) {
			// 前面几行
			holder.titleText.setText(strs[position]);
			holder.checkImage.setVisibility(View.VISIBLE);
		} else if (position >= strs.length && position < strs.length + 1) {
			//显示 配套同步练习
			holder.valueText.setVisibility(View.VISIBLE);
			holder.titleText.setText("配套同步练习");
			if (StringUtil.isEmpty(questionCount) || "0".equals(questionCount)) {
				holder.valueText.setText(" -- ");
			} else {
				holder.valueText.setText("约" + questionCount + "道题");
			}
		} else if (position >= strs.length + 1 && position < strs.length + 2) {
			//显示模拟卷
			holder.valueText.setVisibility(View.VISIBLE);
			holder.titleText.setText("全真模拟试卷");

			// Paper ids come from the first data row only; without data the row shows " -- ".
			String paperids = (data != null && data.getRowCount() != 0) ? data.getString(0, "paperids") : null;
			if (StringUtil.isEmpty(paperids)) {
				holder.valueText.setText(" -- ");
			} else {
				// The value counts comma-separated ids, so "11,12,13" shows "3套".
				String[] paperidsArr = paperids.split(",");
				holder.valueText.setText(paperidsArr.length + "套");
			}

		} else {
			//显示课程列表
			holder.checkImage.setVisibility(View.VISIBLE);
			// Subtracting the service lines and the two summary rows maps position 4 in the
			// example back to course row 0.
			DataRow row = childData.getDataRow(position - (strs.length + 2));
			String name = row.getString("name");
			String length = row.getString("coursewarelength");

			holder.titleText.setText(name + "(课时数:" + length + "小时)");
		}

		return convertView;
	}

	class ShopDetailHolder {
		TextView titleText;
		TextView valueText;
		ImageView checkImage;
		ImageView lineImage;
	}
}
