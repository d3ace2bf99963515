/*
 * Lists courseware rows from a DataTable in one of three display modes, chosen by the mode passed
 * to the five-argument constructor; the three-argument constructor leaves mode at 0, where only
 * the trimmed name and the bottom line are set. Mode 1 shows a completion icon, length, percent
 * and a view action that opens SeeNoteActivity for the row's id. Mode 2 shows the question total
 * and a per-user study status read from ConfigPrefs. Mode 3 shows an icon from the number column
 * and a status text from prop4.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.SeeNoteActivity;

/**
 * @function 我的课件列表适配器
 */
public class CoursewareAdapter extends BaseAdapter {
	private DataTable cards;
	private int itemLayout;
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Display mode: 0 by default, and 1, 2 or 3 select which columns getView reads and how the
	 * row's views are filled.
	 */
	private int mode;
	
	public CoursewareAdapter(Activity activity, DataTable tables, int itemLayout) {
		this.cards = tables;
		this.itemLayout = itemLayout;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Delegates to the three-argument constructor, then sets the display mode.
	 */
	public CoursewareAdapter(Activity activity, DataTable tables, int itemLayout,String courseid,int mode) {
		this(activity, tables, itemLayout);
		this.mode = mode;
	}
	

	@Override
	public int getCount() {
		return cards.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return cards.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		return cards.getDataRow(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CoursewareViewHolder cardViewHolder = null;
		if (convertView == null) {
			cardViewHolder = new CoursewareViewHolder();
			convertView = inflater.inflate(itemLayout, null);
			cardViewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.class_list_item_one);
			cardViewHolder.nameView = (TextView) convertView.findViewById(R.id.class_list_item_three);
			cardViewHolder.percentView = (TextView) convertView.findViewById(R.id.class_list_item_four);
			cardViewHolder.lengthView = (TextView) convertView.findViewById(R.id.class_list_item_five);
			cardViewHolder.actionView = (TextView) convertView.findViewById(R.id.class_list_item_six);
			cardViewHolder.bottomLine=(ImageView)convertView.findViewById(R.id.iv_item_courseware_bottomline);
			convertView.setTag(cardViewHolder);
		} else {
			cardViewHolder = (CoursewareViewHolder) convertView.getTag();
		}
		// Only the last row shows the bottom divider. Both branches set visibility because a
		// recycled view keeps whatever its previous row had.
		if(position == cards.getRowCount()-1){
			cardViewHolder.bottomLine.setVisibility(View.VISIBLE);
		}else{
			cardViewHolder.bottomLine.setVisibility(View.GONE);
		}
		
		
		String name = cards.getString(position, "Name");
		// Keeps the text after the last hyphen, e.g. "A-B-Intro" gives "Intro"; with no hyphen
		// lastIndexOf returns -1, so the substring starts at 0 and the whole name is kept.
		String subname = name.substring(name.lastIndexOf("-") + 1,name.length());
		cardViewHolder.nameView.setText(subname);
		if (mode == 1) {
			// 是否完成
			String isComplete = cards.getString(position, "isComplete");
			// Only the exact value "1" counts as complete; an empty or any other value shows the
			// download_no icon.
			if (StringUtil.isNotEmpty(isComplete)) {
				if ("1".equals(isComplete)) {
					cardViewHolder.statusIcon.setImageResource(R.drawable.download_yes);
				} else {
					cardViewHolder.statusIcon.setImageResource(R.drawable.download_no);
				}
			} else {
				cardViewHolder.statusIcon.setImageResource(R.drawable.download_no);
			}
			cardViewHolder.lengthView.setText(cards.getString(position, "Length"));
			String percent = cards.getString(position, "finishpercent");
			// The percent is expected as digits plus one trailing character, such as "45%". The
			// last character is dropped and the rest is parsed, so "0%" gives 0 and is replaced by
			// " 0%", matching the empty case. Other values are shown unchanged, and a value whose
			// digits do not parse throws NumberFormatException.
			if (StringUtil.isEmpty(percent)) {
				percent = " 0%";
			} else {
				int intPercent = Integer.parseInt(percent.substring(0, percent.length() - 1));
				if (intPercent == 0) {
					percent = " 0%";
				}
			}
			cardViewHolder.actionView.setVisibility(View.VISIBLE);
			// An empty prop4 means there is nothing to view: the action reads 无, and its listener
			// and clickability are cleared because a recycled view may still carry another row's
			// listener.
			if ("".equals(cards.getString(position, "prop4"))) {
				cardViewHolder.actionView.setText("无");
				cardViewHolder.actionView.setOnClickListener(null);
				cardViewHolder.actionView.setClickable(false);
			} else {
				// The listener captures this row's position, so a click opens the notes for the
				// row that was drawn here.
				cardViewHolder.actionView.setOnClickListener(new CoursewareClickListener(position));
				cardViewHolder.actionView.setText("查看");
			}
			cardViewHolder.percentView.setText(percent);
		}
		if (mode == 2) {
			// A total of 0 shows "--" with the download_no icon; any other total shows the count
			// with download_yes.
			int question_total=cards.getInt(position, "questionTotal");
			if(question_total==0){
				cardViewHolder.statusIcon.setImageResource(R.drawable.download_no);
				cardViewHolder.lengthView.setText("--");
			}else{
				cardViewHolder.statusIcon.setImageResource(R.drawable.download_yes);
				cardViewHolder.lengthView.setText(question_total+"");
			}
			
			// The status key is the stored username joined with the row's paperid, so each user
			// keeps a separate status per paper. A missing status shows 未学习, and 正在学习 is shortened
			// to 学习中.
			String usernamestr = ConfigPrefs.getString2(activity, "username");
			String status = ConfigPrefs.getString2(activity, usernamestr+cards.getString(position, "paperid"));
			if(StringUtil.isEmpty(status)){
				status="未学习";
			}
			if(status.equals("正在学习")){
				status="学习中";
			}
			cardViewHolder.actionView.setText(status);
			cardViewHolder.percentView.setText("");
		}
		if(mode==3){
			if("1".equals(cards.getString(position, "number"))){
				cardViewHolder.statusIcon.setImageResource(R.drawable.download_yes);
			}else{
				cardViewHolder.statusIcon.setImageResource(R.drawable.download_no);
			}
			String coursewarestatus=cards.getString(position, "prop4");
			if(StringUtil.isEmpty(coursewarestatus)){
				// The trailing spaces pad the placeholder text inside the action view.
				cardViewHolder.actionView.setText("--         ");
			}else{
				cardViewHolder.actionView.setText(coursewarestatus);
			}
			cardViewHolder.lengthView.setText("");
			cardViewHolder.percentView.setText("");
		}
		return convertView;
	}

	/*
	 * 事件响应
	 */
	class CoursewareClickListener implements View.OnClickListener {

		private int position;

		public CoursewareClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			// Dispatches on the clicked view's id. In this file the listener is set only on
			// class_list_item_six, which starts SeeNoteActivity with the row's id as relaid and
			// request code 1, so the result comes back to the activity's onActivityResult.
			switch (v.getId()) {
			case R.id.onclick_item:
				onItemClick();
				break;
			case R.id.class_list_item_six:
				intent = new Intent(activity, SeeNoteActivity.class);
				intent.putExtra("relaid", cards.getString(position, "id"));
				activity.startActivityForResult(intent, 1);
				break;
			default:
				break;
			}

		}

	}
	/**
	 * Called from the onclick_item branch. The body is empty, and because the method is public and
	 * non-final a subclass can override it.
	 */
	public void onItemClick() {

	}

	/*
	 * 课件ViewHolder类
	 */
	class CoursewareViewHolder {
		ImageView statusIcon;
		ImageView bottomLine;
		TextView nameView;
		TextView percentView;
		TextView lengthView;
		TextView actionView;
	}

}
