/*
 * Runnable that decides what a point tap does: when isPrivate is "1" it opens V2ExamPointActivity
 * and calls the page's markReview with the point id; otherwise an "online" login type gets a
 * two-button dialog whose buy button leads to the shop, and any other login type gets a
 * no-permission toast.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class PointClickRunnable implements Runnable {
    PointClickRunnable(V2WebViewActivity.WebJsBridge webJsBridge, String pointId, String isPrivate, String pointTitle) {
        jsBridge = webJsBridge;
        this.pointId = pointId;
        this.isPrivate = isPrivate;
        this.pointTitle = pointTitle;
    }

    @Override
    public void run() {
        Log.e("WebViewActivity", "pointId=" + pointId + "isPriv" + isPrivate);
        // Only the exact string "1" counts; null, "0" or any other value falls through to the
        // login-type check.
        if ("1".equals(isPrivate)) {

            Intent intent = new Intent(jsBridge.activity, V2ExamPointActivity.class);
            intent.putExtra("title", pointTitle);
            intent.putExtra("pointId", pointId);
            jsBridge.activity.startActivity(intent);
            // The activity is started before markReview runs and the cache is cleared, the reverse
            // of the order in OpenExamPointRunnable.
            jsBridge.activity.webView.loadUrl((new StringBuilder("javascript:markReview(")).append(jsStringLiteral(pointId)).append(")").toString());
            jsBridge.activity.clearWebViewCache();
        } else if ("online".equals(ConfigPrefs.getString2(jsBridge.activity.thisContext, "logintype"))) {
            // For online logins the left button is labelled buy and gets PointBuyListener, the
            // right one is labelled cancel and only dismisses, and both listeners receive this
            // same dialog.
            Dialog dialog = UiHelper.createResultDialog(jsBridge.activity, R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
            TextView textview = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
            Button button = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
            Button button1 = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
            textview.setText(jsBridge.activity.getResources().getString(R.string.point_no_permission));
            button1.setText(jsBridge.activity.getResources().getString(R.string.btn_cancle));
            button.setText(jsBridge.activity.getResources().getString(R.string.btn_buy));
            button1.setOnClickListener(new PointDialogCancelListener(this, dialog));
            button.setOnClickListener(new PointBuyListener(this, dialog));
            return;
        } else {
            // Any other login type gets only a toast with the same no-permission text and no buy
            // option.
            UiHelper.showMessageToast(jsBridge.activity, jsBridge.activity.getResources().getString(R.string.point_no_permission));
        }
    }

    /**
     * Same escaping as in OpenExamPointRunnable: letters and digits pass through and every other
     * char becomes a four-hex-digit escape, so an id like 7 yields the JavaScript string '7'.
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

    private final String isPrivate;
    private final String pointId;
    private final String pointTitle;
    final V2WebViewActivity.WebJsBridge jsBridge;
}
