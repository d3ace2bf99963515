/*
 * Asks the server, off the UI thread, to grant a gift paper for a share, and reports to
 * loadHandler. It looks up the catalog id of ExamController.paperId, keeps it on the activity, and
 * posts a ShareGivePaper form to MOBILE_URL. Status "OK" sends code 1 with the raw response.
 * IsLogin "1" sends code 100 with the server Message. Anything else sends code 2.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Message;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.ExamController;

import org.json.JSONException;
import org.json.JSONObject;

class PaperResultScoreShareThread extends Thread {
    final PaperResultScoreActivity paperResultScoreActivity;

    PaperResultScoreShareThread(PaperResultScoreActivity activity) {
        this.paperResultScoreActivity = activity;
    }

    public void run() {
        try {
            ParamMap params = new ParamMap();
            JSONObject json = new JSONObject();
            // The catalog id is written to the activity field as well as sent, so the activity
            // keeps the value used for this request.
            this.paperResultScoreActivity.catalogId = PaperManager.getPaperCatalogId(ExamController.paperId);

            // A put failure is only logged, so the request can still go out without those keys.
            try {
                json.put("UserName", this.paperResultScoreActivity.username);
                json.put("ID", this.paperResultScoreActivity.catalogId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            params.put("command", "ShareGivePaper");
            params.put("json", json.toString());
            String response = NetworkUtil.postForm(this.paperResultScoreActivity, AppConstants.MOBILE_URL, params);
            JSONObject result = new JSONObject(response);
            String status = result.getString("Status");
            Message message = new Message();
            if ("OK".equals(status)) {
                message.what = 1;
                message.obj = response;
                this.paperResultScoreActivity.loadHandler.sendMessage(message);
            } else if ("1".equals(result.getString("IsLogin"))) {
                message = new Message();
                message.what = 100;
                message.obj = result.getString("Message");
                this.paperResultScoreActivity.loadHandler.sendMessage(message);
            } else {
                message.what = 2;
                this.paperResultScoreActivity.loadHandler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure of the reply, including a missing Status, ends as code 2, the same
            // as a plain refusal.
            this.paperResultScoreActivity.loadHandler.sendMessage(this.paperResultScoreActivity.loadHandler.obtainMessage(2));
        }

    }
}
