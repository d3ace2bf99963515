/*
 * Background thread that runs PaperManager.verifyPaperUseDate for one paper and user off the
 * calling thread, handing that method the activity and Handler it was built with.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.os.Handler;

class LoadPaperBackupThread extends Thread{
    private final Activity activity;
    private final String paperId;
    private final String userName;
    private final Handler handler;

    LoadPaperBackupThread(Activity activity, String paperId, String userName, Handler handler) {
        this.activity = activity;
        this.paperId = paperId;
        this.userName = userName;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        PaperManager.verifyPaperUseDate(activity, paperId, userName, handler);
    }
}
