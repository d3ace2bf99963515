/*
 * Shows question rows from a DataTable as list items. Depending on mode, each item also gets a
 * heart icon whose clicks flip the row's "collection" value and post a Message to the Handler the
 * caller passed in. Row views are reused through an ExamViewHolder kept as each view's tag. The
 * adapter only reports clicks; the Handler's owner decides what MSG_COLLECT_ADD,
 * MSG_COLLECT_REMOVE and MSG_DETAIL lead to.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;

/**
 * 题目列表的适配器，根据模式显示收藏图标
 */
public class CollectionListAdapter extends BaseAdapter {
	private Activity activity;
	private int layoutResId;
	private DataTable data;
	private LayoutInflater inflater;
	/**
	 * 0 hides the icon, 1 makes it a collect toggle, and any other value shows a filled icon that
	 * asks for details; see getView.
	 */
	private int mode;
	
	/**
	 * Message.what codes for the Handler's owner; add and remove both carry the row's ID in arg1.
	 */
	private static final int MSG_COLLECT_ADD = 5;
	private static final int MSG_COLLECT_REMOVE = 6;
	
	/**
	 * Detail messages carry the row's ID string in obj and the list position in arg2.
	 */
	private static final int MSG_DETAIL = 0x10;
	private Handler handler;

	public CollectionListAdapter(Activity activity, DataTable data, int id, int mode, Handler handler) {
		this.activity = activity;
		this.layoutResId = id;
		this.data = data;
		this.mode = mode;
		inflater = LayoutInflater.from(activity);
		this.handler = handler;
	}

	/**
	 * Replaces the rows and the icon mode together and redraws, so changing only the mode still
	 * means passing the table again.
	 */
	public void setData(DataTable data, int mode) {
		this.data = data;
		this.mode = mode;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.getRowCount();
	}

	/**
	 * Rows are read straight from data by position, so no item object or id is exposed.
	 */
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
		ExamViewHolder holder;
		// The holder is built and its views looked up only for a fresh view; a recycled view
		// brings its holder in the tag.
		if (convertView == null) {
			holder = new ExamViewHolder();
			convertView = inflater.inflate(layoutResId, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.qidText = (TextView) convertView.findViewById(R.id.item_tv_QID_content);
			holder.dateText = (TextView) convertView.findViewById(R.id.item_tv_date);
			holder.parentCatalogText = (TextView) convertView.findViewById(R.id.item_tv_catalogParent);
			holder.childCatalogText = (TextView) convertView.findViewById(R.id.item_tv_catalogChild);
			holder.collectIcon = (ImageView) convertView.findViewById(R.id.item_iv_Collection);

			convertView.setTag(holder);
		} else {
			holder = (ExamViewHolder) convertView.getTag();
		}

		// When AppContext.state is 1 nothing is bound, so a recycled view keeps the texts and icon
		// of the row it last showed.
		if (AppContext.state != 1) {
			DataRow item = data.getDataRow(position);
			holder.titleText.setText(item.getString("title"));
			// The "id" column is shown here, while the click listeners read "ID".
			holder.qidText.setText(item.getString("id"));
			holder.dateText.setText(item.getString("addtime"));
			holder.parentCatalogText.setText(item.getString("SubjectIDName"));
			holder.childCatalogText.setText(item.getString("UnitIDName"));

			
			// Logs the current mode on every bind.
			Log.i("info", mode + "");
			if (mode == 1) {
				// A value of exactly "已收藏" gives the filled heart; anything else gives the gray
				// one. Both branches attach a fresh listener, so a recycled icon never keeps the
				// previous row's position.
				String isCollect = item.getString("collection");
				holder.collectIcon.setVisibility(View.VISIBLE);
				if ("已收藏".equals(isCollect)) {
					holder.collectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.xin));
					holder.collectIcon.setOnClickListener(new CollectClickListener(holder.collectIcon, position));
				} else {
					holder.collectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.xin_gray));
					holder.collectIcon.setOnClickListener(new CollectClickListener(holder.collectIcon, position));
				}
			} else if (mode == 0) {
				holder.collectIcon.setVisibility(View.GONE);
			} else {
				holder.collectIcon.setVisibility(View.VISIBLE);
				holder.collectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.xin));
				// In this mode the icon is always filled, and a click asks for details instead of
				// toggling.
				holder.collectIcon.setOnClickListener(new DetailClickListener(position));
			}

		}
		return convertView;
	}
	
	
	/**
	 * Keeps only the position and reads the adapter's current data field at click time, so after
	 * setData the position is looked up in the new table.
	 */
	class DetailClickListener implements View.OnClickListener{
		private int position;
		
		public DetailClickListener(int position) {
			super();
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// A new Message is built for each click; arg1 is left at 0.
			Message msgData = new Message();
			msgData.what = MSG_DETAIL;
			msgData.obj = data.getString(position, "ID");
			msgData.arg2 = position;
			handler.sendMessage(msgData);
		}
	}

	/**
	 * 监听是否收藏
	 */
	class CollectClickListener implements View.OnClickListener {

		private ImageView icon;
		private int position;

		public CollectClickListener(ImageView icon, int position) {
			super();
			this.icon = icon;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// Only "收藏" counts as not collected, so any other value, "已收藏" included, takes the
			// remove branch. E.g. "收藏" becomes "已收藏", the heart turns filled and MSG_COLLECT_ADD
			// goes out with the row's ID.
			if (data.getString(position, "collection").equals("收藏")) {
				// The new state is written into the table so a later rebind of this row shows the
				// same icon.
				data.set(position, "collection", "已收藏");
				icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.xin));
				Message msgData = new Message();
				msgData.what = MSG_COLLECT_ADD;
				// The ID column is read as an int for arg1.
				msgData.arg1 = data.getInt(position, "ID");
				handler.sendMessage(msgData);
			} else {
				data.set(position, "collection", "收藏");
				icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.xin_gray));
				Message msgData = new Message();
				msgData.what = MSG_COLLECT_REMOVE;
				msgData.arg1 = data.getInt(position, "ID");
				handler.sendMessage(msgData);
			}
		}
	}

	/**
	 * Views are looked up once per inflated row and kept in its tag.
	 */
	class ExamViewHolder {
		TextView titleText;
		TextView qidText;
		TextView dateText;
		TextView parentCatalogText;
		TextView childCatalogText;
		ImageView collectIcon;
	}
}
