/*
 * Handler for V2BuyQuestionPackageActivity: code 100 reloads the page through loadPage with fixed
 * arguments "10" and "0", code 2 shows a fixed long toast, and every other code is ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BuyPackageMessageHandler extends Handler {
    BuyPackageMessageHandler(V2BuyQuestionPackageActivity v2BuyQuestionPackageActivity) {
        activity = v2BuyQuestionPackageActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                // activity.username is read when the message is handled, so the value current at
                // that moment is used.
                activity.loadPage(activity.username, "10", "0");
                break;

            case 2:
                Toast.makeText(activity, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_LONG).show();
                break;
        }
    }

    final V2BuyQuestionPackageActivity activity;
}
