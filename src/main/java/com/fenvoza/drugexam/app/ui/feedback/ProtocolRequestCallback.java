/*
 * xUtils HTTP callback that turns a server reply into messages on BookCorrigendumFragment's
 * handler. A Status of FAIL posts code 1 with the server Message, and any other status posts code
 * 3 with it. An empty body, unparsable JSON or a transport failure posts an empty code 2. onStart
 * and onLoading only log.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Message;
import android.util.Log;

import com.fenvoza.common.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ProtocolRequestCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final BookCorrigendumFragment owner;

    ProtocolRequestCallback(BookCorrigendumFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        Log.i("info", "onStart");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        Log.i("info", "onLoading");
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> result) {
        Log.i("info", "onSuccess");
        String resultString = result.result;
        if (!StringUtil.isEmpty(resultString)) {
            try {

                JSONObject resultJo = new JSONObject(resultString);
                // Only the exact string FAIL counts as failure; for example, a Status of "ERROR"
                // still goes out as code 3.
                if (resultJo.getString("Status").equals("FAIL")) {
                    String resultMessage = resultJo.getString("Message");
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = resultMessage;
                    owner.handler.sendMessage(msg);
                } else {
                    String resultMessage = resultJo.getString("Message");
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = resultMessage;
                    owner.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // A missing Status or Message key also throws JSONException, so it ends as code 2
                // as well.
                owner.handler
                        .sendEmptyMessage(2);
                e.printStackTrace();
            }
        } else {
            owner.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        owner.handler.sendEmptyMessage(2);
    }
}
