/*
 * Turns background outcomes into UI on the score screen, switching on message.what. Code 1 is a
 * share reply, 2 means no gift paper, and 100 asks for relogin. Codes 103, 104 and 198 close the
 * progress dialog before showing their result. Unknown codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PaperResultScoreHandler extends Handler {
    final PaperResultScoreActivity paperResultScoreActivity;

    PaperResultScoreHandler(PaperResultScoreActivity activity) {
        this.paperResultScoreActivity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                // The raw response is parsed again here. The gift toast with PaperName shows
                // unless IsShare is "NO", and bad JSON is only logged.
                String response = (String) message.obj;
                try {
                    JSONObject result = new JSONObject(response);
                    if (!"NO".equals(result.getString("IsShare"))) {
                        String paperName = result.getString("PaperName");
                        UiHelper.showMessageToast(this.paperResultScoreActivity,"分享成功将获赠一套试卷："+paperName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                // Toast saying this exam type has no gift paper.
                UiHelper.showMessageToast(this.paperResultScoreActivity, "该考试类型下没有赠送试卷！");
                break;
            }
            case 100: {
                // The relogin dialog gets uiHandler and code 100, so a successful relogin can be
                // reported back with that code.
                UiHelper.showReloginDialog(this.paperResultScoreActivity, (String) message.obj, this.paperResultScoreActivity.uiHandler, 100);
                break;
            }
            case 103: {
                // The progress dialog is dismissed before the toast, so the screen is not left
                // blocked.
                this.paperResultScoreActivity.progressDialog.dismiss();
                UiHelper.showMessageToast(this.paperResultScoreActivity, "您已经完成本次考试！");
                break;
            }
            case 104: {
                this.paperResultScoreActivity.progressDialog.dismiss();
                UiHelper.showMessageToast(this.paperResultScoreActivity, "网络异常，请稍后重试！");
                break;
            }
            case 198: {
                this.paperResultScoreActivity.progressDialog.dismiss();
                this.paperResultScoreActivity.finish();
                break;
            }
            default:
                break;
        }
    }
}
