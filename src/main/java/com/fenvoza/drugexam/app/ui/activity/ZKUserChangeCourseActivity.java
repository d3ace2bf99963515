/*
 * Lets the user move the card passed in the Intent to a different class, found by exam type and
 * keyword. initData resets the selection state, attaches a list adapter over an empty table, shows
 * the overlay and starts a load thread. requestCoursePage posts ChangeCoursePage and receives both
 * the class list and all exam types, and its results reach the UI as messages on handler.
 * checkedList holds one flag per courseData row through initCheckedList and clearChecked.
 * changeCourse posts the chosen courseId as a ChangeCourse command from another thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.CourseListAdapter;
import com.fenvoza.drugexam.app.adapter.NoSelectSpinnerAdapter;
import com.fenvoza.drugexam.app.adapter.SpinnerAdapter2;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增值服务 用户更改班级Activity
 */
public class ZKUserChangeCourseActivity extends BaseActivity {

    // 头栏
    private ImageButton backButton;
    // 班级列表控件
    private ListView courseListView;
    // 班级列表数据adapter
    CourseListAdapter courseAdapter;
    // 搜索按钮
    private Button searchButton;
    // 搜索框
    private EditText keywordEdit;
    // 考试类型下拉框
    private Spinner examTypeSpinner;
    // 考试类型数组adapter
    private SpinnerAdapter2 examTypeAdapter;
    // 更改按钮
    private TextView changeButton;
    // 遮罩控件
    View overlayView;

    /**
     * Target of every outcome message posted by requestCoursePage and changeCourse.
     */
    private Handler handler;
    Handler changeHandler;

    /**
     * The login-failure code differs by request: 0 for a page load and 7 for a change. A plain
     * failure from either request shares MSG_REQUEST_FAILED.
     */
    private static final int MSG_LOGIN_REQUIRED_CHANGE = 7;
    private static final int MSG_OTHER_17 = 17;

    private static final int MSG_DATA_LOADED = 1;
    private static final int MSG_REQUEST_FAILED = 2;
    private static final int MSG_REQUEST_ERROR = 3;
    private static final int MSG_CHANGE_SUCCESS = 4;

    private static final int MSG_OTHER_5 = 5;

    private static final int MSG_LOGIN_REQUIRED_LOAD = 0;
    // 用户名
    private String username;
    // 卡号
    private String cardNo;
    // 选中考试类型
    String examType;
    // 班级列表数据
    DataTable courseData;
    // 全部考试类型数据
    DataTable allExamTypeData;
    // 是否选中
    ArrayList<Boolean> checkedList;
    // 选中班级
    String courseId;

