/*
 * Item-click handler for the course list that marks the clicked course as checked and records its
 * id as courseId.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ZKUserChangeCourseItemClickListener implements AdapterView.OnItemClickListener {
    final ZKUserChangeCourseActivity activity;

	ZKUserChangeCourseItemClickListener( ZKUserChangeCourseActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only the exact string Y in isdisable marks a course as already exchanged. Such a row
		// shows a toast and leaves the selection and courseId unchanged.
		boolean isDisable="Y".equals(this.activity.courseData.getString(position,"isdisable"));
		
        if(isDisable){
			Toast.makeText(this.activity, "您已兑换过此课程", Toast.LENGTH_SHORT).show();
		}else{
            // The checks are cleared before the clicked entry is set, so earlier picks do not stay
            // checked.
            this.activity.clearChecked();
            this.activity.checkedList.set(position, true);
            this.activity.courseId = this.activity.courseData.getString(position,"id");
            this.activity.courseAdapter.setData(this.activity.courseData, this.activity.checkedList);
		}

	}
}
