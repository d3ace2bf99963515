/*
 * Lists today's tasks from a JSON array passed in the "TodayTaskData" intent extra, parsed into a
 * DataTable that PopupHelper renders, with item clicks sent to TaskItemClickListener.
 * showPaperDialog builds a three-button dialog. Its buttons depend on the login type, on whether
 * the paper's ID is in the local ZEPaper table and on the user's ZEAnswer status for it.
 * downloadPaper dismisses that dialog, shows a progress dialog and runs PaperDownloadTask, which
 * posts "downloadPaperDrug" and stores the questions it gets back through PaperManager.
 * loadVideoPoints posts "videoPointListDrug" and on success opens MediaPlayerActivity; otherwise
 * it shows a relogin dialog or the buy dialog. These parts share the dialog field, the handler and
 * the username read from prefs.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.PopupHelper;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.model.ArticleInfo;
import com.fenvoza.drugexam.app.ui.activity.MediaPlayerActivity;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 今日任务列表页面
 */
public class V2TodayTaskListActivity extends BaseActivity {
    private MarqueeTextView titleView;
    private View titleLayout;
    private String examType;

    /**
     * 今日任务的listview
     */
    private PullToRefreshListView listView;

    private PopupHelper adapter;
    private ProgressDialog downloadDialog;
    private String taskData;
    DataTable taskList;
    Dialog dialog;
    Context context;
    private Handler handler;

    String username;
    String paperId;
    String selectedPaperId;
    String selectedPaperType;
    String isFree;
    String courseId;

    private VideoPointListTask videoTask;

