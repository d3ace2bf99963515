/*
 * Lists collected or submitted items from a DataTable and gives each row an action icon whose
 * behaviour depends on mode. In mode 1 the icon toggles the row's collection state. In mode 0 it
 * is hidden, and in any other mode it sends a reply request. Clicks never do the work themselves:
 * they post a Message to the handler supplied by the owner, with what set to one of the codes
 * below, obj set to the row's ID and arg1 set to its bookid. The toggle listener also writes the
 * new state back into the shared table, so later binds draw the same icon.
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
import com.fenvoza.drugexam.app.R;

/**
 * @Title: CollectionAdapter.java
 */

public class CollectionAdapter extends BaseAdapter {
	/**
	 * Message codes the owner's handler switches on; they must match the values the handler
	 * expects.
	 */
	private static final int MSG_ADD_COLLECTION = 5;
	private static final int MSG_REMOVE_COLLECTION = 6;
	private static final int MSG_REPLY = 16;
	
	private Activity activity;
	private LayoutInflater inflater;
	private DataTable items;
	private int itemLayoutRes;
	private int mode; // 0: icon hidden; 1: collection toggle; other: reply action
	/**
	 * Receives every click message; it must be non-null whenever mode is not 0.
	 */
	private Handler handler;

	public CollectionAdapter(Activity context, DataTable items,
			int itemLayoutRes, int mode, Handler handler) {
		super();
		this.activity = context;
		this.itemLayoutRes = itemLayoutRes;
		this.items = items;
		this.mode = mode;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	/**
	 * The new mode applies to every row on the redraw that notifyDataSetChanged triggers.
	 */
	public void setData(DataTable items, int mode) {
		this.items = items;
		this.mode = mode;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.getRowCount();
	}

	/**
	 * getItem and getItemId return fixed placeholders, so callers must read rows from the table
	 * directly.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CollectionHolder holder;
		if (convertView == null) {
			holder = new CollectionHolder();
			convertView = inflater.inflate(itemLayoutRes, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.item_tv_QID_content);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.item_tv_date);
			holder.catalogParentView = (TextView) convertView
					.findViewById(R.id.item_tv_catalogParent);
			holder.catalogChildView = (TextView) convertView
					.findViewById(R.id.item_tv_catalogChild);
			holder.favoriteView = (ImageView) convertView
					.findViewById(R.id.item_iv_Collection);
			convertView.setTag(holder);
		} else {
			holder = (CollectionHolder) convertView.getTag();
		}

		DataRow row = items.getDataRow(position);
		holder.titleView.setText(row.getString("title"));
		// The content view shows the row's lowercase "id" field.
		holder.contentView.setText(row.getString("id"));
		holder.dateView.setText(row.getString("addtime"));
		holder.catalogParentView.setText(row.getString("catalogidname"));
		// A fixed label is prefixed to the raw status value.
		holder.catalogChildView.setText("回复状态：" + row.getString("status"));
		Log.i("info",mode+"");
		if (mode == 1) {
			String collection = row.getString("collection");
			holder.favoriteView.setVisibility(View.VISIBLE);
			// Only the exact value "已收藏" draws the filled xin icon; any other value, including
			// null, gets xin_gray. Both branches attach the same toggle listener.
			if ("已收藏".equals(collection)) {
				holder.favoriteView.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.xin));
				// A new listener is attached on every bind, so a recycled icon always acts on the
				// row now shown.
				holder.favoriteView.setOnClickListener(new CollectionClickListener(holder.favoriteView, position));
			} else {
				holder.favoriteView.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.xin_gray));
				holder.favoriteView.setOnClickListener(new CollectionClickListener(holder.favoriteView, position));
			}
		} else if(mode == 0){
			holder.favoriteView.setVisibility(View.GONE);
		}
		else
		{
			holder.favoriteView.setVisibility(View.VISIBLE);
			holder.favoriteView.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.xin));
			holder.favoriteView.setOnClickListener(new ReplyClickListener(position));
		}
		

		return convertView;
	}

	/**
	 * Toggles one row's collection flag. It updates the table cell and the icon at once, then asks
	 * the handler to perform the add or the remove.
	 */
	class CollectionClickListener implements View.OnClickListener {

		private ImageView favoriteView;
		private int position;

		public CollectionClickListener(ImageView favoriteView, int position) {
			this.favoriteView = favoriteView;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only the exact value "收藏" leads to an add. Any other value, including "已收藏", leads
			// to a remove. A null cell throws, because equals is called on it.
			if (items.getString(position, "collection").equals("收藏")) {
				items.set(position, "collection", "已收藏");
				favoriteView.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.xin));
				Message msg = new Message();
				msg.what = MSG_ADD_COLLECTION;
				// The uppercase "ID" key is read here, while getView shows the lowercase "id" key.
				msg.obj = items.getString(position, "ID");
				msg.arg1 = items.getInt(position, "bookid");
				handler.sendMessage(msg);
			} else {
				items.set(position, "collection", "收藏");
				favoriteView.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.xin_gray));
				Message msg = new Message();
				msg.what = MSG_REMOVE_COLLECTION;
				msg.obj = items.getString(position, "ID");
				msg.arg1 = items.getInt(position, "bookid");
				handler.sendMessage(msg);
			}

		}

	}
	
	/**
	 * Posts a reply request for one row. arg2 carries the position so the handler can find the row
	 * in the same table.
	 */
	class ReplyClickListener implements View.OnClickListener {

		private int position;

		public ReplyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			Message msg = new Message();
			msg.what = MSG_REPLY;
			msg.obj = items.getString(position, "ID");
			msg.arg1 = items.getInt(position, "bookid");
			msg.arg2 = position;
			handler.sendMessage(msg);
		}

	}

	class CollectionHolder {
		TextView titleView;
		TextView contentView;
		TextView dateView;
		TextView catalogParentView;
		TextView catalogChildView;
		ImageView favoriteView;
	}
}
