/*
 * Runnable that defers a call to downLoadPaper with a fixed paper id and name until run, reaching
 * the activity through the stored bridge's activity field.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class PaperDownloadRunnable implements Runnable {
    PaperDownloadRunnable(V2WebViewActivity.WebJsBridge webJsBridge, String paperId, String paperName) {
        jsBridge = webJsBridge;
        this.paperId = paperId;
        this.paperName = paperName;
    }

    @Override
    public void run() {
        jsBridge.activity.downLoadPaper(paperId, paperName);
    }

    final V2WebViewActivity.WebJsBridge jsBridge;
    private final String paperId;
    private final String paperName;
}
