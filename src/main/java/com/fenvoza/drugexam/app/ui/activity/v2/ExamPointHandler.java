/*
 * Main-thread handler for the exam point screen. Code 100 reloads the point detail for the stored
 * user and point id, code 2 shows the localized login-failure toast, and other codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvoza.drugexam.app.R;

class ExamPointHandler extends Handler {
    final V2ExamPointActivity activity;

    ExamPointHandler(V2ExamPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.loadPointDetail(activity.userName, activity.pointId);
                break;

            case 2:
                Toast.makeText(activity.context, activity.getResources().getString(R.string.message_login_fail), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
