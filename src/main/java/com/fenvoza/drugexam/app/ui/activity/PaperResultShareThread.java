/*
 * Asks the server, off the UI thread, to grant a gift paper for a share from the result screen,
 * and reports to mainHandler. It looks up and stores the catalog id of ExamController.paperId and
 * posts a ShareGivePaper form to MOBILE_URL. Status "OK" sends code 1 with the raw response.
 * IsLogin "1" sends code 100 with the server Message. Anything else sends code 2.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Message;
import android.util.Log;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.ExamController;

import org.json.JSONException;
import org.json.JSONObject;

class PaperResultShareThread extends Thread {
    final PaperResultActivity paperResultActivity;

    PaperResultShareThread(PaperResultActivity activity) {
        this.paperResultActivity = activity;
    }

    public void run() {
        try {
            ParamMap params = new ParamMap();
            JSONObject json = new JSONObject();
            this.paperResultActivity.catalogId = PaperManager.getPaperCatalogId(ExamController.paperId);
            // Writes the user name and catalog id to standard output before the request is sent.
            System.out.println("-----" + this.paperResultActivity.username + "-----" + this.paperResultActivity.catalogId);

            // A put failure is only logged, so the request can still go out without those keys.
            try {
                json.put("UserName", this.paperResultActivity.username);
                json.put("ID", this.paperResultActivity.catalogId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            params.put("command", "ShareGivePaper");
            params.put("json", json.toString());
            String response = NetworkUtil.postForm(this.paperResultActivity, AppConstants.MOBILE_URL, params);
            // The raw reply is written to logcat under the ShareGivePaper tag before it is parsed.
            Log.i("ShareGivePaper", response);
            JSONObject result = new JSONObject(response);
            String status = result.getString("Status");
            Message message = new Message();
            if ("OK".equals(status)) {
                message.obj = response;
                message.what = 1;
                this.paperResultActivity.mainHandler.sendMessage(message);
            } else if ("1".equals(result.getString("IsLogin"))) {
                message = new Message();
                message.what = 100;
                message.obj = result.getString("Message");
                this.paperResultActivity.mainHandler.sendMessage(message);
            } else {
                message.what = 2;
                this.paperResultActivity.mainHandler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparsable replies end as code 2, the same as a plain refusal.
            this.paperResultActivity.mainHandler.sendMessage(this.paperResultActivity.mainHandler.obtainMessage(2));
        }

    }
}
