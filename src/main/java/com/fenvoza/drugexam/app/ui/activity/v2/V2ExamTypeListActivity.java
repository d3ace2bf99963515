/*
 * Lets the user pick an exam type. On create, ExamTypeLoadTask posts "YKExamTypeList" and appends
 * each Data item's key and value to examTypeItems. It then binds the values to the ListView
 * through a SimpleAdapter. ExamTypeUpdateTask posts "YKExamTypeSelect" with the user name and the
 * examType field, and posts MSG_UPDATE_OK to the handler on success. Both tasks share the loading
 * view, and each one cancels its own unfinished earlier run before starting. enterMainPage chooses
 * the next screen from the login flow and a saved flag, then finishes this one.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.ExamTypeAdapter;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.ui.activity.ZKUserPerfectInformationActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 考试类型列表模块
 */
public class V2ExamTypeListActivity extends Activity {

	static final String LOG_TAG = "ExamTypeListActivity";

	/**
	 * Posted to the handler only after the server answers the update with Status "OK".
	 */
	static final int MSG_UPDATE_OK = 1;

	/* 页面控件 */
	View titleLayout;
	MarqueeTextView titleView;
	ListView examTypeList;
	View loadingView;
	Handler handler;

	/* 适配器 */
	ExamTypeAdapter examTypes;

	/* 配置参数 */
	String userName;
	String pendingType;
	/**
	 * The update request sends this field, so it has to be set before updateExamType runs.
	 */
	String examType;
	int selectedIndex;

	/* 请求任务 */
	private ExamTypeLoadTask loadTask;// 考试列表请求任务
	private ExamTypeUpdateTask updateTask;// 考试类型更改请求任务

