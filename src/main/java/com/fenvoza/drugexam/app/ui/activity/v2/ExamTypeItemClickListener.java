/*
 * Item click handler for the exam type list. It records the tapped position, copies that item's
 * "value" into pendingType and its "key" into examType, then asks the activity to update the exam
 * type with the key. ExamTypeHandler later reads these fields to save the choice.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ExamTypeItemClickListener implements AdapterView.OnItemClickListener {
    final V2ExamTypeListActivity activity;

    ExamTypeItemClickListener(V2ExamTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.pendingType = (String) ((HashMap) activity.examTypeItems.get(position)).get("value");
        activity.examType = (String) ((HashMap) activity.examTypeItems.get(position)).get("key");
        activity.updateExamType((String) ((HashMap) activity.examTypeItems.get(position)).get("key"));
    }
}
