/*
 * Lists the papers a user has ordered from local tables and fetches the user's error-paper list
 * from the server. Both getters run the same join of ZEOrder and ZEPaper, keep papers whose
 * validitydays is later than the current time or null, and add a count of each paper's questions.
 * loadErrorPaperList posts a request, parses the returned Data array into a table, hands it to
 * PaperManager.savePaperList and signals the handler.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles the method for loading error paper list
 */

public class PaperListLoader {

    /**
     * Shared by both getters, so it holds whichever list was loaded last.
     */
    private static DataTable lastResult;

    public static DataTable getPaperList(String username) {
        // Papers are sorted newest first by addtime; the extra column "number" is the paper's row
        // count in ZEPaperQuestionRela.
        lastResult = new CountQuery(
                "select t2.id,t2.name,t2.addtime,"
                        + "(select count(*) from ZEPaperQuestionRela where paperid=t2.id)as number "
                        + "from zeorder t1,zepaper t2 where t1.producttype=? and t1.productid=t2.id "
                        + "and t1.username=? and (t2.validitydays>? or t2.validitydays ISNULL) and t2.type=? order by t2.addtime desc,t2.type desc,t2.orderflag",
                "PAPER", username, DateUtils2.getCurrentTime(), "5").executeDataTable();
        return lastResult;
    }

    /**
     * Runs the network call on the calling thread and reports through the handler: message 2 only
     * when Status is "FAIL", message 1 in every other case.
     */
    public static void loadErrorPaperList(final Activity context, final String username, final Handler handler) {
        ParamMap<String, String> params = new ParamMap<String, String>();
        params.put("command", "YKErrorPaperList");
        JSONObject json = new JSONObject();
        try {
            json.put("UserName", username);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        params.put("json", json.toString());
        String rs = NetworkUtil.postForm(context, AppConstants.MOBILE_URL, params);
        Log.i("info", "class" + rs);
        if (!StringUtil.isEmpty(rs)) {
            try {
                JSONObject jsonS = new JSONObject(rs);
                if (jsonS.getString("Status").equals("FAIL")) {
                    handler.sendEmptyMessage(2);
                } else {
                    String dataStr = jsonS.getString("Data");
                    DataTable dt = DataTableParser.parse(new JSONArray(dataStr));

                    PaperManager.savePaperList(dt, username);
                    handler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                // A malformed reply still sends 1, so message 1 means "finished" rather than
                // "saved".
                handler.sendEmptyMessage(1);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    public static DataTable getPaperListByExamType(String username, String examType) {
        // Same query as getPaperList with an extra match on examtype.
        lastResult = new CountQuery(
                "select t2.id,t2.name,t2.addtime,"
                        + "(select count(*) from ZEPaperQuestionRela where paperid=t2.id)as number "
                        + "from zeorder t1,zepaper t2 where t1.producttype=? and t1.productid=t2.id "
                        + "and t1.username=? and (t2.validitydays>? or t2.validitydays ISNULL) and t2.type=? and t2.examtype=? order by t2.addtime desc,t2.type desc,t2.orderflag",
                "PAPER", username, DateUtils2.getCurrentTime(), "5", examType).executeDataTable();
        return lastResult;
    }

}
