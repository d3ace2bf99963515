/*
 * Main-thread handler for the exam type picker. Code 100 loads the exam types for the user, 2
 * shows a login-failure toast, and 200 reruns updateExamType with the key of the item at
 * selectedIndex. Code 1 saves the chosen value and type to preferences and then enters the main
 * page.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvoza.drugexam.app.ConfigPrefs;

import java.util.HashMap;

class ExamTypeHandler extends Handler {
    final V2ExamTypeListActivity activity;

    ExamTypeHandler(V2ExamTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                activity.loadExamTypes(activity.userName);
                break;

            case 2:
                Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
                break;

            case 200:
                activity.updateExamType((String) ((HashMap) activity.examTypeItems.get(activity.selectedIndex)).get("key"));
                break;

            case 1:
                // Both values come from the last item click, so code 1 is only meaningful after a
                // selection. examtypevalue is the preference the Next button checks.
                ConfigPrefs.putStringLogged(activity, "examtypevalue", activity.pendingType);
                ConfigPrefs.putStringLogged(activity, "examtype", activity.examType);
                activity.enterMainPage();
                break;
        }
    }
}