	/* 用于数据保存的列表 */
	ArrayList<HashMap<String, String>> examTypeItems = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_type_list);

		initViews();
		initHandler();
		initListeners();
		// Besides loading the list, this stores userName, which updateExamType later sends.
		loadUserExamTypes();
	}

	/** 初始化视图控件 */
	public void initViews() {
		titleLayout = findViewById(R.id.titleRl);
		titleView = (MarqueeTextView) findViewById(R.id.titleTv);
		titleView.setText(getResources().getString(R.string.choose_examtype));
		examTypeList = (ListView) findViewById(R.id.examTypeListView);
		loadingView = findViewById(R.id.loading);
	}

	/** 考试类型请求 */
	public void loadUserExamTypes() {
		userName = ConfigPrefs.getString2(this, "username");
		loadExamTypes(userName);
	}

	/** 初始化监听器 */
	public void initListeners() {
		// Taps on the title bar go to ExamTypeNextClickListener, and list item taps go to
		// ExamTypeItemClickListener.
		titleLayout.setOnClickListener(new ExamTypeNextClickListener(this));
		examTypeList.setOnItemClickListener(new ExamTypeItemClickListener(this));
	}

	/** 初始化结果处理器 */
	private void initHandler() {
		handler = new ExamTypeHandler(this);
	}

	final void enterMainPage() {
		// In the login flow, a saved "Y" flag leads to the profile screen and carries this
		// intent's extras along; any other value leads to the main page with only AutoCardMony.
		// Outside the login flow, the main page opens with no extras.
		if (AppContext.isLoginFlow) {
			if ("Y".equals(ConfigPrefs.getString2(this, "isperfectedinfo"))) {
				Intent intent = new Intent(this, ZKUserPerfectInformationActivity.class);
				// DTAllExamType travels as a Serializable DataTable and is passed on unchanged.
				intent.putExtra("DTAllExamType", (DataTable) getIntent().getSerializableExtra("DTAllExamType"));
				intent.putExtra("AutoCardMony", getIntent().getStringExtra("AutoCardMony"));
				intent.putExtra("RealName", getIntent().getStringExtra("RealName"));
				intent.putExtra("Email", getIntent().getStringExtra("Email"));
				intent.putExtra("Mobile", getIntent().getStringExtra("Mobile"));
				intent.putExtra("ExamType", getIntent().getStringExtra("ExamType"));
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, DrugexamMainActivity.class);
				intent.putExtra("AutoCardMony", getIntent().getStringExtra("AutoCardMony"));
				startActivity(intent);
			}

		} else {
			startActivity(new Intent(this, DrugexamMainActivity.class));
		}
		// finish runs after every branch, so back from the next screen does not return here.
		finish();
	}

	/** 考试类型列表请求 */
	final void loadExamTypes(String username) {
		// An unfinished list request is cancelled before a new one starts.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadTask = new ExamTypeLoadTask();
		loadTask.execute(username);
	}

	/** 考试类型更新请求 */
	public void updateExamType(String type) {
		if (updateTask != null && updateTask.getStatus() != AsyncTask.Status.FINISHED) {
			updateTask.cancel(true);
		}
		loadingView.setVisibility(View.VISIBLE);
		updateTask = new ExamTypeUpdateTask();
		// The task gets only userName; the request body reads the exam type from the examType
		// field.
		updateTask.execute(userName);
	}

	@Override
	public void onBackPressed() {
		// Back is refused with a toast while the saved exam type is the empty string; otherwise it
		// opens the main page and finishes.
		if ("".equals(ConfigPrefs.getString2(this, "examtypevalue"))) {
			UiHelper.showToast(this, "请选择考试类型");
		} else {
			startActivity(new Intent(this, DrugexamMainActivity.class));
			finish();
		}
	}

	/* 考试列表请求 */
	private class ExamTypeLoadTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			return requestExamTypes(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showExamTypes(result);
		}

		protected String requestExamTypes(String... params) {
			String username = params[0];

			ParamMap<String, String> fields = new ParamMap<>();
			JSONObject j = new JSONObject();
			try {
				j.put("username", username);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			fields.put("command", "YKExamTypeList");
			fields.put("json", j.toString());

			String result = NetworkUtil.postForm(V2ExamTypeListActivity.this, AppConstants.API_URL, fields);
			Log.e(LOG_TAG, "result info:" + result.toString());
			return result;
		}

		protected void showExamTypes(String result) {
			// The loading view is hidden before the reply is checked, so every outcome removes it.
			loadingView.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(V2ExamTypeListActivity.this, V2ExamTypeListActivity.this.getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject json = new JSONObject(result);
					// A missing or null Status is treated as "FAIL".
					String status = json.isNull("Status") ? "FAIL" : json.getString("Status");
					if ("OK".equals(status)) {
						JSONArray array = json.getJSONArray("Data");
						// Every item needs both "key" and "value"; if one is missing, getString
						// throws, the loop stops with the earlier items already added, and no
						// adapter is set.
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<>();
							map.put("key", item.getString("key"));
							map.put("value", item.getString("value"));
							// Items are appended to the field list, which is never cleared here,
							// so a second successful load adds the same rows again.
							examTypeItems.add(map);
						}

						// Only "value" is shown, in R.id.examType; "key" stays in each map
						// alongside it.
						SimpleAdapter adapter = new SimpleAdapter(V2ExamTypeListActivity.this, examTypeItems, R.layout.item_examtype, new String[] { "value" }, new int[] { R.id.examType });
						examTypeList.setAdapter(adapter);
					} else {
						if ("1".equals(json.getString("IsLogin"))) {
							String msg = json.getString("Message");
							// This load uses request code 100 for the relogin dialog; the update
							// task uses 200.
							UiHelper.showReloginDialog(V2ExamTypeListActivity.this, msg, handler, 100);
						} else {
							// Any other failure shows the server's Message text as a toast.
							Toast.makeText(V2ExamTypeListActivity.this, json.getString("Message"), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/* 考试类型更新请求 */
	public class ExamTypeUpdateTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			return requestExamTypeUpdate(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleUpdateResult(result);
		}

		protected String requestExamTypeUpdate(String... params) {
			String username = params[0];

			ParamMap<String, String> fields = new ParamMap<>();
			JSONObject j = new JSONObject();
			try {
				j.put("username", username);
				j.put("examtype", examType);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			fields.put("command", "YKExamTypeSelect");
			fields.put("json", j.toString());

			String result = NetworkUtil.postForm(V2ExamTypeListActivity.this, AppConstants.API_URL, fields);
			Log.e(LOG_TAG, "update result info:" + result.toString());
			return result;
		}

		protected void handleUpdateResult(String result) {
			loadingView.setVisibility(View.GONE);
			try {
				JSONObject json = new JSONObject(result);
				// Unlike the load, Status is read with getString, so a missing Status throws into
				// the broad catch below.
				String status = json.getString("Status");
				if ("OK".equals(status)) {
					Log.i("message", "更新成功");
					// The handler gets only the success code; this task changes no views beyond
					// the loading view.
					handler.sendEmptyMessage(MSG_UPDATE_OK);
				} else {
					if ("1".equals(json.getString("IsLogin"))) {
						// 需要登录
						String msg = json.getString("Message");
						// Request code 200 lets the relogin dialog's reply be told apart from the
						// load's 100.
						UiHelper.showReloginDialog(V2ExamTypeListActivity.this, msg, handler, 200);
					} else {
						Toast.makeText(V2ExamTypeListActivity.this, "更新失败，请重新选择", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				// Any failure here, including a reply that cannot be parsed as JSON, is only
				// logged; the user sees no message.
				Log.w("message", "更新状态失败");
			}
		}
	}

}
