/*
 * Loads and shows the details of one wrongly answered question. Each onStart reads the saved
 * username, resets the option table and starts MyErrQuestionInfoLoadThread. requestInfo is the
 * blocking POST that sends the ZHB_ID extra and posts a result code to resultHandler. showInfo
 * takes the success object, fills the text views, swaps parsed rows into the option list and
 * queues a delayed UI refresh. Failed or empty responses are answered with MSG_RETRY, normally 10
 * s later, and onDestroy clears resultHandler's queue so nothing queued fires after the screen
 * closes.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.ErrorQuestionAdapter2;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心 错题详情
 */
public class MyErrQuestionInfoActivity extends BaseActivity {
	/**
	 * Created in initHandlers. requestInfo, scheduleRetry and showInfo all post their message
	 * codes here.
	 */
	private Handler resultHandler;
	private static final int MSG_LOAD_SUCCESS = 1;// 错题信息加载成功
	private static final int MSG_ALT_LOAD = 2;
	private static final int MSG_LOAD_FAILED = 4;
	private static final int MSG_LOGIN_REQUIRED = 5; // 需要登陆
	private static final int MSG_RETRY = 17;// 请求失败，重试
	private static final int MSG_TIMEOUT_TICK = 18;
	private static final int MSG_UI_REFRESH = 19;// 延时刷新界面
	// 返回
	private Button cancelButton;
	// 用户名
	private String username;
	// 请求使用的ID
	private String zhbId;
	// 题目ID
	private String questionId;
	private TextView qidView;
	private TextView xkView;
	private TextView kslxView;
	private TextView dyView;
	private TextView zttgView;
	private TextView xttgView;
	private TextView optionsView;
	private TextView explorerView;
	private TextView currentAnswerView;
	private TextView errCountView;

