/*
 * Applies the detail page's async results on the UI thread. Code 1 hands the fetched JSONObject to
 * showInfo. Code 17 starts a new request. Code 19 hides the loading mask. Unknown codes fall
 * through silently.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * 刷新数据Handler
 *
 */

 class MyErrQuestionInfoHandler extends Handler {
	private final MyErrQuestionInfoActivity activity;

    MyErrQuestionInfoHandler(MyErrQuestionInfoActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 处理数据
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        JSONObject json;
        String error;
        switch (msg.what) {
            case 1:
                json = (JSONObject) msg.obj;
                activity.showInfo(json);
                break;
            case 5:
                error = (String) msg.obj;
                // Relogin goes through timerHandler with code 4. MyErrQuestionInfoLoginHandler
                // maps 4 to startRequest, so a successful login reissues the request.
                UiHelper.showReloginDialog(activity, error, activity.timerHandler, 4);
                break;
            case 17:
                activity.startRequest();
                break;
            case 19:
                activity.maskLayout.setVisibility(View.GONE);
                break;
        }
    }
}
