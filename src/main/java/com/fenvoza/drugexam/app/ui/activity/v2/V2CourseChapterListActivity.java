/*
 * Shows one course's chapter list, filled from the network when the saved login type is "online"
 * and from the local course store otherwise. onCreate runs four steps in a fixed order: views,
 * handler, listeners, then data, because initData needs the views and hands the handler to the
 * list. The network path uses ChapterListTask. It posts a "YKCourseChapterList" command off the
 * main thread, then on the UI thread saves the returned rows, re-reads them from CourseDataStore
 * and advances pageIndex. It passes the new page to the handler as message 3. Failures reach the
 * handler as MESSAGE_LOAD_ERROR, or open a relogin dialog.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.ChapterAdapter;
import com.fenvoza.drugexam.app.data.CourseDataStore;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情(章节列表)
 */
public class V2CourseChapterListActivity extends BaseActivity {
	private static final String TAG = "V2MainFragment";
	/* 章页面常量 */
	private static final int MESSAGE_LOAD_ERROR = 1998;
	/**
	 * These codes are public so other classes can use them; in this class BTN_SELECT_ITEM is set
	 * as the list's tag after a local load fills it.
	 */
	public static final int BTN_SELECT_ITEM = 1001;
	public static final int BTN_DOWNLOAD = 1002;
	public static final int BTN_DELETE = 1003;
	public static final int BTN_LEARN = 1004;

