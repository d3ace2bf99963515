/*
 * Applies load results and follow-up requests to the chapter list activity. Code 3 carries a
 * DataTable page of chapters, which is appended to the activity's chapter table and handed to the
 * adapter; code 1998 reports a network failure; codes 4 and 100 reload chapters at the activity's
 * current page index and page size; code 2 shows a login failure.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;

import java.util.Date;

/**
 * 课程章节消息处理类
 */
class CourseChapterHandler extends Handler {
	final V2CourseChapterListActivity activity;

	CourseChapterHandler(V2CourseChapterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1998:
			activity.maskView.setVisibility(View.GONE);
			Toast.makeText(activity,
					activity.getResources().getString(R.string.msg_network),
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// 从服务器获取课程成功
			activity.maskView.setVisibility(View.GONE);
			activity.saveLastUpdateTime();
			activity.chapterList.setLastUpdatedTextView((new Date())
					.toLocaleString());
			DataTable chapters = (DataTable) msg.obj;
			// An empty or null first page hides the list, resets the index to 0 and shows the
			// no-data message instead of touching the table.
			if (activity.pageIndex == 1 && (chapters == null || chapters.getRowCount() == 0)) {
				activity.chapterList.setVisibility(View.GONE);
				activity.pageIndex = 0;
				Toast.makeText(activity,
						activity.getResources().getString(R.string.no_data),
						Toast.LENGTH_SHORT).show();
			} else {
				if (chapters.getRowCount() != 0) {
					// On page 1 the accumulated table is replaced before appending, so a refresh
					// does not duplicate earlier rows.
					if (activity.pageIndex == 1) {
						activity.chapters = new DataTable();
						activity.chapterList.onRefreshComplete();
					}
					activity.chapterList.setVisibility(View.VISIBLE);
				}
				// A page with other than 10 rows is taken as the last one, marked by tag 1001 and
				// a hidden footer; exactly 10 rows sets tag 1002.
				if(chapters.getRowCount() != 10){
					activity.chapterList.setTag(1001);
					activity.chapterList.hideFooter();
				}else{
					activity.chapterList.setTag(1002);
				}
				for (int i = 0; i < chapters.getRowCount(); i++) {
					DataRow row = chapters.getDataRow(i);
					activity.chapters.insertRow(row);
				}
				activity.adapter.setData(activity.chapters);
			}
			break;
		case 4:
			activity.loadChaptersFromNetwork(activity.userName, activity.courseId, activity.pageSize+"",activity.pageIndex+"");
			break;
		case 100:
			activity.loadChaptersFromNetwork(activity.userName, activity.courseId, activity.pageSize+"",activity.pageIndex+"");
			break;
		case 2:
			// 登陆失败
			Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
