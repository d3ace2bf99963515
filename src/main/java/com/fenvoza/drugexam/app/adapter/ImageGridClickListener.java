/*
 * Handles a tap on one photo in the grid. It flips the photo's selection while keeping the photos
 * already in BitmapLoader.cachedPaths plus those picked in this grid below 9. A tap updates the
 * Item's selected flag, the cell's mark and label, and the adapter's selectedCount and
 * selectedPaths, then notifies the adapter's SelectionListener.
 */
package com.fenvoza.drugexam.app.adapter;

import android.os.Message;
import android.view.View;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.PhotoModel.BitmapLoader;
import com.fenvoza.drugexam.app.util.PhotoModel.Item;

class ImageGridClickListener  implements View.OnClickListener {
	final ImageGridAdapter2 adapter;
	private final int position;
	private final Item item;
	private final ImageGridAdapter2.GridViewHolder holder;

	ImageGridClickListener(ImageGridAdapter2 adapter, int position, Item item,ImageGridAdapter2.GridViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		String loc = adapter.items.get(position).path;
		// E.g. 3 cached and 5 picked gives 8, so a tap may pick a sixth. With 3 cached and 6
		// picked the total is 9, and only taps on picked photos take effect, each removing one
		// pick.
		if (BitmapLoader.cachedPaths.size() + adapter.selectedCount < 9) {
			item.selected = !item.selected;// 切换选中状态
			if (item.selected) {
				holder.selectedMark.setImageResource(R.drawable.icon_data_select);
				holder.label.setBackgroundResource(R.drawable.bgd_relatly_line);
				++adapter.selectedCount;
				if (adapter.listener != null)
					adapter.listener.onCountChanged(adapter.selectedCount);
				// Keyed by path, so the same photo is stored once.
				adapter.selectedPaths.put(loc, loc);

			} else if (!item.selected) {
				deselect(loc);
			}

		} else if (BitmapLoader.cachedPaths.size() + adapter.selectedCount >= 9) {
			// 已经缓存了多张照片，且当次选择的照片再选择就超过9张了
			if (item.selected) {
				// The flag is cleared here because deselect only updates the view and the
				// counters.
				item.selected = !item.selected;
				deselect(loc);

			} else {// 提示又选择了，应该删除已选择的照片
				// Refused pick: the flag stays false and the Handler gets message 0.
				Message.obtain(adapter.handler, 0).sendToTarget();
			}
		}
	}

	/** Clears the photo's mark, counts it out and takes its path from the picked ones. */
	private void deselect(String loc) {
		holder.selectedMark.setImageResource(-1);
		holder.label.setBackgroundColor(0);
		--adapter.selectedCount;
		if (adapter.listener != null)
			adapter.listener.onCountChanged(adapter.selectedCount);
		adapter.selectedPaths.remove(loc);
	}
}
