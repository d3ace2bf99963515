/*
 * Uploads the error-log text off the UI thread. It reads the saved username through the
 * application context, then passes the text, the settings fragment's handler and the name to
 * ErrorLogUploader, whose messages UploadResultHandler turns into toasts.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.data.ErrorLogUploader;

class UploadLogThread extends Thread {

    final UploadLogListener uploadListener;
    private final String requestContent;

    UploadLogThread(UploadLogListener uploadListener, String requestContent) {
        this.uploadListener = uploadListener;
        this.requestContent = requestContent;
    }

    public void run() {
        String username = ConfigPrefs.getString2(AppContext.getAppContext(), "username");
        ErrorLogUploader.uploadErrorLog(this.requestContent, this.uploadListener.fragment.handler, username);
    }
}
