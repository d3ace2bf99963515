package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Relogin outcomes for the result screen. Code 2 shows a failure toast and code 100 starts the
 * share request again (startLoadingThread).
 */
class PaperResultLoginHandler extends Handler {
    final PaperResultActivity paperResultActivity;

    PaperResultLoginHandler(PaperResultActivity activity) {
        this.paperResultActivity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 2: {
                Toast.makeText(this.paperResultActivity, "登录失败", Toast.LENGTH_LONG).show();
                break;
            }
            case 100: {
                // Falls through into default, which does nothing.
                this.paperResultActivity.startLoadingThread();
            }
            default:
                break;
        }
    }
}
