/*
 * Runs the question-and-answer screen. It first checks a stored purchase flag, then either shows a
 * dialog offering the shop or, after a delay, leaves setup to a posted runnable. The request
 * methods post a JSON command to AppConstants.MOBILE_URL and block until the reply arrives. They
 * parse the reply into DataTable objects and pass each result to messageHandler as a Message. They
 * work from fields shared with the listener, thread and handler classes: the user name, page
 * counters and selected ids. A form with three dependent spinners and up to three image tags is
 * sent separately as a multipart request through xUtils HttpUtils with a callback.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.DeviceInfo;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.CollectionListAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields and final methods are package-private, so the listener, thread and handler classes
 * built with this activity as their argument can reach them.
 */
public class FAQQuestionActivity extends BaseActivity {

	/**
	 * Message codes for messageHandler. Replies that ask for a new login use separate bare codes,
	 * 100 to 106 and 108, inside the request methods.
	 */
	private static final int MSG_INIT_DONE = 1;
	private static final int MSG_LOAD_FAILED = 2;
	private static final int MSG_SERVER_ERROR = 3;
	private static final int MSG_REFRESH = 5;
	private static final int MSG_SUBMIT_QUESTION = 6;

	private static final int MSG_EXAM_TYPES_LOADED = 7;
	private static final int MSG_SUBJECTS_LOADED = 8;
	private static final int MSG_CANCEL_DONE = 9;
	private static final int MSG_OTHER_LIST_LOADED = 16;
	/**
	 * All three list requests send this same code, with the parsed page in Message.obj.
	 */
	private static final int MSG_LIST_LOADED = 17;
	private static final int MSG_UNITS_LOADED = 18;
	private static final int MSG_SUBMIT_RESULT = 20;
	/**
	 * messageHandler receives every result of the request methods and is handed to all three
	 * adapters. Both handlers stay null until initHandlers runs.
	 */
	Handler messageHandler, reloadHandler;
	private String userName;
	/**
	 * Ids are sent exactly as stored. examTypeId feeds requestSubjects, subjectId feeds
	 * requestUnits, and questionId feeds both collection requests, so each must be set before its
	 * request starts.
	 */
	String examTypeId;
	String subjectId;
	String questionId;
	boolean questionSelected;
	/**
	 * Each names array is built from the name column of the matching DataTable, in row order.
	 * Index i in a spinner is therefore row i of examTypeList, subjectList or unitList, and
	 * submitQuestion relies on this to read the id.
	 */
	private String[] examTypeNames, subjectNames, unitNames;
	private ArrayAdapter<String> examTypeAdapter, subjectAdapter, unitAdapter;
	/**
	 * Static, so one value is shared by all instances and passed to every adapter.
	 */
	static int adapterMode = 0;

	// 资源定义
	// 下拉框
	Spinner examTypeSpinner, subjectSpinner, unitSpinner;
	private TextView headTitle;
	private RelativeLayout myClassLayout, myTestLayout, myWrongLayout,
			myFaqLayout,homeLayout;
	private ImageView myFaqIcon;
	private TextView myFaqText;
	private ImageButton backButton;
	EditText titleEdit, contentEdit;
	private Button resetButton, commitButton;
	TextView addPicText;
	RelativeLayout examTypeLayout, subjectLayout, unitLayout;
	View putQuestionLayout;
	ListViewWithHeadAndFoot myQuestionListView, otherQuestionListView,
			collectionListView;
	CollectionListAdapter myQuestionAdapter, otherQuestionAdapter,
			collectionAdapter;
	TextView myQuestionTab, otherQuestionTab, myCollectionTab, toQuestionTab;
	ImageView myQuestionIcon, otherQuestionIcon, myCollectionIcon,
			toQuestionIcon;
	View overlayView;

	// 数据源
	DataTable examTypeList, subjectList, unitList;
	DataTable myQuestionList, otherQuestionList, myCollectionList;
	/**
	 * Zero-based page index sent as PageIndex. A counter grows only after a page parses, so a
	 * failed page is requested again with the same index.
	 */
	int myQuestionPage, otherQuestionPage, collectionPage;
	/**
	 * Paths of up to three picked images, matched to the tags <img01>, <img02> and <img03> in the
	 * content. An empty string marks a free slot.
	 */
	String imagePath1, imagePath2, imagePath3;

