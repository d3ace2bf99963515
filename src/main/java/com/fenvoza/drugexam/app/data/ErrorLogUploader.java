package com.fenvoza.drugexam.app.data;

import android.os.Handler;
import android.util.Log;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.util.FileUtils;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class includes a upload function to Server
 * It uploads the exception log of the app
 */
public class ErrorLogUploader {

    /**
     * These codes are sent to the handler as the message what value.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 2;

    /**
     * To upload error log to the cloud
     * @param content the content of error log
     * @param handler handler used to response when it complete
     * @param username the user the log is sent for; nothing is uploaded if it is empty
     */
    public static void uploadErrorLog(String content, Handler handler, String username) {
        String dirRoot = AppConstants.ROOT_DIR + "errorlog";
        ParamMap<String, String> params = new ParamMap<String, String>();
        // With an empty username nothing is sent, and the handler receives no message.
        if (!StringUtil.isEmpty(username)) {
            params.put("command", "MobileExceptionLog");
            JSONObject json = new JSONObject();
            try {
                json.put("UserName", username);
                json.put("ExceptionLog", content);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            params.put("json", json.toString());
            String rs = NetworkUtil.postForm(AppContext.getAppContext(),
                    AppConstants.MOBILE_URL, params);
            Log.i("info", "result=" + rs);
            try {
                JSONObject jsonS = new JSONObject(rs);
                if (jsonS.getString("Status").equals("OK")) {
                    // The local log is cleared only after the server accepts it, so failed uploads
                    // keep the text for a later attempt.
                    FileUtils.writeText(dirRoot + "/log.txt", "");
                    if (handler != null) {
                        handler.sendEmptyMessage(STATUS_SUCCESS);
                    }
                } else if (handler != null) {
                    handler.sendEmptyMessage(STATUS_FAILURE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (handler != null) {
                    handler.sendEmptyMessage(STATUS_FAILURE);
                }
            }
        }
    }
}
