/*
 * Shows the detail of one key exam point. onCreate reads the point id and title from the intent,
 * shows a progress dialog, then starts PointDetailTask. That task posts "YKExamPointDetail" with
 * the user name and point id off the main thread. Back on the UI thread it fills the title, year
 * and HTML content from the first Data element. A non-OK reply opens a relogin dialog, a buy
 * dialog for online logins, or a toast. onDestroy cancels the task and dismisses the dialog, so
 * neither outlives the activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于展示重要考点
 */
public class V2ExamPointActivity extends Activity {

	/* 页面控件 */
	private WebView contentView;// 内容
	private MarqueeTextView titleView;// 标题
	private TextView yearView;// 年份
	private RelativeLayout backLayout;// 返回按钮
	/** 请求回调处理器 */
	private Handler handler;
	/** 请求加载进度条 */
	private ProgressDialog progressDialog;

	/** 页面传递值 */
	String pointId;
	private String pointTitle;

	private Context appContext;
	Context context;

	/** 请求任务 */
	PointDetailTask loadTask;

	/** 用户名 */
	String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_point_exam);
		initViews();
		initHandler();
		initListeners();
		// initViews has already set userName and pointId, so it must run before this call.
		loadPointDetail(userName, pointId);
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps onPostExecute from running against views of a destroyed activity; the
		// dialog is dismissed so its window is not left attached.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/** 初始化控件 */
	private void initViews() {
		context = V2ExamPointActivity.this;
		appContext = getApplicationContext();
		pointId = getIntent().getStringExtra("pointId");
		pointTitle = getIntent().getStringExtra("title");
		// The dialog is indeterminate and can be cancelled with back, but the next line stops a
		// touch outside it from closing it.
		progressDialog = ProgressDialog.show(V2ExamPointActivity.this, "", getResources().getString(R.string.pull_to_refresh_refreshing_label), true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		userName = ConfigPrefs.getString2(context, "username");
		titleView = (MarqueeTextView) findViewById(R.id.titleTv);
		contentView = (WebView) findViewById(R.id.webview);
		backLayout = (RelativeLayout) findViewById(R.id.backRl);
		yearView = (TextView) findViewById(R.id.exampoint_year);
	}

	/** 初始化请求回调处理器 */
	private void initHandler() {
		handler = new ExamPointHandler(V2ExamPointActivity.this);
	}

	/** 初始化点击监听器 */
	private void initListeners() {
		// 返回
		backLayout.setOnClickListener(new ExamPointFinishListener(V2ExamPointActivity.this));
	}

	/** 重要考点详情请求 */
	final void loadPointDetail(String username, String pointid) {
		// Only one detail request runs at a time: an unfinished earlier task is cancelled first.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadTask = new PointDetailTask();
		loadTask.execute(username, pointid);
	}

	class PointDetailTask extends AsyncTask<String, Integer, String> {
		final V2ExamPointActivity activity = V2ExamPointActivity.this;

		@Override
		protected String doInBackground(String... params) {
			return requestPointDetail(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showPointDetail(result);
		}

		/**
		 * The constructor is private, so tasks are created only by the outer activity, through
		 * loadPointDetail.
		 */
		private PointDetailTask() {}

		/**
		 * @param params
		 * 	username 用户名
		 * 	pointID 考点id
		 */
		protected String requestPointDetail(String... params) {
			// The parameter order must match execute(username, pointid).
			String username = params[0];
			String pointID = params[1];

			ParamMap<String, String> fields = new ParamMap<String, String>();

			JSONObject j = new JSONObject();
			try {
				j.put("username", username);
				j.put("pointID", pointID);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			fields.put("command", "YKExamPointDetail");
			fields.put("json", j.toString());

			String strReusult = NetworkUtil.postForm(context, AppConstants.API_URL, fields);
			return strReusult;
		}

		protected void showPointDetail(String result) {
			// The progress dialog is dismissed before any branch, so every outcome removes it.
			progressDialog.dismiss();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(context, getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
			} else {
				try {
					Log.i("examPointDetail", result.toString());
					JSONObject json = new JSONObject(result);
					// A missing or null Status is treated as "FAIL".
					String status = json.isNull("Status") ? "FAIL" : json.getString("Status");
					if (!"OK".equals(status)) {
						// 1为需要登录的情况
						if ("1".equals(json.getString("IsLogin"))) {
							String msg = json.getString("Message");
							UiHelper.showReloginDialog(V2ExamPointActivity.this, msg, handler, 100);
						} else {
							// When no login is needed, online users get a dialog offering to buy;
							// other login types get a toast with the same no-permission text.
							String loginType = ConfigPrefs.getString2(context, "logintype");
							if ("online".equals(loginType)) {
								Dialog dialog = UiHelper.createResultDialog(V2ExamPointActivity.this, R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);// 利用Android页面样式得到一个dialog
								TextView message = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
								Button bt_wm = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
								Button bt_store = (Button) dialog.findViewById(R.id.one_word_two_button_btright);// 购买

								message.setText(getResources().getString(R.string.point_no_permission));
								bt_store.setText(getResources().getString(R.string.btn_buy));
								bt_wm.setText(getResources().getString(R.string.btn_cancle));
								// Both listeners receive this task rather than the activity, and
								// the cancel listener also gets the dialog so it can close it.
								bt_store.setOnClickListener(new ExamPointShopClickListener(this));
								bt_wm.setOnClickListener(new ExamPointDismissListener(this, dialog));
							} else {
								UiHelper.showToast(V2ExamPointActivity.this, getResources().getString(R.string.point_no_permission));
							}
						}
						// Every non-OK path stops here, and the view fields keep their layout
						// defaults.
						return;
					} else {
						JSONArray array = json.getJSONArray("Data");
						// Only the first element is used; an empty Data array throws and ends in
						// the catch below.
						JSONObject obj = array.getJSONObject(0);

						String content = obj.getString("content");
						// The server's name replaces the title passed in the intent.
						pointTitle =obj.getString("name");
						titleView.setText(pointTitle);
						yearView.setText("【年份】" + obj.getString("year"));
						// The content field is HTML and is rendered in the WebView as text/html in
						// utf-8.
						contentView.loadDataWithBaseURL("fake://not/needed", content, "text/html", "utf-8", "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
