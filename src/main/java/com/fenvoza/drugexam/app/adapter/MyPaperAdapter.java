/*
 * Lists exam papers from a DataTable and, for each row, works out the score text, download state,
 * answer state and a progress ring. Besides the row itself, getView reads paper properties through
 * PaperManager and runs up to two local queries against ZEAnswer and zeanswerdetail for the user
 * name stored in ConfigPrefs, so every bind touches the database. updateData replaces the table
 * and redraws the list.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.widget.RoundProgressBar;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.PaperManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyPaperAdapter extends BaseAdapter {
	private DataTable dataList;
	private LayoutInflater inflater;
	private Activity activity;
	private int layoutRes;

	public MyPaperAdapter(Activity activity, DataTable dataList, int layoutResource) {
		this.activity = activity;
		this.dataList = dataList;
		this.layoutRes = layoutResource;
		this.inflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		return dataList.getRowCount();
	}

	public Object getItem(int position) {
		return dataList.getDataRow(position);
	}

	public long getItemId(int id) {
		// The id is the row object's hash code, so it is only as stable as DataRow's hashCode.
		return dataList.getDataRow(id).hashCode();
	}

	public void updateData(DataTable datalist) {
		dataList = datalist;
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layoutRes, null);

			holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_my_paper_name);
			holder.actionText = (TextView) convertView.findViewById(R.id.tv_item_my_paper_progress);
			holder.downloadText = (TextView) convertView.findViewById(R.id.tv_item_my_paper_sl);
			holder.answerStateText = (TextView) convertView.findViewById(R.id.tv_item_my_paper_sr);
			holder.schedule = (RoundProgressBar) convertView.findViewById(R.id.pb_item_my_paper_schedule);
			holder.downloadmark = (ImageView) convertView.findViewById(R.id.iv_item_my_paper_jzks);
			holder.textScore = (TextView) convertView.findViewById(R.id.tv_item_my_paper_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DataRow d = dataList.getDataRow(position);
		holder.nameText.setText(d.getString("name"));
		
		// A value of "0" means the score may be shown at once; any other value is read as a
		// yyyy-MM-dd date before which the score stays hidden.
		String scoretime = PaperManager.getPaperProp5(d.getString("ID"));
		System.out.print("scoretime----" + scoretime);

		Date nowtime = new Date(); // 现在的时间
		Date deadline = null;
		if (!"0".equals(scoretime)) {
			try {
				// A value that fails to parse, including null, is caught and leaves deadline null,
				// which hides the score as "--".
				deadline = parseDate(scoretime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The parsed date is midnight at the start of that day in the default time zone, so
			// the score appears from that moment on, and then only if "prop3" is not empty.
			if (deadline == null || nowtime.getTime() < deadline.getTime()) {
				holder.textScore.setText("--");

			} else {
				if(StringUtil.isEmpty(d.getString("prop3"))){
					holder.textScore.setText("--");
				}else{
				holder.textScore.setText("得分：" + d.getString("prop3"));}
			}

		} else {
			if(StringUtil.isEmpty(d.getString("prop3"))){
				holder.textScore.setText("--");
			}else{
			holder.textScore.setText("得分：" + d.getString("prop3"));}
		}
		
		// Reset before the branches because only the "N" branch sets progress and the answer-state
		// color, and a recycled row would otherwise keep the values of another paper.
		holder.schedule.setProgress(0);
		holder.answerStateText.setTextColor(activity.getResources().getColor(R.color.gray));
		// The "number" column is used both as the download flag and as the question count: zero
		// means not downloaded, and otherwise it is the denominator of the progress ratio.
		int downloadCount = d.getInt("number");
		if (downloadCount == 0) {
			holder.downloadText.setText("未下载");
			holder.downloadText.setTextColor(activity.getResources().getColor(R.color.gray));
			holder.actionText.setText("点击\n下载");
			holder.answerStateText.setText(" -- ");
			holder.schedule.setCricleColor(activity.getResources().getColor(R.color.gray));
			holder.actionText.setTextColor(activity.getResources().getColor(R.color.gray));
		} else {
			holder.downloadText.setText("已下载");
			holder.downloadText.setTextColor(activity.getResources().getColor(R.color.light_green));
			Double mark = 0.0;
			String status = "";

			DataTable dt2 = new CountQuery("select status,mark from ZEAnswer where paperid=? and username=?", d.getString("ID"),
					ConfigPrefs.getString2(activity, "username")).executeDataTable();
			// With no answer row for this paper and user, status stays empty and the paper is
			// shown as not yet answered.
			if (dt2 != null && dt2.getRowCount() != 0) {
				status = dt2.getString(0, "status");
				mark = dt2.getDouble(0, "mark");
			}
			if ("".equals(status)) {
				holder.answerStateText.setText("未作答");
				holder.actionText.setText("开始\n答题");
				holder.schedule.setCricleColor(activity.getResources().getColor(R.color.light_green));
				holder.actionText.setTextColor(activity.getResources().getColor(R.color.light_green));

			}
			if ("N".equals(status)) {
				CountQuery dc = new CountQuery("select count(*)  from zeanswerdetail where username=? and paperid=?",
						ConfigPrefs.getString2(activity,"username"), d.getString("ID"));
				int finished = dc.executeInt();
				holder.answerStateText.setTextColor(activity.getResources().getColor(R.color.orange_red));
				holder.answerStateText.setText("进度:" + finished + "/" + downloadCount);
				holder.actionText.setText("继续\n答题");
				holder.schedule.setCricleColor(activity.getResources().getColor(R.color.gray));
				holder.schedule.setCricleProgressColor(activity.getResources().getColor(R.color.orange_red));

				holder.actionText.setTextColor(activity.getResources().getColor(R.color.orange_red));
				// Multiplying by 1.0 forces floating-point division, and the cast truncates: 7 of
				// 20 answered gives 35, while integer division would give 0 for any partial count.
				// downloadCount is non-zero here because this branch lies under the else.
				holder.schedule.setProgress((int) (finished * 1.0 / downloadCount * 100));
			}
			if ("Y".equals(status)) {
				holder.actionText.setText("作答\n完毕");
				// A mark of 80 or more counts as passed; 79.5 shows as not passed.
				if (mark >= 80) {
					holder.answerStateText.setText("已通过");
				} else {
					holder.answerStateText.setText("未通过");
				}
				holder.schedule.setCricleColor(activity.getResources().getColor(R.color.head_blue));
				holder.actionText.setTextColor(activity.getResources().getColor(R.color.head_blue));

			}
			if ("D".equals(status)) {
				holder.answerStateText.setText("等待交卷");
				holder.actionText.setText("点击\n交卷");
				holder.schedule.setCricleColor(activity.getResources().getColor(R.color.gold	));
				holder.actionText.setTextColor(activity.getResources().getColor(R.color.gold	));
			}
		}
		
		// Use type "8" shows the extra icon; any other type hides it, so a recycled row does not
		// keep it.
		if (PaperManager.getPaperUseType(d.getString("ID")).equals("8")) {
			holder.downloadmark.setVisibility(View.VISIBLE);
		} else
			holder.downloadmark.setVisibility(View.GONE);
		
		
		return convertView;
	}

	public static Date parseDate(String timeStr) throws Exception {
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// calls; text that does not start with a yyyy-MM-dd date throws.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		return fmt.parse(timeStr);
	}

	class ViewHolder {
		TextView nameText, actionText, downloadText, answerStateText, textScore;
		RoundProgressBar schedule;
		ImageView downloadmark;
	}

}
