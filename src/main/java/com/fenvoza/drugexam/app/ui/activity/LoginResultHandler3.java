/*
 * Receives the relogin result for MessageDetailActivity. Code 2 shows a fixed long toast, code 3
 * calls activity.startMarkReadThread, and any other code is ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginResultHandler3 extends Handler {

    LoginResultHandler3(MessageDetailActivity activity) {
        super();
        this.activity = activity;
    }

    final MessageDetailActivity activity;

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case 2:
            Toast.makeText(activity, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_LONG).show();
            break;

        case 3:
            activity.startMarkReadThread();
            break;
        }
    }
}
