/*
 * Shows a subject tree as a flat list with expandable nodes and checkboxes. initTree loads rows
 * into treeData, the rows currently shown, and allData, the full set. It tags each row with three
 * string flags: Prop1 for whether the node has children, Prop2 for its expand state ("0" no icon,
 * "1" collapsed, "2" expanded), and Status for whether it is checked. Expanding inserts a node's
 * children from allData directly below it, and collapsing deletes them from treeData. Checking a
 * node copies its state to its direct children; unchecking a node below level 4 also clears its
 * ancestors.
 */
package com.fenvoza.drugexam.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

import java.util.ArrayList;

/**
 * @category 树形列表数据适配器
 */
public class SubjectTreeAdapter extends BaseAdapter {

	private DataTable treeData; // 用于显示树形列表的datatable
	private DataTable allData; // 全部节点
	private ArrayList<DataTable> nodes;

	/**
	 * Both fields refer to the given table object, and nodes stays null with this constructor.
	 */
	public SubjectTreeAdapter(DataTable dataTable) {
		treeData = dataTable;
		allData = new DataTable();
		allData = dataTable;
	}

	public SubjectTreeAdapter() {
		treeData = new DataTable();
		allData = new DataTable();
		nodes = new ArrayList<DataTable>();
	}

	/** 切换指定位置的选中状态 */
	public void toggleItemAt(int position) {
		DataRow row = treeData.getDataRow(position);
		toggleItem(row);
	}

	/** 初始化树形 */
	public void initTree(DataTable tree) {
		int childrenCount = 0;
		String prop1 = "false";
		// Each row's children are counted by rescanning the whole table, and every row's id must
		// be non-null. Rows with children start expanded ("2") because all rows, children
		// included, are loaded into treeData at once.
		for (DataRow row : tree) {
			// 设置标志
			row.insertColumn("Prop1", "false"); // 是否有子节点
			row.insertColumn("Prop2", "0"); // 是否展开
			row.insertColumn("Status", "false"); // 是否选择 true为选中
			// 查找所有子节点
			String id = row.getString("id");
			childrenCount = 0;
			for (DataRow r : tree) {
				if (id.equals(r.getString("parentid"))) {
					childrenCount++;
				}
			}
			// 有子节点
			if (childrenCount != 0) {
				prop1 = "true";
				row.set("Prop2", "2");// 默认是展开
			} else {
				prop1 = "false";
			}
			row.set("Status", "false");// 默认不选中
			row.set("Prop1", prop1);// 是否有子节点
			treeData.insertRow(row);

			// 备份全部
			allData.insertRow(row);
		}
	}

	// 删除所有子节点
	private void removeChildren(String parentId) {
		// A deletion shifts later rows up, so the index is reset to restart the scan. An expanded
		// child has its own children removed before the child itself is removed.
		for (int i = 0; i < treeData.getRowCount(); i++) {
			if (TextUtils.equals(parentId, treeData.getDataRow(i).getString("parentid"))) {
				if (treeData.getDataRow(i).getString("Prop2").equals("2")) {
					removeChildren(treeData.getDataRow(i).getString("id"));
				}
				treeData.deleteRow(i);
				i = 0;
			}
		}
	}

	// 插入所有子节点
	private void insertChildren(int position, String parentId, String parentStatus) {
		DataTable children = new DataTable();

		// Children are collected from allData in table order and inserted one after another below
		// the parent: a parent at position 3 with two children puts them at 4 and 5.
		for (DataRow row : allData) {
			if (parentId.equals(row.getString("parentid"))) {
				children.insertRow(row);
			}
		}

		for (DataRow row : children) {
			// 设置子节点的选择状态
			int size = 0;
			for (DataRow r : allData) {
				if (TextUtils.equals(row.getString("id"), r.getString("parentid"))) {
					size++;
				}
			}
			// A child gets an expand icon only if it has children in allData and its treelevel is
			// below 5. It starts collapsed ("1") and takes the passed-in parent status.
			int tempLevel = Integer.valueOf(row.getString("treelevel"));
			String prop1 = "true";
			String prop2 = "1";
			// 第5级 或 没有子节点时 不显示展开 收缩图片

			if (size == 0) {
				prop1 = "false";
				prop2 = "0";
			}

			if (tempLevel >= 5) {
				prop1 = "false";
				prop2 = "0";
			}
			row.set("Prop2", prop2);
			row.set("Prop1", prop1);
			row.set("Status", parentStatus);
			position = position + 1;
			treeData.insertRow(row, position);
		}
	}

	public int getCount() {
		return treeData == null ? 0 : treeData.getRowCount();
	}

