/*
 * Runs the screen where a user completes their profile to activate a card, shows the gifted card
 * amount and prefills the fields from the launching intent. onCreate builds views, handlers,
 * listeners and data in that order. validateAndActivate checks name, email, phone and exam type in
 * turn and stops at the first problem with a toast. Only when every check passes does it show the
 * mask and start the load thread. submitActivation posts the fields as JSON and turns the reply
 * into one message code for resultHandler.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.NoSelectSpinnerAdapter;
import com.fenvoza.drugexam.app.adapter.SpinnerAdapter2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述：用户激活完善信息页面
 * 
 */
public class ZKUserPerfectInformationActivity extends Activity {
	/**
	 * Message codes that submitActivation sends to resultHandler; MSG_FAIL and MSG_LOGIN_REQUIRED
	 * carry the server's Message text in obj, while MSG_SUCCESS and MSG_ERROR are sent empty.
	 */
	private static final int MSG_FAIL = 1;// 后台处理不成功
	private static final int MSG_SUCCESS = 2;// 领取成功
	private static final int MSG_ERROR = 3;// 连接不上网络
	private static final int MSG_HIDE_MASK = 4;
	private static final int MSG_LOGIN_REQUIRED = 5;// 需要重新登录
	private EditText usernameInput;
	private EditText emailInput;
	private EditText phoneInput;
	private Spinner examTypeSpinner;
	private String autoCardMoney;// 获赠金额
	private TextView cardAmountText;// 获赠卡金额
	private String realName;
	private String email;
	private String mobile;
	private String examTypeExtra;
	private Button goButton;
	private ImageButton backButton;
	private Button cancelButton;
	/***专业类别列表*/
	DataTable examTypeList;
	/*** 专业类别 */
	String examType;
	/**
	 * Sent unchanged as the ParamsType field of the activation request.
	 */
	String paramsType;
	private SpinnerAdapter2 examTypeAdapter;
	private String userName;
	/***UI线程handler*/
	private Handler resultHandler;
	Handler uiHandler;
	/***阻罩*/
	View maskView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_zk_user_perfect_information);
		// Views must be looked up first, because initListeners and initData call methods on these
		// fields and would hit null references otherwise.
		initViews();
		initHandlers();
		initListeners();
		initData();

	}

	/**
	 * 描述：初始化视图
	 */
	private void initViews() {
		goButton = (Button) findViewById(R.id.btn_layout_zk_user_per_info_go);
		cancelButton = (Button) findViewById(R.id.btn_layout_zk_user_per_info_cancel);
		backButton = (ImageButton) findViewById(R.id.ib_layout_zk_user_perfect_info_head_back);
		cardAmountText = (TextView) findViewById(R.id.tv_layout_zk_user_perfect_info_zkje);
		usernameInput = (EditText) findViewById(R.id.et_layout_zk_user_perfect_info_username);
		emailInput = (EditText) findViewById(R.id.et_layout_zk_user_perfect_info_email);
		phoneInput = (EditText) findViewById(R.id.et_layout_zk_user_perfect_info_phone);
		examTypeSpinner = (Spinner) findViewById(R.id.spinner_layout_zk_user_perfect_info_examtype);
		maskView = findViewById(R.id.rl_zhezhao);
	}

	private void initHandlers() {
		// Receives the result codes from submitActivation, which may run off the UI thread, so UI
		// work is left to the handler.
		resultHandler = new ZKUserPerfectInformationHandler(this);
		uiHandler = new ZKUserPerfectInformationLoginHandler(this);
	}

	/**
	 * 描述：初始化事件
	 */
	private void initListeners() {
		goButton.setOnClickListener(new ZKUserPerfectInformationCardClickListener(
				this));
		cancelButton
				.setOnClickListener(new ZKUserPerfectInformationLaterClickListener(
						this));

		backButton.setOnClickListener(new ZKUserPerfectInformationFinishClickListener(this));

		examTypeSpinner
				.setOnItemSelectedListener(new ZKUserPerfectInformationSpinnerListener(
						this));

	}

	/**
	 * 描述：初始化数据
	 */
	private void initData() {

		// The stored login name is sent as UserName in the activation request; the user does not
		// type it on this screen.
		userName = ConfigPrefs.getString2(ZKUserPerfectInformationActivity.this, "username");
		// Starts empty so validateAndActivate rejects the form unless an exam type gets assigned,
		// for example from the ExamType extra below.
		examType = "";
		autoCardMoney = getIntent().getStringExtra("AutoCardMony");
		// For an AutoCardMony extra of "50" the label reads "3.获赠50赠卡金额".
		cardAmountText.setText("3."+"获赠" + autoCardMoney + "赠卡金额");
		/***传过来具体专业类别的列表*/
		examTypeList = (DataTable) getIntent().getSerializableExtra(
				"DTAllExamType");
		// 设置专业选择列表的字
		examTypeAdapter = new SpinnerAdapter2(
				ZKUserPerfectInformationActivity.this, examTypeList,
				R.layout.item_myspinner2);
		examTypeSpinner.setPrompt("请选择：");
		// Wraps the exam-type adapter with a separate header row showing the prompt text, so the
		// spinner can open on a non-choice.
		NoSelectSpinnerAdapter noSelectAdapter = new NoSelectSpinnerAdapter(
				examTypeAdapter, R.layout.item_noselect_spinner,
				ZKUserPerfectInformationActivity.this);
		noSelectAdapter.setHeaderText("  请选择考试类型：");
		examTypeSpinner.setAdapter(noSelectAdapter);
		// 存放跳转过来的用户信息
		realName = getIntent().getStringExtra("RealName");
		// Prefilling happens only when the intent carries a non-empty RealName; otherwise the
		// fields stay blank and examType stays empty.
		if (!StringUtil.isEmpty(realName)) {
			email = getIntent().getStringExtra("Email");
			mobile = getIntent().getStringExtra("Mobile");
			examTypeExtra = getIntent().getStringExtra("ExamType");
			usernameInput.setText(realName);
			emailInput.setText(email);
			phoneInput.setText(mobile);
			examType = examTypeExtra;
			// Scans the exam types for the first row whose key equals the passed ExamType, toasts
			// its value and stops at that match.
			for (int i = 0; i < examTypeList.getRowCount(); i++) {
				DataRow dataCellRow2 = examTypeList.getDataRow(i);
				if (dataCellRow2.getString("key").equals(examType)) {
					Toast.makeText(ZKUserPerfectInformationActivity.this,
							dataCellRow2.getString("value"),
							Toast.LENGTH_LONG).show();
					// The spinner position is the row index plus two, so a match in row 0 selects
					// position 2.
					examTypeSpinner.setSelection(i + 2);
					break;
				}
			}
		}
	}

	/**
	 * 
	 * 
	 * 描述：校验信息填写是否完整
	 * 
	 */
	final void validateAndActivate() {

		// Checks run in a fixed order (name, email, email format, phone, exam type), and only the
		// first failure is reported.
		if (StringUtil.isEmpty(usernameInput.getText().toString())) {
			Toast.makeText(ZKUserPerfectInformationActivity.this, "请输入您的姓名",
					Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(emailInput.getText().toString())) {
			Toast.makeText(ZKUserPerfectInformationActivity.this, "请输入您的邮箱",
					Toast.LENGTH_SHORT).show();
		} else {
			/***邮箱格式验证排除特殊字符串*/
			Pattern p = Pattern
					.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
			Matcher m = p.matcher(emailInput.getText().toString());
			if (!m.matches()) {
				Toast.makeText(ZKUserPerfectInformationActivity.this,
						"邮箱格式不正确，请重新输入！", Toast.LENGTH_SHORT).show();
			} else {
				if (StringUtil.isEmpty(phoneInput.getText().toString())) {
					Toast.makeText(ZKUserPerfectInformationActivity.this,
							"请输入您的电话号码", Toast.LENGTH_SHORT).show();
				} else {
					// Also rejects the prompt text itself, so picking the header row does not
					// count as a choice.
					if (StringUtil.isEmpty(examType) ||examType.equals("请选择考试类型")) {
						Toast.makeText(ZKUserPerfectInformationActivity.this,
								"请选择考试类型", Toast.LENGTH_SHORT)
								.show();
					} else {
						// 遮罩进行加载  需要加载界面
						maskView.setVisibility(View.VISIBLE);
						// The mask is made visible before the thread starts, so the form is
						// covered while the request is in flight.
						ZKUserPerfectInformationLoadThread t = new ZKUserPerfectInformationLoadThread(ZKUserPerfectInformationActivity.this);
						t.start();
					}

				}
			}
		}

	}

	/**
	 * 描述：提交信息
	 * 
	 */
	final void submitActivation() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// The command name goes in a plain form field, and all user data goes as one JSON string
		// under "json".
		params.put("command", "ActivateCardUser");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("Email", emailInput.getText().toString());
			json.put("RealName", usernameInput.getText().toString());
			json.put("Mobile", phoneInput.getText().toString());
			json.put("ExamType", examType);
			json.put("ParamsType", paramsType);
			json.put("Platform", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json",json.toString());
		// submitActivation does a blocking post, so it runs on the load thread and reports back
		// only through resultHandler messages.
		//向后台提交数据的操作
		String result1 = NetworkUtil.postForm(
				ZKUserPerfectInformationActivity.this, AppConstants.MOBILE_URL,
				params);
		Log.i("info", "class" + result1);
		// An empty reply sends MSG_ERROR; otherwise a Status of exactly "FAIL" sends a failure
		// code, and any other Status counts as success.
		if (!StringUtil.isEmpty(result1)) {
			JSONObject json2;
			try {
				json2 = new JSONObject(result1);
				if (json2.getString("Status").equals("FAIL")) {
					// IsLogin is compared as the string "1", which selects MSG_LOGIN_REQUIRED
					// instead of MSG_FAIL.
					if ("1".equals(json2.getString("IsLogin"))) {
						Message msg = new Message();
						String error = json2.getString("Message");
						msg.what = MSG_LOGIN_REQUIRED;
						msg.obj = error;
						resultHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						String error = json2.getString("Message");
						msg.what = MSG_FAIL;
						msg.obj = error;
						resultHandler.sendMessage(msg);
					}
				} else {
					resultHandler.sendEmptyMessage(MSG_SUCCESS);
				}
			} catch (JSONException e1) {
				// Unparseable JSON, or a missing Status, IsLogin or Message key, throws
				// JSONException here, and the handler receives MSG_ERROR.
				resultHandler.sendEmptyMessage(MSG_ERROR);
				e1.printStackTrace();
			}
		} else {
			resultHandler.sendEmptyMessage(MSG_ERROR);
		}
	}

}
