/*
 * Lists the products of one shop category, each row showing name, total hours, target audience,
 * price and a coloured icon, plus three buttons. Each bind attaches fresh click listeners carrying
 * the row's position. The left button opens a detail screen with the row from setFatherRow and the
 * product row, the right one opens a purchase screen with the product id, and the centre one ends
 * the hosting activity with result 456. setFatherRow should be called first, because the left
 * button passes whatever row is held at click time.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.ShopBuyActivity;
import com.fenvoza.drugexam.app.ui.activity.ShopDetailActivity;

/**
 * @category 商城二级列表适配器
 */
public class ShopChildAdapter extends BaseAdapter {
	private Handler handler;
	private DataTable data;
	/**
	 * Category row sent to the detail screen alongside the clicked product row.
	 */
	private DataRow fatherRow;
	private int itemLayout;
	private LayoutInflater inflater;
	private Activity activity;
	private static final int REQUEST_CODE = 1001;

	public ShopChildAdapter(Activity activity, DataTable data, int itemLayout) {
		this.activity = activity;
		this.data = data;
		this.itemLayout = itemLayout;
		this.inflater = LayoutInflater.from(activity);
	}

	/** 设置Handler */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** 设置主表ROW */
	public void setFatherRow(DataRow fatherRow) {
		this.fatherRow = fatherRow;
	}

	/** 设置创建数据 同时刷新列表 */
	public void setData(DataTable data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return data.getRowCount();
	}

	public Object getItem(int position) {
		return data.getDataRow(position);
	}

	public long getItemId(int position) {
		// Ids come from the row's hashCode, so they follow however DataRow defines it.
		return data.getDataRow(position).hashCode();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopChildHolder holder = null;
		if (convertView == null) {
			holder = new ShopChildHolder();
			convertView = inflater.inflate(itemLayout, null);

			holder.headImage = (ImageView) convertView.findViewById(R.id.iv_item_shop_child_head_bg);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_shop_child_title);
			holder.departmentText = (TextView) convertView.findViewById(R.id.tv_item_shop_child_keshi);
			holder.introText = (TextView) convertView.findViewById(R.id.tv_item_shop_child_jieshao);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_item_shop_child_price);

			holder.leftButton = (Button) convertView.findViewById(R.id.btn_item_shop_child_bottom_left);
			holder.centerButton = (Button) convertView.findViewById(R.id.btn_item_shop_child_bottom_center);
			holder.rightButton = (Button) convertView.findViewById(R.id.btn_item_shop_child_bottom_right);
			convertView.setTag(holder);
		} else {
			holder = (ShopChildHolder) convertView.getTag();
		}

		// 设置按钮事件
		holder.leftButton.setOnClickListener(new ShopChildClickListener(position));
		// Listeners are replaced on each bind, so the buttons of a recycled view act on the
		// current position, not the one the view was first built for.
		holder.centerButton.setOnClickListener(new ShopChildClickListener(position));
		holder.rightButton.setOnClickListener(new ShopChildClickListener(position));

		// 商品详情
		DataRow childRow = data.getDataRow(position);

		// 设置标题
		String childName = childRow.getString("name");
		holder.titleText.setText(childName);

		// 设置课时文本
		try {
			// totallength is in seconds and is shown in hours with two decimals: 5400 gives 1.5
			// and "1.50小时". A missing or non-numeric value makes parseInt throw, and the catch
			// shows a failure text instead.
			int time = Integer.parseInt(childRow.getString("totallength"));
			double total = time * 1.0 / 3600;
			String lengthTotal = String.format("%.2f", total) + "小时";
			holder.departmentText.setText(lengthTotal);
		} catch (Exception ex) {
			holder.departmentText.setText("课时获取失败");
		}

		// 设置介绍 如果为空字符串 使用默认介绍
		String thecrowd = childRow.getString("thecrowd");
		// An empty audience text falls back to a fixed default sentence.
		if (StringUtil.isEmpty(thecrowd)) {
			thecrowd = "适合基础薄弱，需要一次通过考试的学员。";
		}
		holder.introText.setText(thecrowd);

		// 设置价格
		holder.priceText.setText(childRow.getString("sellprice") + "元");

		// 设置图标
		if (position % 3 == 0) {
			// Icons cycle every three rows: positions 0 and 3 blue, 1 and 4 orange, 2 and 5 green.
			holder.headImage.setImageResource(R.drawable.return_blue);
		} else if (position % 3 == 1) {
			holder.headImage.setImageResource(R.drawable.return_orange);
		} else {
			holder.headImage.setImageResource(R.drawable.return_green);
		}
		return convertView;
	}

	class ShopChildHolder {
		ImageView headImage;
		TextView titleText;
		TextView departmentText;
		TextView introText;
		TextView priceText;

		Button leftButton;
		Button centerButton;
		Button rightButton;
	}

	class ShopChildClickListener implements View.OnClickListener {
		private int position;

		public ShopChildClickListener(int position) {
			// The position is stored plus one and each use subtracts one again, so the index
			// reaching the intents equals the adapter position.
			this.position = position + 1;
		}

		public void onClick(View v) {
			Intent intent = null;
			// Dispatches on the clicked view's id, so one listener class serves all three buttons.
			switch (v.getId()) {
			case R.id.btn_item_shop_child_bottom_left:
				// 查看详情
				intent = new Intent(activity, ShopDetailActivity.class);
				intent.putExtra("FatherDataRow", fatherRow);
				intent.putExtra("ChildDataRow", data.getDataRow(position - 1));
				intent.putExtra("Position", position - 1);
				// Both intents use request code 1, so the hosting activity's result handler cannot
				// tell by code which screen returned.
				activity.startActivityForResult(intent, 1);
				break;

			case R.id.btn_item_shop_child_bottom_center:
				// The caller of this screen receives result code 456 with no data intent.
				activity.setResult(456);
				activity.finish();
				break;

			case R.id.btn_item_shop_child_bottom_right:
				// 立即购买
				intent = new Intent(activity, ShopBuyActivity.class);
				intent.putExtra("PID", data.getDataRow(position - 1).getString("id"));
				activity.startActivityForResult(intent, 1);

				break;
			default:
				break;
			}

		}
	}
}
