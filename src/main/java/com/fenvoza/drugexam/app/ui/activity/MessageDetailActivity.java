/*
 * Shows one message: the title from the launching Intent's extras goes into a marquee header, and
 * the HTML content goes into a WebView. A background thread is started to record the message as
 * read. Marking it read posts an uploadMessageStatus command to the mobile server when the login
 * type is online, or local with a network. The local zemessage row is updated only after the
 * server answers OK, or directly when offline in local mode. Results come back through Handlers
 * built in initHandlers, which runs before the thread starts. refreshMessageCount separately
 * fetches unread counts and clears local flags when they are zero.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.MessageQuery;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息详细
 */
public class MessageDetailActivity extends BaseActivity {
	/**
	 * Read from preferences in initViews and sent as UserName in both server requests, so
	 * initViews must run before either request.
	 */
	private String userName;
	private ImageButton backButton;
	private MarqueeTextView titleView;
	private WebView contentWebView;
	private Handler updateStatusHandler;
	private static final int MSG_UPDATE_SUCCESS = 1;
	private static final int MSG_LOGIN_REQUIRED = 2;
	private static final int MSG_SHOW_ERROR = 3;
	Handler countHandler;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.layout_message_detail);
		initViews();
		bindListeners();
		initHandlers();
		startMarkReadThread();
		// Local-login users see this notice on every open unless the not_change_local_status
		// preference holds Y.
		if ("local".equals(ConfigPrefs.getString2(MessageDetailActivity.this, "logintype"))
				&& !"Y".equals(ConfigPrefs.getString2(this, "not_change_local_status"))) {
			showLocalReadDialog(getString(R.string.message_read_local), "not_change_local_status");
		}
	}

	private void initHandlers() {
		updateStatusHandler = new MessageDetailHandler(this);
		countHandler = new LoginResultHandler3(this);
	}

	final void startMarkReadThread() {
		new MessageDetailLoadThread(this).start();
	}

	final void markMessageRead() {
		String messageId = getIntent().getExtras().getString("id");
		// A message the caller already flagged read (readflag 1) needs no update, so no request is
		// sent and the database is not touched.
		if ("1".equals(getIntent().getExtras().getString("readflag"))) {
			return;
		}
		// Online logins always try the server. Local logins try it only when a network is
		// available; otherwise they fall through to the offline branch.
		if ("online".equals(ConfigPrefs.getString2(MessageDetailActivity.this, "logintype"))
				|| ("local".equals(ConfigPrefs.getString2(MessageDetailActivity.this, "logintype")) && NetworkUtil
						.isNetworkAvailable(MessageDetailActivity.this))) {

			ParamMap<String, String> params = new ParamMap<String, String>();
			params.put("command", "uploadMessageStatus");
			JSONObject sendJson = new JSONObject();
			try {
				sendJson.put("UserName", userName);
				sendJson.put("MID", messageId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			params.put("json", sendJson.toString());
			String result = NetworkUtil.postForm(MessageDetailActivity.this, AppConstants.MOBILE_URL, params);
			try {
				JSONObject resultObject = new JSONObject(result);
				// Only a server OK updates the local row; any other status leaves readflag
				// unchanged.
				if ("OK".equals(resultObject.getString("Status"))) {
					new CountQuery("update zemessage set readflag=1 where id=?", messageId).executeNoQuery();
					Log.i("message", "更新成功");
					updateStatusHandler.sendEmptyMessage(MSG_UPDATE_SUCCESS);
				} else {
					// IsLogin 1 means the server requires a new login, and the server's Message
					// text travels in msg.obj for the handler.
					if ("1".equals(resultObject.getString("IsLogin"))) {
						Message msg = new Message();
						msg.obj = resultObject.getString("Message");
						msg.what = MSG_LOGIN_REQUIRED;
						updateStatusHandler.sendMessage(msg);
					} else {
						String message = resultObject.getString("Message");
						// A Toast must be shown from the UI thread, so the server's error text is
						// posted there with runOnUiThread.
						runOnUiThread(() -> Toast.makeText(MessageDetailActivity.this, message, Toast.LENGTH_SHORT).show());
					}
				}
			} catch (Exception e) {
				// A null or malformed reply, or a missing Status, IsLogin or Message field, ends
				// here and leaves the local flag untouched.
				Log.w("message", "更新状态失败");
			}
		} else {
			// Offline local logins mark the row read locally with no server sync.
			new CountQuery("update zemessage set readflag=1 where id=?", messageId).executeNoQuery();
		}
	}

	/**
	 * 各种widget初始化
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		// Phones are locked to portrait, while tablets keep free rotation.
		if (!Boolean.valueOf(UiHelper.isTablet(this))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		userName = ConfigPrefs.getString2(MessageDetailActivity.this, "username");
		backButton = (ImageButton) this.findViewById(R.id.ib_layout_message_detail_headback);
		titleView = (MarqueeTextView) this.findViewById(R.id.tv_layout_message_detail_headtitle);
		contentWebView = (WebView) this.findViewById(R.id.message_content_wb);
		Bundle bundle = this.getIntent().getExtras();
		titleView.setText(bundle.getString("title"));
		WebSettings settings = contentWebView.getSettings();
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置网页加载完毕的页面适应
		settings.setLoadWithOverviewMode(true);
		String content = bundle.getString("content");
		// The base URL passed below is empty, so relative ../ paths could not resolve; each is
		// rewritten to BASE_URL, e.g. ../img/a.png becomes BASE_URL followed by img/a.png.
		content = content.replace("../", AppConstants.BASE_URL);

		contentWebView.loadDataWithBaseURL("", "<font color=#2685c7>【消息内容】</font><br>" + content, "text/html", "UTF-8",
				"");
	}

	private void bindListeners() {
		backButton.setOnClickListener(new MessageDetailCloseListener(this));
	}

	private void showLocalReadDialog(String showText, final String key) {

		final Dialog dialog = UiHelper.createResultDialog(MessageDetailActivity.this,
				R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
		TextView text = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
		text.setText(showText);
		// 设置按钮
		Button btTrue = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
		// The right button only dismisses. The left button is handed the same preference key that
		// onCreate checks.
		btTrue.setText("知道了");
		btTrue.setOnClickListener(new DialogDismissClickListener(MessageDetailActivity.this, dialog));
		Button btFalse = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
		btFalse.setText("不再提示");
		btFalse.setOnClickListener(new ConfirmClickListener2(this, key, dialog));

	}

	final void startCountThread() {
		new MessageDetailFetchThread(this).start();
	}

	public void refreshMessageCount() {
		ParamMap<String, String> param = new ParamMap<String, String>();
		param.put("command", "messageCount");
		JSONObject object = new JSONObject();
		try {
			object.put("UserName", userName);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		param.put("json", object.toString());
		String result = NetworkUtil.postForm(MessageDetailActivity.this, AppConstants.MOBILE_URL, param);
		// An empty reply skips parsing, leaving local flags and AppContext.selectedIndex
		// unchanged.
		if (!StringUtil.isEmpty(result))
			try {
				object = new JSONObject(result);
				int classMessageCount = object.getInt("ClassMessageCount");
				int allMessageCount = object.getInt("AllMessageCount");
				// 如果为0则更新信息表
				if (classMessageCount == 0) {
					// A zero count means the server has nothing unread of that kind, so the
					// matching local rows are marked read to agree with it.
					MessageQuery.markClassMessagesRead(userName);
				}
				if (allMessageCount == 0) {
					MessageQuery.markAllMessagesRead(userName);
				}
				// The total unread count is stored globally, whether it is zero or not.
				AppContext.selectedIndex = allMessageCount;
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

}
