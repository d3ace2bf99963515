/*
 * Turns background outcomes into UI on the result screen, switching on message.what. Code 1 is a
 * share reply, 100 asks for relogin, and 103, 104 and 198 report the paper-used check. Any other
 * code is ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PaperResultHandler extends Handler {
    final PaperResultActivity paperResultActivity;

    PaperResultHandler(PaperResultActivity activity) {
        this.paperResultActivity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                // Code 1 carries the raw server response as a String. A toast naming PaperName
                // appears unless IsShare is "NO". Malformed JSON or a missing key is only logged.
                String response = (String) message.obj;

                try {
                    JSONObject result = new JSONObject(response);
                    if (!"NO".equals(result.getString("IsShare"))) {
                        String paperName = result.getString("PaperName");
                        UiHelper.showMessageToast(this.paperResultActivity, "分享成功将获赠一套试卷：" + paperName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 100: {
                // message.obj holds the server's message text. delayHandler and code 100 are
                // passed to the relogin dialog so that it can report back with that code.
                UiHelper.showReloginDialog(this.paperResultActivity, (String) message.obj, this.paperResultActivity.delayHandler, 100);
                break;
            }
            case 103: {
                // Codes 103, 104 and 198 each dismiss progressDialog first. That dialog is shown before
                // the paper-used check starts, and 198 also finishes the screen.
                this.paperResultActivity.progressDialog.dismiss();
                // Toast telling the user this exam is already finished.
                UiHelper.showMessageToast(this.paperResultActivity, "您已经完成本次考试！");
                break;
            }
            case 104: {
                this.paperResultActivity.progressDialog.dismiss();
                // Toast reporting a network error and asking the user to try again later.
                UiHelper.showMessageToast(this.paperResultActivity, "网络异常，请稍后重试！");
                break;
            }
            case 198: {
                this.paperResultActivity.progressDialog.dismiss();
                this.paperResultActivity.finish();
                break;
            }
            default:
                break;
        }
    }
}
