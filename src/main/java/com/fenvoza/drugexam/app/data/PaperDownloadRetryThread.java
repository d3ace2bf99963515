/*
 * Downloads a paper once and reports the outcome through the handler. Mode 0 calls
 * downloadPaperZip and mode 1 calls downloadPaperWithHandler, which also receives the handler. A
 * result of 0 posts message 6. Any other result posts message 5, and for mode 1 an answer record
 * is created first.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.os.Handler;

class PaperDownloadRetryThread extends Thread {
    final PaperDownloadRetryListener owner;
    private final int mode;
    private final Activity activity;
    private final String paperId;
    private final Handler handler;

    PaperDownloadRetryThread(PaperDownloadRetryListener owner, int mode, Activity activity, String paperId, Handler handler) {
        super();
        this.owner = owner;
        this.mode = mode;
        this.activity = activity;
        this.paperId = paperId;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Stays 0 when a download throws or when mode is neither 0 nor 1; both cases end in
        // message 6.
        int result = 0;
        if (this.mode == 0) {
            try {
                result = PaperManager.downloadPaperZip(this.activity, this.paperId);
            } catch (Exception ignored) {
                ;
            }
        }

        if (this.mode == 1) {
            try {
                result = PaperManager.downloadPaperWithHandler(this.activity, this.paperId, 1, this.handler);
            } catch (Exception ignored) {
                ;
            }
        }

        if (result == 0) {
            this.handler.sendEmptyMessage(6);
        } else {
            if (this.mode == 1) {
                // The answer record is created before message 5 is posted.
                PaperManager.createAnswerRecord(this.activity, this.paperId);
            }

            this.handler.sendEmptyMessage(5);
        }

    }
}
