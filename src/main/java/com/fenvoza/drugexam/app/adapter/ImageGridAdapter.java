/*
 * Fills a grid with local image files whose paths live in the static list
 * BitmapLoader.cachedPaths, so the adapter keeps no copy of its own and shows whatever that shared
 * list holds when the grid is redrawn. Each cell's image is loaded through Universal Image Loader
 * with the app-wide AppContext.imageOptions.
 */
package com.fenvoza.drugexam.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.PhotoModel.BitmapLoader;

public class ImageGridAdapter extends BaseAdapter
{
	private int selectedPosition = -1;// 选中的位置
	private boolean selectionMode;
	private LayoutInflater inflater; // 视图容器
	
	public ImageGridAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);

	}
	public boolean isSelectionMode()
	{
		return selectionMode;
	}
	
	public void setSelectionMode(boolean selectionMode)
	{
		this.selectionMode = selectionMode;

	}
	
	public int getCount()
	{
		// Read on each call, so the cell count follows the shared list as it grows or shrinks.
		return BitmapLoader.cachedPaths.size();
	}
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	
	@Override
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
	public class ViewHolder{
		public ImageView imageView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Log.i("info","gridview,position=" + position);
		ViewHolder holder = null;
		if (convertView == null)
		{
			// Inflating against the parent without attaching keeps the layout parameters of a grid
			// cell.
			convertView = inflater.inflate(R.layout.item_published_grida,parent,false);
			holder = new ViewHolder();
			holder.imageView = (ImageView)convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage("file://"+BitmapLoader.cachedPaths.get(position), holder.imageView, AppContext.imageOptions);
		
		return convertView;
	}
}
