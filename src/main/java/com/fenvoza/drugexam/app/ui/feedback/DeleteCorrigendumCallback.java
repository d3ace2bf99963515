/*
 * xUtils request callback that turns a JSON reply into what codes on
 * BookQuestionFragment.messageHandler. A non-empty reply with Status FAIL sends 0x3 with the
 * Message text, and any other Status sends 0x9 with the Message text. An empty reply, bad JSON, a
 * missing field or a transport failure sends 0x2. onStart and onLoading only log.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.fenvoza.common.util.StringUtil;

class DeleteCorrigendumCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    
    final BookQuestionFragment fragment;
    
    DeleteCorrigendumCallback(BookQuestionFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onStart() {
        Log.i("info", "onStart");
    }
    
    @Override
    public void onLoading(long total, long current, boolean uploading) {
        Log.i("info", "onLoading");
    }
    
    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
        Log.i("info", "onSuccess");
        String result = response.result;
        if (!StringUtil.isEmpty(result)) {
            try {
                JSONObject jsonobject = new JSONObject(result);
                String status = jsonobject.getString("Status");
                // Only the exact string FAIL selects 0x3, so an unknown Status still sends 0x9.
                if (status.equals("FAIL")) {
                    String failMessage = jsonobject.getString("Message");
                    Message message = new Message();
                    message.what = 0x3;
                    message.obj = failMessage;
                    fragment.messageHandler.sendMessage(message);
                } else {
                    String successMessage = jsonobject.getString("Message");
                    Message message = new Message();
                    message.what = 0x9;
                    message.obj = successMessage;
                    fragment.messageHandler.sendMessage(message);
                }
            } catch (JSONException jsonexception) {
                fragment.messageHandler.sendEmptyMessage(0x2);
                jsonexception.printStackTrace();
            }
        } else {
            fragment.messageHandler.sendEmptyMessage(0x2);
        }
    }
    
    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException exception, String msg) {
        // The exception and message text are not forwarded, so every transport failure looks the
        // same to the handler.
        fragment.messageHandler.sendEmptyMessage(0x2);
    }
}
