/*
 * Lists recommended courses from a DataTable. Each row shows its name, its "sellprice" after a
 * yuan sign, an image that alternates by row parity, and a buy button whose look depends on the
 * "buyflag" column. Views are inflated once and recycled through a holder stored in the tag.
 * refresh redraws every row and ignores its position argument.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

public class CommendListAdapter extends BaseAdapter {

	private DataTable data;

	public CommendListAdapter(DataTable data) {
		this.data = data;
	}

	public void refresh(int position) {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return data.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		return data.getDataRow(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseRecomViewHolder holder = null;
		if (convertView == null) {
			holder = new CourseRecomViewHolder();
			convertView = View.inflate(parent.getContext(), R.layout.item_courserecom, null);
			holder.buyButton = (TextView) convertView.findViewById(R.id.buyButton);
			holder.image = (ImageView) convertView.findViewById(R.id.itemIv);
			holder.nameText = (TextView) convertView.findViewById(R.id.itemName);
			holder.priceText = (TextView) convertView.findViewById(R.id.itemPrice);
			convertView.setTag(holder);
		} else {
			holder = (CourseRecomViewHolder) convertView.getTag();
		}
		holder.nameText.setText(data.getString(position, "name"));
		holder.priceText.setText("¥ " + data.getString(position, "sellprice"));
		// Even positions get courserec0 and odd positions get courserec1, so rows 0 and 2 share
		// one picture and row 1 gets the other.
		if (position % 2 == 0) {
			holder.image.setImageResource(R.drawable.courserec0);
		} else {
			holder.image.setImageResource(R.drawable.courserec1);
		}
		// Both backgrounds are loaded for every row that is bound, and one of them is chosen
		// below.
		Drawable yellow = parent.getContext().getResources().getDrawable(R.drawable.homefragment_buybuttonshape);
		Drawable gray = parent.getContext().getResources().getDrawable(R.drawable.homefragment_buybuttonshape1);
		String buyflag2 = data.getString(position, "buyflag");
		// A flag of "N" marks the course as bought, which shows the gray background and the
		// purchased label. Any other value shows the yellow buy button. In both cases the flag is
		// also stored as the button's tag.
		if (buyflag2.equals("N")) {
			holder.buyButton.setBackgroundDrawable(gray);
			holder.buyButton.setTag(buyflag2);
			holder.buyButton.setText("已购买");
		} else {
			holder.buyButton.setBackgroundDrawable(yellow);
			holder.buyButton.setTag(buyflag2);
			holder.buyButton.setText("购    买");
		}
		return convertView;
	}

	private class CourseRecomViewHolder {
		private TextView buyButton;
		private ImageView image;
		private TextView nameText;
		private TextView priceText;
	}
}
