/*
 * Shows wrong-answer records from a DataTable, one list row per table row, each with its pname,
 * answer and addtime columns as text. setCards swaps in a new table and triggers a redraw, so the
 * count and rows then come from the new data.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

/**
 * @function 错题库适配器
 */
public class ErrorQuestionAdapter2 extends BaseAdapter {
	private DataTable cards;
	private int itemLayout;
	private LayoutInflater inflater;
	private Context context;

	public ErrorQuestionAdapter2(Activity activity, DataTable cards,int itemLayout) {
		this.context = activity;
		this.cards = cards;
		this.itemLayout = itemLayout;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * 设置新的数据集
	 * 
	 * @param cards
	 */
	public void setCards(DataTable cards) {
		// The table is replaced and the list is notified, so the ListView calls getCount and
		// getView again against the new rows.
		this.cards = cards;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cards.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return cards.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		return cards.getDataRow(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ErrorQuestionViewHolder cardViewHolder = null;
		// Views are looked up once when a row is inflated and kept in the tag; a recycled row
		// reuses that holder.
		if (convertView == null) {
			cardViewHolder = new ErrorQuestionViewHolder();
			convertView = inflater.inflate(itemLayout, null);
			cardViewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title_item_err_que_from);
			cardViewHolder.resultView = (TextView) convertView
					.findViewById(R.id.tv_result_item_err_que_from);
			cardViewHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_answeredtime_item_err_que_from);

			convertView.setTag(cardViewHolder);
		} else {
			cardViewHolder = (ErrorQuestionViewHolder) convertView.getTag();
		}
		// Each row's text comes straight from the pname, answer and addtime columns, with no
		// formatting.
		DataRow row = cards.getDataRow(position);
		cardViewHolder.titleView.setText(row.getString("pname"));
		cardViewHolder.resultView.setText(row.getString("answer"));
		cardViewHolder.timeView.setText(row.getString("addtime"));
		return convertView;
	}

	/*
	 * 错题ViewHolder类
	 */
	class ErrorQuestionViewHolder {

		TextView titleView;
		TextView subtitleView;
		TextView resultView;
		TextView timeView;
	}

}
