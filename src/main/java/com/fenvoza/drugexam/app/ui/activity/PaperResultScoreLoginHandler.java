/*
 * Handles relogin outcomes on the score screen. Code 2 shows a long login-failure toast, and code
 * 100 calls startLoad again; every other code is ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PaperResultScoreLoginHandler extends Handler {
    final PaperResultScoreActivity paperResultScoreActivity;

    PaperResultScoreLoginHandler(PaperResultScoreActivity activity) {
        this.paperResultScoreActivity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 2: {
                Toast.makeText(this.paperResultScoreActivity, "登录失败", Toast.LENGTH_LONG).show();
                break;
            }
            case 100: {
                this.paperResultScoreActivity.startLoad();
            }
            default:
                break;
        }
    }
}
