package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Message;
import android.util.Log;

import com.fenvoza.common.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a reply into messages for the owner's handler. FAIL status gives 1 with the server
 * Message, any other status gives 3, and anything else gives 2.
 */
class ProtocolRequestCallback extends com.a.a.e.a.d<String> {
    final BookCorrigendumFragment owner;

    ProtocolRequestCallback(BookCorrigendumFragment owner) {
        this.owner = owner;
    }

    @Override
    public void d() {
        Log.i("info", "onStart");
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        Log.i("info", "onLoading");
    }

    @Override
    public void a(com.a.a.e.e<String> result) {
        Log.i("info", "onSuccess");
        String resultString = result.a;
        // An empty or unparsable reply sends 2.
        if (!StringUtil.isEmpty(resultString)) {
            try {

                JSONObject resultJo = new JSONObject(resultString);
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
                owner.handler
                        .sendEmptyMessage(2);
                e.printStackTrace();
            }
        } else {
            owner.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void a(com.a.a.d.c error, String msg) {
        // The error callback also sends 2, the same as an empty reply.
        owner.handler.sendEmptyMessage(2);
    }
}
