/*
 * Finishes the courseware list activity it holds when the back control is clicked, leaving that
 * screen.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/**
 * 返回按钮事件监听
 */
class CourseWareBackClickListener implements View.OnClickListener{
	final V2CourseWareListActivity activity;
	CourseWareBackClickListener(V2CourseWareListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
