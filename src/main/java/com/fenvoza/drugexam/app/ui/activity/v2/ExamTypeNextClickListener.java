/*
 * Handler for the Next button; it lets the user proceed only once an exam type value has been
 * stored in preferences.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

class ExamTypeNextClickListener implements View.OnClickListener {
    final V2ExamTypeListActivity activity;

    ExamTypeNextClickListener(V2ExamTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty stored examtypevalue means no type has been chosen yet, so a toast asks for
        // one. Otherwise the main activity opens and this picker finishes, so Back does not return
        // to it.
        if ("".equals(ConfigPrefs.getString2(activity, "examtypevalue"))) {
            UiHelper.showMessageToast(activity, "请选择考试类型");
        } else {
            Intent intent = new Intent(activity, DrugexamMainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
