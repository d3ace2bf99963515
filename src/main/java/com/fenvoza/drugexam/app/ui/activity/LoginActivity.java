/*
 * Signs the user in to the exam app, either against the server or against accounts cached in the
 * local ZEMember table. onCreate records the device IP, fixes the screen orientation, finds the
 * views and wires the click listeners. onResume refills the username and password fields, first
 * from values parked in AppContext and otherwise from the most recently used cached account.
 * attemptLogin checks the input and starts LoginThread, which runs doLogin off the UI thread and
 * posts the resulting Bundle to loginHandler. On success doLogin stores the session in AppContext,
 * writes preference keys through ConfigPrefs and inserts or updates the local account row, so
 * later offline logins can succeed.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.net.StorageUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.crash.CrashHandler;
import com.fenvoza.drugexam.app.model.PaperDraft;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
    private TextView forgetPasswordView;
    private TextView registerView;
	private Button loginOnlineButton;
	private Button loginLocalButton;
	private ImageButton moreButton;

	private AlertDialog userChoiceDialog;
	ProgressDialog loginProgress;

	EditText usernameInput;
	EditText passwordInput;
	/**
	 * Chooses the branch in doLogin: true sends the credentials to the server, false checks them
	 * against the local ZEMember table. Its value is read when LoginThread runs, not when the
	 * thread is created.
	 */
	boolean online;

	/**
	 * Cached accounts (username and encrypted password), newest first. onResume fills it only when
	 * storage is mounted, and showUserChooser reads it, so it stays null until then.
	 */
	DataTable userCursor;

	AppContext appContext;
	
	/**
	 * Receives the Bundle that LoginThread fills through doLogin; each login attempt posts exactly
	 * one message here.
	 */
	@SuppressLint("HandlerLeak")
	final Handler loginHandler = new LoginResultHandler2(this);

	/**
	 * Time of the last back press that only showed the exit hint; because it starts at 0, the
	 * first press always shows the hint.
	 */
	private long lastBackPressTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.currentActivity = "LoginActivity";
		setContentView(R.layout.layout_login);
		// The IP lookup runs before the views exist because it only sets static AppContext state
		// and may start a background fetch.
		initDeviceIp();
		setPortraitIfNeeded();
		initViews();
		bindListeners();
	}

	private void setPortraitIfNeeded() {
		// Tablets keep whatever orientation the system chooses; every other device is locked to
		// portrait.
		boolean isUseLandscape = Boolean.valueOf(UiHelper
				.isTablet(this));
		if (!isUseLandscape) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public void initViews() {
		appContext = (AppContext) AppContext.getInstance();
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);
		loginOnlineButton = (Button) findViewById(R.id.login_online_btn);
		loginLocalButton = (Button) findViewById(R.id.login_local_btn);
		moreButton = (ImageButton) findViewById(R.id.MoreBtn);
        forgetPasswordView = (TextView) findViewById(R.id.tv_layout_login_forget_password);
		registerView = (TextView) findViewById(R.id.tv_layout_login_regedit);

		// Html.fromHtml renders the u tags, so both links appear underlined without a custom span.
		forgetPasswordView.setText(Html.fromHtml("<u>忘记密码？</u>"));
		registerView.setText(Html.fromHtml("<u>现在注册</u>"));
	}

	public void initDeviceIp() {
		String localIp = com.fenvoza.android.net.NetworkUtil
				.getLocalIpAddress();// 获取移动终端内部IP地址
		if (!StringUtil.isEmpty(localIp)) {
			AppContext.deviceIp = localIp;
		} else {
			AppContext.deviceIp = "0.0.0.0";
		}

		// The background fetch starts only when a network is available; offline launches skip it.
		if (com.fenvoza.android.net.NetworkUtil.isNetworkAvailable(this)) {
			Thread mThread = new LoginFetchThread(this);
			mThread.start();
		}

	}

	public void bindListeners() {
		moreButton.setOnClickListener(new LoginExamTypeClickListener(this));
		loginOnlineButton.setOnClickListener(new OnlineLoginEnableListener(this));
		loginLocalButton.setOnClickListener(new OnlineLoginDisableListener(this));
        forgetPasswordView.setOnClickListener(new ForgotPasswordClickListener(this));
		registerView.setOnClickListener(new RegisterClickListener(this));
	}

	final void showUserChooser() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getText(R.string.message_choose_user));
		// One list item per cached row, taken from the username column, with the first entry
		// preselected. Calling this before onResume has loaded userCursor would fail on a null
		// table.
		String items[] = new String[userCursor.getRowCount()];
		for (int i = 0; i < userCursor.getRowCount(); i++) {
			items[i] = userCursor.getString(i, "username");
		}
		builder.setSingleChoiceItems(items, 0,
				new SavedAccountSelectListener(this));
		builder.setNegativeButton(getText(R.string.btn_cancle),
				new CancelDialogListener(this));
		userChoiceDialog = builder.create();
		userChoiceDialog.show();
	}

	public void attemptLogin() {
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		// Empty fields end the attempt with no message. This check uses the untrimmed text while
		// LoginThread trims, so input of only spaces passes here and reaches doLogin as an empty
		// string.
		if (StringUtil.isEmpty(username) || StringUtil.isEmpty(password)) {
			return;
		}
		// Without mounted external storage the user gets a toast and no login thread starts.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			UiHelper.showToastResource(this,
					R.string.message_no_sdcard);
			return;
		}
		
        loginProgress = new ProgressDialog(this);
		loginProgress.setMessage(getText(R.string.message_logining));
		// Touching outside does not dismiss the progress dialog, so it stays up until the result
		// is handled.
		loginProgress.setCanceledOnTouchOutside(false);
		loginProgress.show();
				
		Thread mThread = new LoginThread(loginHandler);
		mThread.start();

	}

	/**
	 * Runs doLogin in the background and forwards its Bundle through the handler, so network and
	 * database work stay off the UI thread.
	 */
	private class LoginThread extends Thread {
		private Handler handler;

		LoginThread(Handler h) {
			handler = h;
		}

		@Override
		public void run() {
			Bundle data = new Bundle();
			String userName = usernameInput.getText().toString()
					.trim();
			String password = passwordInput.getText().toString()
					.trim();
			// doLogin fills every key of data on both success and failure, so the handler can read
			// all of them without checks.
			doLogin(userName, password, online, data);
			Message message = handler.obtainMessage();
			message.setData(data);
			handler.sendMessage(message);
		}
	}

	/**
	 * 登录功能
	 */
	public void doLogin(String userName, String password,
                            boolean isOnline, Bundle data) {
		// Every optional field starts as "", so a key the server leaves out arrives in the Bundle
		// as an empty string rather than missing.
		boolean status = false;
		String Message = ""; // 登录返回的错误信息
		String IsCardUser = ""; // 是否为赠卡用户
		String IsPerfectedInfo = ""; // 是否提示完善赠卡用户信息
		String AutoCardMoney = ""; // 赠卡金额
		String RealName = ""; // 真实姓名
		String Email = ""; // 电子邮件
		String Mobile = ""; // 手机
		String ExamType = ""; // 考试类型
		String ShowDy = "";
		DataTable DTAllExamType = new DataTable();
		String allExamType = ""; // 全部考试类型

		if (isOnline) {
			// The request is a form with command=login and a json field holding UserName, Password
			// and FromType "1".
			ParamMap<String, String> DBD1 = new ParamMap<>();

			JSONObject myjson = new JSONObject();
			try {
				myjson.put("UserName", userName);
				myjson.put("Password", password);
				myjson.put("FromType", "1");
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			DBD1.put("command", "login");
			DBD1.put("json", myjson.toString());

			String loginInfo = NetworkUtil.postForm(this,
					AppConstants.MOBILE_URL, DBD1);
			Log.i("info", "loginInfo=" + loginInfo);

			// 在线登录json解析
			JSONObject jsobject;
			try {
				jsobject = new JSONObject(loginInfo);
				// Only Status "OK" counts as success. Any other value takes the server's Message,
				// or the generic failure text when that Message is empty.
				String error = jsobject.getString("Status");
				if ("OK".equals(error)) {
					PaperDraft paperDraft;
					status = true;

					ShowDy = jsobject.getString("ShowDy");

					// 是否为赠卡用户
					try {
						// Each optional field has its own try, so one absent key does not stop the
						// others; the error is swallowed and the field keeps "".
						IsCardUser = jsobject.getString("IsCardUserLogin");
					} catch (Exception e) {
					}

					// 是否提示完善信息
					try {
						IsPerfectedInfo = jsobject.getString("IsShow");
					} catch (Exception e) {
					}

					// 赠卡金额
					try {
						AutoCardMoney = jsobject.getString("AutoCardMoney");
					} catch (Exception e) {
					}

					// 真实姓名
					try {
						RealName = jsobject.getString("RealName");
					} catch (Exception e) {
					}

					// 电子邮件
					try {
						Email = jsobject.getString("Email");
					} catch (Exception e) {
					}

					// 手机
					try {
						Mobile = jsobject.getString("Mobile");
					} catch (Exception e) {
					}

					// 考试类型
					try {
						ExamType = jsobject.getString("ExamType");
					} catch (Exception e) {
					}

					// 全部考试类型
					try {
						allExamType = jsobject.getString("AllExamType");
						// AllExamType arrives as a JSON array in string form and is turned into a
						// DataTable; if parsing fails, DTAllExamType stays the empty table created
						// above.
						DTAllExamType = DataTableParser
								.parse(new JSONArray(allExamType));
					} catch (Exception e) {
					}

					// UserName, BranchInnercode, ExamType, ClassID, ExamTypeName and ShowDy are
					// read without a guard. A missing one throws JSONException into the outer
					// catch, which reports failure with the generic message.
					Log.e("login userName",
							"userName=" + jsobject.getString("UserName"));
					// The session reuses PaperDraft fields: id holds the user name, name the
					// branch code, type the exam type, date the class id, and file the login mode
					// "online".
					paperDraft = new PaperDraft();
					paperDraft.setPaperId(jsobject.getString("UserName"));
					paperDraft.setPaperFile("online");
					paperDraft.setPaperName(jsobject
							.getString("BranchInnercode"));
					paperDraft.setPaperType(jsobject.getString("ExamType"));
					paperDraft.setPaperDate(jsobject.getString("ClassID"));
					appContext.setSession(paperDraft);
					appContext.setNeedRelogin(true);
					
					try {
                        CrashHandler.getInstance().setUserId(jsobject.getString("UserName"));
					} catch (Exception e) {

					}

					// These keys are overwritten on every online success. The local branch writes
					// only username, logintype, branchinnercode, classid, iscarduser and
					// isperfectedinfo, so the other keys keep their values from the last online
					// login.
					ConfigPrefs
							.putStringLogged(this, "showdy", jsobject
									.getString("ShowDy"));
					ConfigPrefs.putStringLogged(this, "username",
							jsobject.getString("UserName"));
					ConfigPrefs.putStringLogged(this, "logintype", "online");
					ConfigPrefs.putStringLogged(this,
							"branchinnercode",
							jsobject.getString("BranchInnercode"));
					ConfigPrefs.putStringLogged(this, "examtype",
							jsobject.getString("ExamType"));
					ConfigPrefs.putStringLogged(this, "classid",
							jsobject.getString("ClassID"));
					ConfigPrefs.putStringLogged(this, "examtypevalue",
							jsobject.getString("ExamTypeName"));
					ConfigPrefs.putStringLogged(this, "iscarduser",
							IsCardUser); // 保存是否为赠卡用户
					ConfigPrefs.putStringLogged(this, "isperfectedinfo",
							IsPerfectedInfo); // 是否提示完善信息
					Log.e("login==", "userName=:" + jsobject.getString("UserName"));
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {

						// 登录成功将userName,password,classid,modifytime等入库
						CountQuery query = new CountQuery(
								"select count(*) from ZEMember where username=?",
								jsobject.getString("UserName"));
						// Insert or update by username: a count of 0 inserts a new row, any other
						// count updates the existing row. For example, a user's first login counts
						// 0 and inserts; the next counts 1 and updates. Both paths refresh the
						// encrypted password and modifytime, which offline login and the
						// newest-first list in onResume depend on.
						int tag = query.executeInt();
						Log.e("login==",
								"count=:" + tag);
						if (tag == 0) {
							Log.e("TAG", "===tag Insert");
							// prop2 holds IsCardUser, prop3 IsPerfectedInfo, prop1 the exam type
							// name and prop6 ShowDy; the local branch reads prop2 and prop3 back.
							CountQuery queryInsert = new CountQuery(
									"insert into ZEMember(username,password,"
											+ "classid,addtime,adduser,BranchInnercode,modifytime,prop2,prop3,"
											+ "ExamType,prop1,prop6) values(?,?,?,?,?,?,?,?,?,?,?,?)",
									jsobject.getString("UserName"),
									CryptoHelper.encryptString(
											"190T)+bi26q)v9|@e[c4JVx$",
											password),
									jsobject.getString("ClassID"),
									DateUtils2
											.getCurrentTime(), "android",
									jsobject.getString("BranchInnercode"),
									DateUtils2
											.getCurrentTime(), IsCardUser,
									IsPerfectedInfo,
									jsobject.getString("ExamType"),
									jsobject.getString("ExamTypeName"),
									jsobject.getString("ShowDy"));
							queryInsert.executeNoQuery();
						} else {
							Log.e("TAG", "===tag update");
							CountQuery queryUpdate = new CountQuery(
									"update ZEMember set "
											+ "password=?,BranchInnercode=?,classid=?,modifytime=?,prop2=?,prop3=?,prop1=?,ExamType=?, "
											+ "prop6=?where username=?",
									CryptoHelper.encryptString(
											"190T)+bi26q)v9|@e[c4JVx$",
											password),
									jsobject.getString("BranchInnercode"),
									jsobject.getString("ClassID"),
									DateUtils2.getCurrentTime(), IsCardUser,
									IsPerfectedInfo,
									jsobject.getString("ExamTypeName"),
									jsobject.getString("ExamType"),
									jsobject.getString("ShowDy"),
									jsobject.getString("UserName"));
							queryUpdate.executeNoQuery();
						}
					}

				} else {
					status = false;
					Message = jsobject.getString("Message");
					if (StringUtil.isEmpty(Message)) {
						Message = (String) getText(R.string.message_login_fail);
					}
				}
			} catch (JSONException e) {
				status = false;
				Message = (String) getText(R.string.message_login_fail);
				e.printStackTrace();
			}
		} else {
			// Offline login finds the cached row by name and compares the stored password with a
			// fresh encryption of the typed one. The match relies on encryptString giving the same
			// output for the same input and key.
			CountQuery query = new CountQuery(
					"select * from ZEMember where username=?", userName);
			DataTable CountCursor = query.executeDataTable();
			if (CountCursor.getRowCount() > 0) {
				PaperDraft paperDraft;
				// userName is replaced by the stored value, so the analytics event below reports
				// the cached name.
				userName = CountCursor.getString(0, "username");
				String originalPassword = CountCursor.getString(0, "password");
				Log.e("Login", "local username=:"
						+ CountCursor.getString(0, "username"));
				if (originalPassword
						.equals(CryptoHelper.encryptString(
								"190T)+bi26q)v9|@e[c4JVx$",
								password))) {
					paperDraft = new PaperDraft();
					paperDraft.setPaperId(CountCursor.getString(0, "username"));
					paperDraft.setPaperName(CountCursor
							.getString(0, "BranchInnerCode"));
					paperDraft.setPaperDate(CountCursor.getString(0, "classid"));
					paperDraft.setPaperFile("local");
					appContext.setSession(paperDraft);
					appContext.setNeedRelogin(true);
					status = true;
					// 保存登录信息
					ConfigPrefs.putStringLogged(this, "username",
							CountCursor.getString(0, "username"));
					ConfigPrefs.putStringLogged(this, "logintype", "local");
					ConfigPrefs.putStringLogged(this, "branchinnercode",
							CountCursor.getString(0,
									"BranchInnerCode"));
					ConfigPrefs.putStringLogged(this, "classid",
							CountCursor.getString(0, "classid"));

					// 获取是否为赠卡用户信息
					IsCardUser = CountCursor.getString(0, "prop2");
					IsPerfectedInfo = CountCursor.getString(0, "prop3");
					ConfigPrefs.putStringLogged(this, "iscarduser",
							IsCardUser);
					ConfigPrefs.putStringLogged(this, "isperfectedinfo",
							IsPerfectedInfo);
					// 赠卡用且户没完善信息
					if (IsCardUser.equals("Y")
							&& IsPerfectedInfo.equals("Y")) {
						Message = "您尚未完善赠卡用户信息，请使用在线登陆";
						status = false;
					}
					// modifytime is updated even in that refused case, which moves this account to
					// the top of the list that onResume loads.
					CountQuery queryUpdate = new CountQuery(
							"update ZEMember set modifytime=? where "
									+ "username=?",
							DateUtils2.getCurrentTime(),
							userName);
					queryUpdate.executeNoQuery();
				} else {
					// A wrong password and an unknown user give the same generic failure message.
					Message = (String) getText(R.string.message_login_fail);
				}
			} else {
				Message = (String) getText(R.string.message_login_fail);
			}
		}
		data.putBoolean("Status", status);
		data.putString("Message", Message);
		data.putString("IsCardUser", IsCardUser);
		data.putString("IsPerfectedInfo", IsPerfectedInfo);
		data.putString("AutoCardMoney", AutoCardMoney);
		data.putString("RealName", RealName);
		data.putString("Email", Email);
		data.putString("Mobile", Mobile);
		data.putString("ExamType", ExamType);
		// DTAllExamType goes in as a Serializable; ShowDy is a String but also goes in through
		// putSerializable.
		data.putSerializable("DTAllExamType", DTAllExamType);
		data.putSerializable("ShowDy", ShowDy);
		// Every attempt, successful or not, is reported to Umeng analytics as a "login" event with
		// the mode and the user name.
		Map<String, String> map = new HashMap<>();
		map.put("type", isOnline ? "online" : "local");
		map.put("username", userName);
		com.umeng.analytics.MobclickAgent.onEvent(this, "login", map);
	}

	@Override
	protected void onResume() {
		super.onResume();

		AppContext.currentActivity = "LoginActivity";
		// tempData is replaced with a new empty map each time this screen becomes visible.
		AppContext.tempData = new HashMap<>();
		UiHelper
				.loginIfContextMissing(appContext, this);

		// Without a mounted SD card, a one-button dialog is shown with LoginCloseClickListener on
		// its button, and the input fields are left untouched.
		if (!StorageUtil.isSdCardMounted()) {

			Dialog noSdCardWarnView = UiHelper
					.createResultDialog(this,
							R.layout.dialog_one_word_one_button,
							R.style.alertdialog_style_one, 0, null);
			View mButton = noSdCardWarnView
					.findViewById(R.id.one_word_tips_button);
			mButton.setOnClickListener(new LoginCloseClickListener(this));
		} else {
			// Accounts named "Android" are excluded and rows come newest first by modifytime, so
			// row 0 is the account that last logged in.
			userCursor = new CountQuery(
					"select username,password from ZEMember where username !=? order by modifytime desc",
					"Android").executeDataTable();
			// 优先使用AppContext中暂存的帐号和密码
			if ((AppContext.registeredUserName != null && !""
					.equals(AppContext.registeredUserName))
					|| (AppContext.registeredPassword != null && !""
							.equals(AppContext.registeredPassword))) {
				// 读取用户名和密码
				usernameInput.setText(AppContext.registeredUserName);
				passwordInput.setText(CryptoHelper.decryptString(
						"190T)+bi26q)v9|@e[c4JVx$",
						AppContext.registeredPassword));
				// 清空暂存的帐号和密码
				AppContext.registeredUserName = "";
				AppContext.registeredPassword = "";
			} else {
				// With no parked values, the first cached row fills the form; an empty stored
				// password stays empty instead of being passed to decryptString.
				if (userCursor != null && userCursor.getRowCount() != 0) {
					String userName = userCursor.getString(0, "username");
					String password = userCursor.getString(0, "password");
					if (StringUtil.isEmpty(userName)) {
						userName = "";
					}
					if (StringUtil.isEmpty(password)) {
						password = "";
					} else {
						password = CryptoHelper.decryptString(
								"190T)+bi26q)v9|@e[c4JVx$",
								userCursor.getString(0, "password"));
					}
					usernameInput.setText(userName);
					passwordInput.setText(password);
				}
			}
		}
		// 友盟统计
		com.umeng.analytics.MobclickAgent.onResume(this);

	}
    
    @Override
	public void onBackPressed() {
		// Press back twice to exit. A press more than 2000 ms after the last hint shows the hint
		// again. Example: hint at t=10000 and next press at t=11500 gives 1500, so the activity
		// finishes and the process exits; a press at t=12500 would give 2500 and only show the
		// hint.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			this.finish();
			System.exit(0);
		}
		
	}
    @Override
	public void onPause(){
		super.onPause();
		// 友盟统计
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
