/*
 * Shows one class message passed as a serialized DataRow under the DATAROW extra, with its title
 * in the header and body and its HTML content as text. After filling the views, loadMessage starts
 * MyClassMessageDetailLoadThread with this activity. markClassMessageRead posts the read state to
 * the server and sends detailHandler a code only when something goes wrong.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详细
 * 
 */
public class MyClassMessageDetailActivity extends BaseActivity {
	private TextView headTitleText;
	private TextView titleText;
	private TextView contentText;
	private String messageId;
	private String loginType;
	private String userName;
	private Handler detailHandler;
	private ImageButton backButton;
	/**
	 * Codes for detailHandler; the login and failure codes carry the server's message text in obj.
	 */
	private static final int MSG_LOAD_OK = 1;
	private static final int MSG_LOAD_FAILED = 2;
	private static final int MSG_NETWORK_ERROR = 3;
	private static final int MSG_LOGIN_REQUIRED = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_class_message_detail);
		initViews();
		// Handlers are created before loadMessage, which starts the background thread.
		initHandlers();
		bindListeners();
		loadMessage();
	}

	private void initViews() {
		headTitleText = (TextView) findViewById(R.id.tv_layout_my_class_message_detail_head_title);
		titleText = (TextView) findViewById(R.id.tv_layout_my_class_message_detail_title);
		contentText = (TextView) findViewById(R.id.tv_layout_my_class_message_detail_content);
		backButton = (ImageButton) findViewById(R.id.ib_layout_my_class_message_detail_head_back);
	}

	private void initHandlers() {
		detailHandler = new MyClassMessageDetailHandler(this);
		readHandler = new MyClassMessageDetailLoginHandler(this);
	}

	private void loadMessage() {
		// 获取共享的临时变量
		userName = ConfigPrefs.getString2(MyClassMessageDetailActivity.this, "username");
		loginType = ConfigPrefs.getString2(MyClassMessageDetailActivity.this, "logintype");
		// The DATAROW extra must be present; a null row throws on the next line.
		DataRow row = (DataRow) getIntent().getSerializableExtra("DATAROW");
		headTitleText.setText(row.getString("title"));
		titleText.setText("【标题】" + row.getString("title"));
		// Concatenating with a String calls toString on the Spanned, so tags are removed and only
		// plain text is shown.
		contentText.setText("【消息内容】\n" + Html.fromHtml(row.getString("content")));
		// messageId is set before the thread starts, since markClassMessageRead sends it as ID.
		messageId = row.getString("id");
		startMarkReadThread();
	}

	private void bindListeners() {
		backButton.setOnClickListener(new MyClassMessageDetailCloseListener(this));
	}

	final void startMarkReadThread() {
		new MyClassMessageDetailLoadThread(this).start();
	}

	/**
	 * 标记班级消息已读
	 */
	final void markClassMessageRead() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		// Sends command=ClassMessageRead with json such as {"UserName":"u1","ID":"42"}.
		params.put("command", "ClassMessageRead");
		JSONObject sendJson = new JSONObject();
		try {
			sendJson.put("UserName", userName);
			sendJson.put("ID", messageId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", sendJson.toString());
		String result = NetworkUtil.postForm(MyClassMessageDetailActivity.this, AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result))
			try {
				JSONObject resultJson = new JSONObject(result);
				// Any status other than "FAIL" counts as success and sends nothing to
				// detailHandler.
				if (resultJson.getString("Status").equals("FAIL")) {
					// IsLogin "1" becomes MSG_LOGIN_REQUIRED; any other failure becomes
					// MSG_LOAD_FAILED, and both carry the server's message.
					if ("1".equals(resultJson.getString("IsLogin"))) {
						String msg = resultJson.getString("Message");
						Message result1 = new Message();
						result1.what = MSG_LOGIN_REQUIRED;
						result1.obj = msg;
						detailHandler.sendMessage(result1);
					} else {
						String msg = resultJson.getString("Message");
						Message result1 = new Message();
						result1.what = MSG_LOAD_FAILED;
						result1.obj = msg;
						detailHandler.sendMessage(result1);
					}
				}
			} catch (JSONException e1) {
				// Unparseable replies and empty replies both become MSG_NETWORK_ERROR with no
				// text.
				detailHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
				e1.printStackTrace();
			}
		else {
			detailHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	/**
	 * Assigned a MyClassMessageDetailLoginHandler in initHandlers.
	 */
	Handler readHandler;

}
