/*
 * Shows shop categories from a DataTable under one fixed title row, so each data row sits one
 * position below its table index. getView inflates a new view on every call and ignores
 * convertView, so the title layout and the item layout are never reused for the wrong kind of row.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

/**
 * @category 商城主界面 cell 适配器
 */
public class ShopFatherAdapter extends BaseAdapter {
	private DataTable data;
	private int itemLayout;
	private LayoutInflater inflater;

	public ShopFatherAdapter(Activity activity, DataTable data, int itemLayout) {
		this.data = data;
		this.itemLayout = itemLayout;
		this.inflater = LayoutInflater.from(activity);
	}

	/** 设置创建数据 同时刷新列表 */
	public void setData(DataTable data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		// The extra 1 is the title row at position 0, so an empty table still shows the title.
		return data.getRowCount() + 1;
	}

	public Object getItem(int position) {
		// Position 0 has no table row; any other position maps to table row position - 1.
		if (position == 0) {
			return 0;
		} else {
			return data.getDataRow(position - 1);
		}
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopFatherHolder holder = new ShopFatherHolder();
		if (position == 0) {
			// 第一行的 title
			convertView = inflater.inflate(R.layout.item_shop_father_title, null);
		} else {
			convertView = inflater.inflate(itemLayout, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_shop_father_title);
			holder.hintImage = (ImageView) convertView.findViewById(R.id.iv_item_shop_father_hint);
		}

		if (position != 0) {
			// 设置商品名称
			DataRow row = data.getDataRow(position - 1);
			String shopName = row.getString("name");
			holder.titleText.setText(shopName);

			//设置图标
			if (position % 4 == 1) {
				// Icons cycle every four rows starting at position 1: positions 1 and 5 get p1,
				// and positions 4 and 8 get p4.
				holder.hintImage.setImageResource(R.drawable.shop_menu_p1);
			} else if (position % 4 == 2) {
				holder.hintImage.setImageResource(R.drawable.shop_menu_p2);
			} else if (position % 4 == 3) {
				holder.hintImage.setImageResource(R.drawable.shop_menu_p3);
			} else {
				holder.hintImage.setImageResource(R.drawable.shop_menu_p4);
			}
		}
		return convertView;
	}
	class ShopFatherHolder {
		TextView titleText;
		ImageView hintImage;
	}
}