	/* 视图控件 */
	View maskView;// 蒙版
	TextView titleView;// 标题
	View backView;// 返回
	ListViewWithHeadAndFoot chapterList;// 列表
	/* 标题 */
	String title;
	/* 课程ID */
	String courseId;
	/* 用户名 */
	String userName;
	/* 考试类型 */
	String examType;
	/* 刷新时间 */
	String lastUpdate;
	/* 页面消息处理器 */
	Handler handler;
	/* 适配器 */
	ChapterAdapter adapter;
	/* 课程章节数据表 */
	DataTable chapters;
	/* 请求任务 */
	ChapterListTask loadTask;// 章列表
	/* 分页参数 */
	int pageSize = 10;
	/**
	 * The first request sends page 0 with size 10; pageIndex goes up by one only after a page is
	 * parsed and saved, so the next request asks for the following page.
	 */
	int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.v2_layout_course_chapter);
		initViews();
		// The handler has to exist before initData, which passes it to chapterList.bindAdapter.
		initHandler();
		initListeners();
		initData();
	}

	/* 初始化控件 */
	private void initViews() {
		// 初始化界面控件
		maskView = findViewById(R.id.rl_zhezhao);
		backView = findViewById(R.id.backRl);
		titleView = (TextView) findViewById(R.id.titleTv);
		chapterList = (ListViewWithHeadAndFoot) findViewById(R.id.chapterListview);

		// The same preference key is written by saveLastUpdateTime; the header text is set only
		// when a value was stored.
		lastUpdate = ConfigPrefs.getString2(this, "mycourse_lastupdate");
		if (!StringUtil.isEmpty(lastUpdate)) {
			chapterList.setLastUpdatedTextView(lastUpdate);
		}
	}

	/* 初始化请求结果处理器 */
	private void initHandler() {
		// Load results, load errors and relogin replies come back to the activity as messages on
		// this handler.
		handler = new CourseChapterHandler(this);
	}

	/* 初始化点击事件监听器 */
	private void initListeners() {
		chapterList.setonRefreshListener(new ChapterRefreshListener(this));
		// 返回
		backView.setOnClickListener(new ChapterBackClickListener(this));
		// 章列表
		chapterList.setOnItemClickListener(new ChapterItemClickListener(this));
	}

	/* 初始化数据 */
	private void initData() {
		// 获取传递值
		title = getIntent().getStringExtra("title");
		courseId = getIntent().getStringExtra("courseId");
		// The user name and exam type come from saved preferences, not the intent; they key both
		// the local query and the save of network rows.
		userName = ConfigPrefs.getString2(this, "username");
		examType = ConfigPrefs.getString2(this, "examtypevalue");

		titleView.setText(title);
		// 初始化课程章节数据列表
		chapters = new DataTable();

		// 实例化课程章节列表适配器
		adapter = new ChapterAdapter(this, chapters);
		chapterList.setAdapter(adapter);
		chapterList.bindAdapter(adapter, handler);

		// 如果是在线模式
		if ("online".equals(ConfigPrefs.getString2(this, "logintype"))) {
			// The paging values are sent as strings, so the first call sends "10" and "0".
			loadChaptersFromNetwork(userName, courseId, pageSize + "", pageIndex + "");
		} else {
			loadLocalChapters();
		}
	}


	/* 加载本地数据 */
	private void loadLocalChapters() {
		// 加载本地数据
		chapters = CourseDataStore.queryChapters(userName, courseId, examType);
		// With no local rows the list is hidden, a toast is shown and nothing else changes, so the
		// list stays hidden.
		if (chapters == null || chapters.getRowCount() == 0) {// 判断是否有内容
			chapterList.setVisibility(View.GONE);
			UiHelper.showToast(V2CourseChapterListActivity.this, "您本地暂时无更多课程！");
			return;
		} else {// 有内容
			// 更新适配器
			chapterList.setVisibility(View.VISIBLE);
			// The chapters field now holds the queried table, which replaces the empty table the
			// adapter was built with.
			adapter.setData(chapters);
			chapterList.onRefreshComplete();
			chapterList.onLoadMoreComplete();
			chapterList.setTag(BTN_SELECT_ITEM);
		}
	}

	/**
	 * 章列表请求
	 * @param username 用户名
	 * @param courseId 课程id
	 * @param pageSize 分页大小
	 * @param pageIndex 分页编号
	 */
	final void loadChaptersFromNetwork(String username, String courseId, String pageSize, String pageIndex) {
		// Any unfinished earlier request is cancelled before a new one starts; a cancelled
		// AsyncTask does not run onPostExecute, so its stale reply never reaches the list.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		// The mask covers the list while the request runs.
		maskView.setVisibility(View.VISIBLE);
		loadTask = new ChapterListTask();
		loadTask.execute(username, courseId, pageSize, pageIndex);
	}

	/* 最近刷新 */
	final void saveLastUpdateTime() {
		try {
			// The time is stored as text in the device's locale format, and any failure while
			// saving it is only printed.
			ConfigPrefs.putStringLogged(this, "mycourse_lastupdate", new Date().toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 课程章节列表请求任务 */
	private class ChapterListTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread, so the blocking network call stays off the UI thread.
			return requestChapters(params);
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread, so the parsing, the store writes and the messages to the
			// handler all happen there.
			showChapters(result);
		}

		protected String requestChapters(String... params) {
			// The parameter order must match the execute call: username, courseId, pageSize,
			// pageIndex.
			String username = params[0];
			String courseID = params[1];
			String pagesize = params[2];
			String pageindex = params[3];

			ParamMap<String, String> fields = new ParamMap<String, String>();
			JSONObject j = new JSONObject();
			try {
				j.put("username", username);
				j.put("courseID", courseID);
				j.put("pagesize", pagesize);
				j.put("pageindex", pageindex);
			} catch (JSONException e1) {
				// A failed put is only printed; the request is still sent with whatever fields
				// made it into the JSON.
				e1.printStackTrace();
			}
			// The form carries two fields: the command name and the JSON payload as a string.
			fields.put("command", "YKCourseChapterList");
			fields.put("json", j.toString());

			String strReusult = NetworkUtil.postForm(V2CourseChapterListActivity.this, AppConstants.API_URL, fields);
			Log.e("courseChapterListDrug", strReusult);
			return strReusult;
		}

		protected void showChapters(String result) {
			// An empty reply shows the network message and hides the mask; chapters, pageIndex and
			// the handler are left untouched.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(
						V2CourseChapterListActivity.this,
						V2CourseChapterListActivity.this.getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
				maskView.setVisibility(View.GONE);
			} else {
				try {
					JSONObject json = new JSONObject(result);
					// A missing or null Status counts as "FAIL", so the reply takes the error
					// branch.
					String status = json.isNull("Status") ? "FAIL" : json.getString("Status");
					if (!"OK".equals(status)) {
						// If IsLogin is absent, getString throws, and the catch below prints it
						// and reports a load error.
						if ("1".equals(json.getString("IsLogin"))) {
							// 需要登录
							String msg = json.getString("Message");
							// Request code 100 is passed to the relogin dialog along with the
							// handler; the method returns without touching the list.
							UiHelper.showReloginDialog(V2CourseChapterListActivity.this, msg, handler, 100);
							return;
						} else {
							handler.sendEmptyMessage(MESSAGE_LOAD_ERROR);// 请求出错
							return;
						}
					}

					// A missing or non-array Data throws JSONException, which ends in
					// MESSAGE_LOAD_ERROR below.
					JSONArray array = json.getJSONArray("Data");
					DataTable dt = DataTableParser.parse(array);

					// After the save, chapters is re-read from the store, so it holds every stored
					// chapter of this course, while the message carries only the page just
					// received.
					CourseDataStore.saveChapters(dt, userName, examType);
					chapters = CourseDataStore.queryChapters(userName, courseId, examType);
					pageIndex++;
					// 交由处理器更新列表
					Message message = new Message();
					// The handler gets only the new page's table (dt), not the full re-queried
					// chapters.
					message.what = 3;
					message.obj = dt;
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(MESSAGE_LOAD_ERROR);// 请求出错
				}
			}
		}
	}

	/* 提示本地无该章节内容 */
	private void showNoLocalContentDialog() {
		// Builds a single-button notice: the right button and its divider are hidden, and the left
		// button, labelled "确定", gets ChapterCloseClickListener.
		Dialog dialog = UiHelper.createResultDialog(this, R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
		TextView text = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
		Button btLft = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
		Button btRight = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
		ImageView lineImg = (ImageView) dialog.findViewById(R.id.iv_line);
		btRight.setVisibility(View.GONE);
		lineImg.setVisibility(View.GONE);
		text.setText("本地暂无该章节内容，请在线查看");
		btLft.setText("确定");
		btLft.setOnClickListener(new ChapterCloseClickListener(this));
	}
}
