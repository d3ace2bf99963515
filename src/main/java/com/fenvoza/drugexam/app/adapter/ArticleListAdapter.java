/*
 * Binds a DataTable of articles to list rows, one DataRow per position, and keeps each inflated
 * row's views in an ArticleHolder stored in the view's tag so recycled rows skip the lookups.
 * Every row gets a title. Layouts that contain the image view also get an indented content line
 * and a logo, which is either hidden or loaded through the shared ImageLoader singleton. setData
 * swaps the whole table and asks the list to redraw.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;

/**
 * @Title: ArticleListAdapter.java
 */

public class ArticleListAdapter extends BaseAdapter
{
	private Context context;
	private DataTable items;
	private int itemLayoutRes;
	private LayoutInflater inflater;
	/**
	 * Process-wide Universal Image Loader singleton; getView configures it before each image
	 * request.
	 */
	private ImageLoader imageLoader= ImageLoader.getInstance();

	public ArticleListAdapter(Activity context, DataTable items, int itemLayoutRes)
	{
		super();
		this.context = context;
		this.items = items;
		this.itemLayoutRes = itemLayoutRes;
		this.inflater = LayoutInflater.from(context);
	}

	public void setData(DataTable items)
	{
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return items.getRowCount();
	}

	public Object getItem(int position)
	{
		return items.getDataRow(position);
	}

	public long getItemId(int position)
	{
		// The id comes from the row's hashCode rather than its position, so it depends on how
		// DataRow defines hashCode.
		return items.getDataRow(position).hashCode();
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ArticleHolder holder;
		if (convertView == null) {
			holder = new ArticleHolder();
			// When the layout has no res_img view, logoView and contentView stay null in the
			// holder, which is why the lookup is repeated before they are used below.
			convertView = inflater.inflate(this.itemLayoutRes, null);
			// the image and content views exist only in some item layouts
			if (convertView.findViewById(R.id.res_img) != null)
			{
				holder.logoView = (ImageView) convertView.findViewById(R.id.res_img);
				holder.contentView = (TextView) convertView.findViewById(R.id.res_content);
			}
			holder.titleView = (TextView) convertView.findViewById(R.id.res_title);
			convertView.setTag(holder);
		} else {
			holder = (ArticleHolder) convertView.getTag();
		}

		DataRow row = items.getDataRow(position);
		holder.titleView.setText(row.getString("title"));
		// Repeats the inflation-time check so contentView and logoView are touched only when the
		// layout actually has them.
		if (convertView.findViewById(R.id.res_img)!=null)
		{
			// Eight leading spaces indent the first line of the content text.
			holder.contentView.setText("        "+row.getString("content"));
			// Only an exactly empty logopath hides the logo. A null value is not equal to "" and
			// goes to the loader branch.
			if("".equals(row.getString("logopath")))
			{
				holder.logoView.setVisibility(View.GONE);
			}
			else
			{
				holder.logoView.setVisibility(View.VISIBLE);
				// The loader gets the default configuration built from the parent's context before
				// displayImage is called.
				imageLoader.init(ImageLoaderConfiguration.createDefault(parent.getContext()));
				imageLoader.displayImage(row.getString("logopath"), holder.logoView, AppContext.imageOptions);
			}
		}
		return convertView;
	}

	class ArticleHolder
	{
		TextView titleView;
		TextView contentView;
		ImageView logoView;
	}

}
