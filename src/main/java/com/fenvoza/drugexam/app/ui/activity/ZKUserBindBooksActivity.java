/*
 * Lets the user bind a book to the card number passed in the Intent, using two server round trips.
 * loadUserInfo shows the overlay and starts a load thread, and requestBookPage posts a
 * BindBookPage command and reports through handler messages whether exam-type data arrived. Each
 * exam-type row carries its books as a JSON array in its value column, which feeds the second
 * spinner. bindBook posts BindBook with the chosen bookId and again answers through handler.
 * Network results reach the UI only as Message objects on handler; the worker threads never touch
 * views directly.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.fenvoza.drugexam.app.adapter.ExamTypeSpinnerAdapter;
import com.fenvoza.drugexam.app.adapter.NameSpinnerAdapter;
import com.fenvoza.drugexam.app.adapter.NoSelectSpinnerAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增值服务 用户绑定图书Activity
 */
public class ZKUserBindBooksActivity extends BaseActivity {


    /**
     * These values go into msg.what, so the receiving handler tells outcomes apart only by these
     * numbers; they must stay distinct.
     */
    private static final int MSG_DATA_LOADED = 1;
    private static final int MSG_NO_DATA = 2;
    private static final int MSG_REQUEST_ERROR = 3;
    private static final int MSG_BIND_SUCCESS = 4;
    private static final int MSG_BIND_FAILED = 5;
    private static final int MSG_OTHER_6 = 6;
    private static final int MSG_LOGIN_REQUIRED = 7;
    private static final int MSG_OTHER_8 = 8;
    private static final int MSG_BIND_LOGIN_REQUIRED = 9;

    // 头栏
    private ImageButton backButton;
    // 确定按钮
    private Button okButton;
    // 取消按钮
    private Button cancelButton;
    // 遮罩控件
    View overlayView;
    // 考试类型下拉框
    private Spinner examTypeSpinner;
    // 图书名称下拉框
    private Spinner bookSpinner;

    // 考试类型
    private ExamTypeSpinnerAdapter examTypeAdapter;
    // 图书名称adapter
    private NameSpinnerAdapter bookAdapter;


    // 用户名
    private String username;
    // 卡号
    private String cardNo;

    // 主页面上数据
    DataTable examTypeData;

    // 绑定图书数据
    DataTable bookData;

    // 绑定图书
    String bookId;
    // 绑定图书名称
    String bookName;

