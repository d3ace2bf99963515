/*
 * Shows the user's coaching classes in a list, with a bottom navigation bar and an activation
 * button. setupClassList binds an adapter to an empty DataTable and then fills it in one of two
 * ways: for online logins it shows a mask view and starts AcademyLoadThread, and for local logins
 * it reads from CourseDataStore. loadClassList makes the blocking request and reports to
 * classHandler with the MSG_ codes, with a loaded DataTable carried in msg.obj. initNotification
 * prepares an ongoing progress notification but does not post it. Back navigation returns to
 * DrugexamMainActivity, and every resume schedules AcademyStartupRunnable after the request
 * timeout.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.pm.ActivityInfo;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.CoachClassAdapter;
import com.fenvoza.drugexam.app.data.CourseDataStore;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的学堂
 */
public class MyAcademyActivity extends BaseActivity {

	/**
	 * Codes sent to classHandler; MSG_CLASS_LOADED carries a DataTable and MSG_LOGIN_REQUIRED
	 * carries the server's message text in obj.
	 */
	private static final int MSG_CLASS_LOADED = 1;
	private static final int MSG_LOAD_FAILED = 2;
	private static final int MSG_SYNC_DONE = 3;
	private static final int MSG_LOGIN_REQUIRED = 4;

	ListView classListView;
	AppContext appContext;
	/**
	 * Backing table for classAdapter; it starts empty and is replaced by loadLocalClasses, which
	 * may leave it null when the store returns nothing.
	 */
	DataTable classData;
	/**
	 * Read from preferences in onCreate; only "online" and "local" lead to a data load.
	 */
	String loginType;
	String userName;
	CoachClassAdapter classAdapter;
	Handler classHandler;
	private RemoteViews notificationView;

	Notification notification;

	NotificationManager notificationManager;

	private ServiceConnection serviceConnection = new EmptyServiceConnection(this);

	/**
	 * Both handlers are created before setupClassList runs, because loadClassList sends its
	 * results to classHandler.
	 */
	@SuppressLint("HandlerLeak")
	private void initHandlers() {
		classHandler = new AcademyHandler(this);
		statusHandler = new AcademyLoginHandler(this);
	}

	private ImageButton leftButton;
	private ImageButton rightButton;
	private TextView titleText;
	private RelativeLayout myClassLayout;
	private RelativeLayout myWrongLayout;
	private RelativeLayout myTestLayout;
	private RelativeLayout myFaqLayout;
	private RelativeLayout homeLayout;
	private ImageView myClassIcon;
	private TextView myClassText;
	View maskView;