	public Object getItem(int position) {
		return treeData.getDataRow(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DataRow rowData = treeData.getDataRow(position);
		TreeItemHolder holder = null;
		if (convertView == null) {
			holder = new TreeItemHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.item_subject_tree_list, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.avdsearch_title);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.avdsearch_img);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.avdsearch_select);
			convertView.setTag(holder);
		} else {
			holder = (TreeItemHolder) convertView.getTag();
		}

		// 展开图标点击事件
		holder.iconImage.setOnClickListener(new TreeExpandListener(position));
		// Listeners are rebuilt on each bind so a recycled view acts on its current position.
		holder.checkBox.setOnClickListener(new TreeCheckListener(position));

		// 取出标志
		String prop1 = rowData.getString("Prop1");
		String prop2 = rowData.getString("Prop2");

		// 默认隐藏图标
		if (TextUtils.equals(prop1, "false")) {
			holder.iconImage.setVisibility(View.INVISIBLE);
		}

		// A row with children shows the plus icon when collapsed and the minus icon when Prop2 is
		// "2".
		if (TextUtils.equals(prop1, "true") && TextUtils.equals(prop2, "1")) {
			// 有子节点 但是未展开状态
			holder.iconImage.setVisibility(View.VISIBLE);
			holder.iconImage.setImageResource(R.drawable.avdsearch_jia);
		}

		if (TextUtils.equals(prop2, "2")) {
			// 有子节点 但是已展开
			holder.iconImage.setVisibility(View.VISIBLE);
			holder.iconImage.setImageResource(R.drawable.avdsearch_jian);
		}

		// 取得勾选状态
		String status = rowData.getString("Status");
		// Cleared first so a recycled checkbox does not keep the previous row's state.
		holder.checkBox.setChecked(false);
		if (TextUtils.equals(status, "true")) {
			holder.checkBox.setChecked(true);
		}

		holder.titleText.setText(rowData.getString("name"));

		// 设置首字位置
		int level = Integer.valueOf(rowData.getString("treelevel"));
		// The indent grows by 35 pixels per level past 4: level 4 gets 0, level 5 gets 35, level 6
		// gets 70. treelevel must be numeric or valueOf throws.
		holder.iconImage.setPadding((level - 4) * 35, 5, 5, 5);

		return convertView;
	}

	// 展开图标
	private class TreeExpandListener implements View.OnClickListener {
		private int position;

		public TreeExpandListener(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			DataRow rowData = treeData.getDataRow(position);
			// prop2 is read once before both branches, so after the first branch sets "2" the
			// second still sees "1". Each click therefore either expands or collapses, never both.
			String prop2 = rowData.getString("Prop2");

			// 改变节点是否收缩状态
			if (TextUtils.equals(prop2, "1")) {
				// 展开
				rowData.set("Prop2", "2");
				String id = rowData.getString("id");
				String parentstatus = rowData.getString("status");
				insertChildren(position, id, parentstatus);
			}

			if (TextUtils.equals(prop2, "2")) {
				// 收缩
				rowData.set("Prop2", "1");
				String id = rowData.getString("id");
				removeChildren(id);
			}
			notifyDataSetChanged();
		}
	}

	// 复选框的点击
	private class TreeCheckListener implements View.OnClickListener {
		private int position;

		public TreeCheckListener(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			DataRow rowData = treeData.getDataRow(position);
			toggleItem(rowData);
		}
	}

	// 切换选中状态
	private void toggleItem(DataRow row) {
		// Level 4 acts as the top of the selection tree: toggling it flips only the row and its
		// direct children. Rows at other levels do the same, and when unchecked they also clear
		// each ancestor up to the level-4 one.
		String treelevel = row.getString("treelevel");
		String id = row.getString("id");

		/** 第4级 */
		if (TextUtils.equals("4", treelevel)) {
			String status = row.getString("Status");
			if (TextUtils.equals(status, "true")) {
				// 点击false
				row.set("Status", "false");
				setChildrenStatus(id, "false");
			}

			if (TextUtils.equals(status, "false")) {
				// 点击true
				row.set("Status", "true");
				setChildrenStatus(id, "true");
			}
		}

		/** 非第4级 */
		if (!TextUtils.equals("4", treelevel)) {
			String status = row.getString("Status");
			if (TextUtils.equals(status, "true")) {
				// 点击false_父
				row.set("Status", "false");
				setChildrenStatus(id, "false");// 将子节点全部修改

				String parentId = row.getString("parentid");
				setItemStatus(parentId, "false");// 将父节点修改
			}

			if (TextUtils.equals(status, "false")) {
				// 点击true_父
				row.set("Status", "true");
				setChildrenStatus(id, "true");
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Finds the shown row with this id, sets its Status, and unless that row is level 4 repeats on
	 * its parent. The climb stops at an ancestor missing from treeData.
	 */
	private void setItemStatus(String id, String pstatus) {
		for (DataRow row : treeData) {
			String gdid = row.getString("id");
			if (TextUtils.equals(gdid, id)) {
				row.set("Status", pstatus);// 找到ID节点，修改状态
				boolean isFalse = TextUtils.equals(pstatus, "false");
				String treelevel = row.getString("treelevel");
				if (!TextUtils.equals(treelevel, "4")) {
					// 继续修改上一级节点
					setItemStatus(row.getString("parentid"), pstatus);
				}
			}
		}
	}

	// 设置所有子节点的状态
	private void setChildrenStatus(String id, String status) {
		// Only direct children currently in treeData change; deeper descendants are not visited.
		for (DataRow row : treeData) {
			String pId = row.getString("parentid");
			if (TextUtils.equals(id, pId)) {
				row.set("Status", status);
			}
		}
		notifyDataSetChanged();
	}

	public DataTable getData() {
		return treeData;
	}

	/** 计算 并返回选中项 */
	public Integer countSelected() {
		// Counts rows of the whole allData, collapsed ones included, whose "status" value is
		// "true".
		int size = allData.getRowCount();
		int count = 0;
		for (int i = 0; i < size; i++) {
			boolean isTrue = TextUtils.equals(allData.getDataRow(i).getString("status"), "true");
			if (isTrue) {
				count++;
			}
		}
		return count;
	}

	private class TreeItemHolder {
		TextView titleText;
		ImageView iconImage;
		CheckBox checkBox;
	}
}
