/*
 * Implements the "my wrong questions" screen. It has two tabs: a paged, pull-to-refresh list of
 * wrong questions, and a list of papers assembled from them. Worker threads run
 * requestQuestionList and requestPaperList, which do blocking POSTs and report back only by
 * posting codes to questionHandler. Paper results are also saved through PaperManager rather than
 * passed in the message. onCreate itself only builds views and posts a delayed runnable;
 * initHandlers must run before initData, because initData binds questionHandler to the list and
 * starts the first load. pageIndex, currentTab, the data tables and the mask view are shared
 * between those methods and the listener classes bound in bindListeners.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.ProgressDialog;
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
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;

import java.util.Date;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的错题
 */
public class MyWrongQuestionActivity extends BaseActivity {

	/**
	 * Codes posted to questionHandler, a MyWrongQuestionMessageHandler. MSG_PAPER_FAILED is sent
	 * by the paper request, not the question request.
	 */
	private static final int MSG_QUESTIONS_LOADED = 1001;
	private static final int MSG_QUESTIONS_MORE = 1002;
	private static final int MSG_QUESTIONS_RETRY = 1003;
	private static final int MSG_PAPER_FAILED = 1004;

	private static final int MSG_PAPER_LOADED = 2001;
	private static final int MSG_PAPER_SAVED = 2002;

	private static final int MSG_PAGE_REFRESH = 4;
	private static final int MSG_LOGIN_REQUIRED_LIST = 3;
	private static final int MSG_SCROLL_RESET = 5;
	private static final int MSG_LOGIN_REQUIRED_PAPER = 7;

	ProgressDialog questionLoadingDialog;
	ProgressDialog paperLoadingDialog;

	// 选项卡标题
	private TextView titleOneText;
	private TextView titleTwoText;
	private ImageView titleOneArrow;
	private ImageView titleTwoArrow;
	private RelativeLayout titleOneLayout;
	private RelativeLayout titleTwoLayout;

	// 错题列表
	ListViewWithHeadAndFoot wrongListView;
	// 错题列表适配器
	WrongQuestionAdapter wrongAdapter;
	Handler questionHandler;
	Handler paperHandler;
	/**
	 * Set to 0 only in initViews. It is sent as PageIndex and advanced after each successfully
	 * parsed page.
	 */
	int pageIndex;

	// 当前用户
	private String username;

	// 尝试重连次数
	int retryCount;

	// 错题列表数据
	DataTable questionData;

	// 遮罩
	View maskView;

	private TextView headRightText;

	// 标题文字
	private TextView headTitleText;
	// 我的错题标签文字
	private TextView homeWrongText;
	// 返回键
	private ImageButton headBackButton;

	// 组卷列表
	private ListView paperListView;
	// 组卷数据适配器
	private PaperDownloadAdapter paperAdapter;
	// 组卷数据
	private DataTable paperData;

	// 底部的标签
	private RelativeLayout homeClassLayout;
	private RelativeLayout homeWrongLayout;
	private RelativeLayout homeTestLayout;
	private RelativeLayout homeFaqLayout;
	private RelativeLayout homeHomeLayout;

	// 当前的选项卡
	private int currentTab;

