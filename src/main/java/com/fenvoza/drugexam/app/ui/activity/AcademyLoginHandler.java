package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AcademyLoginHandler extends Handler {

    AcademyLoginHandler(MyAcademyActivity activity) {
        super();
        this.activity = activity;
    }

    final MyAcademyActivity activity;

    @Override
    public void handleMessage(Message message) {
        // Relogin result: 2 shows a long failure toast and 3 reloads the class list off the UI
        // thread. Other codes are ignored.
        switch (message.what) {
        default:
            break;

        case 2:
            Toast.makeText(activity, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_LONG).show();
            break;

        case 3:
            new AcademyRefreshThread(activity).start();
            break;
        }
    }
}
