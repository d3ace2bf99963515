/*
 * Turns a DataTable of product catalogues into a two-level expandable list. Each row's "name"
 * becomes a group, and its "list" column, parsed by DataTableParser, supplies the child names.
 * refreshData fills childNames, keyed by group name, and groupNames from the same table, and every
 * getter then finds children through the group's name. Group and child views are inflated anew on
 * each call and show plain text, with the group's arrow following its expanded state.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.drugexam.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商店的适配器
 */
public class ShopExpandableAdapter extends BaseExpandableListAdapter {

	private DataTable data;
	private LayoutInflater inflater;
	/**
	 * Group order follows the table rows; duplicate names appear as separate groups.
	 */
	private ArrayList<String> groupNames;
	/**
	 * Children are keyed by group name, so two groups with the same name both show the children of
	 * the later row.
	 */
	private HashMap<String, ArrayList<String>> childNames;

	/**
	 * Both collections exist before refreshData runs so that buildChildren can add to childNames.
	 */
	public ShopExpandableAdapter(Activity activity, DataTable data) {
		this.data = data;
		inflater = LayoutInflater.from(activity);
		groupNames = new ArrayList<String>();
		childNames = new HashMap<String, ArrayList<String>>();
		refreshData(data);
	}

	public void setData(DataTable data) {
		this.data = data;
		refreshData(data);
		notifyDataSetChanged();
	}

	private ArrayList<String> buildGroups(DataTable data) {
		// A new list on each build, so groups from an earlier table don't remain.
		groupNames = new ArrayList<String>();
		for (int i = 0; i < data.getRowCount(); i++) {
			groupNames.add(data.getString(i, "name"));// 产品目录下的所有名字
		}
		return groupNames;
	}

	/**
	 * Adds into the existing map without clearing it: keys from an earlier table stay, but are
	 * looked up only if a group of that name comes back.
	 */
	private HashMap<String, ArrayList<String>> buildChildren(DataTable data) {
		for (int i = 0; i < data.getRowCount(); i++) {
			ArrayList<String> items = new ArrayList<String>();
			// Each row's "list" text is parsed as a nested table and only its "name" column is
			// kept; e.g. a row named "A" whose list has two entries yields A mapped to those two
			// names.
			DataTable d1 = DataTableParser.parse(data.getString(i, "list"));
			for (int j = 0; j < d1.getRowCount(); j++) {
				items.add(d1.getString(j, "name"));
			}
			childNames.put(data.getString(i, "name"), items);
		}
		return childNames;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String groupName = groupNames.get(groupPosition);
		// The child is a String name, found through the group's name rather than its position.
		return childNames.get(groupName).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ShopGroupHolder holder = new ShopGroupHolder();
		String groupName = groupNames.get(groupPosition);
		String name = childNames.get(groupName).get(childPosition);
		if (convertView == null)
			inflater.inflate(R.layout.item_child_shop, null);
		// A new view is inflated on every call, so convertView's contents are never reused.
		convertView = inflater.inflate(R.layout.item_child_shop, null);
		holder.titleView = (TextView) convertView.findViewById(R.id.item_child_title_shop);
		if (childNames != null) {
			holder.titleView.setText(name);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String groupName = groupNames.get(groupPosition);
		// Each name in groupNames has an entry because both are built from the same table in
		// refreshData.
		return childNames.get(groupName).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupNames.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ShopGroupHolder holder = new ShopGroupHolder();
		if (convertView == null)
			inflater.inflate(R.layout.item_father_shop, null);
		convertView = inflater.inflate(R.layout.item_father_shop, null);
		holder.titleView = (TextView) convertView.findViewById(R.id.item_father_title_shop);
		holder.iconView = (ImageView) convertView.findViewById(R.id.item_father_img_shop);
		if (childNames != null) {
			holder.titleView.setText(groupNames.get(groupPosition));

			// Up arrow while expanded, down arrow while collapsed.
			if (isExpanded) {
				holder.iconView.setImageResource(R.drawable.search_up_proc);
			} else {
				holder.iconView.setImageResource(R.drawable.search_down);
			}
		}
		return convertView;
	}

	/**
	 * Group and child ids here are simply their positions.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Children are built first, then groups, both from the same table.
	 */
	private void refreshData(DataTable data) {
		childNames = buildChildren(data);
		groupNames = buildGroups(data);
	}

	/**
	 * 列表项holder
	 */
	class ShopGroupHolder {
		TextView titleView;
		ImageView iconView;
	}
}
