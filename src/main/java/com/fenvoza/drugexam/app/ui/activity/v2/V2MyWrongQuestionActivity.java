/*
 * Shows the user's wrong questions and the error papers built from them, as two tabs on one
 * screen. onCreate only finds the views and posts a delayed task. The package-visible
 * initHandlers, setupAdapters and bindListeners build the handlers, adapters and listeners.
 * Network work goes through fetchWrongQuestions and fetchErrorPapers, which block on a form POST
 * and hand results or error codes to listHandler as Messages. pageIndex, questionData, paperData,
 * username and examType are shared across these steps, so listHandler must exist before
 * setupAdapters binds it to the list and before any fetch posts to it.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.PaperDownloadAdapter;
import com.fenvoza.drugexam.app.adapter.WrongQuestionAdapter;
import com.fenvoza.drugexam.app.data.PaperListLoader;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

import java.util.Date;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2MyWrongQuestionActivity extends BaseActivity {

    /**
     * Message codes posted to listHandler: 1001 carries a parsed page of wrong questions, 1003
     * asks for a retry and 1004 reports a failed paper request.
     */
    private static final int MSG_LIST_LOADED   = 1001;
    private static final int MSG_LIST_LOGIN    = 1002;
    private static final int MSG_RETRY         = 1003;
    private static final int MSG_NETWORK_FAILED = 1004;
    /**
     * MSG_PAPER_LOADED carries the downloaded error-paper table, and it is sent only after that
     * table has been saved locally.
     */
    private static final int MSG_PAPER_LOADED  = 2001;
    private static final int MSG_PAPER_FAILED  = 2002;

    private ImageButton backButton;
    private TextView rightTextView;
    View maskView;

    private RelativeLayout tabOneLayout;
    private RelativeLayout tabTwoLayout;
    private TextView tabOneText;
    private TextView tabTwoText;
    private ImageView tabOneIcon;
    private ImageView tabTwoIcon;
    /**
     * Pull-to-refresh list for the wrong-question tab; setupAdapters binds both its adapter and
     * listHandler to it.
     */
    ListViewWithHeadAndFoot wrongQuestionList;
    ListView paperListView;

    WrongQuestionAdapter wrongQuestionAdapter;
    PaperDownloadAdapter paperAdapter;

    /**
     * Rows the wrong-question adapter shows; switchTab reveals the list only when this has at
     * least one row.
     */
    DataTable questionData;
    private DataTable paperData;
    /**
     * Zero-based page number sent as PageIndex. It advances by one only after a page parses, so a
     * failed request asks for the same page again.
     */
    int pageIndex;
    /**
     * Reset to 0 at the start of each fetchWrongQuestions and passed to scheduleRetry to choose
     * between a delayed and an immediate retry.
     */
    int retryCount;
    /**
     * Chooses what onResume shows: true forces the wrong-question list, and false rebuilds the
     * paper tab from local storage.
     */
    boolean showWrongList = true;
    private String username;
    private String examType;
    private int currentTab;

    /**
     * listHandler receives the results and error codes of both fetch methods.
     */
    Handler listHandler;
    Handler paperHandler;
    Context context;
    private TextView titleView;
    ProgressDialog progressDialog;
    ProgressDialog paperProgressDialog;
    private static final int REQUEST_LIST_CODE  = 17;
    /**
     * Used as the Message code that tells listHandler a paper request needs a fresh login.
     */
    private static final int REQUEST_PAPER_CODE = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_layout_my_wrong_question);
        initViews();
        Handler handler = new Handler();
        WrongQuestionRefreshTask task = new WrongQuestionRefreshTask(this);
        // Setup of handlers, adapters and listeners is not done here, so those fields stay null
        // until the posted task runs after AppContext.requestTimeout milliseconds.
        handler.postDelayed(task, AppContext.requestTimeout);
    }

    private void initViews() {
        AppContext.userName = "V2MyWrongQuestionActivity";
        context        = this;
        pageIndex      = 0;
        titleView      = (TextView) findViewById(R.id.tv_layout_fragment_head_title);
        titleView.setText("我的错题");
        backButton     = (ImageButton) findViewById(R.id.ib_layout_fragment_head_back);
        backButton.setImageResource(R.drawable.backarrow);
        wrongQuestionList = (ListViewWithHeadAndFoot) findViewById(R.id.layout_my_wrong_question_listview);
        rightTextView  = (TextView) findViewById(R.id.tv_layout_fragment_head_right);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("错题组卷");
        maskView       = findViewById(R.id.rl_zhezhao);
        wrongQuestionList.setVisibility(View.GONE);

        tabOneLayout = (RelativeLayout) findViewById(R.id.rl_layout_my_wrong_question_title_one);
        tabTwoLayout = (RelativeLayout) findViewById(R.id.rl_layout_my_wrong_question_title_two);

        tabOneText = (TextView) findViewById(R.id.tv_layout_my_wrong_question_title_one);
        tabTwoText = (TextView) findViewById(R.id.tv_layout_my_wrong_question_title_two);
        tabOneIcon = (ImageView) findViewById(R.id.iv_layout_my_wrong_question_title_one);
        tabTwoIcon = (ImageView) findViewById(R.id.iv_layout_my_wrong_question_title_two);

        paperListView = (ListView) findViewById(R.id.lv_layout_my_wrong_question_wrongpaperlist);

        // Restores the time saved by saveLastUpdateTime, so the pull-to-refresh header shows when
        // the list was last fetched before any new fetch finishes.
        String lastSync = ConfigPrefs.getString2(context, "myerrque_lastupdate");
        if (!StringUtil.isEmpty(lastSync)) {
            wrongQuestionList.setLastUpdatedTextView(lastSync);
        }
        // examType decides both which locally stored papers are listed and the key that downloaded
        // papers are saved under.
        examType = ConfigPrefs.getString2(context, "examtype");
    }

    final void bindListeners() {
        wrongQuestionList.setonRefreshListener(new WrongQuestionRefreshListener(this));
        backButton.setOnClickListener(new CloseWrongQuestionClickListener(this));
        rightTextView.setOnClickListener(new MakePaperClickListener(this));
        wrongQuestionList.setOnItemClickListener(new WrongQuestionItemClickListener(this));
        tabOneLayout.setOnClickListener(new WrongQuestionTabClickListener(this));
        tabTwoLayout.setOnClickListener(new WrongQuestionOtherTabClickListener(this));
        paperListView.setOnItemClickListener(new WrongQuestionItemSelectListener(this));
        paperListView.setOnItemLongClickListener(new WrongQuestionItemLongClickListener(this));
    }

    /**
     * Tab 0 shows the wrong-question list and refetches; any other value is treated as tab 1. For
     * example, switchTab(1) hides wrongQuestionList, shows paperListView and the mask, and starts
     * a WrongQuestionSyncThread.
     */
    final void switchTab(int tab) {
        if (tab == 0) {
            currentTab = 0;
            // The fetch only starts here and its rows arrive later through listHandler, so the row
            // check below sees only rows loaded earlier.
            startLoadWrongQuestions();
            tabOneText.setTextColor(getResources().getColor(R.color.head_blue));
            tabTwoText.setTextColor(getResources().getColor(R.color.deepgray));
            tabOneIcon.setVisibility(View.VISIBLE);
            tabTwoIcon.setVisibility(View.GONE);
            // With no rows the list keeps whatever visibility it already had.
            if (questionData != null && questionData.getRowCount() != 0) {
                wrongQuestionList.setVisibility(View.VISIBLE);
            }
            paperListView.setVisibility(View.GONE);
        } else {
            currentTab = 1;
            tabOneText.setTextColor(getResources().getColor(R.color.deepgray));
            tabTwoText.setTextColor(getResources().getColor(R.color.head_blue));
            tabOneIcon.setVisibility(View.GONE);
            tabTwoIcon.setVisibility(View.VISIBLE);
            wrongQuestionList.setVisibility(View.GONE);
            paperListView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            startLoadPapers();
        }
    }

    /**
     * Rebuilds the paper tab from storage instead of the network, using the same username and
     * examType the download path saves under. With no rows both lists are hidden; otherwise the
     * paper list replaces the question list. paperAdapter from setupAdapters must exist when rows
     * are found.
     */
    final void loadLocalPaperList() {
        paperData = PaperListLoader.getPaperListByExamType(username, examType);
        if (paperData == null || paperData.getRowCount() == 0) {
            paperListView.setVisibility(View.GONE);
            wrongQuestionList.setVisibility(View.GONE);
        } else {
            wrongQuestionList.setVisibility(View.GONE);
            paperListView.setVisibility(View.VISIBLE);
            paperAdapter.setData(paperData);
        }
    }

    /**
     * Reached when a child screen returns result code 20, so the paper tab is shown again and its
     * papers downloaded again.
     */
    private void reopenPaperTab() {
        maskView.setVisibility(View.VISIBLE);
        switchTab(1);
    }

    //Handlers

    final void initHandlers() {
        listHandler  = new WrongQuestionHandler(this);
        paperHandler = new WrongQuestionLoginHandler(this);
    }

    /**
     * Must run after initHandlers, because bindAdapter hands listHandler to the list. Starting
     * from empty tables means the adapters never hold null; both lists are hidden behind the mask
     * while the first page loads.
     */
    final void setupAdapters() {
        AppContext.userName = "V2MyWrongQuestionActivity";
        currentTab = 0;
        // username is first read here, and both fetch methods send it, so they depend on this
        // method having run.
        username   = ConfigPrefs.getString2(context, "username");
        questionData = new DataTable();
        wrongQuestionAdapter = new WrongQuestionAdapter(this, questionData, R.layout.item_my_wrong_question);
        wrongQuestionList.setAdapter(wrongQuestionAdapter);
        wrongQuestionList.bindAdapter(wrongQuestionAdapter, listHandler);

        paperData = new DataTable();
        paperAdapter = new PaperDownloadAdapter(this, paperData, R.layout.main_paper_item);
        paperListView.setAdapter(paperAdapter);

        paperListView.setVisibility(View.GONE);
        maskView.setVisibility(View.VISIBLE);
        wrongQuestionList.setVisibility(View.GONE);
        startLoadWrongQuestions();
    }

    // ---- Background threads ----

    final void startLoadWrongQuestions() {
        new WrongQuestionLoadThread(this).start();
    }

    /**
     * Blocks on the network, so it must run off the UI thread. A FAIL with IsLogin "1" posts code
     * 100 with the server message. Any other FAIL, a JSON error or an empty reply schedules a
     * retry. Success parses Data, advances pageIndex and posts MSG_LIST_LOADED with the rows.
     */
    final void fetchWrongQuestions() {
        retryCount = 0;
        Timer timer = new Timer();
        // First run after 1000 ms, then every 1000 ms, for as long as the POST below is in flight.
        timer.schedule(new WrongQuestionTimerTask(this), 1000L, 1000L);
        ParamMap<String, String> params = new ParamMap<String, String>();
        params.put("command", "YKMyErrorQuestionList.v2");
        JSONObject json = new JSONObject();
        try {
            json.put("UserName", username);
            json.put("PageIndex", pageIndex);
            // HavePage is sent as the string "true", not as a JSON boolean.
            json.put("HavePage", "true");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        params.put("json", json.toString());
        String result = NetworkUtil.postForm(context, AppConstants.MOBILE_URL, params);
        // Cancelled as soon as postForm returns and before any parsing, so the repeating task
        // stops whichever branch follows.
        timer.cancel();
        Log.i("info", "class" + result);

        if (!StringUtil.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("Status").equals("FAIL")) {
                     if ("1".equals(jsonObject.getString("IsLogin"))) {
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = jsonObject.getString("Message");
                        listHandler.sendMessage(msg);
                    } else {
                        scheduleRetry(retryCount);
                    }
                } else {
                    String dataStr = jsonObject.getString("Data");
                    // Data is read as a string and parsed again as a JSONArray before it becomes a
                    // DataTable.
                    DataTable newData = DataTableParser.parse(new JSONArray(dataStr));
                    // The page index advances before the handler receives the rows. For example,
                    // after page 0 loads, the next call asks for page 1.
                    pageIndex++;
                    Message msg = new Message();
                    msg.what = MSG_LIST_LOADED;
                    msg.obj  = newData;
                    listHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                scheduleRetry(retryCount);
                e.printStackTrace();
            }
        } else {
            scheduleRetry(retryCount);
        }
    }

    final void startLoadPapers() {
        new WrongQuestionSyncThread(this).start();
    }

    /**
     * Downloads the user's error papers, saves them locally and posts them as MSG_PAPER_LOADED. A
     * FAIL with IsLogin "1" posts REQUEST_PAPER_CODE with the server message; any other failure,
     * including an empty reply or bad JSON, posts MSG_NETWORK_FAILED. Unlike fetchWrongQuestions,
     * this method never schedules a retry.
     */
    final void fetchErrorPapers() {
        ParamMap<String, String> params = new ParamMap<String, String>();
        params.put("command", "YKErrorPaperList");
        JSONObject json = new JSONObject();
        try {
            json.put("UserName", username);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        params.put("json", json.toString());
        String result = NetworkUtil.postForm(context, AppConstants.MOBILE_URL, params);
        Log.i("info", "class" + result);

        if (!StringUtil.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                String isLogin = jsonObject.getString("IsLogin");
                if (status.equals("FAIL")) {
                    if ("1".equals(isLogin)) {
                        Message msg = new Message();
                        msg.obj  = jsonObject.getString("Message");
                        msg.what = REQUEST_PAPER_CODE;
                        listHandler.sendMessage(msg);
                    } else {
                        listHandler.sendEmptyMessage(MSG_NETWORK_FAILED);
                    }
                } else {
                    String dataStr = jsonObject.getString("Data");
                    DataTable newData = DataTableParser.parse(new JSONArray(dataStr));
                    // Branch users save without an exam type. Other users first make sure the
                    // ZEPaper table has an examtype column, then save under examType, so
                    // loadLocalPaperList can find the papers by the same key.
                    if (AppContext.isBranchUser(this)) {
                        PaperManager.savePaperList(newData, username);
                    } else {
                        PaperManager.addColumnIfMissing("ZEPaper", "examtype");
                        PaperManager.savePaperListWithExamType(newData, username, examType);
                    }
                    Message msg = new Message();
                    msg.what = MSG_PAPER_LOADED;
                    msg.obj  = newData;
                    listHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                listHandler.sendEmptyMessage(MSG_NETWORK_FAILED);
                e.printStackTrace();
            }
        } else {
            listHandler.sendEmptyMessage(MSG_NETWORK_FAILED);
        }
    }

    /**
     * A count below 10 delays MSG_RETRY by 10000 ms, while 10 or more sends it at once. For
     * example, a count of 0 gives the 10-second delay.
     */
    private void scheduleRetry(int count) {
        if (count < 10) {
            listHandler.sendEmptyMessageDelayed(MSG_RETRY, 10000L);
        } else {
            listHandler.sendEmptyMessage(MSG_RETRY);
        }
    }

    // ---- Utilities and lifecycle ----

    final void saveLastUpdateTime() {
        // Stores the current time as a locale-formatted string, which initViews shows as the
        // list's last-updated text on a later launch; any exception is only logged.
        try {
            Date currentTime = new Date();
            ConfigPrefs.putStringLogged(context, "myerrque_lastupdate", currentTime.toLocaleString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the mask is showing, Back hides it; only a press with the mask already hidden closes the
     * screen.
     */
    private void handleBackPressed() {
        if (maskView.getVisibility() == View.VISIBLE) {
            maskView.setVisibility(View.INVISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With showWrongList true, the question list is made visible even before its first page
        // arrives; otherwise the paper tab is reloaded from storage.
        if (showWrongList == true) {
            paperListView.setVisibility(View.GONE);
            wrongQuestionList.setVisibility(View.VISIBLE);
        } else {
            loadLocalPaperList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 20 reopens the paper tab, which also downloads the papers again; every
        // result still goes on to the superclass handling.
        if (20 == resultCode) {
            reopenPaperTab();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