	Handler statusHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_myacademy);
		initViews();
		// userName and loginType are read before setupClassList, which branches on loginType and
		// whose loaders send or query by userName.
		appContext = (AppContext) AppContext.getAppContext();
		userName = ConfigPrefs.getString2(MyAcademyActivity.this, "username");
		loginType = ConfigPrefs.getString2(MyAcademyActivity.this, "logintype");

		initHandlers();
		setupClassList();
		bindClickListeners();
		initNotification();

	}

	private void initViews() {
		// Writes this screen's name into the static AppContext.userName; setupClassList writes the
		// same value again.
		AppContext.userName = "MyAcademyActivity";
		if (!Boolean.valueOf(UiHelper.isTablet(MyAcademyActivity.this))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		titleText = (TextView) findViewById(R.id.tv_layout_activty_head_title);
		titleText.setText("我的学堂");
		leftButton = (ImageButton) findViewById(R.id.activty_main_head_left);
		leftButton.setImageResource(R.drawable.return_white);
		rightButton = (ImageButton) findViewById(R.id.another_main_head_right);
		rightButton.setImageResource(R.drawable.activiate);
		rightButton.setVisibility(View.VISIBLE);
		classListView = (ListView) findViewById(R.id.lv_layout_main_myclass);
		maskView = findViewById(R.id.rl_zhezhao);
		myClassLayout = (RelativeLayout) findViewById(R.id.rl_home_myclass);
		myTestLayout = (RelativeLayout) findViewById(R.id.rl_home_mytest);
		myWrongLayout = (RelativeLayout) findViewById(R.id.rl_home_mywrong);
		myFaqLayout = (RelativeLayout) findViewById(R.id.rl_home_myfaqquestion);
		homeLayout = (RelativeLayout) findViewById(R.id.rl_home_home);
		myClassIcon = (ImageView) findViewById(R.id.iv_home_myclass);
		myClassText = (TextView) findViewById(R.id.tv_home_myclass);
		// Highlights the "my class" tab in the bottom bar as the current one.
		myClassText.setTextColor(getResources().getColor(R.color.logotext));
		myClassIcon.setImageResource(R.drawable.class_select);
	}

	// 加载ui
	private void setupClassList() {

		AppContext.userName = "MyAcademyActivity";
		// The adapter is attached to an empty table first, so the list always has an adapter even
		// if no load runs or the load fails.
		classData = new DataTable();
		classAdapter = new CoachClassAdapter(MyAcademyActivity.this, classData, R.layout.item_main_coachclass);
		classListView.setAdapter(classAdapter);
		// Online: the mask view is shown and loading is handed to AcademyLoadThread with this
		// activity.
		if ("online".equals(loginType)) {
			maskView.setVisibility(View.VISIBLE);
			new AcademyLoadThread(this).start();
		}
		// Local data loads synchronously on the calling thread; any other loginType, null
		// included, leaves the list empty.
		if ("local".equals(loginType)) {

			loadLocalClasses();
		}
		// 设置两个数据来源

	}

	public void initNotification() {
		// 获取系统通知管理器
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent();
		// An empty Intent with request code 0 and flags 0 backs the notification's content action.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		// 初始化自定义通知视图
		notificationView = new RemoteViews(getPackageName(), R.layout.notification_layout);
		// Determinate bar with a maximum of 100, starting at 0.
		notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);

		// 初始化通知
		notification = new Notification(R.drawable.icon, "药考学堂", SystemClock.uptimeMillis());
		// Ongoing, alert-once and no-clear flags keep the notification in the shade, keep later
		// updates from alerting again and keep clear-all from removing it; nothing here calls
		// notify.
		notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE
				| Notification.FLAG_NO_CLEAR;
		notification.contentIntent = contentIntent;
		notification.contentView = notificationView;
	}

	private void bindClickListeners() {
		leftButton.setOnClickListener(new HomeNavigationListener(this));
		rightButton.setOnClickListener(new ActivateClickListener(this));
		classListView.setOnItemClickListener(new CoachClassItemClickListener(this));
		myClassLayout.setOnClickListener(new MyAcademyNavClickListener(this));
		myTestLayout.setOnClickListener(new MyAcademyToSelfTestListener(this));
		myWrongLayout.setOnClickListener(new WrongQuestionClickListener(this));
		myFaqLayout.setOnClickListener(new FaqNavigationListener(this));
		homeLayout.setOnClickListener(new AcademyCloseListener(this));
	}

	final void loadClassList() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// Sends command=YKClassList with {"UserName":...} to MOBILE_URL.
		params.put("command", "YKClassList");
		JSONObject sendJson = new JSONObject();
		try {
			sendJson.put("UserName", userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", sendJson.toString());
		String result = NetworkUtil.postForm(MyAcademyActivity.this, AppConstants.MOBILE_URL, params);
		if (!StringUtil.isEmpty(result))
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Only a Status of exactly "FAIL" is an error; any other status is treated as
				// success, and Data is parsed.
				if (jsonObject.getString("Status").equals("FAIL")) {
					// A login problem forwards the server's message as MSG_LOGIN_REQUIRED; any
					// other FAIL becomes MSG_LOAD_FAILED without text.
					if ("1".endsWith(jsonObject.getString("IsLogin"))) {
						Message msg = new Message();
						msg.what = MSG_LOGIN_REQUIRED;
						msg.obj = jsonObject.getString("Message");
						classHandler.sendMessage(msg);
					} else {
						classHandler.sendEmptyMessage(MSG_LOAD_FAILED);
					}
				} else {
					// Data is a JSON array encoded as a string; it is parsed into a DataTable and
					// sent as msg.obj.
					String data = jsonObject.getString("Data");
					DataTable dt = DataTableParser.parse(new JSONArray(data));
					Message msg = new Message();
					msg.what = MSG_CLASS_LOADED;
					msg.obj = dt;
					classHandler.sendMessage(msg);
				}

			} catch (JSONException e) {
				// Malformed JSON, a missing key or a Data value that is not an array all end as
				// MSG_LOAD_FAILED, the same as an empty reply.
				classHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				e.printStackTrace();
			}
		else {
			classHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}

	private void loadLocalClasses() {
		classData = CourseDataStore.loadCoachClasses(userName);
		// Only a non-empty table is shown; otherwise the adapter keeps the empty table from
		// setupClassList and the list's visibility is not changed.
		if (classData != null && classData.getRowCount() > 0) {
			classListView.setVisibility(View.VISIBLE);
			classAdapter.setData(classData);
		}
	}

	final void showNoPurchaseDialog() {
		final Dialog dialog = UiHelper.createResultDialog(MyAcademyActivity.this,
				R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
		// Not cancelable, so the dialog closes only through its buttons' listeners.
		dialog.setCancelable(false);
		TextView content = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
		content.setText(getText(R.string.message_no_purchase_anything));
		Button btTrue = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
		btTrue.setText("取消");
		btTrue.setOnClickListener(new AcademyDialogDismissListener(this, dialog));
		content.setText("您尚未购买任何辅导班，是否进入在线商城？");
		final Button btFalse = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
		btFalse.setText("在线商城");
		btFalse.setOnClickListener(new ShopNavigationListener(this, dialog));
	}

	final void showNoProtocolDialog() {
		final Dialog dialog = UiHelper.createResultDialog(MyAcademyActivity.this,
				R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
		// Same two-button layout as the purchase dialog; the user must pick cancel or sign.
		dialog.setCancelable(false);
		TextView content = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
		content.setText(getText(R.string.message_no_protocol));
		Button btTrue = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
		btTrue.setText("取消");
		btTrue.setOnClickListener(new AcademyDialogCloseListener(this, dialog));
		final Button btFalse = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
		btFalse.setText("签署");
		btFalse.setOnClickListener(new AcademyDialogHideListener(this, dialog));
	}

	@Override
	public void onBackPressed() {
		// Back always opens DrugexamMainActivity and finishes this one instead of returning to the
		// previous screen.
		startActivity(new Intent(this, DrugexamMainActivity.class));
		this.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just the first; the delay is AppContext.requestTimeout plus 20
		// ms, e.g. a timeout of 10000 gives 10020 ms.
		new Handler().postDelayed(new AcademyStartupRunnable(this), AppContext.requestTimeout + 20);
	}

}
