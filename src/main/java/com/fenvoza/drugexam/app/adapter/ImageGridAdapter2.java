/*
 * Shows the photos of one folder in a grid and keeps the user's picks. Each bind loads the photo,
 * draws the selection mark from the Item's selected flag and attaches an ImageGridClickListener.
 * That listener changes selectedCount and selectedPaths and reports each new count to the
 * SelectionListener. The Handler is handed to the listener, which posts to it when a pick would
 * pass the limit.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.PhotoModel.Item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示单个文件夹的内容的GridView的适配器
 */
public class ImageGridAdapter2 extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Optional; while null, count changes aren't reported.
	 */
	SelectionListener listener = null;
	final String TAG = getClass().getSimpleName();
	/**
	 * Picked photos keyed by their own path; the click listener adds and removes entries.
	 */
	public Map<String, String> selectedPaths = new HashMap<String, String>();
	/**
	 * Starts at 0 for each adapter and is kept in step with selectedPaths by the click listener.
	 */
	int selectedCount = 0;
	Activity activity;
	List<Item> items;
	/**
	 * Receives a message with what 0 when a new pick is refused.
	 */
	Handler handler;

	public ImageGridAdapter2(Activity act, List<Item> items, Handler handler) {
		activity = act;
		this.items = items;
		this.handler = handler;
	}

	public interface SelectionListener {
		void onCountChanged(int newCount);
	}

	public void setSelectionListener(SelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = View.inflate(activity, R.layout.item_image_grid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.isselected);
			holder.label = (TextView) convertView.findViewById(R.id.item_image_grid_text);

			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		final Item item = items.get(position);
		holder.image.setTag(item.path);

		String url = "file://" + item.path;
		//异步加载图片
		imageLoader.displayImage(url, holder.image, AppContext.imageOptions);

		// Mark and label are set in both branches, so a recycled cell shows only this item's
		// state: selected cells get the select icon and a framed label, others resource -1 and a
		// transparent background.
		if (item.selected) {
			holder.selectedMark.setImageResource(R.drawable.icon_data_select);
			holder.label.setBackgroundResource(R.drawable.bgd_relatly_line);
		} else {
			holder.selectedMark.setImageResource(-1);
			holder.label.setBackgroundColor(0);
		}

		// Each bind creates a new listener that captures this position, item and holder.
		holder.image.setOnClickListener(new ImageGridClickListener(this,position,item,holder));
		return convertView;
	}

	/**
	 * Views are looked up once per cell; the click listener updates the mark and label through
	 * this holder.
	 */
	class GridViewHolder {
		private ImageView image;
		ImageView selectedMark;
		TextView label;
	}


}
