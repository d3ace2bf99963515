/*
 * Lists messages with their reply state, taking one DataRow per position from a DataTable and
 * reusing views through a MessageReplyHolder kept in the view's tag. The status text also decides
 * what the main line shows: the message title for unanswered rows, otherwise the reply content,
 * both parsed as HTML. setData replaces the table and redraws.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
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
 * @Title: MessageReplyAdapter.java
 */

public class MessageReplyAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private int itemLayoutRes;
	private DataTable items;
	private Handler handler;

	public MessageReplyAdapter(Activity context, DataTable items,
			int itemLayoutRes,Handler handler) {
		super();
		this.activity = context;
		this.itemLayoutRes = itemLayoutRes;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.handler=handler;
	}

	public void setData(DataTable items) {

		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount()

	{

		return items.getRowCount();

	}

	/**
	 * getItem and getItemId return fixed placeholders, so a caller must read rows from the table
	 * itself.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MessageReplyHolder holder;
		if (convertView == null) {
			holder = new MessageReplyHolder();
			convertView = inflater.inflate(itemLayoutRes, null);

			holder.statusView = (TextView) convertView
					.findViewById(R.id.item_tv_Status);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_tv_title);

			holder.dateView = (TextView) convertView
					.findViewById(R.id.item_tv_date);

			convertView.setTag(holder);

		} else {

			holder = (MessageReplyHolder) convertView.getTag();

		}

		DataRow row = items.getDataRow(position);

		// RContentType is shown as is, and the branch below compares it again to pick the main
		// line.
		holder.statusView.setText(row.getString("RContentType"));

		// unanswered messages show the title, answered ones the reply
		if ("未回复".equals(row.getString("RContentType")))
			holder.titleView.setText(Html.fromHtml(row.getString("Title")));
		else
			holder.titleView.setText(Html.fromHtml(row.getString("RContent")));
		// addtime is shown as stored, without formatting.
		holder.dateView.setText(row.getString("addtime"));

		return convertView;

	}

	class MessageReplyHolder {

		TextView statusView;
		TextView titleView;
		TextView dateView;
		ImageView iconView;

	}
}
