/*
 * Downloads a paper and reports through the handler. Mode 0 tries downloadPaperZip up to three
 * times; mode 1 calls downloadPaper once and swallows any exception. A result of 0 posts message
 * 6. Otherwise, for mode 1, an answer record is created, and then message 5 is posted.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.os.Handler;

class PaperDownloadThread extends Thread {
    final PaperDownloadListener owner;
    private final int mode;
    private final Activity activity;
    private final String paperId;
    private final Handler handler;

    PaperDownloadThread(PaperDownloadListener owner, int mode, Activity activity, String paperId, Handler handler) {
        super();
        this.owner = owner;
        this.mode = mode;
        this.activity = activity;
        this.paperId = paperId;
        this.handler = handler;
    }

    @Override
    public void run() {
        int result = 0;
        if (this.mode == 0) {
            // up to three attempts
            result = PaperManager.downloadPaperZip(this.activity, this.paperId);
            // Each retry runs only while the previous result is 0; for example, a first result of
            // 0 and a second of 1 stops after two calls. Exceptions from these calls are not
            // caught, so the thread then ends without posting 5 or 6.
            if (result == 0) {
                result = PaperManager.downloadPaperZip(this.activity, this.paperId);
                if (result == 0) {
                    result = PaperManager.downloadPaperZip(this.activity, this.paperId);
                }
            }
        }

        if (this.mode == 1) {
            try {
                result = PaperManager.downloadPaper(this.activity, this.paperId, 1);
            } catch (Exception ignored) {
                ;
            }
        }

        // An exception in mode 1 leaves result at 0, so message 6 is posted.
        if (result == 0) {
            this.handler.sendEmptyMessage(6);
        } else {
            if (this.mode == 1) {
                PaperManager.createAnswerRecord(this.activity, this.paperId);
            }

            this.handler.sendEmptyMessage(5);
        }

    }
}
