/*
 * Shows one of two local HTML pages in a WebView, a plan list or a point list, picked from the
 * title extra, and lets the page start paper downloads and video playback. With an online login,
 * an AsyncTask posts a command to AppConstants.MOBILE_URL, writes the returned data as a
 * JavaScript file under ROOT_DIR/js and then loads the page; otherwise the page is loaded at once.
 * The page calls back through the jsObj bridge. The field flag is shared state: the list handlers
 * set it just before saveFile reads it to choose the file, then pass it to loadView.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.model.ArticleInfo;
import com.fenvoza.drugexam.app.ui.activity.QuestionActivity;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All network tasks are inner classes, so they read userName, thisContext, handler and the dialog
 * fields of the running activity directly.
 */
public class V2WebViewActivity extends BaseActivity {
    private static final String TAG = "V2WebViewActivity";
    private Context appContext;
    /**
     * Handles of earlier tasks of each kind; the start methods cancel the one held here when its
     * status is not FINISHED.
     */
    DownloadPaperTask downLoadTask;
    DownloadPlanPaperTask downLoadPlanPaperTask;
    VideoPointListTask videoPointListTask;
    /**
     * Three-button dialog built by showDialog; downLoadPlanPaper dismisses it, so showDialog must
     * have run first or this is still null.
     */
    Dialog downloadDialog1;
    private String path;
    String userName, examType;
    private String titleString;
    /**
     * True after a plan list response and false after a point list response; saveFile reads it to
     * pick plan.js or point.js.
     */
    private boolean flag = false;
    private String webUrl;
    WebView webView;
    private RelativeLayout backRl;
    private TextView titleTv;
    Context thisContext;
    String viewPath;
    private View maskView;
    private boolean isSuccess = false;
    private boolean isOnline = false;
    PlanListTask planListtask;
    PointListTask pointListTask;
    private Handler handler;
    private ProgressDialog progressDialog;
    /**
     * Progress shown by downLoadPlanPaper while DownloadPlanPaperTask runs;
     * handlePlanPaperResponse dismisses it once a non-empty response arrives.
     */
    ProgressDialog downloadDialog;
    private ProgressDialog submitDialog;
    long lastClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title extra is read before initView, which shows it, and before onLineOrloacalLogin,
        // which branches on it. initHandler runs before any task starts, so the handler is already
        // set when a response handler passes it to showReloginDialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_web_view);
        titleString = getIntent().getStringExtra("title");
        initView();

