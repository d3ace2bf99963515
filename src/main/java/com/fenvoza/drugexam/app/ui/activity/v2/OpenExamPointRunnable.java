/*
 * Runnable that opens V2ExamPointActivity for one exam point: it builds an intent with the title
 * and pointId, runs the page's markReview function with the escaped id, clears the web view cache,
 * and only then starts the activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.util.Log;

import java.util.Locale;

class OpenExamPointRunnable implements Runnable {
    OpenExamPointRunnable(V2WebViewActivity.WebJsBridge webJsBridge, String pointId, String pointTitle) {
        jsBridge = webJsBridge;
        this.pointId = pointId;
        this.pointTitle = pointTitle;
    }

    @Override
    public void run() {
        Log.e("WebViewActivity", (new StringBuilder("pointId=")).append(pointId).append(" ").append(pointTitle).toString());
        Intent intent = new Intent(jsBridge.activity, V2ExamPointActivity.class);
        intent.putExtra("title", pointTitle);
        intent.putExtra("pointId", pointId);
        jsBridge.activity.webView.loadUrl((new StringBuilder("javascript:markReview(")).append(jsStringLiteral(pointId)).append(")").toString());
        jsBridge.activity.clearWebViewCache();
        jsBridge.activity.startActivity(intent);
    }

    /**
     * Wraps a value in single quotes for JavaScript, keeping ASCII letters and digits and turning
     * every other char into a backslash-u escape with four lowercase hex digits, so quotes or
     * parentheses stay inside the literal; e.g. a-1 keeps a and 1 and escapes the dash as hex
     * 002d, and null becomes the text null.
     */
    private static String jsStringLiteral(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.append("'").toString();
    }

    private final String pointId;
    private final String pointTitle;
    final V2WebViewActivity.WebJsBridge jsBridge;
}