    /**
     * Receives the outcome messages posted from the worker threads.
     */
    private Handler handler;
    Handler dataHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_zk_user_bind_books);

        initViews();
        setListeners();
        // initHandlers must come before loadUserInfo, because the load thread posts to handler,
        // which would otherwise still be null.
        initHandlers();
        loadUserInfo();
    }

    private void initViews() {
        // 获取控件
        backButton = (ImageButton) findViewById(R.id.ib_layout_zk_user_bind_books_head_back);
        okButton = (Button) findViewById(R.id.btn_layout_zk_user_bind_books_ok);
        cancelButton = (Button) findViewById(R.id.btn_layout_zk_user_bind_books_cancel);
        overlayView = findViewById(R.id.rl_zhezhao);
        examTypeSpinner = (Spinner) findViewById(R.id.spinner_layout_zk_user_bind_books_examtype);
        bookSpinner = (Spinner) findViewById(R.id.spinner_layout_zk_user_bind_books_booksname);
    }

    private void setListeners() {
        // 设置头栏监听
        backButton.setOnClickListener(new ZKUserBindBooksFinishClickListener(this));
        // 取消按钮.
        cancelButton.setOnClickListener(new ZKUserBindBooksBackClickListener(this));
        // 绑定按钮
        okButton.setOnClickListener(new ZKUserBindBooksActionClickListener(this));
        // 第一个spinner的监听
        examTypeSpinner.setOnItemSelectedListener(new ZKUserBindBooksFirstSpinnerListener(this));
        //第二个spinner
        bookSpinner.setOnItemSelectedListener(new ZKUserBindBooksSecondSpinnerListener(this));
    }

    /**
     * Builds a non-cancelable two-button dialog. The text set from the string resource is replaced
     * by the warning set further down, so only the later text is shown. Both button listeners get
     * the dialog itself as an argument.
     */
    final void showBindConfirmDialog() {
        // 确认窗口
        final Dialog dlg = UiHelper.createResultDialog(this, R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
        // Back key and outside taps cannot close it, so the user must press one of the two
        // buttons.
        dlg.setCancelable(false);
        TextView textView = (TextView) dlg.findViewById(R.id.one_word_two_button_text);
        textView.setText(getText(R.string.message_no_purchase_anything));
        Button goBackButton = (Button) dlg.findViewById(R.id.one_word_two_button_btright);
        goBackButton.setText("返回修改");
        goBackButton.setOnClickListener(new ZKUserBindBooksDismissClickListener(this, dlg));
        textView.setText(Html.fromHtml("绑定的图书名称须与此张赠卡对应的图书名称一致，否则会影响增值服务的使用！"));
        Button confirmButton = (Button) dlg.findViewById(R.id.one_word_two_button_btleft);
        confirmButton.setText("确认绑定");
        confirmButton.setOnClickListener(new ZKUserBindBooksConfirmClickListener(this, dlg));
    }

    /**
     * Shown after a successful bind. The red first line is rendered through Html.fromHtml, and the
     * close button's listener holds this activity.
     */
    private void showBindSuccessDialog() {
        // 绑定成功提示窗口
        final Dialog dlg = UiHelper.createResultDialog(this, R.layout.dialog_one_word_one_button, R.style.alertdialog_style_one, 0, null);
        TextView txt = (TextView) dlg.findViewById(R.id.one_word_tips_text);
        Button closed = (Button) dlg.findViewById(R.id.one_word_tips_button);
        txt.setText(Html.fromHtml("<font color='red'>成功绑定图书!</font><br>已为您开通图书答疑及订正服务,考点信息推送服务。如您购买了同一考试类型的多种图书,则考点信息服务不重复获取。"));
        closed.setOnClickListener(new ZKUserBindBooksCloseClickListener(this));
    }

    private void initHandlers() {
        handler = new ZKUserBindBooksResultHandler(this);
        dataHandler = new ZKUserBindBooksHandler(this);
    }

    /**
     * Each spinner gets its data adapter wrapped in a NoSelectSpinnerAdapter with its own header
     * text.
     */
    final void setupSpinners() {
        examTypeAdapter = new ExamTypeSpinnerAdapter(this,examTypeData,R.layout.item_myspinner2);

        examTypeSpinner.setPrompt("请选择：");
        NoSelectSpinnerAdapter examTypeAdapter1=new NoSelectSpinnerAdapter(examTypeAdapter,R.layout.item_noselect_spinner, this);
        examTypeAdapter1.setHeaderText("  请选择考试类型：");
        examTypeSpinner.setAdapter(examTypeAdapter1);
        // 默认选择第一项，先获取bookData数据
        if(examTypeData!=null&&examTypeData.getRowCount()>0){
            try {
                String value=examTypeData.getString(0,"value");
                bookData=DataTableParser.parse(new JSONArray(value));

                bookAdapter = new NameSpinnerAdapter(this, bookData, R.layout.item_myspinner2);
                bookSpinner.setPrompt("请选择：");
                NoSelectSpinnerAdapter bookAdapter1=new NoSelectSpinnerAdapter(bookAdapter,R.layout.item_noselect_spinner, this);
                bookAdapter1.setHeaderText("  请选择图书：");
                bookSpinner.setAdapter(bookAdapter1);
            }catch (Exception e){
            }

        }

    }

    /**
     * position is used directly as a row index into examTypeData. bookAdapter must already exist,
     * which setupSpinners ensures only when examTypeData had rows; any exception here, including a
     * null adapter, is silently swallowed.
     */
    final void loadBooksForExamType(int position) {
        try {
            String value = examTypeData.getString(position, "value");
                bookData = DataTableParser.parse(new JSONArray(value));
                bookAdapter.setData(bookData);
                bookSpinner.setSelection(1);

        } catch (Exception e) {
        }

    }

    /**
     * 加载页面用户信息数据
     */
    private void loadUserInfo() {
        // The user name comes from saved preferences and the card number from the launching
        // Intent; both are sent with both requests below.
        username = ConfigPrefs.getString2(this, "username");
        cardNo = getIntent().getStringExtra("CardNo");

        // The overlay goes up before the load thread starts, while examTypeData is still an empty
        // placeholder table.
        overlayView.setVisibility(View.VISIBLE);
        // 始化数据
        examTypeData = new DataTable();
        // 获取网络数据
        loadBookPageAsync();
    }

    /**
     * A new thread is created on each call, so repeated calls run requests in parallel.
     */
    final void loadBookPageAsync() {
        new ZKUserBindBooksLoadThread(this).start();
    }
    /**
     * 请求绑定图书页面数据
     */
	final void requestBookPage() {
        // The body has the form fields command and json, where json carries UserName and CardNo.
        // This must run off the UI thread, because postForm waits for the response.
        ParamMap<String, String> params = new ParamMap<String, String>();
        params.put("command", "BindBookPage");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserName", username);
            jsonObj.put("CardNo", cardNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("json", jsonObj.toString());
        String resp = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, params);
        Log.i("info", "class" + resp);
        // An empty or missing response is treated as a transport error (MSG_REQUEST_ERROR), not as
        // a server refusal.
        if (!StringUtil.isEmpty(resp)) {
            try {
                JSONObject json = new JSONObject(resp);
                

                // On FAIL, IsLogin "1" is reported as MSG_LOGIN_REQUIRED with the server Message,
                // and anything else as MSG_NO_DATA. A reply lacking IsLogin or Message throws
                // JSONException and ends as MSG_REQUEST_ERROR.
                if (json.getString("Status").equals("FAIL")) {
                    // 判断未登录失败
                   
                        if ("1".equals(json.getString("IsLogin"))) {
                            String message = json.getString("Message");
                            Message msg = new Message();
                            msg.what = MSG_LOGIN_REQUIRED;
                            msg.obj = message;
                            handler.sendMessage(msg);
                        } else {
                            String message = json.getString("Message");
                            Message msg = new Message();
                            msg.what = MSG_NO_DATA;
                            msg.obj = message;
                            handler.sendMessage(msg);
                        }
                        
                    
                } else {
                    // Data is a JSON array encoded as a string. examTypeData is replaced on this
                    // worker thread, and an empty array yields MSG_NO_DATA instead of
                    // MSG_DATA_LOADED.
                    String str1 = json.getString("Data");
                    examTypeData = DataTableParser.parse(new JSONArray(str1));

                    if (examTypeData == null || examTypeData.getRowCount() == 0) {
                        handler.sendEmptyMessage(MSG_NO_DATA);
                    } else {
                        handler.sendEmptyMessage(MSG_DATA_LOADED);
                    }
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
     * Uses the same one-thread-per-call pattern as loadBookPageAsync, here for the bind request.
     */
    final void bindBookAsync() {
        new ZKUserBindBooksSyncThread(this).start();
    }

    /**
     * 提交绑定图书请求
     */
	final void bindBook() {
        // bookId must be set before this runs. It is sent as BookID with the user and card, and
        // Platform is fixed to android. org.json removes a key put with null, so a null bookId
        // drops BookID entirely.
        ParamMap<String, String> params = new ParamMap<String, String>();
        params.put("command", "BindBook");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserName", username);
            jsonObj.put("CardNo", cardNo);
            jsonObj.put("BookID", bookId);
            jsonObj.put("Platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("json", jsonObj.toString());
        Log.i("info",jsonObj.toString());
        String resp = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, params);
        Log.i("info","class"+resp);
        if (!StringUtil.isEmpty(resp)) {
            try {
                JSONObject json = new JSONObject(resp);

                // Same three-way split as the page request, but with bind codes:
                // MSG_BIND_LOGIN_REQUIRED, MSG_BIND_FAILED and MSG_BIND_SUCCESS, each carrying the
                // server's Message text.
                if (json.getString("Status").equals("FAIL")) {
                    // 判断未登录失败
                        if ("1".equals(json.getString("IsLogin"))) {
                            String message = json.getString("Message");
                            Message msg = new Message();
                            msg.what = MSG_BIND_LOGIN_REQUIRED;
                            msg.obj = message;
                            handler.sendMessage(msg);
                        } else {
                            String message = json.getString("Message");
                            Message msg = new Message();
                            msg.what = MSG_BIND_FAILED;
                            msg.obj = message;
                            handler.sendMessage(msg);
                        }
                        
                    
                } else {
                    String message = json.getString("Message");
                    Message msg = new Message();
                    msg.what = MSG_BIND_SUCCESS;
                    msg.obj = message;
                    handler.sendMessage(msg);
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