	private ImageView homeWrongIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_wrong_question);
		initViews();

		Handler refreshUITimer = new Handler();
		// The runnable fires after AppContext.requestTimeout milliseconds; the handler, listener
		// and data setup are not done in onCreate.
		refreshUITimer.postDelayed(new MyWrongQuestionRefreshRunnable(this), AppContext.requestTimeout);
	}

	// 初始化控件
	private void initViews() {
		// 标明当前页面
		AppContext.userName = "MyWrongQuestionActivity";
		// 初始化页码
		pageIndex = 0;
		// 底部 #######开始
		homeClassLayout = (RelativeLayout) findViewById(R.id.rl_home_myclass);
		homeTestLayout = (RelativeLayout) findViewById(R.id.rl_home_mytest);
		homeWrongLayout = (RelativeLayout) findViewById(R.id.rl_home_mywrong);
		homeFaqLayout = (RelativeLayout) findViewById(R.id.rl_home_myfaqquestion);
		homeHomeLayout = (RelativeLayout) findViewById(R.id.rl_home_home);

		// 设置标记为选中状态
		homeWrongIcon = (ImageView) findViewById(R.id.iv_home_mywrong);
		homeWrongIcon.setImageResource(R.drawable.wrong_select);

		homeWrongText = (TextView) findViewById(R.id.tv_home_mywrong);
		homeWrongText.setTextColor(this.getResources().getColor(R.color.logotext));
		// 底部 #######结束

		// 页面标题
		headTitleText = (TextView) findViewById(R.id.tv_layout_activty_head_title);
		headTitleText.setText("我的错题");

		// 返回
		headBackButton = (ImageButton) findViewById(R.id.activty_main_head_left);
		headBackButton.setImageResource(R.drawable.return_white);

		// 错题列表
		wrongListView = (ListViewWithHeadAndFoot) findViewById(R.id.layout_my_wrong_question_listview);

		// 错题组卷
		headRightText = (TextView) findViewById(R.id.tv_layout_activty_head_right);
		headRightText.setVisibility(View.VISIBLE);
		headRightText.setText("错题组卷");

		// 遮罩层
		maskView = findViewById(R.id.rl_zhezhao);
		// 隐藏列表
		wrongListView.setVisibility(View.GONE);

		titleOneLayout = (RelativeLayout) findViewById(R.id.rl_layout_my_wrong_question_title_one);
		titleTwoLayout = (RelativeLayout) findViewById(R.id.rl_layout_my_wrong_question_title_two);
		titleOneText = (TextView) findViewById(R.id.tv_layout_my_wrong_question_title_one);
		titleTwoText = (TextView) findViewById(R.id.tv_layout_my_wrong_question_title_two);
		titleOneArrow = (ImageView) findViewById(R.id.iv_layout_my_wrong_question_title_one);
		titleTwoArrow = (ImageView) findViewById(R.id.iv_layout_my_wrong_question_title_two);
		paperListView = (ListView) findViewById(R.id.lv_layout_my_wrong_question_wrongpaperlist);

		// 上次更新时间
		String lastUpdate = ConfigPrefs.getString2(this, "myerrque_lastupdate");

		// The last refresh time is shown only if saveUpdateTime has stored one before.
		if (!StringUtil.isEmpty(lastUpdate)) {
			wrongListView.setLastUpdatedTextView(lastUpdate);
		}

	}

	final void bindListeners() {
		wrongListView.setonRefreshListener(new MyWrongQuestionRefreshListener(this));

		headBackButton.setOnClickListener(new MyWrongQuestionBackListener(this));

		headRightText.setOnClickListener(new MyWrongQuestionMakePaperListener(this));

		// 点击列表
		wrongListView.setOnItemClickListener(new MyWrongQuestionItemClickListener(this));

		// 点击标签一
		titleOneLayout.setOnClickListener(new MyWrongQuestionFirstTabListener(this));

		// 点击标签二
		titleTwoLayout.setOnClickListener(new MyWrongQuestionSecondTabListener(this));

		// 点击组卷
		paperListView.setOnItemClickListener(new MyWrongQuestionGridItemClickListener(this));

		// 长按组卷
		paperListView.setOnItemLongClickListener(new MyWrongQuestionItemLongClickListener(this));

		// 我的学堂
		homeClassLayout.setOnClickListener(new MyWrongQuestionToMyAcademyListener(this));

		// 自测
		homeTestLayout.setOnClickListener(new MyWrongQuestionToSelfTestListener(this));

		// 我的错题
		homeWrongLayout.setOnClickListener(new MyWrongQuestionReloadListener(this));

		// faq--备考问答
		homeFaqLayout.setOnClickListener(new MyWrongQuestionToFaqListener(this));

		// 首页
		homeHomeLayout.setOnClickListener(new MyWrongQuestionCancelListener(this));

	}

	/**
	 * Index 0 selects the question tab; any other value selects the paper tab. Only the paper
	 * branch shows the mask and starts a network request, and it does so on every switch.
	 */
	final void switchTab(int index) {
		if (index == 0) {
			currentTab = 0;
			titleOneText.setTextColor(this.getResources().getColor(R.color.head_blue));
			titleTwoText.setTextColor(this.getResources().getColor(R.color.deepgray));
			titleOneArrow.setVisibility(View.VISIBLE);
			titleTwoArrow.setVisibility(View.GONE);
			// 有数据时才显示错题列表
			if (questionData != null && questionData.getRowCount() != 0) {
				wrongListView.setVisibility(View.VISIBLE);
			}
			paperListView.setVisibility(View.GONE);
		} else {
			currentTab = 1;
			titleOneText.setTextColor(this.getResources().getColor(R.color.deepgray));
			titleTwoText.setTextColor(this.getResources().getColor(R.color.head_blue));
			titleOneArrow.setVisibility(View.GONE);
			titleTwoArrow.setVisibility(View.VISIBLE);
			wrongListView.setVisibility(View.GONE);
			paperListView.setVisibility(View.VISIBLE);

			// 显示遮罩
			maskView.setVisibility(View.VISIBLE);
			// 请求组卷数据
			startPaperLoad();
		}

	}

	/**
	 * 把本地保存的组卷显示到页面上
	 */
	final void loadLocalPapers() {
		// Uses paperAdapter, so this must run after initData has created it. A null or empty saved
		// list hides the paper list.
		paperData = PaperListLoader.getPaperList(username);
		if (paperData != null && paperData.getRowCount() != 0) {
			paperListView.setVisibility(View.VISIBLE);
			paperAdapter.setData(paperData);
		} else {
			paperListView.setVisibility(View.GONE);
		}
	}

	// 显示遮罩并切换到组卷
	private void resetToQuestions() {
		// 显示遮罩
		maskView.setVisibility(View.VISIBLE);
		// 切换试卷
		switchTab(1);
	}

	// 定义Handler
	final void initHandlers() {

		questionHandler = new MyWrongQuestionMessageHandler(this);
		// Paper requests post to questionHandler, so nothing in this class posts to paperHandler.
		paperHandler = new MyWrongQuestionLoginHandler(this);

	}

	// 初始化数据
	final void initData() {
		// 标明当前页面
		AppContext.userName = "MyWrongQuestionActivity";
		// 当前为列表视图
		currentTab = 0;
		// 用户名
		username = ConfigPrefs.getString2(this, "username");

		// Fresh tables for both tabs; pageIndex is not reset here.
		questionData = new DataTable();

		// 设置listview的适配器
		wrongAdapter = new WrongQuestionAdapter(this, questionData, R.layout.item_my_wrong_question);
		wrongListView.setAdapter(wrongAdapter);
		// 关联适配器与Handler
		wrongListView.bindAdapter(wrongAdapter, questionHandler);

		// 组卷项
		paperData = new DataTable();
		paperAdapter = new PaperDownloadAdapter(this, paperData, R.layout.main_paper_item);
		paperListView.setAdapter(paperAdapter);
		// 首先不显示组卷列表
		paperListView.setVisibility(View.GONE);

		// 显示遮罩
		maskView.setVisibility(View.VISIBLE);
		// 隐藏列表
		wrongListView.setVisibility(View.GONE);
		// 数据初始化
		startQuestionLoad();
	}

	// 开始请求错题列表
	final void startQuestionLoad() {
		new MyWrongQuestionLoadThread(this).start();

	}

	// 获取错题列表
	final void requestQuestionList() {
		// Reset on every call, so scheduleQuestionRetry always receives 0 here and waits 10 s
		// before posting MSG_QUESTIONS_RETRY.
		retryCount = 0;
		Timer counterTimer = new Timer();
		counterTimer.schedule(new MyWrongQuestionCounterTask(this), 1000L, 1000L);

		ParamMap<String, String> paramMap = new ParamMap<String, String>();
		paramMap.put("command", "YKMyErrorQuestionList");

		JSONObject localJSONObject = new JSONObject();
		try {
			localJSONObject.put("UserName", username);
			// 传递页码
			localJSONObject.put("PageIndex", pageIndex);
			// 传递是否需要翻页
			localJSONObject.put("HavePage", "true");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		paramMap.put("json", localJSONObject.toString());

		// 请求服务器
		String localStr = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, paramMap);
		counterTimer.cancel();
		Log.i("info", "class" + localStr);
		if (!StringUtil.isEmpty(localStr)) {
			try {
				JSONObject localJSON = new JSONObject(localStr);
				if (localJSON.getString("Status").equals("FAIL")) {
					// 登录错误
					if ("1".equals(localJSON.getString("IsLogin"))) {

						Message okMsg = new Message();
						okMsg.what = MSG_LOGIN_REQUIRED_LIST;
						okMsg.obj = localJSON.getString("Message");
						questionHandler.sendMessage(okMsg);

					} else {// 服务器返回错误信息
						scheduleQuestionRetry(retryCount);
					}

				} else {// 服务器返回的正常信息
					String str = localJSON.getString("Data");
					JSONArray dataArray = new JSONArray(str);
					// This local shadows the field. The new page travels only in msg.obj, and the
					// questionData field is left unchanged here.
					DataTable questionData = DataTableParser.parse(dataArray);
					// Advanced on the worker thread before the message is posted. Example: the
					// first successful call sends PageIndex 0 and the next sends 1.
					pageIndex++;

					Message okMsg = new Message();
					okMsg.what = MSG_QUESTIONS_LOADED;
					okMsg.obj = questionData;
					questionHandler.sendMessage(okMsg);
				}

			} catch (JSONException e) {
				scheduleQuestionRetry(retryCount);
				e.printStackTrace();
			}
		} else {// 服务器无响应
			scheduleQuestionRetry(retryCount);
		}
	}

	// 开始组卷请求
	final void startPaperLoad() {
		// Unlike the question request, the paper request has no counter timer and no retry. Any
		// failure posts MSG_PAPER_FAILED once.
		new MyWrongQuestionSyncThread(this).start();
	}

	// 组卷列表获取
	final void requestPaperList() {
		ParamMap<String, String> paramMap = new ParamMap<String, String>();
		paramMap.put("command", "YKErrorPaperList");

		JSONObject localJSONObject = new JSONObject();
		try {
			localJSONObject.put("UserName", username);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		paramMap.put("json", localJSONObject.toString());

		// 请求服务器
		String localStr = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, paramMap);
		Log.i("info", "class" + localStr);
		if (!StringUtil.isEmpty(localStr)) {
			try {
				JSONObject localJSON = new JSONObject(localStr);
				if (localJSON.getString("Status").equals("FAIL")) {

					if ("1".equals(localJSON.getString("IsLogin"))) {

						Message okMsg = new Message();
						okMsg.what = MSG_LOGIN_REQUIRED_PAPER;
						okMsg.obj = localJSON.getString("Message");
						questionHandler.sendMessage(okMsg);

					} else {// 服务器返回错误信息
						questionHandler.sendEmptyMessage(MSG_PAPER_FAILED);
					}

				} else {// 服务器返回的正常信息
					String str = localJSON.getString("Data");
					JSONArray dataArray = new JSONArray(str);
					DataTable paperData = DataTableParser.parse(dataArray);
					// 保存组卷列表
					PaperManager.savePaperList(paperData, username);
					questionHandler.sendEmptyMessage(MSG_PAPER_LOADED);
				}

			} catch (JSONException e) {
				questionHandler.sendEmptyMessage(MSG_PAPER_FAILED);
				e.printStackTrace();
			}
		} else {// 服务器无响应
			questionHandler.sendEmptyMessage(MSG_PAPER_FAILED);

		}
	}

	private void scheduleQuestionRetry(int retryCount) {
		// At 10 or more, the retry code is posted at once; below that it is delayed by 10000 ms.
		if (retryCount >= 10) {
			questionHandler.sendEmptyMessage(MSG_QUESTIONS_RETRY);
		} else {
			questionHandler.sendEmptyMessageDelayed(MSG_QUESTIONS_RETRY, 10 * 1000); // 延迟发送
		}
	}

	final void saveUpdateTime() {
		try {
			// toLocaleString formats with the device locale, and that text is what initViews later
			// shows as the last update.
			ConfigPrefs.putStringLogged(this, "myerrque_lastupdate", new Date().toLocaleString());
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void handleBack() {
		// While the mask is visible, back only hides it; a second back finishes the activity.
		// INVISIBLE keeps the mask's layout space.
		if (maskView.getVisibility() == View.VISIBLE) {
			// 如果有遮罩展示，则去掉遮罩
			maskView.setVisibility(View.INVISIBLE);
		} else {// 直接退出
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only result code 20 is acted on; requestCode is ignored.
		if (20 == resultCode) {
			resetToQuestions();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
