/*
 * Lists messages, splitting each record's addtime into a day-of-month label and a year-month
 * label, and building the title from a category prefix chosen by classid followed by the record's
 * title. Unread records, those with readflag 0, get a red new suffix rendered through
 * Html.fromHtml. getItem and getRecord both return the DataRow at a position.
 */
package com.fenvoza.drugexam.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.R;

import java.util.Calendar;
import java.util.Date;

public class PublicMessageAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {

		return getRecord(position);
	}

	public PublicMessageAdapter(Context context, DataTable data, int layoutRes) {
		inflater = LayoutInflater.from(context);
		this.layoutRes = layoutRes;
		this.data = data;
	}

	private LayoutInflater inflater;
	private int layoutRes;
	private DataTable data;

	public void setData(DataTable data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.getRowCount();
	}

	public DataRow getRecord(int position) {
		return data.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		return data.getDataRow(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder = new ItemHolder();
		// 正文部分开始
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = inflater.inflate(layoutRes, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_public_message_title);
			holder.dayText = (TextView) convertView.findViewById(R.id.tv_item_public_message_day);
			holder.monthText = (TextView) convertView.findViewById(R.id.tv_item_public_message_month);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		DataRow record = data.getDataRow(position);
		String messageClass = record.getString("classid");
		// addtime is parsed by DateUtils2 and set on a Calendar in the default time zone so its
		// fields can be read.
		Date date = DateUtils2.parseDateTime(record.getString("addtime"));
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		holder.dayText.setText(cal.get(Calendar.DAY_OF_MONTH) + "");
		// Calendar.MONTH counts from 0, so the +1 turns a stored 2 into a displayed 3.
		holder.monthText.setText(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1));

		String classText = "";
		// An empty classid maps to 【考点消息推送】 and 1, 2 and 3 map to their own labels; any other
		// value leaves the prefix empty, so the first line of the title is blank.
		if (StringUtil.isEmpty(messageClass)) {
			classText = "【考点消息推送】";
		}else if (messageClass.equals("1")) {
			classText = "【更新提示】";
		} else if (messageClass.equals("2")) {
			classText = "【考试通知】";
		} else if (messageClass.equals("3")) {
			classText = "【系统消息】";

		}
		String title = new StringBuilder(classText).append("\n").append(record.getString("title")).toString();
		// Only the exact string 0 marks a message unread; any other readflag, including null,
		// shows the plain title.
		if ("0".equals(record.getString("readflag"))) {
			holder.titleText.setText(Html.fromHtml(title + "<font color=red> new</font>"));
		} else {
			holder.titleText.setText(title);
		}
		return convertView;
	}

	static class TitleHolder {
		public TextView titleText;
	}

	class ItemHolder {
		TextView titleText;
		TextView dayText;
		TextView monthText;
	}
}
