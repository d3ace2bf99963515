/*
 * Backs an ExpandableListView with group titles from one list and children from a parallel list of
 * lists, where children.get(i) holds the lines shown under groups.get(i). Group views swap their
 * left and right icons depending on whether the group is expanded. Each child view shows a single
 * line of text.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;

import java.util.List;

/**
 * @function 课程安排列表适配器
 */
public class ScheduleExpandableAdapter extends BaseExpandableListAdapter {
	private List<String> groups;
	/**
	 * Must have an entry for every group index; a group without one makes getChildrenCount and
	 * getChildView throw IndexOutOfBoundsException.
	 */
	private List<List<String>> children;
	private LayoutInflater inflater;
	
	public ScheduleExpandableAdapter(Activity activity,List<String> groups,List<List<String>> children){
		this.groups = groups;
		this.children = children;
		this.inflater = activity.getLayoutInflater();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View group = convertView;
		if(group == null){
			// Inflates with the parent so its layout params apply, without attaching, because the
			// list adds the returned view itself.
			group = inflater.inflate(R.layout.coachclass_schedue_expandablelistview_child,parent, false);
		}
		TextView textChild = (TextView) group.findViewById(R.id.class_progress_expendablelistview_child_text);
		textChild.setText(children.get(groupPosition).get(childPosition));
		return group;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View root = null;
		if(convertView == null){
			root = inflater.inflate(R.layout.coachclass_schedue_expandablelistview_groups,parent,false);
		}else{
			root = convertView;
		}
		TextView textGroupCenter = (TextView)root.findViewById(R.id.class_progress_expendablelistview_group_center);
		textGroupCenter.setText(groups.get(groupPosition));
		ImageView imgViewRight = (ImageView) root.findViewById(R.id.class_progress_expendablelistview_group_right);
		// Both icons are set on every call because a recycled view keeps the icons of the group it
		// last showed. An expanded group shows close on the right and off on the left; a collapsed
		// group shows open and gray.
		imgViewRight.setImageResource(R.drawable.elv_father_close);
		if(!isExpanded){
			imgViewRight.setImageResource(R.drawable.elv_father_open);
		}
		ImageView imgViewLeft = (ImageView) root.findViewById(R.id.class_progress_expendablelistview_group_left);
		imgViewLeft.setImageResource(R.drawable.elv_father_off);
		if(!isExpanded){
			imgViewLeft.setImageResource(R.drawable.elv_father_gray);
		}
		return root;
	}

	@Override
	public boolean hasStableIds() {
		// Every group and child id is 0, so the ids are reported as not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows be selected and receive click events.
		return true;
	}

}