        initHandler();
        setListener();
        // Any login type other than "online", including a missing one, takes the local branch.
        if ("online".equals(ConfigPrefs.getString2(this, "logintype"))) {
            onLineOrloacalLogin(true);
        } else {
            onLineOrloacalLogin(false);
        }

    }

    private void initView() {
        // thisContext, the user name and the exam type are read once here; the tasks and
        // showDialog send and query with these stored values.
        thisContext = this;
        appContext = getApplicationContext();
        userName = ConfigPrefs.getString2(thisContext, "username");
        examType = ConfigPrefs.getString2(thisContext, "examtype");
        titleTv = (TextView) findViewById(R.id.titleTv);

        titleTv.setText(titleString);
        // The WebView is only configured later, in loadView, each time a page is loaded.
        webView = (WebView) findViewById(R.id.webview);
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        // Overlay shown while a list request runs; the list handlers hide it on their OK and
        // plain-message paths.
        maskView = findViewById(R.id.rl_zhezhao);
    }

    private void initHandler() {

        // This handler goes to showReloginDialog with a distinct code per request: 100 plan list,
        // 200 point list, 101 plan paper download, 102 video points.
        handler = new WebViewMessageHandler(this);

    }

    private void setListener() {

        backRl.setOnClickListener(new ActivityFinishListener2(this));

    }

    /**
     * Online, the title "学习" starts the plan list request and "考点" the point list request;
     * offline, the same titles load the plan page (true) or the point page (false) from
     * ROOT_DIR/js with no request, showing whatever files are already there. Any other title does
     * nothing and leaves the WebView blank.
     */
    private void onLineOrloacalLogin(boolean isOnline) {
        if (isOnline) {
            if (titleString.equals("学习")) {
                planListthread(userName, examType);
            } else if (titleString.equals("考点")) {
                pointListThread(userName);
            }
        } else {
            if (titleString.equals("学习")) {
                loadView(true);
            } else if (titleString.equals("考点")) {
                loadView(false);
            }
        }
    }

    /**
     * Cancels the task held in downLoadTask if it has not finished, then starts a new
     * DownloadPaperTask with {paperId, paperName}, the order requestPaper reads them in.
     */
    final void downLoadPaper(String paperId, String paperName) {
        if (downLoadTask != null && downLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            downLoadTask.cancel(true);
        }

        new DownloadPaperTask().execute(new String[]{paperId, paperName});
    }
    /**
     * Values go to DownloadPlanPaperTask as a six-element array that requestPlanPaper reads by
     * index: 0 courseId, 1 paperId, 2 freePaperId, 3 type, 4 paperType, 5 isFree; reordering here
     * needs the same change there.
     */
    final void downLoadPlanPaper(String courseId, String paperId, String freePaperId, String type, String paperType, String isFree) {
        if (downLoadPlanPaperTask != null
                && downLoadPlanPaperTask.getStatus() != AsyncTask.Status.FINISHED) {
            downLoadPlanPaperTask.cancel(true);
        }
        // Closes the choice dialog from showDialog before the progress dialog opens;
        // downloadDialog1 must already exist.
        downloadDialog1.dismiss();

        // Indeterminate and cancelable, with an empty title.
        downloadDialog = ProgressDialog.show(this, "",
                getText(R.string.message_downloading), true, true);
        new DownloadPlanPaperTask().execute(new String[]{courseId, paperId, freePaperId, type, paperType,
                isFree});
    }
    /**
     * Array positions differ from downLoadPlanPaper: 0 courseId, 1 type, 2 pageSize, 3 pageIndex,
     * 4 isFree, 5 paperId, matching requestVideoPoints.
     */
    final void videoPointTask(String courseId, String type, String pageSize, String pageIndex, String isFree, String paperId) {
        if (videoPointListTask != null && videoPointListTask.getStatus() != AsyncTask.Status.FINISHED) {
            videoPointListTask.cancel(true);
        }
        new VideoPointListTask().execute(new String[]{courseId, type, pageSize, pageIndex, isFree, paperId});
    }

    /**
     * Builds the three-button paper dialog from the local database: the ZEPaper row count decides
     * between download and open, and this user's ZEAnswer status decides which open actions the
     * buttons get. The online and local branches differ mainly when the paper is missing, where
     * online offers a download and local shows a prompt instead.
     */
    public void showDialog(String courseId, String paperId, String freePaperId, String type, String paperType, String isFree) {
        downloadDialog1 = UiHelper.createResultDialog(this,
                R.layout.dialog_three_button_vertical, R.style.alertdialog_style_one, 0,
                null);

        // The three buttons are fetched by id from the dialog layout; the branches below relabel,
        // hide or wire them, and a button keeps its layout text unless a branch sets one.
        Button threeButtonVerticalOne1 = (Button) downloadDialog1
                .findViewById(R.id.three_button_vertical_one);
        Button threeButtonVerticalTwo2 = (Button) downloadDialog1
                .findViewById(R.id.three_button_vertical_two);
        Button threeButtonVerticalThree3 = (Button) downloadDialog1
                .findViewById(R.id.three_button_vertical_three);
        int count = 0;
        // An empty or literal "null" paperId means the free paper is counted instead; for example
        // paperId "" with freePaperId "F7" counts ZEPaper rows whose ID is F7.
        if("".equals(paperId) ||"null".equals(paperId)){
            count = new CountQuery("select count(*) from ZEPaper where ID=?",freePaperId).executeInt();
        }else{
            count = new CountQuery("select count(*) from ZEPaper where ID=?",paperId).executeInt();
        }
        // When the free paper was found, paperId takes freePaperId so the ZEAnswer lookups below
        // use it: "" and "F7" with a count of 1 make paperId "F7". With a count of 0 paperId stays
        // "", and the download listener gets both values unchanged.
        if (count > 0 && ("".equals(paperId) || "null".equals(paperId))) {
            paperId = freePaperId;
        }
        Log.e("WebView","count"+count);
        if ("online".equals(ConfigPrefs.getString2(this, "logintype"))) {
            // No local paper online: the first button offers the online download, the second is
            // hidden and the third is relabelled to close.
            if (count <= 0) {
                threeButtonVerticalOne1.setText(getResources().getString(
                        R.string.btn_download_online));
                threeButtonVerticalTwo2.setVisibility(View.GONE);
                threeButtonVerticalThree3.setText(getResources().getString(
                        R.string.close));
                threeButtonVerticalOne1
                        .setOnClickListener(new PlanPaperDownloadListener(
                                this, courseId, paperId, freePaperId, type, paperType,
                                isFree));
                threeButtonVerticalThree3
                        .setOnClickListener(new DialogHideListener(this));

            } else {
                // Each status value gets its own button set: null or empty, "N", "Y" and "D"; any
                // other value leaves the buttons with their layout text and no listeners from this
                // method.
                String status = new CountQuery(
                        "select status from ZEAnswer where paperid=? and username=?",
                        paperId, userName).executeString();
                // Online treats an empty status like null; the local branch below checks only
                // null, so an empty status there matches none of the cases.
                if (status == null || "".equals(status)) {
                    threeButtonVerticalOne1.setText(getText(R.string.btn_begin_answer));
                    threeButtonVerticalOne1
                            .setOnClickListener(new ResumeExamListener(this,
                                    paperId));
                    threeButtonVerticalTwo2.setVisibility(View.GONE);
                    threeButtonVerticalThree3
                            .setOnClickListener(new DialogCancelListener(this));

                } else if ("N".equals(status)) {
                    threeButtonVerticalOne1.setText(getText(R.string.btn_continue_answer));
                    threeButtonVerticalOne1
                            .setOnClickListener(new OpenQuestionPaperListener(
                                    this, paperId));
                    threeButtonVerticalTwo2.setVisibility(View.GONE);
                    threeButtonVerticalThree3
                            .setOnClickListener(new DismissDialogOnlyListener(
                                    this));
                } else if ("Y".equals(status)) {
                    threeButtonVerticalOne1.setText(getText(R.string.btn_show_answer_details));
                    threeButtonVerticalOne1
                            .setOnClickListener(new OpenPaperExplorerPaperListener(
                                    this, paperId));
                    // Only the "Y" case keeps the second button visible, labelled with the refresh
                    // text and given the paperId.
                    threeButtonVerticalTwo2.setText(getResources()
                            .getString(R.string.btn_refresh_answer));
                    threeButtonVerticalTwo2
                            .setOnClickListener(new PaperDownloadDialogListener(
                                    this, paperId));
                    threeButtonVerticalThree3
                            .setOnClickListener(new DismissDialogListener(this));
                } else if ("D".equals(status)) {
                    // For "D" the first button gets the direct-submit text and the third the close
                    // text, with the second hidden.
                    threeButtonVerticalOne1.setText(getResources().getString(
                            R.string.btn_direct_submit));
                    threeButtonVerticalTwo2.setVisibility(View.GONE);
                    threeButtonVerticalThree3.setText(getResources().getString(
                            R.string.close));
                    threeButtonVerticalOne1
                            .setOnClickListener(new DismissDialogSyncListener(
                                    this));
                    threeButtonVerticalThree3
                            .setOnClickListener(new WebDismissListener(this));
                }
            }

        } else {

            // Offline with no local paper: the dialog is dismissed rather than filled, and a
            // prompt is shown unless the class_not_notice_local preference is "Y"; that preference
            // key is passed to the prompt as its last argument.
            if (count <= 0) {

                downloadDialog1.dismiss();
                if (!"Y".equals(ConfigPrefs.getString2(this, "class_not_notice_local"))) {
                    UiHelper.showPromptDialog(this,
                            getString(R.string.paper_undownload_local),
                            "paper_undownload_local");
                }
            } else {
                String status = new CountQuery(
                        "select status from ZEAnswer where paperid=? and username=?",
                        paperId, userName).executeString();
                Log.e("tml", "lll" + status);
                if (status == null) {
                    threeButtonVerticalOne1.setText(getText(R.string.btn_begin_answer));
                    threeButtonVerticalOne1
                            .setOnClickListener(new ResumePaperListener(this,
                                    paperId));
                    threeButtonVerticalTwo2.setVisibility(View.GONE);
                    threeButtonVerticalThree3
                            .setOnClickListener(new TraceDismissListener(this));

                } else if ("N".equals(status)) {
                    threeButtonVerticalOne1.setText(getText(R.string.btn_continue_answer));
                    threeButtonVerticalOne1
                            .setOnClickListener(new OpenQuestionListener(this,
                                    paperId));
                    threeButtonVerticalTwo2.setVisibility(View.GONE);
                    threeButtonVerticalThree3
                            .setOnClickListener(new DialogCloseListener2(this));
                } else if ("Y".equals(status)) {
                    threeButtonVerticalOne1.setText(getText(R.string.btn_show_answer_details));
                    threeButtonVerticalOne1
                            .setOnClickListener(new OpenPaperExplorerListener(
                                    this, paperId));
                    threeButtonVerticalTwo2.setText(getResources()
                            .getString(R.string.btn_refresh_answer));
                    threeButtonVerticalTwo2
                            .setOnClickListener(new PaperDownloadListener(
                                    this, paperId));
                    threeButtonVerticalThree3
                            .setOnClickListener(new DialogDismissOnlyListener(
                                    this));
                } else if ("D".equals(status)) {
                    threeButtonVerticalOne1.setText(getResources().getString(
                            R.string.btn_direct_submit));
                    threeButtonVerticalTwo2.setVisibility(View.GONE);
                    threeButtonVerticalThree3.setText(getResources().getString(
                            R.string.close));
                    threeButtonVerticalOne1
                            .setOnClickListener(new DismissSyncListener(this));
                    threeButtonVerticalThree3
                            .setOnClickListener(new CloseDialogListener(this));
                }
            }
        }

    }

    /**
     * Shows the mask and starts the plan list request with {userName, examType}.
     */
    final void planListthread(String userName, String examType) {
        if (planListtask != null && planListtask.getStatus() != AsyncTask.Status.FINISHED) {
            planListtask.cancel(true);
        }
        maskView.setVisibility(View.VISIBLE);
        new PlanListTask().execute(new String[]{userName, examType});
    }

    /**
     * Same pattern as planListthread for the point list, sending only the user name.
     */
    final void pointListThread(String userName) {
        if (pointListTask != null && pointListTask.getStatus() != AsyncTask.Status.FINISHED) {
            pointListTask.cancel(true);
        }
        maskView.setVisibility(View.VISIBLE);
        new PointListTask().execute(new String[]{userName});
    }

    /**
     * Raw AsyncTask: execute receives the String[] itself as its varargs array, so params keeps
     * the runtime type String[] and the cast in doInBackground succeeds. doInBackground runs off
     * the UI thread and onPostExecute on it, so only the handler method touches views.
     */
    @SuppressLint("JavascriptInterface")
    private class PlanListTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            return requestPlanList((String[]) params);
        }


        @Override
        protected void onPostExecute(Object result) {
            handlePlanListResponse((String) result);

        }

        /**
         * Posts command YKReviewPlanList with a form field json holding only {"username": ...};
         * the result goes to onPostExecute, where an empty value shows the network message.
         */
        protected String requestPlanList(String... params) {
            String userName = params[0];
            String examType = params[1];
            ParamMap<String, String> form = new ParamMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("username", userName);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            form.put("command", "YKReviewPlanList");
            form.put("json", jsonObject.toString());
            String result = NetworkUtil.postForm(thisContext, AppConstants.MOBILE_URL, form);
            Log.e("planListInfo", result.toString());
            return result;
        }


        protected void handlePlanListResponse(String result) {
            // webUrl is set before the result is checked, so it points at the plan page even when
            // the request fails.
            webUrl = "file://" + AppConstants.ROOT_DIR + "/js/planList.html";
            if (StringUtil.isEmpty(result)) {
                Toast.makeText(thisContext, getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT)
                        .show();
            } else {

                try {
                    JSONObject obj = new JSONObject(result);
                    String Status = "FAIL";
                    // A missing or JSON-null Status counts as FAIL.
                    Status = obj.isNull("Status") ? "FAIL" : obj.getString("Status");
                    if ("OK".equals(Status)) {
                        String exam = obj.getString("Data");
                        Log.e("planListInfoData", exam);
                        // Data is compared as text: when it is an empty object its string is
                        // exactly "{}", and only the Message is shown.
                        if (!"{}".equals(exam)) {
                            JSONObject objit = new JSONObject(exam);
                            String paper = objit.getString("Plans");
                            // Only the Plans value is wrapped, so a Plans array [...] is saved as
                            // "var Data =[...]"; flag is set true first because saveFile reads it
                            // to choose plan.js.
                            String exampData = "var Data =" + paper;
                            flag = true;
                            saveFile(exampData);
                            maskView.setVisibility(View.GONE);
                            loadView(flag);
                        } else {
                            maskView.setVisibility(View.GONE);
                            Toast.makeText(V2WebViewActivity.this, obj.getString("Message"), Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        // IsLogin "1" opens the relogin dialog with code 100; other values show
                        // Message. getString throws JSONException when IsLogin or Message is
                        // absent, and the catch below only logs it.
                        String isLogin = obj.getString("IsLogin");
                        if ("1".equals(isLogin)) {
                            String message = obj.getString("Message");
                            UiHelper.showReloginDialog(V2WebViewActivity.this,
                                    message, handler, 100);
                        } else {
                            maskView.setVisibility(View.GONE);
                            Toast.makeText(thisContext, obj.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

    }

    private class PointListTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            return requestPointList((String[]) params);
        }


        @Override
        protected void onPostExecute(Object result) {
            handlePointListResponse((String) result);

        }

        /**
         * Posts command YKPointList with only the username in the json field.
         */
        protected String requestPointList(String... params) {
            String userName = params[0];
            ParamMap<String, String> form = new ParamMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("username", userName);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            form.put("command", "YKPointList");
            form.put("json", jsonObject.toString());
            String result = NetworkUtil.postForm(thisContext, AppConstants.MOBILE_URL, form);
            Log.e("pointListInfo", result.toString());
            return result;
        }


        protected void handlePointListResponse(String result) {
            webUrl = "file://" + AppConstants.ROOT_DIR + "/js/pointList.html";
            if (StringUtil.isEmpty(result)) {
                Toast.makeText(thisContext, getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT)
                        .show();
            } else {
                try {
                    JSONObject obj = new JSONObject(result);
                    String Status = "FAIL";
                    Status = obj.isNull("Status") ? "FAIL" : obj.getString("Status");
                    if ("OK".equals(Status)) {
                        String exam = obj.getString("Data");
                        // Unlike the plan handler, the whole response text is wrapped, not just
                        // Data: {"Status":"OK",...} is saved as "var Data={"Status":"OK",...}".
                        // flag is set false first so saveFile writes point.js and loadView picks
                        // the point page.
                        if (!"{}".equals(exam)) {
                            flag = false;
                            saveFile("var Data=" + result);
                            maskView.setVisibility(View.GONE);
                            loadView(flag);
                        } else {
                            maskView.setVisibility(View.GONE);
                            Toast.makeText(V2WebViewActivity.this, obj.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String isLogin = obj.getString("IsLogin");
                        // Relogin uses code 200 for the point list.
                        if ("1".equals(isLogin)) {
                            String message = obj.getString("Message");
                            UiHelper.showReloginDialog(
                                    V2WebViewActivity.this, message, handler,
                                    200);
                        } else {
                            maskView.setVisibility(View.GONE);

                            Toast.makeText(thisContext, obj.getString("Message"), Toast.LENGTH_SHORT).show();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    @Override
    protected void onDestroy() {
        // Cookies and the WebView databases are cleared before the activity's own teardown runs.
        clearWebViewCache();
        super.onDestroy();
    }


    public void saveFile(String data) {
        // The target comes from the field flag, not a parameter: true writes ROOT_DIR/js/plan.js,
        // false writes ROOT_DIR/js/point.js.
        String filePath = (flag == true ? AppConstants.ROOT_DIR + "/" + "js" + "/" + "plan.js" :
                (AppConstants.ROOT_DIR + "/" + "js" + "/" + "point.js"));

        try {
            File file = new File(filePath);
            // Missing parent folders are created before the file; an existing file is kept and
            // overwritten below.
            if (!file.exists()) {
                File d = new File(file.getParent());
                d.mkdirs();
                file.createNewFile();
            }

            // Append false truncates the file, so each save replaces the earlier data. getBytes
            // uses the platform default charset, UTF-8 on Android, matching the utf-8 default
            // encoding loadView sets. Any IO error is only logged, and the page then loads
            // whatever file is present.
            FileOutputStream outStream = new FileOutputStream(file, false);
            outStream.write(data.getBytes());
            outStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The parameter shadows the field; callers pass the field or a literal. The settings below use
     * a software layer, JavaScript on, DOM storage off and no cache, and clearCache(true) also
     * removes disk cache files before the page is loaded.
     */
    @SuppressLint("NewApi")
    public void loadView(boolean flag) {

        if (flag == true) {
            webUrl = "file://" + AppConstants.ROOT_DIR + "/js/planList.html";
        } else {

            webUrl = "file://" + AppConstants.ROOT_DIR + "/js/pointList.html";
        }
        maskView.setVisibility(View.VISIBLE);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.requestFocus();
        // loadUrl only starts the load and returns, so the mask shown above is hidden again right
        // away.
        webView.loadUrl(webUrl);
        maskView.setVisibility(View.GONE);
        // Registered under the name jsObj, the name a page script uses to reach WebJsBridge.
        webView.addJavascriptInterface(new WebJsBridge(), "jsObj");


    }

    /**
     * 清除WebView缓存
     */
    public void clearWebViewCache() {
        // createInstance sets up the sync manager that older platform versions need before
        // CookieManager is used; removeAllCookie then drops every WebView cookie of the app.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();

        // deleteDatabase removes the named database from the app's private storage and returns
        // false when it does not exist, so repeated calls do nothing more.
        this.deleteDatabase("webview.db");
        this.deleteDatabase("webviewCache.db");
    }

    // Exposed to the page's JavaScript as "jsObj"; each call is handed over to the UI thread.
    class WebJsBridge {
        final V2WebViewActivity activity = V2WebViewActivity.this;

        @JavascriptInterface
        public void HtmlcallJava(String selectData, String currentTileName, String flag) {
            // The runnable takes flag before the tile name, the reverse of this method's parameter
            // order.
            runOnUiThread(new PointClickRunnable(this, selectData, flag, currentTileName));
        }

        @JavascriptInterface
        public void HtmlcallJava1(String paperId, String paperName) {
            // Paper id and name are passed on unchanged.
            runOnUiThread(new PaperDownloadRunnable(this, paperId, paperName));
        }

        @JavascriptInterface
        public void HtmlcallJava2(final String courseId, final String courseName, final String paperName, final String paperId, final String courseType, final String isFree, final String userName, final String examType, final String flag) {
            // All nine page arguments are passed on in the order received.
            runOnUiThread(new ReviewPermissionRunnable(this, courseId, courseName, paperName, paperId, courseType,
                    isFree, userName, examType, flag));

        }

        @JavascriptInterface
        public void HtmlcallJava3(final String courseId, final String type, final String name) {
            runOnUiThread(new OpenExamPointRunnable(this, courseId, name));
        }
    }


    /**
     * Downloads one paper with command downloadPaper, stores its questions and opens
     * QuestionActivity. paperId and paperName are kept on the task in requestPaper for the
     * UI-thread handler; AsyncTask makes values written in doInBackground visible in
     * onPostExecute.
     */
    class DownloadPaperTask extends AsyncTask {
        String paperId;
        String paperName;
        String result;

        @Override
        protected Object doInBackground(Object... params) {
            return requestPaper((String[]) params);
        }


        @Override
        protected void onPostExecute(Object result) {
            handlePaperResponse((String) result);

        }

        protected String requestPaper(String... params) {
            ParamMap<String, String> form = new ParamMap<String, String>();
            form.put("command", "downloadPaper");
            JSONObject jsonObject = new JSONObject();
            paperId = params[0];
            paperName = params[1];
            try {
                // Only UserName and PaperID are sent; DownloadPlanPaperTask adds course,
                // free-paper and type fields to the same command.
                jsonObject.put("UserName", userName);
                jsonObject.put("PaperID", paperId);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            form.put("json", jsonObject.toString());
            result = NetworkUtil.postForm(V2WebViewActivity.this,
                    AppConstants.MOBILE_URL, form);
            return result;
        }


        protected void handlePaperResponse(String result) {
            if (!StringUtil.isEmpty(result)) {
                try {
                    JSONObject jsObj = new JSONObject(result);
                    // Data must be JSON array text of questions; a missing Data or a bad array
                    // throws JSONException, which is logged, and nothing is stored or opened.
                    String questionDatas = jsObj.getString("Data");
                    DataTable questionDataTable = DataTableParser
                            .parse(new JSONArray(questionDatas));
                    // Both stores finish before QuestionActivity is started with the same paperId.
                    PaperManager.insertQuestionList(userName,
                            questionDataTable, paperId);
                    PaperManager.updatePaperFromJson(V2WebViewActivity.this, jsObj, paperId);

                    Intent intent = new Intent(V2WebViewActivity.this.thisContext,
                            QuestionActivity.class);
                    intent.putExtra("PaperID", paperId);
                    intent.putExtra("PaperName", paperName);
                    intent.putExtra("flag", "1");
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same command as DownloadPaperTask with the plan fields added; it stores the paper without
     * opening it, and on FAIL shows a relogin dialog, a buy dialog or a toast.
     */
    class DownloadPlanPaperTask extends AsyncTask {
        final V2WebViewActivity activity = V2WebViewActivity.this;
        String courseId;
        String paperId;
        String freePaperId;
        String type;
        String paperType;
        String isFree;
        String result;

        @Override
        protected Object doInBackground(Object... params) {
            return requestPlanPaper((String[]) params);
        }


        @Override
        protected void onPostExecute(Object result) {
            handlePlanPaperResponse((String) result);

        }

        protected String requestPlanPaper(String... params) {
            ParamMap<String, String> form = new ParamMap<String, String>();
            form.put("command", "downloadPaper");
            JSONObject jsonObject = new JSONObject();
            courseId = params[0];
            paperId = params[1];
            Log.e("dddddd", paperId);
            freePaperId = params[2];
            type = params[3];
            paperType = params[4];
            isFree = params[5];
            try {
                jsonObject.put("UserName", userName);
                jsonObject.put("PaperID", paperId);
                jsonObject.put("IsFree", isFree);
                jsonObject.put("CourseID", courseId);
                jsonObject.put("FreePaperID", freePaperId);
                jsonObject.put("Type", type);
                jsonObject.put("PaperType", paperType);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            form.put("json", jsonObject.toString());
            result = NetworkUtil.postForm(V2WebViewActivity.this,
                    AppConstants.MOBILE_URL, form);
            Log.d("dpwnloadPagerInfo", result.toString());
            return result;
        }


        protected void handlePlanPaperResponse(String result) {
            if (!StringUtil.isEmpty(result)) {
                // Only a non-empty response dismisses the progress dialog here; it was created
                // cancelable, so the user can also close it.
                downloadDialog.dismiss();
                try {
                    JSONObject jsObj = new JSONObject(result);
                    String Status = jsObj.getString("Status");
                    // Only the exact status "FAIL" takes the error path; any other value, "OK"
                    // included, is read as success.
                    if ("FAIL".equals(Status)) {
                        String isLogin = jsObj.getString("IsLogin");
                        String message = jsObj.getString("Message");
                        // IsLogin "1" asks for relogin with code 101. Otherwise online users get a
                        // two-button dialog with the server message, cancel on the right and buy
                        // on the left, while other login types get a no-permission toast.
                        if ("1".equals(isLogin)) {
                            UiHelper.showReloginDialog((Activity) thisContext, message, handler, 101);
                        } else {
                            if("online".equals(ConfigPrefs.getString2(thisContext, "logintype"))){
                                 final Dialog downLoadDialog = UiHelper.createResultDialog(V2WebViewActivity.this,
                                    R.layout.dialog_one_word_two_button,
                                        R.style.alertdialog_style_one, 0, null);
                                TextView oneWordTwoButtonText = (TextView) downLoadDialog
                                        .findViewById(R.id.one_word_two_button_text);
                                Button oneWordTwoButtonOne1 = (Button) downLoadDialog
                                        .findViewById(R.id.one_word_two_button_btleft);
                                Button oneWordTwoButtonTwo2 = (Button) downLoadDialog
                                        .findViewById(R.id.one_word_two_button_btright);
                                oneWordTwoButtonText.setText(message);

                                oneWordTwoButtonTwo2.setText(getResources().getString(R.string.btn_cancle));
                                oneWordTwoButtonOne1.setText(getResources().getString(R.string.btn_buy));
                                oneWordTwoButtonTwo2
                                        .setOnClickListener(new PurchaseDismissListener(this, downLoadDialog));
                                oneWordTwoButtonOne1
                                        .setOnClickListener(new ShopOpenListener(this, downLoadDialog));
                            }else{
                                UiHelper.showCenteredToast(V2WebViewActivity.this, getResources().getString(R.string.point_no_permission));
                            }

                        }
                    } else {
                        String questionDatas = jsObj.getString("Data");
                        // An empty Data string is reported as no paper and nothing is stored.
                        if ("".equals(questionDatas)) {
                            Toast.makeText(V2WebViewActivity.this, getResources().getString(R.string.no_paper), Toast.LENGTH_SHORT).show();
                        } else {
                            // The array is parsed before the success toast, so malformed Data
                            // skips the toast, isSuccess and both stores, and the JSONException is
                            // only logged.
                            DataTable questionDataTable = DataTableParser
                                    .parse(new JSONArray(questionDatas));

                            Toast.makeText(V2WebViewActivity.this, getResources().getString(R.string.message_downloaded), Toast.LENGTH_SHORT).show();
                            isSuccess = true;
                            // An empty or "null" paperId stores the downloaded questions and paper
                            // under freePaperId. Otherwise they are stored under paperId.
                            if ("".equals(paperId) || "null".equals(paperId)) {
                                PaperManager.insertQuestionList(userName,
                                        questionDataTable, freePaperId);
                                PaperManager.savePaperFromJson(V2WebViewActivity.this, jsObj, freePaperId);
                            } else {
                                PaperManager.insertQuestionList(userName,
                                        questionDataTable, paperId);
                                PaperManager.savePaperFromJson(V2WebViewActivity.this, jsObj, paperId);
                            }


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Checks the video point list for a course and, on success, opens V2MediaPlayActivity; only
     * Status, IsLogin and Message are read from the response.
     */
    class VideoPointListTask extends AsyncTask {
        final V2WebViewActivity activity = V2WebViewActivity.this;
        String courseId, type, pageSize, pageIndex, isFree, result;
        String paperId;

        @Override
        protected Object doInBackground(Object... params) {
            return requestVideoPoints((String[]) params);
        }


        @Override
        protected void onPostExecute(Object result) {
            handleVideoPointResponse((String) result);

        }

        protected String requestVideoPoints(String... params) {
            ParamMap<String, String> form = new ParamMap<String, String>();
            // isplan is always "Y"; paperId is kept on the task but not sent, and is used only for
            // the intent.
            form.put("command", "YKVideoPointList.tmp");
            JSONObject jsonObject = new JSONObject();
            courseId = params[0];
            type = params[1];
            pageSize = params[2];
            pageIndex = params[3];
            isFree = params[4];
            paperId = params[5];
            try {
                jsonObject.put("coursewareID", courseId);
                jsonObject.put("username", userName);
                jsonObject.put("type", type);
                jsonObject.put("pagesize", pageSize);
                jsonObject.put("pageindex", pageIndex);
                jsonObject.put("isfree", isFree);
                jsonObject.put("isplan", "Y");

            } catch (JSONException e) {
                e.printStackTrace();
            }


            form.put("json", jsonObject.toString());
            result = NetworkUtil.postForm(V2WebViewActivity.this,
                    AppConstants.MOBILE_URL, form);
            Log.e(TAG, result.toString());
            return result;
        }


        protected void handleVideoPointResponse(String result) {


            if (!StringUtil.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String Status = jsonObject.getString("Status");
                    // As in the plan download, only "FAIL" is an error; relogin uses code 102, and
                    // the buy dialog or no-permission toast depends on the login type.
                    if ("FAIL".equals(Status)) {
                        String isLogin = jsonObject.getString("IsLogin");
                        String message = jsonObject.getString("Message");
                        if ("1".equals(isLogin)) {
                            UiHelper.showReloginDialog(V2WebViewActivity.this,
                                    message, handler, 102);
                        } else {
                            if ("online".equals(ConfigPrefs.getString2(thisContext, "logintype"))) {
                                final Dialog downLoadDialog = UiHelper.createResultDialog(V2WebViewActivity.this,
                                        R.layout.dialog_one_word_two_button,
                                        R.style.alertdialog_style_one, 0, null);
                                TextView oneWordTwoButtonText = (TextView) downLoadDialog
                                        .findViewById(R.id.one_word_two_button_text);
                                Button oneWordTwoButtonOne1 = (Button) downLoadDialog
                                        .findViewById(R.id.one_word_two_button_btleft);
                                Button oneWordTwoButtonTwo2 = (Button) downLoadDialog
                                        .findViewById(R.id.one_word_two_button_btright);
                                oneWordTwoButtonText.setText(message);

                                oneWordTwoButtonTwo2.setText(getResources().getString(R.string.btn_cancle));
                                oneWordTwoButtonOne1.setText(getResources().getString(R.string.btn_buy));
                                oneWordTwoButtonTwo2
                                        .setOnClickListener(new ShopDialogDismissListener2(this, downLoadDialog));
                                oneWordTwoButtonOne1
                                        .setOnClickListener(new ShopDialogOpenListener(this, downLoadDialog));
                            } else {
                                UiHelper.showCenteredToast(V2WebViewActivity.this, getResources().getString(R.string.point_no_permission));
                            }
                        }
                    } else {
                        // The intent carries courseId, a new empty ArticleInfo as
                        // videoInformation, paperID, flag "1", isPlan "Y" and the request's
                        // isFree.
                        Intent intent = new Intent(V2WebViewActivity.this.thisContext,
                                V2MediaPlayActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("videoInformation", new ArticleInfo());
                        // An empty or "null" paperId puts courseId into paperID; for example
                        // courseId "C3" with paperId "null" sends paperID "C3".
                        if ("".equals(paperId) || "null".equals(paperId)) {
                            intent.putExtra("paperID", courseId);
                        } else {
                            intent.putExtra("paperID", paperId);
                        }

                        intent.putExtra("flag", "1");
                        intent.putExtra("isPlan", "Y");
                        intent.putExtra("isFree", isFree);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