	// 遮罩
	RelativeLayout maskLayout;
	// 选项数据
	private DataTable questionData;
	private ErrorQuestionAdapter2 adapter;
	// 选项的ListView
	private ListViewForScrollView answerList;
	// 内容滚动区
	private ScrollView contentScroll;
	Handler timerHandler;
	int retryCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_errquestion_info);
		initViews();
		bindListeners();
		initHandlers();
	}

	@Override
	protected void onStart() {
		super.onStart();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending retries, so no request starts again after the screen is gone.
		resultHandler.removeCallbacksAndMessages(null);
	}

	// 初始化控件
	private void initViews() {
		questionId = getIntent().getStringExtra("QUESTION_ID");
		// ZHB_ID, not QUESTION_ID, is the value requestInfo sends as "ID".
		zhbId = getIntent().getStringExtra("ZHB_ID");
		cancelButton = (Button) findViewById(R.id.layout_my_errquestion_info_cancel);
		qidView = (TextView) findViewById(R.id.textview_layout_my_errquestion_info_id);
		xkView = (TextView) findViewById(R.id.textview_layout_my_errquestion_info_xk);
		kslxView = (TextView) findViewById(R.id.textview_layout_my_errquestion_info_kslx);
		dyView = (TextView) findViewById(R.id.textview_layout_my_errquestion_info_dy);
		zttgView = (TextView) findViewById(R.id.textview_layout_my_errquestion_info_zttg);
		xttgView = (TextView) findViewById(R.id.textview_layout_my_errquestion_info_xttg);
		optionsView = (TextView) findViewById(R.id.textview_layout_my_errquestion_info_options);
		explorerView = (TextView) findViewById(R.id.textview_layout_my_errquestion_info_explorer);
		currentAnswerView = (TextView) findViewById(R.id.textview_layout_my_errquestion_info_currentanswer);
		errCountView = (TextView) findViewById(R.id.textview_layout_my_errquestion_info_errcount);

		answerList = (ListViewForScrollView) findViewById(R.id.listview_layout_my_errquestion_info);
		// 禁止选择
		answerList.setEnabled(false);

		contentScroll = (ScrollView) findViewById(R.id.scrollview_layout_my_errquestion_info);
		UiHelper.scrollToTop(contentScroll);

		// 遮罩页
		maskLayout = (RelativeLayout) findViewById(R.id.layout_my_errquestion_info_zhezhao);
		maskLayout.setVisibility(View.VISIBLE);
	}

	private void bindListeners() {
		// 点关闭
		cancelButton.setOnClickListener(new MyErrQuestionInfoCloseListener(this));
	}

	// 初始化Handler
	private void initHandlers() {
		resultHandler = new MyErrQuestionInfoHandler(this);

		timerHandler = new MyErrQuestionInfoLoginHandler(this);
	}

	// 初始化数据
	private void initData() {
		// initData runs from onStart, so every return to this screen rereads the username,
		// replaces questionData and sends a fresh request.
		username = ConfigPrefs.getString2(this, "username");
		// 错题项
		questionData = new DataTable();

		// 请求信息
		startRequest();

		// 选项
		adapter = new ErrorQuestionAdapter2(this, questionData, R.layout.item_err_question_from);
		// The adapter starts on the empty table created above; showInfo later hands it the parsed
		// rows through setCards.
		answerList.setAdapter(adapter);
		UiHelper.fitListViewHeight(answerList);
	}

	/**
	 * Blocking request for one question's detail. A Status of "FAIL" with IsLogin "1" posts
	 * MSG_LOGIN_REQUIRED with its Message. Any other "FAIL", an unparsable body or an empty
	 * response goes to scheduleRetry. Anything else posts MSG_LOAD_SUCCESS with the parsed object.
	 */
	final void requestInfo() {
		// retryCount is reset on every call, so each scheduleRetry call below receives 0 and takes
		// the 10-second delayed branch.
		retryCount = 0;
		Timer counterTimer = new Timer();
		// Ticks every 1000 ms after a first 1000 ms delay while the request is in flight. It is
		// cancelled right after postForm returns, whatever the outcome, which stops the timer
		// thread.
		counterTimer.schedule(new MyErrQuestionInfoCounterTask(this), 1000L, 1000L);

		ParamMap<String, String> paramMap = new ParamMap<String, String>();
		paramMap.put("command", "YKMyErrorQuestionView");

		JSONObject localJSONObject = new JSONObject();
		try {
			localJSONObject.put("ID", zhbId);
			// With Android's org.json, put with a null value removes the key, so a missing ZHB_ID
			// or username leaves that field out of the JSON.
			localJSONObject.put("UserName", username);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// "command" selects the server action; the request body travels as JSON text in the "json"
		// form field.
		paramMap.put("json", localJSONObject.toString());

		// 请求服务器
		String localStr = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, paramMap);
		counterTimer.cancel();
		Log.i("info", "class" + localStr);
		if (!StringUtil.isEmpty(localStr)) {
			try {
				JSONObject localJSON = new JSONObject(localStr);
				// A response without Status, or a non-JSON body, throws JSONException and ends up
				// in scheduleRetry. The "FAIL" comparison is case-sensitive.
				if (localJSON.getString("Status").equals("FAIL")) {
					// 登录错误
					if ("1".equals(localJSON.getString("IsLogin"))) {
						Message okMsg = new Message();
						okMsg.what = MSG_LOGIN_REQUIRED;
						okMsg.obj = localJSON.getString("Message");
						resultHandler.sendMessage(okMsg);
					} else {// 服务器返回错误信息
						scheduleRetry(retryCount);
					}

				} else {// 服务器返回的正常信息
					Message okMsg = new Message();
					okMsg.what = MSG_LOAD_SUCCESS;
					// The whole response object is passed on, and showInfo reads each field from
					// it by key.
					okMsg.obj = localJSON;
					resultHandler.sendMessage(okMsg);
				}

			} catch (JSONException e) {
				scheduleRetry(retryCount);
				e.printStackTrace();
			}
		} else {// 服务器无响应
			scheduleRetry(retryCount);
		}
	}

	/**
	 * At 10 or more, MSG_RETRY is posted at once; below that it is delayed by 10 * 1000 = 10000
	 * ms.
	 */
	private void scheduleRetry(int retryCount) {
		if (retryCount >= 10) {
			resultHandler.sendEmptyMessage(MSG_RETRY);
		} else {
			resultHandler.sendEmptyMessageDelayed(MSG_RETRY, 10 * 1000); // 延迟发送

		}
	}

	final void startRequest() {
		// 请求服务器

		new MyErrQuestionInfoLoadThread(this).start();

	}

	/**
	 * Each field sits in its own try block because getString throws when a key is missing. A
	 * missing key blanks only that one view and does not stop the rest.
	 */
	void showInfo(JSONObject localJSON) {
		try {
			String qid = localJSON.getString("QID");
			qidView.setText(qid);
		} catch (Exception e) {

			qidView.setText("");
		}

		try {
			String exam = localJSON.getString("Xk");
			xkView.setText(exam);
		} catch (Exception e) {

			xkView.setText("");
		}

		try {
			String major = localJSON.getString("Kslx");
			kslxView.setText(major);
		} catch (Exception e) {

			kslxView.setText("");
		}

		try {
			String year = localJSON.getString("Dy");
			dyView.setText(year);
		} catch (Exception e) {

			dyView.setText("");
		}

		// 主题
		try {
			String pTitle = localJSON.getString("PTitle");
			// PTitle, Title, Options and ExplainInfo are rendered as HTML. The other text fields
			// are set as plain strings.
			zttgView.setText(Html.fromHtml(pTitle));
		} catch (Exception e) {

			zttgView.setText("");
		}

		// 小题
		try {
			String title = localJSON.getString("Title");
			xttgView.setText(Html.fromHtml(title));
		} catch (Exception e) {

			xttgView.setText("");
		}

		// 选项
		try {
			String options = localJSON.getString("Options");
			optionsView.setText(Html.fromHtml(options));
		} catch (Exception e) {

			optionsView.setText("");
		}

		// 解析
		try {
			String explorer = localJSON.getString("ExplainInfo");
			explorerView.setText(Html.fromHtml(explorer));
		} catch (Exception e) {

			explorerView.setText("");
		}

		// 当前答案
		try {
			String current = localJSON.getString("Answer");
			currentAnswerView.setText(current);
		} catch (Exception e) {

			currentAnswerView.setText("");
		}

		// 错误次数
		try {
			String errorCount = localJSON.getString("WrongCounts");
			errCountView.setText(errorCount);
		} catch (Exception e) {

			errCountView.setText("");
		}

		// 选项
		try {
			// getString coerces a JSON array to its JSON text, so Data parses whether the server
			// sends an array or a string holding one. If parsing fails, the list keeps its
			// previous rows.
			String data = localJSON.getString("Data");
			JSONArray dataArray = new JSONArray(data);
			questionData = DataTableParser.parse(dataArray);
			adapter.setCards(questionData);
			UiHelper.fitListViewHeight(answerList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 滚动到顶端
		UiHelper.scrollToTop(contentScroll);

		// MSG_UI_REFRESH arrives 300 ms later. If the screen is destroyed before then, the queue
		// clear in onDestroy drops it too.
		resultHandler.sendEmptyMessageDelayed(MSG_UI_REFRESH, 300); // 延迟发送
	}

}
