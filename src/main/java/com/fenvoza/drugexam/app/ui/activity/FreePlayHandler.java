/*
 * Applies catalog results for FreePlayActivity only while AppContext.userName equals
 * "FreePlayActivity". Code 1 installs msg.obj as the course table, builds a fresh adapter and
 * expands the groups; code 2 shows a failure toast and does not touch the mask.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.adapter.ShopExpandableAdapter;

/**
 * 消息处理
 */
class FreePlayHandler extends Handler {
	final FreePlayActivity activity;

	FreePlayHandler(FreePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if ("FreePlayActivity".equals(AppContext.userName)) {
			// 消息类型
			switch (msg.what) {
			// 目录数据加载到AdapterView
			case 1:
				activity.maskView.setVisibility(View.GONE);
				activity.courseData = (DataTable) msg.obj;
				activity.courseAdapter = new ShopExpandableAdapter(activity, activity.courseData);
				activity.courseAdapter.setData(activity.courseData);
				
				activity.courseListView.setAdapter(activity.courseAdapter);
				// The count is read once before expanding; with a new adapter nothing is expanded
				// yet, so it equals the group count and stays fixed as groups open.
				int count = activity.courseListView.getCount();
				for (int i = 0; i < count; i++) {
					activity.courseListView.expandGroup(i);
				}
				break;
			case 2:
				Toast.makeText(activity, "获取信息失败，请稍后重试！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
}
