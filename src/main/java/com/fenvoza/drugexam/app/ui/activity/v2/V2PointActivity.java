/*
 * Lists the knowledge points of one course and opens a point's detail screen. courseId and isFree
 * come from the launching Intent, and each onResume reloads the list through PlanPointListTask,
 * which fills a fresh PointsAdapter. loadPointDetail runs ExamPointDetailTask, which asks the
 * server about one point and, on an OK status, starts V2ExamPointActivity with that pointId. Each
 * task field holds at most one running request, because starting a new one cancels an unfinished
 * one. Failures with IsLogin "1" go to a relogin dialog tied to loginHandler; other failures show
 * a buy dialog or a toast.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.utils.Log;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.PointsAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2PointActivity extends BaseActivity {

    static final String TAG = "V2PointActivity";
    View backView;
    MarqueeTextView titleView;
    ListView pointList;
    PointsAdapter pointAdapter;
    DataTable pointData;
    String username;
    String courseId;
    String isFree;
    String selectedPointId;
    /**
     * Given to the relogin dialogs, with code 100 from the point list and 200 from the point
     * detail.
     */
    Handler loginHandler;
    /**
     * Kept so that a new request can cancel one still running.
     */
    PlanPointListTask planPointTask;
    ExamPointDetailTask detailTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_point_actiity);
        initViews();
        // Created before onResume starts the first list task, which may pass this handler to a
        // relogin dialog.
        bindListeners();
        createHandler();

    }

    public void initViews() {
        backView = findViewById(R.id.backRl);
        titleView = (MarqueeTextView) findViewById(R.id.titleTv);
        titleView.setText(getResources().getString(R.string.point_list));
        pointList = (ListView) findViewById(R.id.points_List);
        username = ConfigPrefs.getString2(this, "username");
        // A missing extra is null; JSONObject.put with a null value removes that name, so such a
        // key is left out of the request JSON.
        courseId = getIntent().getStringExtra("courseId");
        isFree = getIntent().getStringExtra("isFree");
        Log.e(TAG, "couseId+type=:" + courseId + " " + isFree);
    }

    private void createHandler() {
        loginHandler = new PointActivityHandler(this);
    }

    public void bindListeners() {
        backView.setOnClickListener(new PointActivityCloseListener(this));
        pointList.setOnItemClickListener(new PointItemClickListener(this));
    }

    /**
     * Cancels an unfinished earlier list task before starting a new one. A cancelled AsyncTask
     * gets onCancelled instead of onPostExecute, so its late reply never reaches handlePlanPoints.
     * For example, after two quick resumes only the second task updates the list.
     */
    final void loadPlanPoints(String courseId, String type) {
        if (planPointTask != null && planPointTask.getStatus() != AsyncTask.Status.FINISHED) {
            planPointTask.cancel(true);
        }
        planPointTask = new PlanPointListTask();
        // The String[] itself becomes the Object... array, which is why doInBackground can cast
        // params back to String[], with courseId at index 0 and type at index 1.
        planPointTask.execute(new String[]{courseId, type});
    }

    /**
     * Single-button notice: the right button is hidden and the left one, labelled OK, gets
     * PointActivityBackListener.
     */
    private void showNoPointsDialog() {
        Dialog dialog = UiHelper.createResultDialog(this, R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
        TextView contentTextView = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
        Button cancelButton = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
        Button okButton = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
        okButton.setVisibility(View.GONE);
        contentTextView.setText(getResources().getString(R.string.no_points));
        cancelButton.setText(getResources().getString(R.string.btn_ok));

        cancelButton.setOnClickListener(new PointActivityBackListener(this));
    }

    /**
     * Same cancel-then-start rule as loadPlanPoints, applied to detailTask.
     */
    final void loadPointDetail(String username, String pointId) {

        if (detailTask != null && detailTask.getStatus() != AsyncTask.Status.FINISHED) {
            detailTask.cancel(true);
        }
        detailTask = new ExamPointDetailTask();
        detailTask.execute(new String[]{username, pointId});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the screen first appears and again each time it returns to the front, so the
        // list is always refetched.
        loadPlanPoints(courseId, isFree);
    }

    /**
     * Raw AsyncTask: the POST runs in doInBackground, and the reply is applied on the UI thread in
     * onPostExecute.
     */
    class PlanPointListTask extends AsyncTask {
        final V2PointActivity activity = V2PointActivity.this;

        @Override
        protected Object doInBackground(Object... params) {
            return requestPlanPoints((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handlePlanPoints((String) result);
        }

        /**
         * Builds the YKPlanPointList request with courseid, username and type, and returns
         * postForm's raw reply string for onPostExecute.
         */
        protected String requestPlanPoints(String... params) {
            ParamMap<String, String> param = new ParamMap<String, String>();
            param.put("command", "YKPlanPointList");

            JSONObject jsonObject = new JSONObject();
            String couseid = params[0];
            String type = params[1];
            try {
                jsonObject.put("courseid", couseid);
                jsonObject.put("username", username);
                jsonObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.put("json", jsonObject.toString());
            String pointItemResult = NetworkUtil.postForm(V2PointActivity.this, AppConstants.MOBILE_URL, param);
            Log.e(TAG, "pointItemResult:" + pointItemResult);
            return pointItemResult;
        }

        /**
         * An empty reply is ignored with no message. OK with an empty Data array shows the
         * no-points dialog, and OK with rows replaces pointData and sets a new adapter. Any other
         * Status reads IsLogin and Message. A JSON error is only logged.
         */
        protected void handlePlanPoints(String pointItemResult) {
            if (!StringUtil.isEmpty(pointItemResult)) {
                try {
                    JSONObject pointItemJson = new JSONObject(pointItemResult);
                    String status = pointItemJson.getString("Status");
                    if ("OK".equals(status)) {
                        JSONArray pointArray = pointItemJson.getJSONArray("Data");
                        if (pointArray.length() == 0) {
                            showNoPointsDialog();
                        } else {
                            pointData = DataTableParser.parse(pointArray);
                            pointAdapter = new PointsAdapter(V2PointActivity.this, pointData);
                            pointList.setAdapter(pointAdapter);
                        }
                    } else {
                        String isLogin = pointItemJson.getString("IsLogin");
                        String errorMessage = pointItemJson.getString("Message");
                        if ("1".equals(isLogin)) {
                            UiHelper.showReloginDialog(V2PointActivity.this, errorMessage, loginHandler, 100);
                        } else {
                            String logintype = ConfigPrefs.getString2(V2PointActivity.this, "logintype");
                            // Only the online login type gets the purchase dialog, where buy uses
                            // PointResultOpenListener and cancel gets this dialog to dismiss;
                            // other login types see the message as a toast.
                            if ("online".equals(logintype)) {

                                Dialog dialog = UiHelper.createResultDialog(V2PointActivity.this, R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0,
                                        null);
                                TextView contentTextView = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
                                Button cancelButton = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
                                Button okButton = (Button) dialog.findViewById(R.id.one_word_two_button_btright);

                                contentTextView.setText(errorMessage);
                                okButton.setText(V2PointActivity.this.getResources().getString(R.string.btn_buy));
                                cancelButton.setText(V2PointActivity.this.getResources().getString(R.string.btn_cancle));

                                okButton.setOnClickListener(new PointResultOpenListener(this));
                                cancelButton.setOnClickListener(new PointResultDismissListener(this, dialog));
                            } else {
                                UiHelper.showMessageToast(V2PointActivity.this, errorMessage);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    ;

    /**
     * Fetches one point's details. username and pointId are stored on the task in doInBackground,
     * so onPostExecute can pass pointId to the next screen.
     */
    class ExamPointDetailTask extends AsyncTask {
        final V2PointActivity activity = V2PointActivity.this;

        String username;
        String pointId;
        String pointDRquestResult;

        @Override
        protected Object doInBackground(Object... params) {
            return requestPointDetail((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handlePointDetail((String) result);
        }

        /**
         * Private, so only the enclosing activity can create it; loadPointDetail makes a new one
         * for each request.
         */
        private ExamPointDetailTask() {}

        protected String requestPointDetail(String... params) {
            username = params[0];
            pointId = params[1];
            pointDRquestResult = null;
            ParamMap<String, String> paramInfo = new ParamMap<String, String>();
            JSONObject json = new JSONObject();
            try {
                json.put("username", username);
                json.put("pointID", pointId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            paramInfo.put("command", "YKExamPointDetail");
            paramInfo.put("json", json.toString());
            pointDRquestResult = NetworkUtil.postForm(V2PointActivity.this, AppConstants.MOBILE_URL, paramInfo);
            return pointDRquestResult;
        }

        protected void handlePointDetail(String pointDRquestResult) {
            // An empty reply is treated as a network failure and shown as a short toast.
            if (StringUtil.isEmpty(pointDRquestResult)) {
                Toast.makeText(V2PointActivity.this, V2PointActivity.this.getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    Log.i("examPointDetail", pointDRquestResult.toString());
                    JSONObject pointDetailJson = new JSONObject(pointDRquestResult);
                    // A missing or JSON-null Status counts as FAIL, so it falls into the IsLogin
                    // and Message branch.
                    String status = "FAIL";
                    if (!pointDetailJson.isNull("Status")) {
                        status = pointDetailJson.getString("Status");
                    }
                    if ("OK".equals(status)) {
                        Intent intent = new Intent(V2PointActivity.this, V2ExamPointActivity.class);
                        intent.putExtra("pointId", pointId);
                        startActivity(intent);
                    } else {
                        String isLogin = pointDetailJson.getString("IsLogin");
                        String errorMessage = pointDetailJson.getString("Message");

                        // Relogin here uses code 200 instead of the list task's 100. Otherwise a
                        // buy/cancel dialog shows the server message, with
                        // PointRechargeClickListener on buy.
                        if ("1".equals(isLogin)) {
                            UiHelper.showReloginDialog(V2PointActivity.this, errorMessage, loginHandler, 200);
                        } else {
                            Dialog dialog = UiHelper.createResultDialog(V2PointActivity.this, R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0,
                                    null);
                            TextView contentTextView = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
                            Button cancelButton = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
                            Button okButton = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
                            contentTextView.setText(errorMessage);
                            okButton.setText(getResources().getString(R.string.btn_buy));
                            cancelButton.setText(getResources().getString(R.string.btn_cancle));
                            okButton.setOnClickListener(new PointRechargeClickListener(this));
                            cancelButton.setOnClickListener(new PointRechargeDismissListener(this, dialog));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    ;

}
