/*
 * Shows photo folders as a list, each with its title, its count and a cover taken from its first
 * photo. Covers load through the shared Universal Image Loader instance with
 * AppContext.imageOptions. Row views are recycled through a BucketViewHolder kept in their tag.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.PhotoModel.ItemGroup;

import java.util.List;

/**
 * 文件夹的适配器
 */
public class ImageBucketAdapter extends BaseAdapter {
	final String tag = getClass().getSimpleName();
	Activity activity;
	/**
	 * May be null, which counts as no folders.
	 */
	List<ItemGroup> buckets;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ImageBucketAdapter(Activity act, List<ItemGroup> buckets) {
		activity = act;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		return buckets != null ? buckets.size() : 0;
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
		BucketViewHolder holder;
		if (convertView == null) {
			holder = new BucketViewHolder();
			convertView = View.inflate(activity, R.layout.item_image_bucket, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.isselected);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (BucketViewHolder) convertView.getTag();
		}

		ItemGroup item = buckets.get(position);
		// The count shown is the group's count field, not the size of its items list.
		holder.countView.setText("" + item.count);
		holder.nameView.setText(item.title);
		// The selection mark is never shown in the folder view.
		holder.selectedMark.setVisibility(View.GONE);
		if (item.items != null && item.items.size() > 0) {
			String thumbPath = item.items.get(0).description;
			String sourcePath = item.items.get(0).path;
			// The image view's tag records which photo was asked for.
			holder.imageView.setTag(sourcePath);

			String uri ="file://"+sourcePath;
			imageLoader.displayImage(uri, holder.imageView, AppContext.imageOptions);
		} else {
			// An empty or missing item list clears the image, so a recycled row doesn't keep
			// another folder's cover, and the folder's title is logged.
			holder.imageView.setImageBitmap(null);
			Log.e(tag, "no images in bucket " + item.title);
		}

		return convertView;
	}

	class BucketViewHolder {
		private ImageView imageView;
		private ImageView selectedMark;
		private TextView nameView;
		private TextView countView;
	}

}
