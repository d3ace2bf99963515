/*
 * Registers a platform user by posting username, password, mobile and email as a JSON string, in a
 * form field, with command "register" to AppConstants.MOBILE_URL. startRegister runs the request
 * on a RegisterThread. register reports the outcome to RegisterHandler through message codes 3, 4
 * and 5. onCreate creates the handler before attaching listeners, so a submit can always report
 * back.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台用户注册界面
 * 
 */
public class RegisterActivity extends Activity {

	/**
	 * Code 3 means no reply or an unparsable reply, 4 means any Status other than "FAIL", and 5
	 * means "FAIL" with the server's Message in obj.
	 */
	private static final int MSG_NETWORK_ERROR = 3;
	private static final int MSG_SUCCESS = 4;
	private static final int MSG_FAIL = 5;

	EditText usernameEdit; // 用户名
	EditText passwordEdit; // 密码
	EditText repeatPasswordEdit; // 密码
	EditText phoneEdit; // 手机号
	EditText emailEdit; // 邮箱
	private TextView agreeText; // 同意服务协议
	private TextView protocolText; // 服务协议
	Button registerButton; // 现在注册按钮
	private ImageButton backButton; // 返回按钮
	ImageButton agreeCheckButton;// check标志

	View maskView;// 遮罩

	/**
	 * Static, so the agreement flag is shared by every instance of this activity and starts as
	 * true.
	 */
	static Boolean agreed = true;// 是否同意服务协议（默认同意）
	
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regedit_pt_user);
		bindViews();
		// The handler must exist before bindListeners lets the submit button start a registration
		// thread.
		initHandler();
		initState();
		bindListeners();
	}

	/**
	 * 控件绑定
	 */
	private void bindViews() {
		registerButton = (Button) findViewById(R.id.id_layout_regeit_btn_Complete);
		usernameEdit = (EditText) findViewById(R.id.id_layout_regdit_edit_username);
		passwordEdit = (EditText) findViewById(R.id.id_layout_regdit_edit_password);
		repeatPasswordEdit = (EditText) findViewById(R.id.id_layout_regdit_edit_edit_RepeatPassword);
		phoneEdit = (EditText) findViewById(R.id.id_layout_regdit_edit_edit_phone);
		emailEdit = (EditText) findViewById(R.id.id_layout_regdit_edit_edit_email);
		agreeCheckButton = (ImageButton) findViewById(R.id.ib_layout_regdit_img_checkbox);
		agreeText = (TextView) findViewById(R.id.id_layout_regdit_tv_checkbox);
		protocolText = (TextView) findViewById(R.id.tv_regedit_protocol);
		maskView = findViewById(R.id.rl_zhezhao);
		backButton = (ImageButton) findViewById(R.id.ib_layout_regdit_pt_user_head_back);
	}
	 /**
	  * handler
	  */
	private void initHandler() {
		handler = new RegisterHandler(this);
	}

	private void bindListeners() {
		// 点击返回，结束此界面
		backButton.setOnClickListener(new BackClickListener(this));
		// 提交注册信息
		registerButton.setOnClickListener(new RegisterClickListener(this));
		// check点击
		agreeCheckButton.setOnClickListener(new AgreeCheckClickListener(this));
		// check旁边的文字（同意服务协议）
		agreeText.setOnClickListener(new AgreeTextClickListener(this));
		// 服务协议
		protocolText.setOnClickListener(new ProtocolClickListener(this));
	}

	/**
	 * 初始化界面状态
	 */
	private void initState() {
	}


	/**
	 * 开始注册
	 */
	final void startRegister() {
		// 开始注册
		new RegisterThread(this).start();
	}

	/**
	 * 注册平台用户
	 */
	final void register() {
		// Makes a blocking postForm call; it reads the EditTexts but changes no views, and the UI
		// learns the outcome only from handler messages.
		ParamMap<String, String> params = new ParamMap<String, String>();// 封装参数
		params.put("command", "register");
		JSONObject object = new JSONObject();
		try {
			object.put("UserName", usernameEdit.getText().toString());
			object.put("Password", passwordEdit.getText().toString());
			object.put("Mobile", phoneEdit.getText().toString());
			object.put("Email", emailEdit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", object.toString());
		// 请求路径，获取返回结果
		String class_result = NetworkUtil.postForm(
				RegisterActivity.this, AppConstants.MOBILE_URL,
				params);
		Log.i("info", "class" + class_result);
		// A null or empty response counts as a network failure.
		if (!StringUtil.isEmpty(class_result)) {
			try {
				JSONObject jsonObject = new JSONObject(class_result);
				// Only the exact Status "FAIL" is treated as an error. A reply without Status or
				// Message throws JSONException and is reported as code 3.
				if (jsonObject.getString("Status").equals("FAIL")) {
					String message = jsonObject.getString("Message");
					Message msg = new Message();
					msg.what = MSG_FAIL;
					msg.obj = message;
					handler.sendMessage(msg);
				} else // 表示成功
				{
					handler.sendEmptyMessage(MSG_SUCCESS);
				}
			} catch (JSONException e) {
				// 提交失败
				handler.sendEmptyMessage(MSG_NETWORK_ERROR);

				e.printStackTrace();
			}
		} else { // 没有数据，联网失败
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}


	/**
	 * 手机中是否有浏览器可以用
	 */
	private boolean hasBrowser(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		Uri uri = Uri.parse("http://");
		intent.setData(uri);
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(
				intent, 32);
		return resolveInfos == null ? false : resolveInfos.size() > 0;
	}

}
