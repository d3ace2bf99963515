/*
 * Responds to taps on the coach class schedule. It stores the tapped course's "isSign" flag on the
 * activity, opens that course's chapter list with its name and id when the flag is "N", and
 * otherwise shows a two-button dialog sending the user to the protocol page. In that dialog the
 * right button opens the protocol screen and the left one only closes the dialog.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.fenvoza.common.data.DataRow;

/**
 * 课程安排点击事件
 */
class CoachClassScheduleItemClickListener implements AdapterView.OnItemClickListener{
	final V2CoachClassScheduleActivity activity;
	CoachClassScheduleItemClickListener(V2CoachClassScheduleActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("V2CoachClassScheduleActivity", "position=:"+position);
		// Position minus one selects the cached course row; the flag is kept on the activity, so
		// it remains readable after this call.
		activity.signStatus = activity.cachedCourses.getDataRow(position-1).getString("isSign");
		Log.e("V2CoachClassScheduleActivity", "isSign=:"+activity.signStatus);
		if("N".equals(activity.signStatus)){
			// 创建一个CourseChapterListActivity的意图
			DataRow row =activity.cachedCourses.getDataRow(position-1);
			String courseId=row.getString("id");
			Intent chapterList = new Intent(activity,V2CourseChapterListActivity.class);
			chapterList.putExtra("title", row.getString("name"));
			chapterList.putExtra("courseId", courseId);
			activity.startActivity(chapterList);						
		}else{
			// Any flag other than "N", including a missing one, reaches this branch and the
			// chapter list is not opened.
			Dialog dialog = null;
			dialog = UiHelper.createResultDialog(activity,
					R.layout.dialog_one_word_two_button,
					R.style.alertdialog_style_one, 0, null);
			TextView prompt = (TextView) dialog
					.findViewById(R.id.one_word_two_button_text);
			Button cancle = (Button) dialog
					.findViewById(R.id.one_word_two_button_btleft);
			Button ok = (Button) dialog
					.findViewById(R.id.one_word_two_button_btright);
			prompt.setText("当前课程尚未签署协议，请到我的协议页面签署协议！");
			ok.setText("签署");
			cancle.setText("关闭");
			ok.setOnClickListener(new ProtocolDialogClickListener(this,dialog));
			cancle.setOnClickListener(new DismissDialogClickListener(this,dialog));
		}
	}
}
