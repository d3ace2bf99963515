/*
 * Main-thread handler for MessageDetailActivity. Code 1 starts the count thread, and code 2 shows
 * the relogin dialog with the message string, passing countHandler and code 3; other codes do
 * nothing.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvoza.drugexam.app.util.UiHelper;

class MessageDetailHandler extends Handler {

    MessageDetailHandler(MessageDetailActivity activity) {
        super();
        this.activity = activity;
    }

    final MessageDetailActivity activity;

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                activity.startCountThread();
                break;

            case 2:
                // message.obj must be a String here, or the cast throws.
                UiHelper.showReloginDialog(activity, (String) message.obj, activity.countHandler, 3);
                break;
        }
    }
}
