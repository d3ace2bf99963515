/*
 * Renders menu rows from a DataTable holding an icon resource id (hint) and a label (name),
 * highlighting the row at selectedIndex and attaching a badge to each row's icon. Badge numbers
 * come from the static AppContext counters, so setSelectedIndex and refresh only trigger a redraw
 * that rereads that state. selectedIndex starts at 0, so the first row is highlighted until it is
 * set.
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

import com.readystatesoftware.viewbadger.BadgeView;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;

public class MainMenuAdapter extends BaseAdapter {

	public MainMenuAdapter(Activity context, DataTable data, int res) {
		this.context = context;
		this.data = data;
		this.layoutRes = res;
		inflater = LayoutInflater.from(context);
	}

	private LayoutInflater inflater;
	private Context context;
	private DataTable data;
	private int selectedIndex;
	private int layoutRes;

	public void setData(DataTable data) {
		this.data = data;
		notifyDataSetChanged();
	}
	public void refresh(){
		notifyDataSetChanged();
	}

	public void setSelectedIndex(int i) {
		selectedIndex = i;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layoutRes, null);
			holder.hintIcon = (ImageView) convertView.findViewById(R.id.iv_item_fragment_menu_hint);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_fragment_menu_name);
			// The badge is created once per inflated row and stays with the holder when the view
			// is recycled.
			holder.badge = new BadgeView(context,holder.hintIcon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the background, so a recycled view does not keep the highlight of
		// another position.
		if(selectedIndex == position) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.head_blue));
		}else{
			convertView.setBackgroundResource(R.drawable.selecter_menu_bg);
		}
		final int hint = data.getInt(position, "hint");
		String name = data.getString(position, "name");
		holder.hintIcon.setImageResource(hint);
		holder.nameText.setText(name);
		
		// Because && binds tighter than ||, this reads as (row 1 with AppContext.selectedIndex
		// other than -1 and 0) or (row 3 with AppContext.lastPosition other than -1 and 0); all
		// other cases hide the badge.
		if(position==1&&(AppContext.selectedIndex!=-1)&&(AppContext.selectedIndex!=0)||position==3&&(AppContext.lastPosition!=-1)&&(AppContext.lastPosition!=0)){			
			if(position==1){
				holder.badge.setText(AppContext.selectedIndex + "");
				holder.badge.show();
			}
			// Row 3 shows its count only for the online login type; otherwise its badge is left as
			// it was.
			if(("online").equals(ConfigPrefs.getString2(context, "logintype"))&&position==3){
				holder.badge.setText(AppContext.lastPosition+"");
				holder.badge.show();
			}
		}else{
			holder.badge.hide();
		}
		return convertView;
	}

	class ViewHolder {
		ImageView hintIcon;
		TextView nameText;
		BadgeView badge;
	}
}