    PaperDownloadTask downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_v2_todaytask_list);
        // initViews has to come first: it sets taskData and listView, which bindTaskList parses
        // and fills.
        initViews();
        bindTaskList();
        initHandler();
        setupListeners();
    }

    private void bindTaskList() {
        try {
            // Invalid JSON is only logged; the list then gets no adapter and stays empty.
            taskList = DataTableParser.parse(new JSONArray(taskData));
            adapter = new PopupHelper(this, taskList, handler);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initHandler() {
        handler = new TodayTaskMessageHandler(this);
    }

    private void initViews() {
        context = this;
        username = ConfigPrefs.getString2(this, "username");
        examType = ConfigPrefs.getString2(this, "examtype");
        titleLayout = findViewById(R.id.titleRl);
        titleView = (MarqueeTextView) findViewById(R.id.titleTv);
        listView = (PullToRefreshListView) findViewById(R.id.todaytask_pullListview);

        titleView.setText(getResources().getString(R.string.today_task));
        taskData = getIntent().getStringExtra("TodayTaskData");
        // Only pulling down from the top starts a refresh; pulling up at the end does nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    private void setupListeners() {
        titleLayout.setOnClickListener(new ActivityFinishListener(this));
        listView.setOnItemClickListener(new TaskItemClickListener(this));
    }

    /**
     * 下载试卷的AsyncTask
     */
    final void downloadPaper(String courseID, String paperID, String freeZEPaperID, String quptype, String papertype,
            String isfree) {
        if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            downloadTask.cancel(true);
        }
        // dialog is the one that showPaperDialog last built, so downloadPaper relies on
        // showPaperDialog having run first.
        dialog.dismiss();
        // An indeterminate progress dialog that the user can cancel; handleDownloadResult
        // dismisses it once a non-empty reply arrives.
        downloadDialog = ProgressDialog.show(this, "", getText(R.string.message_downloading), true, true);
        // The argument order matches how requestDownload reads params: course, paper, free paper,
        // type, paper type, is-free flag.
        new PaperDownloadTask().execute(courseID, paperID, freeZEPaperID, quptype, papertype, isfree);
    }

    class PaperDownloadTask extends AsyncTask<String, Boolean, String> {
        /**
         * Holds the outer activity so the dialog button listeners created in handleDownloadResult
         * can reach it.
         */
        final V2TodayTaskListActivity activity = V2TodayTaskListActivity.this;
        String paperId;
        String courserId;
        String freePaperId;
        String type;
        String isFree;
        String paperType;
        String result;

        /**
         * Copies the params into fields because handleDownloadResult later uses paperId and
         * freePaperId on the UI thread to choose the local key.
         */
        protected String requestDownload(String... params) {
            ParamMap<String, String> paramMap = new ParamMap<String, String>();
            paramMap.put("command", "downloadPaperDrug");
            // 2.设置封装实体对象的数据
            JSONObject jsonObj = new JSONObject();
            courserId = params[0];
            paperId = params[1];
            freePaperId = params[2];
            type = params[3];
            paperType = params[4];
            isFree = params[5];
            try {
                jsonObj.put("UserName", username);
                jsonObj.put("PaperID", paperId);
                jsonObj.put("IsFree", isFree);// N,Y
                jsonObj.put("CourseID", courserId);
                jsonObj.put("FreePaperID", freePaperId);
                jsonObj.put("Type", type);
                jsonObj.put("PaperType", paperType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            paramMap.put("json", jsonObj.toString());
            result = NetworkUtil.postForm(V2TodayTaskListActivity.this, AppConstants.MOBILE_URL, paramMap);
            Log.d("dpwnloadPagerInfo", result.toString()); // -----查看试题包数据结构
            return result;
        }

        @Override
        protected String doInBackground(String... params) {
            String str = requestDownload(params);
            return str;
        }

        protected void handleDownloadResult(String result) {
            if (StringUtil.isEmpty(result)) {
            } else {
                downloadDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(result);
                    // getString throws if Status is missing, which lands in the catch with nothing
                    // shown after the progress dialog closes.
                    String status = obj.getString("Status");
                    // Only the exact value "FAIL" counts as failure; any other status is treated
                    // as success and Data is read.
                    if ("FAIL".equals(status)) {
                        String isLogin = obj.getString("IsLogin");
                        String msg = obj.getString("Message");
                        if ("1".equals(isLogin)) {
                            // 账号二次登陆中
                            UiHelper.showReloginDialog(V2TodayTaskListActivity.this, msg, handler, 100);
                        } else {
                            // The right-hand button, held in cancelButton, gets the buy label and
                            // opens the shop; the left one, held in okButton, gets the cancel
                            // label and dismisses this dialog.
                            Dialog dialog = UiHelper.createResultDialog(V2TodayTaskListActivity.this,
                                    R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
                            TextView contentView = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
                            Button okButton = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
                            Button cancelButton = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
                            contentView.setText(msg);
                            cancelButton.setText(getResources().getString(R.string.btn_buy));
                            okButton.setText(getResources().getString(R.string.btn_cancle));
                            // 购买新题库
                            cancelButton.setOnClickListener(new ShopChildOpenListener(this));
                            okButton.setOnClickListener(new ShopDialogDismissListener(this, dialog));
                        }
                    } else {
                        String data = obj.getString("Data");
                        // An empty Data string means the server had no questions for this paper,
                        // so nothing is written locally.
                        if ("".equals(data)) {
                            Toast.makeText(V2TodayTaskListActivity.this, getResources().getString(R.string.no_paper),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            DataTable dt = DataTableParser.parse(new JSONArray(data));
                            Toast.makeText(V2TodayTaskListActivity.this,
                                    getResources().getString(R.string.message_downloaded), Toast.LENGTH_SHORT).show();
                            // 两种情况放入本地数据库
                            if ("".equals(paperId)) {
                                PaperManager.insertQuestionList(username, dt, freePaperId);
                                PaperManager.savePaperFromJson(V2TodayTaskListActivity.this, obj, freePaperId);
                            } else {
                                PaperManager.insertQuestionList(username, dt, paperId);
                                PaperManager.savePaperFromJson(V2TodayTaskListActivity.this, obj, paperId);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            handleDownloadResult(result);
        }

    }

    // 根据是否下载试题包，显示不同dialog
    public void showPaperDialog(final String courseId, String paperId, final String freeZEPaperId,
            final String type, final String isFree, final String paperType) {
        // The number of ZEPaper rows with the chosen ID; more than zero means the paper is already
        // downloaded.
        int count;
        dialog = UiHelper.createResultDialog(this, R.layout.dialog_three_button_vertical, R.style.alertdialog_style_one,
                0, null);
        Button btnFirst = (Button) dialog.findViewById(R.id.three_button_vertical_one);
        Button btnSecond = (Button) dialog.findViewById(R.id.three_button_vertical_two);
        Button btnThird = (Button) dialog.findViewById(R.id.three_button_vertical_three);
        // A non-empty paperId is looked up as it is; otherwise the free paper ID is used, the same
        // rule the download task follows when it stores data.
        if (!"".equals(paperId)) {
            count = new CountQuery("select count(*) from ZEPaper where ID=?", paperId).executeInt();
        } else {
            count = new CountQuery("select count(*) from ZEPaper where ID=?", freeZEPaperId).executeInt();
        }
        Log.e("WebView", "count" + count); // 先去本地数据库查询
        // When a free paper is stored locally, paperId becomes its ID, so the ZEAnswer lookup and
        // every listener below use the key the rows were saved under. Example: paperId "" and
        // freeZEPaperId "F1" with count 1 gives paperId "F1".
        if (count > 0 && "".equals(paperId)) {
            paperId = freeZEPaperId;
        }
        // Only the exact logintype "online" takes this branch; any other value, including a
        // missing one, is handled as offline.
        if ("online".equals(ConfigPrefs.getString2(V2TodayTaskListActivity.this, "logintype"))) {
            // Not stored yet: the first button downloads, the second is hidden, and the third
            // closes the dialog.
            if (count <= 0) {
                // 在线
                btnFirst.setText(getResources().getString(R.string.btn_download_online));// 下载试题
                btnSecond.setVisibility(View.GONE);
                btnThird.setText(getResources().getString(R.string.close));// 关闭
                btnFirst.setOnClickListener(new DownloadClickListener2(this, courseId, paperId, freeZEPaperId, type,
                        isFree, paperType));
                btnThird.setOnClickListener(new PaperCancelListener(this));
            } else {// 本地数据库有记录，用paperId查询答题状态
                // The user's answer status for this paper picks the buttons: null or empty to
                // begin, "N" to continue, "Y" to view details or answer again, "D" to submit
                // directly. Any other value leaves the buttons as the layout defines them, with no
                // listeners set here.
                String selectStatus = new CountQuery("select status from ZEAnswer where paperid=? and username=?",
                        paperId, username).executeString();
                Log.e("tml", "lll" + selectStatus);
                if (selectStatus == null || "".equals(selectStatus)) {
                    // 开始试题
                    btnFirst.setText(getText(R.string.btn_begin_answer));
                    btnFirst.setOnClickListener(new ExamStartWithTimerListener(this, paperId));
                    btnSecond.setVisibility(View.GONE);
                    btnThird.setOnClickListener(new ExamHideListener(this));
                } else {
                    if ("N".equals(selectStatus)) {// 继续答题
                        btnFirst.setText(getText(R.string.btn_continue_answer));
                        btnFirst.setOnClickListener(new ExamOpenListener(this, paperId));
                        btnSecond.setVisibility(View.GONE);
                        btnThird.setOnClickListener(new TaskFinishListener(this));
                    } else if ("Y".equals(selectStatus)) {
                        btnFirst.setText(getText(R.string.btn_show_answer_details));
                        btnFirst.setOnClickListener(new PaperExplorerOpenListener(this, paperId));
                        btnSecond.setText(getResources().getString(R.string.btn_refresh_answer));
                        btnSecond.setOnClickListener(new PaperStartListener(this, paperId));
                        btnThird.setOnClickListener(new TodayTaskDismissListener(this));
                    } else if ("D".equals(selectStatus)) {

                        btnFirst.setText(getResources().getString(R.string.btn_direct_submit));
                        btnSecond.setVisibility(View.GONE);
                        btnThird.setText(getResources().getString(R.string.close));
                        btnFirst.setOnClickListener(new TodayTaskDispatchListener(this));
                        btnThird.setOnClickListener(new TodayTaskCloseListener(this));

                    }
                }
            }
        } else {
            // 离线状态
            if (count <= 0) {
                // Offline with nothing stored, so the three-button dialog is dismissed and at most
                // a prompt is shown.
                dialog.dismiss();
                // 试题包未下载或无法查看解析，请连接至网络后下载查看
                if (!"Y".equals(ConfigPrefs.getString2(this, "class_not_notice_local"))) {
                    UiHelper.showPromptDialog(this, getString(R.string.paper_undownload_local),
                            "paper_undownload_local");
                }
            } else {
                // 已下载，可以查看试题包内容
                String selectStatus = new CountQuery("select status from ZEAnswer where paperid=? and username=?",
                        paperId, username).executeString();
                // A null or empty status means answering has not started.
                if (selectStatus == null || "".equals(selectStatus)) {
                    // 开始试题
                    btnFirst.setText(getText(R.string.btn_begin_answer));
                    // Same status rules as the online branch, but with its own listener classes
                    // for each button.
                    btnFirst.setOnClickListener(new QuestionStartWithTimerListener(this, paperId));
                    btnSecond.setVisibility(View.GONE);
                    btnThird.setOnClickListener(new TodayTaskCancelListener(this));
                } else if ("N".equals(selectStatus)) {
                    // 继续答题
                    btnFirst.setText(getText(R.string.btn_continue_answer));
                    btnFirst.setOnClickListener(new QuestionOpenListener(this, paperId));
                    btnSecond.setVisibility(View.GONE);
                    btnThird.setOnClickListener(new TodayTaskHideListener(this));
                } else if ("Y".equals(selectStatus)) {
                    btnFirst.setText(getText(R.string.btn_show_answer_details));
                    btnFirst.setOnClickListener(new PaperExplorerViewListener(this, paperId));
                    btnSecond.setText(getResources().getString(R.string.btn_refresh_answer));
                    btnSecond.setOnClickListener(new PaperStartWithCountListener(this, paperId));
                    btnThird.setOnClickListener(new UnitDismissListener(this));
                } else if ("D".equals(selectStatus)) {
                    // 直接交卷
                    btnFirst.setText(getResources().getString(R.string.btn_direct_submit));
                    btnSecond.setVisibility(View.GONE);
                    btnThird.setText(getResources().getString(R.string.close));
                    btnFirst.setOnClickListener(new DismissDispatchListener(this));
                    btnThird.setOnClickListener(new ExamDismissListener(this));
                }

            }
        }
    }

    /**
     * Called from handleVideoList when the video list request fails and the account is not flagged
     * for relogin; it shows the server message with buy and close buttons.
     */
    public void showBuyDialog(String desc) {
        // 购买提示对话框
        Dialog dialog2 = UiHelper.createResultDialog(V2TodayTaskListActivity.this, R.layout.dialog_one_word_two_button,
                R.style.alertdialog_style_one, 0, null);
        TextView tv = (TextView) dialog2.findViewById(R.id.one_word_two_button_text);
        Button okBtn = (Button) dialog2.findViewById(R.id.one_word_two_button_btleft);
        Button buyBtn = (Button) dialog2.findViewById(R.id.one_word_two_button_btright);
        tv.setText(desc);
        buyBtn.setText(getResources().getString(R.string.btn_buy));
        okBtn.setText(getResources().getString(R.string.close));
        // 购买新题库
        buyBtn.setOnClickListener(new ShopChildLaunchListener(this, dialog2));
        okBtn.setOnClickListener(new DialogDismissListener(this, dialog2));

    }

    // 获取视频知识点列表
    final void loadVideoPoints(String username, String courseID, String type, String pagesize, String pageindex) {
        if (videoTask != null && videoTask.getStatus() != AsyncTask.Status.FINISHED) {
            videoTask.cancel(true);
        }
        new VideoPointListTask().execute(username, courseID, type, pagesize, pageindex);
    }

    private class VideoPointListTask extends AsyncTask<String, Boolean, String> {
        String username;
        String courseID;
        String type;
        String pagesize;
        String pageindex;
        String result;

        @Override
        protected String doInBackground(String... params) {
            String str = requestVideoList(params);
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            handleVideoList(result);
        }

        protected String requestVideoList(String... params) {
            // Reads params by position: username, course ID, type, page size, page index, the
            // order loadVideoPoints passes to execute.
            this.username = params[0];
            this.courseID = params[1];
            this.type = params[2];
            this.pagesize = params[3];
            this.pageindex = params[4];

            result = null;

            ParamMap<String, String> paramMap = new ParamMap<String, String>();
            // 2.设置封装实体对象的数据
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("username", username);
                jsonObj.put("coursewareID", courseID);
                jsonObj.put("type", type);
                jsonObj.put("pagesize", pagesize);
                jsonObj.put("pageindex", pageindex);
                // examType and isFree come from the activity's fields, not from params, so they
                // must be set before the task runs.
                jsonObj.put("examtype", examType);
                jsonObj.put("isfree", isFree);

                // Always sent as "Y", and the same flag is passed to MediaPlayerActivity on
                // success.
                jsonObj.put("isplan", "Y");// 学习计划选择

            } catch (JSONException e) {
                e.printStackTrace();
            }
            paramMap.put("command", "videoPointListDrug");
            paramMap.put("json", jsonObj.toString());
            result = NetworkUtil.postForm(V2TodayTaskListActivity.this, AppConstants.MOBILE_URL, paramMap);
            return result;
        }

        protected void handleVideoList(String result) {
            StringUtil.isEmpty(result);
            try {
                Log.e("videoPointlist", result.toString());
                JSONObject obj = new JSONObject(result);
                String status;
                /*** 播放视频各点 **/
                if (obj.isNull("Status")) {
                    status = "FAIL";
                } else {
                    status = obj.getString("Status");
                }
                Log.i("courseList", obj.toString());
                if ("OK".equals(status)) {
                    /*** 跳转 **/
                    Intent intent = new Intent(V2TodayTaskListActivity.this, MediaPlayerActivity.class);
                    // courseID is the task's own copy from params, while paperID comes from the
                    // activity field, so the activity's paperId has to be set before the task
                    // finishes.
                    intent.putExtra("courseId", courseID);

                    // An empty ArticleInfo is sent as the videoInformation extra, together with
                    // isPlan "Y" and flag "1".
                    ArticleInfo articlefo = new ArticleInfo();
                    intent.putExtra("videoInformation", articlefo);
                    intent.putExtra("paperID", paperId);
                    // 学习计划选择
                    intent.putExtra("isPlan", "Y");
                    intent.putExtra("flag", "1");

                    startActivity(intent);

                } else {
                    // getString throws if IsLogin is absent, which ends in the catch with no
                    // dialog shown.
                    String islogin = obj.getString("IsLogin");
                    if ("1".equals(islogin)) {
                        // 账号二次登陆中
                        String loginMsg = obj.getString("Message");
                        // This request passes code 101 to the handler, while the download failure
                        // path passes 100.
                        UiHelper.showReloginDialog(V2TodayTaskListActivity.this, loginMsg, handler, 101);
                    } else {
                        // 购买商品
                        String desc = obj.getString("Message");
                        showBuyDialog(desc);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
