/*
 * Shows a list of VideoInfo items in the buy-paper layout. Five text fields are filled from the
 * item's getters, and the buy button is wired to a BuyClickListener for that position. A null list
 * counts as empty. BuyClickListener reads items and context directly from this adapter, which is
 * why those fields are package-visible.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.model.entity.VideoInfo;

import java.util.ArrayList;

public class ShopPaperAdapter extends BaseAdapter {
	ArrayList<VideoInfo> items;
	LayoutInflater inflater;
	Context context;
	public ShopPaperAdapter(Context c,ArrayList<VideoInfo> items) {
		super();
		this.items = items;
		this.context = c;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ExamHolder holder;
		if (convertView == null) {
			holder = new ExamHolder();
			convertView = inflater.inflate(R.layout.item_buypaper, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.paperNametv);
			holder.markView = (TextView) convertView.findViewById(R.id.paperPricetv);
			holder.statusView = (TextView) convertView.findViewById(R.id.paperSubjecttv);
			holder.scoreView = (TextView) convertView.findViewById(R.id.paperTypetv);
			holder.timeView = (TextView) convertView.findViewById(R.id.quesAmounttv);
			holder.actionButton = (Button) convertView.findViewById(R.id.buyButton);
			convertView.setTag(holder);
		} else {
			holder = (ExamHolder) convertView.getTag();
		}
		// Each text view is filled from a differently named getter. The name field gets the course
		// id, the price field the course type, the subject field the note flag, the type field the
		// id, and the amount field the add time.
		holder.titleView.setText(items.get(position).getCourseId());
		holder.scoreView.setText(items.get(position).getId());
		holder.statusView.setText(items.get(position).getNoteFlag());
		holder.timeView.setText(items.get(position).getAddTime());
		holder.markView.setText(items.get(position).getCourseType());
		// A new listener on every bind keeps a recycled button pointing at its current position.
		holder.actionButton.setOnClickListener(new BuyClickListener(this, position));
		return convertView;
	}
}