    int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_zk_user_change_course);

        initViews();
        setListeners();
        initHandlers();
        // initData comes last because it starts the first load, which posts to handler.
        initData();
    }

    private void initViews() {
        // 获取控件
        backButton = (ImageButton) findViewById(R.id.ib_layout_zk_user_change_course_head_back);
        courseListView = (ListView) findViewById(R.id.lv_zk_user_change_course_list);
        examTypeSpinner = (Spinner) findViewById(R.id.spinner_layout_zk_user_change_course_examtype);
        searchButton = (Button) findViewById(R.id.btn_zk_user_change_course_search);
        keywordEdit = (EditText) findViewById(R.id.et_zk_user_change_course_name);
        changeButton = (TextView) findViewById(R.id.tv_layout_zk_user_change_course_change);
        overlayView = findViewById(R.id.rl_zhezhao);
    }

    private void setListeners() {
        // 设置头栏监听
        backButton.setOnClickListener(new ZKUserChangeCourseFinishClickListener(this));
        // 设置列表项目点击监听
        courseListView.setOnItemClickListener(new ZKUserChangeCourseItemClickListener(this));
        // 设置考试类型下拉列表选择监听
        examTypeSpinner.setOnItemSelectedListener(new ZKUserChangeCourseSpinnerListener(this));
        searchButton.setOnClickListener(new ZKUserChangeCourseRetryClickListener(this));
        changeButton.setOnClickListener(new ZKUserChangeCourseRefreshClickListener(this));
    }

    private void initHandlers() {
        handler = new ZKUserChangeCourseHandler(this);
        changeHandler = new ZKUserChangeCourseLoginHandler(this);

    }

    /**
     * allExamTypeData is assigned only in requestCoursePage, so calling this before a successful
     * load gives the adapter a null table.
     */
    final void setupExamTypeSpinner() {
        // 设置考试类型下拉框
        examTypeAdapter = new SpinnerAdapter2(this, allExamTypeData, R.layout.item_myspinner2);
        examTypeSpinner.setPrompt("请选择：");
        NoSelectSpinnerAdapter adapter=new NoSelectSpinnerAdapter(examTypeAdapter, R.layout.item_noselect_spinner, this);
        adapter.setHeaderText("  请选择考试类型：");
        examTypeSpinner.setAdapter(adapter);
    }

    /**
     * 初始化班级列表数据相关
     */
    private void initData() {
        username = ConfigPrefs.getString2(this, "username");
        cardNo = getIntent().getStringExtra("CardNo");
        // 考试类型默认为空
        examType = "";
        // 所选择的班级ID清空
        courseId = "";
        // The first load therefore sends ExamType "" together with whatever the keyword box holds.
        selectedPosition = 0;
     // 选中列表
        checkedList = new ArrayList<Boolean>();
        // 班级列表数据表
        courseData = new DataTable();
        // The adapter is bound to this initial empty table; requestCoursePage later assigns a new
        // table to courseData instead of filling this one.
        courseAdapter = new CourseListAdapter(this, courseData, R.layout.item_zk_user_changecourse);
        courseListView.setAdapter(courseAdapter);
        overlayView.setVisibility(View.VISIBLE);
        loadCoursePageAsync();
    }

    /**
     * Appends one false per courseData row without clearing first, so the list matches the table
     * only if it was empty before. Example: 3 existing entries plus a 4-row table give 7 entries.
     */
    final void initCheckedList() {
        for (int i = 0; i < courseData.getRowCount(); i++) {
            checkedList.add(false);
        }
    }

    /**
     * Keeps the list length and only resets each flag, so it fits a new choice within the same
     * data but not a reloaded table of a different size.
     */
    final void clearChecked() {
        for (int i = 0; i < checkedList.size(); i++) {
            checkedList.set(i, false);
        }
    }

    /**
     * 异步加载数据
     */
    final void loadCoursePageAsync() {
        // Each call starts a fresh thread, so calls in quick succession can overlap, and the last
        // to finish decides courseData.
        new ZKUserChangeCourseLoadThread(this).start();
    }

    final void requestCoursePage() {
        // Posts ChangeCoursePage with the current exam type and the search box text; keywordEdit
        // is read on whatever thread calls this.
        ParamMap<String, String> params = new ParamMap<String, String>();
        params.put("command", "ChangeCoursePage");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserName", this.username);
            jsonObj.put("CardNo", this.cardNo);
            jsonObj.put("ExamType", this.examType);
            jsonObj.put("Keyword", this.keywordEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("json", jsonObj.toString());
        Log.i("info", jsonObj.toString());
        String resp = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, params);
        if (!StringUtil.isEmpty(resp)) {
            try {
                JSONObject json = new JSONObject(resp);

                // FAIL with IsLogin "1" posts MSG_LOGIN_REQUIRED_LOAD (0), and other failures post
                // MSG_REQUEST_FAILED with the server Message. Missing keys throw JSONException and
                // become MSG_REQUEST_ERROR.
                if (json.getString("Status").equals("FAIL")) {
                    // 判断未登录失败

                        if ("1".equals(json.getString("IsLogin"))) {
                            String message = json.getString("Message");
                            Message msg = new Message();
                            msg.what = MSG_LOGIN_REQUIRED_LOAD;
                            msg.obj = message;
                            handler.sendMessage(msg);
                        } else {
                            String message = json.getString("Message");
                            Message msg = new Message();
                            msg.what = MSG_REQUEST_FAILED;
                            msg.obj = message;
                            handler.sendMessage(msg);
                        }
                        
                    
                } else {
                    // Success must carry both Data and DataAllExamType as JSON array strings. If
                    // the second is missing, courseData has already been replaced, but the handler
                    // only receives MSG_REQUEST_ERROR.
                    String str1 = json.getString("Data");
                    courseData = DataTableParser.parse(new JSONArray(str1));

                    String str2 = json.getString("DataAllExamType");
                    allExamTypeData = DataTableParser.parse(new JSONArray(str2));

                    // Unlike the book page request, an empty class list still reports
                    // MSG_DATA_LOADED.
                    handler.sendEmptyMessage(MSG_DATA_LOADED);
                }
                
            } catch (JSONException e) {
                handler.sendEmptyMessage(MSG_REQUEST_ERROR);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(MSG_REQUEST_ERROR);
        }
    }

    /**
     * 异步更改班级
     */
    final void changeCourseAsync() {
        new ZKUserChangeCourseSyncThread(this).start();
    }

    /**
     * 提交更改班级请求
     */
	final void changeCourse() {
        // courseId is sent as CourseID; initData sets it to "", so a change before any class is
        // picked sends an empty id.
        ParamMap<String, String> params = new ParamMap<String, String>();
        params.put("command", "ChangeCourse");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserName", this.username);
            jsonObj.put("CardNo", this.cardNo);
            jsonObj.put("CourseID", this.courseId);
            jsonObj.put("Platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("json", jsonObj.toString());
        Log.i("info", jsonObj.toString());
        String resp = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, params);
        if (!StringUtil.isEmpty(resp)) {
            try {
                JSONObject json = new JSONObject(resp);
                String status = json.getString("Status");
                // IsLogin is read before Status is checked, so a success reply without IsLogin
                // throws and is reported as MSG_REQUEST_ERROR.
                String isLogin = json.getString("IsLogin");

                if (status.equals("FAIL")) {
                    // 判断未登录失败
                    if ("1".equals(isLogin)) {
                        Message msg = new Message();
                        msg.what = MSG_LOGIN_REQUIRED_CHANGE;
                        msg.obj = json.getString("Message");
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = MSG_REQUEST_FAILED;
                        msg.obj = json.getString("Message");
                        handler.sendMessage(msg);
                    }
                    
                } else {
                    // Success carries no message text, unlike the bind request's success message.
                    handler.sendEmptyMessage(MSG_CHANGE_SUCCESS);
                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(MSG_REQUEST_ERROR);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(MSG_REQUEST_ERROR);
        }
    }
}