	// 更新控制
	boolean needRefreshMy = true, needRefreshOther = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_layout_faq_question);
		// ADJUST_PAN moves the window instead of resizing it when the keyboard opens, and
		// STATE_HIDDEN keeps the keyboard closed on entry.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initViews();
		// Only the exact stored value "Y" opens the screen. A missing or different value takes
		// this branch: the overlay is hidden and back gets its own listener, and no handlers,
		// lists or other listeners are set up.
		if (!"Y".equals(ConfigPrefs.getString2(this, "showdy"))) {
			// 未开通答疑
			showNoPurchaseDialog();
			overlayView.setVisibility(View.GONE);
			backButton.setOnClickListener(new FaqQuestionBackListener(this));
		} else {
			// This Handler is created on the main thread, so the runnable runs there after
			// AppContext.requestTimeout milliseconds. onCreate itself creates no message handlers,
			// lists or tab listeners.
			Handler ihandler = new Handler();
			ihandler.postDelayed(new FaqInitRunnable(this),
					AppContext.requestTimeout);
		}

	}

	private void initViews() {
		AppContext.userName = "FAQQuestionActivity";
		// 初始定义UI资源
		headTitle = (TextView) findViewById(R.id.tv_layout_activty_head_title);
		headTitle.setText("答疑解惑");
		myClassLayout = (RelativeLayout) findViewById(R.id.rl_home_myclass);
		myTestLayout = (RelativeLayout) findViewById(R.id.rl_home_mytest);
		myWrongLayout = (RelativeLayout) findViewById(R.id.rl_home_mywrong);
		myFaqLayout = (RelativeLayout) findViewById(R.id.rl_home_myfaqquestion);
		homeLayout=(RelativeLayout) findViewById(R.id.rl_home_home);
		myFaqIcon = (ImageView) findViewById(R.id.iv_home_myfaqquestion);
		myFaqIcon.setImageResource(R.drawable.answer_select);
		myFaqText = (TextView) findViewById(R.id.tv_home_myfaqquestion);
		myFaqText.setTextColor(getResources().getColor(R.color.logotext));
		addPicText = (TextView) findViewById(R.id.tv_layout_faq_putquestion_addpic);
		// 下拉框父布局
		examTypeLayout = (RelativeLayout) findViewById(R.id.layout_faq_putquestion_ExamType_rl);
		subjectLayout = (RelativeLayout) findViewById(R.id.layout_faq_putquestion_km_rl);
		unitLayout = (RelativeLayout) findViewById(R.id.layout_faq_putquestion_dy_rl);
		// 列表
		myQuestionListView = (ListViewWithHeadAndFoot) findViewById(R.id.lv_layout_myquestion);
		otherQuestionListView = (ListViewWithHeadAndFoot) findViewById(R.id.lv_layout_otherquestion);
		collectionListView = (ListViewWithHeadAndFoot) findViewById(R.id.lv_layout_mycollection);
		// 导航标签
		myQuestionTab = (TextView) findViewById(R.id.tv_layout_book_myquestion);
		otherQuestionTab = (TextView) findViewById(R.id.tv_layout_book_otherquestion);
		myCollectionTab = (TextView) findViewById(R.id.tv_layout_book_MyCollection);
		toQuestionTab = (TextView) findViewById(R.id.tv_layout_book_toquestion);
		// 导航图标
		myQuestionIcon = (ImageView) findViewById(R.id.iv_layout_book_myquestion);
		otherQuestionIcon = (ImageView) findViewById(R.id.iv_layout_book_otherquestion);
		myCollectionIcon = (ImageView) findViewById(R.id.iv_layout_book_MyCollection);
		toQuestionIcon = (ImageView) findViewById(R.id.iv_layout_book_toquestion);
		// 提问框
		putQuestionLayout = findViewById(R.id.icl_putquestion);
		// 覆盖层
		overlayView = findViewById(R.id.rl_zhezhao);
		// 下拉框
		examTypeSpinner = (Spinner) findViewById(R.id.layout_faq_putquestion_sp_catalog);
		subjectSpinner = (Spinner) findViewById(R.id.layout_faq_putquestion_sp_km);
		unitSpinner = (Spinner) findViewById(R.id.layout_faq_putquestion_sp_dy);
		// 输入框
		titleEdit = (EditText) findViewById(R.id.id_layout_faq_putquestion_title);
		contentEdit = (EditText) findViewById(R.id.id_layout_faq_putquestion_content);
		// 按钮
		commitButton = (Button) findViewById(R.id.layout_faq_putquestion_commit);

		backButton = (ImageButton) findViewById(R.id.activty_main_head_left);
		backButton.setImageResource(R.drawable.return_white);

		resetButton = (Button) findViewById(R.id.layout_faq_putquestion_reset);

		// 更新时间
		String t = ConfigPrefs.getString2(this,
				"faq_lastupdate_time_myquestion");
		if (!StringUtil.isEmpty(t)) {
			myQuestionListView.setLastUpdatedTextView(t);
		}
		t = ConfigPrefs.getString2(this,
				"faq_lastupdate_time_otherquestion");
		if (!StringUtil.isEmpty(t)) {
			otherQuestionListView.setLastUpdatedTextView(t);
		}
		t = ConfigPrefs.getString2(this, "faq_lastupdate_time_mycollection");
		if (!StringUtil.isEmpty(t)) {
			collectionListView.setLastUpdatedTextView(t);
		}
	}

	private void showNoPurchaseDialog() {
		Dialog noPurchaseDialog = UiHelper.createResultDialog(this,
				R.layout.dialog_one_word_two_button,
				R.style.alertdialog_style_one, 0, null);
		// With cancelling off, back and outside touches do nothing, so only its two buttons can
		// close the dialog.
		noPurchaseDialog.setCancelable(false);
		TextView dialogText = (TextView) noPurchaseDialog
				.findViewById(R.id.one_word_two_button_text);
		dialogText.setText(this
				.getText(R.string.message_no_purchase_anything));
		Button cancelButton = (Button) noPurchaseDialog
				.findViewById(R.id.one_word_two_button_btright);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new FaqDialogDismissListener(this,
				noPurchaseDialog));
		// This text replaces the one set from the string resource above.
		dialogText.setText("您尚未购买任何辅导班，不能进行答疑，是否进入在线商城？");
		Button shopButton = (Button) noPurchaseDialog
				.findViewById(R.id.one_word_two_button_btleft);
		shopButton.setText("在线商城");
		shopButton.setOnClickListener(new ShopDialogClickListener(this,
				noPurchaseDialog));
	}

	/** 初始化各个消息处理器 */
	final void initHandlers() {
		// Must run before initLists, because the adapters and list views are given messageHandler
		// when they are built.
		messageHandler = new FaqQuestionHandler(this);
		reloadHandler = new FaqQuestionMessageHandler(this);
	}

	/** 保存我的提问最近更新时间 */
	final void saveMyQuestionUpdateTime() {
		try {
			// Stores the current time in the device's locale format, under the key that initViews
			// reads back. Any exception is printed and swallowed, so a failed write never reaches
			// the caller.
			Date now = new Date();
			ConfigPrefs.putStringLogged(this, "faq_lastupdate_time_myquestion",
					now.toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 保存他人提问最近更新时间 */
	final void saveOtherQuestionUpdateTime() {
		try {
			// Same pattern, for the other-questions time key.
			Date now = new Date();
			ConfigPrefs.putStringLogged(this, "faq_lastupdate_time_otherquestion",
					now.toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 保存我的收藏最近更新时间 */
	final void saveMyCollectionUpdateTime() {
		try {
			// Same pattern, for the collection time key.
			Date now = new Date();
			ConfigPrefs.putStringLogged(this, "faq_lastupdate_time_mycollection",
					now.toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 列表顺序加载
	final void initLists() {
		// Clearing the paths frees all three slots checked by onActivityResult. It also stops
		// submitQuestion from attaching earlier files if an old tag is still in the text.
		this.imagePath1 = "";
		this.imagePath2 = "";
		this.imagePath3 = "";
		this.needRefreshMy = true;
		this.needRefreshOther = true;
		// Only the my-questions counter is reset here. otherQuestionPage and collectionPage keep
		// whatever values they had.
		this.myQuestionPage = 0;
		this.myQuestionList = new DataTable();
		// Each list gets a new empty DataTable and its own adapter. The same adapter goes to both
		// setAdapter and bindAdapter, and bindAdapter also receives messageHandler.
		this.myQuestionAdapter = new CollectionListAdapter(this,
				myQuestionList, R.layout.item_faq_myquestion,
				adapterMode, messageHandler);
		myQuestionListView.setAdapter(myQuestionAdapter);
		myQuestionListView.bindAdapter(myQuestionAdapter, messageHandler);
		this.otherQuestionList = new DataTable();
		this.otherQuestionAdapter = new CollectionListAdapter(this,
				otherQuestionList, R.layout.item_faq_myquestion,
				adapterMode, messageHandler);
		otherQuestionListView.setAdapter(otherQuestionAdapter);
		otherQuestionListView.bindAdapter(otherQuestionAdapter, messageHandler);
		this.myCollectionList = new DataTable();
		this.collectionAdapter = new CollectionListAdapter(this,
				myCollectionList, R.layout.item_faq_myquestion,
				adapterMode, messageHandler);
		collectionListView.setAdapter(collectionAdapter);
		collectionListView.bindAdapter(collectionAdapter, messageHandler);
		// userName is read before the first load, because every request puts it in its JSON.
		userName = ConfigPrefs.getString2(FAQQuestionActivity.this, "username");
		// Only the first list starts loading here. The other lists and the spinners load through
		// their own start methods.
		startLoadMyQuestions();
	}

	final void bindListeners() {
		backButton.setOnClickListener(new FaqCloseClickListener2(this));
		// Each list view gets a different refresh listener class. Only the exam-type and subject
		// spinners get selection listeners; the unit spinner has none.
		myQuestionListView
				.setonRefreshListener(new FaqRefreshListener(this));
		otherQuestionListView
				.setonRefreshListener(new FaqLoadMoreListener(this));
		collectionListView
				.setonRefreshListener(new FaqListRefreshListener(this));
		// 选项卡点击
		myQuestionTab.setOnClickListener(new FaqTab0ClickListener(this));
		otherQuestionTab.setOnClickListener(new FaqTab1ClickListener(this));
		myCollectionTab.setOnClickListener(new FaqTab2ClickListener(this));
		toQuestionTab.setOnClickListener(new FaqTab3ClickListener(this));

		myQuestionListView.setOnItemClickListener(new FaqTab0ItemClickListener(
				this));
		otherQuestionListView.setOnItemClickListener(new FaqTab1ItemClickListener(
				this));
		collectionListView
				.setOnItemClickListener(new FaqTab2ItemClickListener(this));
		// 下拉菜单监听
		examTypeSpinner
				.setOnItemSelectedListener(new FaqExamTypeSelectListener(this));
		subjectSpinner
				.setOnItemSelectedListener(new FaqSubjectSelectListener(this));
		// 按钮监听：提交，重置，添加图片
		commitButton.setOnClickListener(new FaqSubmitClickListener(this));
		resetButton.setOnClickListener(new FaqResetClickListener(this));
		addPicText.setOnClickListener(new FaqPicChooseClickListener(this));
		// The content field holds the image tags that submitQuestion and onActivityResult look
		// for.
		contentEdit.addTextChangedListener(new FaqImageTagWatcher(this));
		// 菜单按钮监听
		myClassLayout.setOnClickListener(new FaqOpenAcademyListener(this));
		myTestLayout.setOnClickListener(new FaqOpenSelfTestListener(this));
		myWrongLayout.setOnClickListener(new FaqOpenWrongQuestionListener(this));
		myFaqLayout.setOnClickListener(new FaqBackToAcademyListener(this));
		homeLayout.setOnClickListener(new FaqCloseClickListener(this));
	}

	final void setupExamTypeSpinner() {
		// examTypeNames must already be filled by requestExamTypes. ArrayAdapter wraps the array
		// with Arrays.asList, so a null array throws here.
		examTypeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, examTypeNames);
		examTypeAdapter.setDropDownViewResource(R.layout.item_spinner);
		examTypeSpinner.setAdapter(examTypeAdapter);
	}

	final void setupSubjectSpinner() {
		// Needs subjectNames from requestSubjects; a null array fails the same way.
		subjectAdapter = new ArrayAdapter<String>(FAQQuestionActivity.this,
				android.R.layout.simple_spinner_item, subjectNames);
		subjectAdapter.setDropDownViewResource(R.layout.item_spinner);
		subjectSpinner.setAdapter(subjectAdapter);
	}

	final void setupUnitSpinner() {
		// Needs unitNames from requestUnits; a null array fails the same way.
		unitAdapter = new ArrayAdapter<String>(FAQQuestionActivity.this,
				android.R.layout.simple_spinner_item, unitNames);
		unitAdapter.setDropDownViewResource(R.layout.item_spinner);
		unitSpinner.setAdapter(unitAdapter);
	}

	final void startLoadMyQuestions() {
		// Each start method creates and starts a new thread on every call. Nothing here stops a
		// second thread while an earlier one is still running.
		Thread qthread = new FaqLoadThread(this);
		qthread.start();
	}

	final void startLoadExamTypes() {
		Thread examTypeThread = new FaqRefreshThread(this);
		examTypeThread.start();
	}

	final void startLoadSubjects() {
		Thread subjectThread = new FaqOtherQuestionsThread(this);
		subjectThread.start();
	}

	final void startLoadUnits() {
		Thread unitThread = new FaqAddCollectionThread(this);
		unitThread.start();
	}

	final void startLoadOtherQuestions() {
		Thread otherThread = new FaqCancelCollectionThread(this);
		otherThread.start();
	}

	final void startLoadMyCollection() {
		// 启动加载线程
		Thread collectionThread = new FaqExamTypesThread(this);
		collectionThread.start();
	}

	final void startAddCollection() {
		Thread addThread = new FaqSubjectsThread(this);
		addThread.start();
	}

	final void startCancelCollection() {
		Thread cancelThread = new FaqUnitsThread(this);
		cancelThread.start();
	}

	// 【接口】提问-承接-1：我的提问
	final void requestMyQuestions() {
		// postForm blocks until the reply arrives, and results leave only through messageHandler,
		// never by touching views, so this can run on a worker thread.
		ParamMap params = new ParamMap();
		// command names the server action, and json carries the request body as one string. If
		// building the JSON throws, the error is printed and the partial object is still sent.
		params.put("command", "YKFAQList");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("HavePage", "true");
			// Example: the first call sends PageIndex 0. Once that page parses, myQuestionPage
			// becomes 1 and the next call asks for page 1.
			json.put("PageIndex", myQuestionPage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		// 提交请求
		String result = NetworkUtil.postForm(this, AppConstants.MOBILE_URL,
				params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// result的状态
				String status = jsonObject.getString("Status");
				// The reply holds Status, plus IsLogin and Message when Status is FAIL, or Data
				// otherwise. A missing key throws JSONException, which becomes MSG_LOAD_FAILED.
				if (status.equals("FAIL")) {
					// IsLogin "1" sends code 100 with the server's message instead of
					// MSG_SERVER_ERROR. The other requests use their own codes: 101 exam types,
					// 102 subjects, 103 units, 104 other questions, 105 collection, 106 add, 108
					// cancel.
					if ("1".equals(jsonObject.getString("IsLogin"))) {
						Message msg = new Message();
						msg.what = 100;
						msg.obj = jsonObject.getString("Message");
						messageHandler.sendMessage(msg);
					} else {
						String servermsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = MSG_SERVER_ERROR;
						msg.obj = servermsg;
						messageHandler.sendMessage(msg);
					}

				} else {
					// result的数据
					String resData = jsonObject.getString("Data");
					// Data is a JSON array sent as a string. A null parse counts as a failure and
					// leaves the page counter unchanged.
					DataTable dt = DataTableParser.parse(new JSONArray(resData));
					if (null == dt) {
						messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
					} else {
						myQuestionPage++;
						Message msg = new Message();
						msg.what = FAQQuestionActivity.MSG_LIST_LOADED;
						msg.obj = dt;
						messageHandler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				e.printStackTrace();
			}
		} else {
			// An empty reply from postForm is treated as a load failure, like a parse error.
			messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}

	// 【接口】提问-承接-2：考试类型
	final void requestExamTypes() {
		ParamMap params = new ParamMap();
		params.put("command", "YKFAQMyQuizExamType");
		JSONObject json = new JSONObject();
		try {
			// No paging: HavePage false and no PageIndex, so the whole list of exam types comes in
			// one reply.
			json.put("UserName", userName);
			json.put("HavePage", "false");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		// 提交请求
		String result = NetworkUtil.postForm(this, AppConstants.MOBILE_URL,
				params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// result的状态
				String status = jsonObject.getString("Status");
				if (status.equals("FAIL")) {
					if ("1".equals(jsonObject.getString("IsLogin"))) {
						String reloginmsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = 101;
						msg.obj = reloginmsg;
						messageHandler.sendMessage(msg);
					} else {
						String servermsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = MSG_SERVER_ERROR;
						msg.obj = servermsg;
						messageHandler.sendMessage(msg);
					}

				} else {
					// result的数据
					String resData = jsonObject.getString("Data");
					// The table and names array are filled on this thread before
					// MSG_EXAM_TYPES_LOADED is sent, so setupExamTypeSpinner can read them when
					// that message is handled. A table with no rows gives a zero-length names
					// array.
					examTypeList = DataTableParser.parse(new JSONArray(resData));
					if (examTypeList != null) {
						examTypeNames = new String[examTypeList.getRowCount()];
						for (int i = 0; i < examTypeList.getRowCount(); i++) {
							examTypeNames[i] = examTypeList.getString(i,
									"name");
						}
						messageHandler.sendEmptyMessage(MSG_EXAM_TYPES_LOADED);
					} else {
						messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
					}
				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}

	// 【接口】提问-承接-3：题库科目
	final void requestSubjects() {
		ParamMap params = new ParamMap();
		params.put("command", "FAQMyQuizSubject");
		JSONObject json = new JSONObject();
		try {
			json.put("HavePage", "false");
			json.put("UserName", userName);
			// Sends examTypeId, so the chosen exam type must be known before subjects load.
			// requestUnits likewise depends on subjectId.
			json.put("ExamTypeID", examTypeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		// 提交请求
		String result = NetworkUtil.postForm(this, AppConstants.MOBILE_URL,
				params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// result的状态
				String status = jsonObject.getString("Status");
				if (status.equals("FAIL")) {
					if ("1".equals(jsonObject.getString("IsLogin"))) {
						String reloginmsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = 102;
						msg.obj = reloginmsg;
						messageHandler.sendMessage(msg);
					} else {
						String servermsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = MSG_SERVER_ERROR;
						msg.obj = servermsg;
						messageHandler.sendMessage(msg);
					}

				} else {
					// result的数据
					String resData = jsonObject.getString("Data");
					// Same flow as requestExamTypes, ending in MSG_SUBJECTS_LOADED.
					subjectList = DataTableParser.parse(new JSONArray(resData));
					if (subjectList != null) {
						subjectNames = new String[subjectList.getRowCount()];
						for (int i = 0; i < subjectList.getRowCount(); i++) {
							subjectNames[i] = subjectList.getString(i, "name");
						}
						messageHandler.sendEmptyMessage(MSG_SUBJECTS_LOADED);
					} else {
						messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
					}
				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}

	// 【接口】提问-承接-4：提问单元
	final void requestUnits() {
		ParamMap params = new ParamMap();
		params.put("command", "FAQMyQuizUnit");
		JSONObject json = new JSONObject();
		try {
			json.put("HavePage", "false");
			json.put("UserName", userName);
			json.put("SubjectID", subjectId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		// 提交请求
		String result = NetworkUtil.postForm(this, AppConstants.MOBILE_URL,
				params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// result的状态
				String status = jsonObject.getString("Status");
				if (status.equals("FAIL")) {
					if ("1".equals(jsonObject.getString("IsLogin"))) {
						String reloginmsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = 103;
						msg.obj = reloginmsg;
						messageHandler.sendMessage(msg);
					} else {
						String servermsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = MSG_SERVER_ERROR;
						msg.obj = servermsg;
						messageHandler.sendMessage(msg);
					}

				} else {
					// result的数据
					String resData = jsonObject.getString("Data");
					// Same flow again, ending in MSG_UNITS_LOADED.
					unitList = DataTableParser.parse(new JSONArray(resData));
					if (unitList != null) {
						unitNames = new String[unitList.getRowCount()];
						for (int i = 0; i < unitList.getRowCount(); i++) {
							unitNames[i] = unitList.getString(i, "name");
						}
						messageHandler.sendEmptyMessage(MSG_UNITS_LOADED);
					} else {
						messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
					}
				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}

	// 【接口】提问-他人提问
	final void requestOtherQuestions() {
		ParamMap params = new ParamMap();
		params.put("command", "YKFAQOtherQuestion");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("HavePage", "true");
			// Uses its own counter, otherQuestionPage, which goes up on success just as
			// myQuestionPage does.
			json.put("PageIndex", otherQuestionPage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		// 提交请求
		String result = NetworkUtil.postForm(this, AppConstants.MOBILE_URL,
				params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// result的状态
				String status = jsonObject.getString("Status");
				if (status.equals("FAIL")) {
					if ("1".equals(jsonObject.getString("IsLogin"))) {
						String reloginmsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = 104;
						msg.obj = reloginmsg;
						messageHandler.sendMessage(msg);
					} else {
						String servermsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = MSG_SERVER_ERROR;
						msg.obj = servermsg;
						messageHandler.sendMessage(msg);
					}

				} else {
					// result的数据
					String resData = jsonObject.getString("Data");
					DataTable dt = DataTableParser.parse(new JSONArray(resData));
					if (null == dt) {
						messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
					} else {
						otherQuestionPage++;
						Message msg = new Message();
						msg.what = FAQQuestionActivity.MSG_LIST_LOADED;
						msg.obj = dt;
						messageHandler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}

	// 【接口】提问-我的收藏
	final void requestMyCollection() {
		ParamMap params = new ParamMap();
		params.put("command", "YKFAQMyCollection");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("HavePage", "true");
			// Pages with collectionPage, which initLists does not reset.
			json.put("PageIndex", collectionPage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		// 提交请求
		String result = NetworkUtil.postForm(this, AppConstants.MOBILE_URL,
				params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// result的状态
				String status = jsonObject.getString("Status");
				if (status.equals("FAIL")) {
					if ("1".equals(jsonObject.getString("IsLogin"))) {
						String reloginmsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = 105;
						msg.obj = reloginmsg;
						messageHandler.sendMessage(msg);
					} else {
						String servermsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = MSG_SERVER_ERROR;
						msg.obj = servermsg;
						messageHandler.sendMessage(msg);
					}

				} else {
					// result的数据
					String resData = jsonObject.getString("Data");
					myCollectionList = DataTableParser.parse(new JSONArray(resData));
					if (myCollectionList == null) {
						messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
					} else {
						collectionPage++;
						Message msg = new Message();
						msg.what = FAQQuestionActivity.MSG_LIST_LOADED;
						msg.obj = myCollectionList;
						messageHandler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}

	// 【接口】提问-添加收藏
	final void requestAddCollection() {
		ParamMap params = new ParamMap();
		params.put("command", "FAQCollection");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("HavePage", "false");
			// questionId must be set before this thread starts. No page index is sent.
			json.put("QID", questionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		// 提交请求
		String result = NetworkUtil.postForm(this, AppConstants.MOBILE_URL,
				params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// result的状态
				String status = jsonObject.getString("Status");
				if (status.equals("FAIL")) {
					if ("1".equals(jsonObject.getString("IsLogin"))) {
						String reloginmsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = 106;
						msg.obj = reloginmsg;
						messageHandler.sendMessage(msg);
					} else {
						String servermsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = MSG_SERVER_ERROR;
						msg.obj = servermsg;
						messageHandler.sendMessage(msg);
					}

				} else {
					// A reply that is not FAIL also posts the server's Message with
					// MSG_SERVER_ERROR. Success and server failure therefore reach the handler
					// under one code and differ only in the text.
					String servermsg = jsonObject.getString("Message");
					Message msg = new Message();
					msg.what = MSG_SERVER_ERROR;
					msg.obj = servermsg;
					messageHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}

	// 【接口】提问-提交问题
	final void submitQuestion() {
		// Unlike the other requests, this builds a multipart body with xUtils RequestParams and
		// sends it without blocking. The reply goes to FaqQuestionHttpCallback.
		RequestParams params = new RequestParams();
		JSONObject json = new JSONObject();

		// The raw text is kept for the tag checks below, while URL-encoded copies go into the
		// JSON.
		String text = contentEdit.getText().toString();
		String content = "";
		String title = "";
		try {
			// Title and content are URL-encoded as UTF-8 before going into the JSON. If encoding
			// threw, both would stay empty strings.
			content = URLEncoder.encode(
					contentEdit.getText().toString(), "UTF-8");
			title = URLEncoder.encode(
					titleEdit.getText().toString(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			json.put("UserName", userName);
			json.put("Title", title);
			json.put("Description", content);
			// Each id is read from the row at the spinner's selected position, which lines up
			// because the names arrays follow row order. All three tables must be loaded, and an
			// empty spinner reports position -1.
			json.put("SubjectID", subjectList.getString(
					subjectSpinner.getSelectedItemPosition(), "id"));
			json.put(
					"ExamTypeID",
					examTypeList.getString(
							examTypeSpinner.getSelectedItemPosition(),
							"id"));
			json.put("UnitID", unitList.getString(
					unitSpinner.getSelectedItemPosition(), "id"));
			json.put("Platform", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("command", "FAQSubmit");
		params.addBodyParameter("json", json.toString());
		DeviceInfo devInfo = new DeviceInfo(FAQQuestionActivity.this);
		// Device details go in as their own form field, next to command and json.
		params.addBodyParameter("deviceinfo", devInfo.getDeviceInfoJson());
		// 正文中出现的图片标记对应上传的图片文件
		if (text.contains("<img01>")) {
			params.addBodyParameter("<img01>", new File(this.imagePath1));
		}
		if (text.contains("<img02>")) {
			params.addBodyParameter("<img02>", new File(this.imagePath2));
		}
		if (text.contains("<img03>")) {
			params.addBodyParameter("<img03>", new File(this.imagePath3));
		}
		HttpUtils http = new HttpUtils();
		http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,
				AppConstants.MOBILE_URL, params,
				new FaqQuestionHttpCallback(this));
	}

	final void requestCancelCollection() {
		ParamMap params = new ParamMap();
		params.put("command", "FAQCancelCollection");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("HavePage", "false");
			json.put("QID", questionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		// 提交请求
		String result = NetworkUtil.postForm(this, AppConstants.MOBILE_URL,
				params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// result的状态
				String status = jsonObject.getString("Status");
				if (status.equals("FAIL")) {
					if ("1".equals(jsonObject.getString("IsLogin"))) {
						String reloginmsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = 108;
						msg.obj = reloginmsg;
						messageHandler.sendMessage(msg);
					} else {
						String servermsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = MSG_SERVER_ERROR;
						msg.obj = servermsg;
						messageHandler.sendMessage(msg);
					}

				} else {
					String servermsg = jsonObject.getString("Message");
					Message msg = new Message();
					msg.what = MSG_SERVER_ERROR;
					msg.obj = servermsg;
					messageHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}

	// 方法：取消软键盘
	final void hideSoftInput() {
		// peekDecorView returns null before the window has a decor view, and the token is null
		// while the view is not attached. In either case there is no keyboard to hide.
		View view = getWindow().peekDecorView();
		if (view != null) {
			IBinder binder = view.getWindowToken();
			if (binder != null) {
				InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(binder, 0);
			}
		}
	}

	// 图片不能超过3个
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 123 is handled, and its data must then carry a "file" extra. The path
		// fills the first empty slot and its tag is inserted at the cursor.
		if (123 == resultCode) {
			String resultPath = data.getExtras().getString("file");
			// Example: with imagePath1 set and the others empty, a new pick fills imagePath2 and
			// inserts <img02>. If all three are full, no slot takes the path and nothing is
			// inserted.
			if (StringUtil.isEmpty(imagePath1)) {
				imagePath1 = resultPath;
				insertImageTag("<img01>");
			} else if (StringUtil.isEmpty(imagePath2)) {
				imagePath2 = resultPath;
				insertImageTag("<img02>");
			} else if (StringUtil.isEmpty(imagePath3)) {
				imagePath3 = resultPath;
				insertImageTag("<img03>");
			}
			// After the third image the add-picture text is greyed and disabled; only initLists
			// clears the paths.
			if (!StringUtil.isEmpty(imagePath1)
					&& !StringUtil.isEmpty(imagePath2)
					&& !StringUtil.isEmpty(imagePath3)) {
				addPicText
						.setTextColor(getResources().getColor(R.color.gray));
				addPicText.setEnabled(false);
			}
		}
	}

	private void insertImageTag(String tag) {
		// Inserts at the selection start without replacing any selected text, so a selected range
		// stays and the tag lands in front of it.
		int index = contentEdit.getSelectionStart();
		contentEdit.getText().insert(index, tag);
	}

}
