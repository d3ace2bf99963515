/*
 * Binds one list row per coaching-class record: its name, its studied and remaining plan days, and
 * a round progress ring with a percentage label worked out from finished over total course hours.
 * Rows with no end time show a notice in place of the day counts. The login type is read from
 * ConfigPrefs once at construction and kept in loginType.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.widget.RoundProgressBar;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;

public class CoachClassAdapter extends BaseAdapter {

	public CoachClassAdapter(Activity context, DataTable data, int res) {
		inflater = LayoutInflater.from(context);
		layoutRes = res;
		this.data = data;
		loginType=ConfigPrefs.getString2(context, "logintype");
	}

	private LayoutInflater inflater;
	private int layoutRes;
	private DataTable data;
	private String loginType;

	public void setData(DataTable data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return data.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		return data.getDataRow(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layoutRes, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_main_coachclass_name);
			holder.studiedText = (TextView) convertView.findViewById(R.id.tv_item_main_coachclass_studied);
			holder.notStudiedText = (TextView) convertView.findViewById(R.id.tv_item_main_coachclass_notstudy);
			holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.pb_item_main_coachclass_schedule);
			holder.progressText = (TextView) convertView.findViewById(R.id.tv_item_main_coachclass_progress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DataRow record = data.getDataRow(position);
		holder.titleText.setText(record.getString("name"));
		// The label and ring are reset first so a recycled row with no end time shows 0% and not the
		// previous row's value.
		holder.progressText.setText("0%\n完成度");
		holder.progressBar.setProgress(0);
		// A missing or empty endtime puts 未设置结束时间 in the studied field and blanks the remaining
		// field.
		if (StringUtil.isEmpty(record.getString("endtime"))) {
			holder.studiedText.setText("未设置结束时间");
			holder.notStudiedText.setText("");
		} else {
			String finishdays = record.getString("finishdays");
			String plandays = record.getString("plandays");
			String totalcoursehour = record.getString("totalcoursehour");			
			String finishcourse = record.getString("FinishCourse");
			// Each count falls back to a default when its text is not an integer; finishdays and
			// plandays share one try, so if plandays fails after finishdays parsed, days keeps its
			// value and total stays 0.
			int days = 0;
			int total = 0;
			try {
				days = Integer.parseInt(finishdays);
				total = Integer.parseInt(plandays);
			} catch (Exception e) {
			}
			// Total hours default to 1 when unparseable, so in that case the division below still
			// has a nonzero divisor.
			float hourNum = 1;
			try {
				hourNum = Integer.parseInt(totalcoursehour);
			} catch (Exception e) {
			}
			float finishhourNum=0;
			try {
				finishhourNum = Integer.parseInt(finishcourse);
			} catch (Exception e) {
			}
			holder.studiedText.setText("已学：" + days + "天");
			// Remaining days are plan minus finished: plandays 20 and finishdays 5 show 已学：5天 and
			// 未学：15天.
			holder.notStudiedText.setText("未学：" + (total - days ) + "天");

			// The float division happens before truncation to int, so 3 finished of 12 total hours
			// gives 3/12*100 = 25, shown as 25 on the ring and 25% in the label.
			int progress = (int) (finishhourNum / hourNum * 100);
			holder.progressBar.setProgress(progress);
			holder.progressText.setText(progress + "%\n完成度");
		}

		return convertView;
	}

	class ViewHolder {
		TextView titleText;
		TextView studiedText;
		TextView notStudiedText;
		RoundProgressBar progressBar;
		TextView progressText;
	}
}
