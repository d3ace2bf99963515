/*
 * Shows the caller's list of bitmaps in a grid, followed by one extra cell with an add-picture
 * icon, so the count is always one more than the number of images. The list is kept by reference,
 * so images the caller adds to it appear after the grid is redrawn.
 */
package com.fenvoza.drugexam.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvoza.drugexam.app.R;

import java.util.ArrayList;
import java.util.List;

public class PublishedImageAdapter extends BaseAdapter
{
	private int selectedPosition = -1;// 选中的位置
	private List<Bitmap> images = new ArrayList<Bitmap>();
	private LayoutInflater inflater; // 视图容器
	
	public PublishedImageAdapter(Context context, List<Bitmap> mImages)
	{
		inflater = LayoutInflater.from(context);
		images= mImages;
	}
	
	public int getCount()
	{
		return images.size()+1;
	}
	
	public Object getItem(int position)
	{
		return null;
	}
	
	public long getItemId(int position)
	{
		return 0;
	}
	
	public void setSelectedPosition(int position)
	{
		selectedPosition = position;
	}
	
	public int getSelectedPosition()
	{
		return selectedPosition;
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null) {
			
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_published_grida,null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		}else {
			
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Reset to visible because a recycled cell may be the hidden add cell.
		holder.imageView.setVisibility(View.VISIBLE);
		if (position == images.size()) {
			
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(inflater.getContext().getResources(), R.drawable.icon_addpic_unfocused));
			// The add cell sits at index images.size(), so it is hidden at index 3, when three
			// images are already in the list.
			if (position == 3) {
				holder.imageView.setVisibility(View.GONE);
			}
		}  else {
			
			holder.imageView.setImageBitmap(images.get(position));
		}
		return convertView;
	}
	
	private class ViewHolder
	{
		public ImageView imageView;
	}
}
