/*
 * Shows a pull-to-refresh list of chapter exercises. When the saved login type is "online", a
 * background task posts a paged chapter request, saves each non-empty page to the local chapter
 * table, and merges it into the list. Otherwise one page is read from that local table, and a
 * dialog appears if it is empty. chapterList is the table the adapter displays, and both paths
 * rewrite it in place so that notifyDataSetChanged shows the new rows.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.ChapterExerciseAdapter;
import com.fenvoza.drugexam.app.db.ChapterTable;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2ChapterExamListActivity extends BaseActivity {
	private String title;
	private View backView;

	MarqueeTextView titleView;
	private View loadingMask;
	PullToRefreshListView listView;
	ChapterExerciseAdapter adapter;
	private Handler handler;
	String userName, examType;
	private Context appContext;

	private int totalCount;
	/**
	 * Sent to the server as text and also used as the page size for the local query.
	 */
	int pageSize = 10;
	private boolean isFirstLoad = true;

	private ChapterListTask chapterTask;
	Context activity;

	/**
	 * Holds the last page read from the local table; its rows are copied into chapterList.
	 */
	DataTable examList = new DataTable();
	DataTable chapterList = new DataTable();
	/**
	 * handleResponse replaces the list when this is 0 and appends to it otherwise.
	 */
	int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_single_column_list);
		title = getIntent().getStringExtra("title");
		ChapterTable.createChapterTable("ZEChaptherTable");
		// Must run before the load below, since it sets listView, userName and examType, which
		// that load reads.
		initViews();
		if ("online".equals(ConfigPrefs.getString2(this, "logintype"))) {
			// Requests the first page with an empty id; index 0 makes the response replace the
			// list. The adapter is created after the task starts, but onPostExecute runs on the
			// main thread only after onCreate returns, so the adapter exists by then.
			requestChapters(userName, "", pageSize + "", 0 + "");
			adapter = new ChapterExerciseAdapter(this, chapterList);
			listView.setAdapter(adapter);
		} else {
			loadLocalChapters();
		}
		setListeners();
		initHandler();
		setRefreshListener();

	}

	private void initViews() {
		activity = this;
		appContext = getApplicationContext();
		backView = findViewById(R.id.backRl);
		titleView = (MarqueeTextView) findViewById(R.id.titleTv);
		titleView.setText(title);
		listView = (PullToRefreshListView) findViewById(R.id.pullListview);
		userName = ConfigPrefs.getString2(activity, "username");
		examType = ConfigPrefs.getString2(activity, "examtype");
		loadingMask = findViewById(R.id.rl_zhezhao);

	}

	private void initHandler() {
		handler = new ChapterExamListHandler(this);
	}

	private void setListeners() {
		backView.setOnClickListener(new ChapterExamCloseListener(this));
		listView.setOnItemClickListener(new ChapterItemClickListener2(this));
	}

	private class ChapterListTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return loadChapters(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		/**
		 * The four values are read by position in the same order requestChapters passes them. They
		 * are sent as one JSON string in the "json" form field, next to a "command" field. A
		 * JSONException is only printed, and the request is still posted.
		 */
		protected String loadChapters(String... params) {
			String username = params[0];
			String id = params[1];
			String pageSize = params[2];
			String pageIndex = params[3];
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			JSONObject js = new JSONObject();
			try {
				js.put("username", username);
				js.put("id", id);
				js.put("pagesize", pageSize);
				js.put("pageindex", pageIndex);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			paramMap.put("command", "YKChapterExamList");
			paramMap.put("json", js.toString());
			String result = NetworkUtil.postForm(activity, AppConstants.MOBILE_URL, paramMap);
			Log.e("ChapterList", "result" + result);
			return result;
		}

		protected void handleResponse(String result) {
			listView.onRefreshComplete();
			// An empty result is reported as a network problem, and the list is left unchanged.
			if (StringUtil.isEmpty(result)) {
				loadingMask.setVisibility(View.GONE);
				Toast.makeText(activity, getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject object = new JSONObject(result);
					String IsLogin;
					// A missing Status counts as a failure, so the response goes to the
					// IsLogin/Message branch.
					if (object.isNull("Status")) {
						IsLogin = "FAIL";
					} else {
						IsLogin = object.getString("Status");
					}
					if ("OK".equals(IsLogin)) {
						loadingMask.setVisibility(View.GONE);
						JSONArray chapterArray = object.getJSONArray("Data");
						if (chapterArray.length() != 0) {
							DataTable dt = DataTableParser.parse(chapterArray);
							// Each non-empty page is stored locally before it is shown, which is
							// what loadLocalChapters later reads offline.
							ChapterTable.saveChapters(userName, dt, examType);
							if (pageIndex == 0) {
								// i never increments, so row 0 is deleted until the table is
								// empty. For example, 3 rows take three deletions.
								for (int i = 0; i < chapterList.getRowCount();) {
									chapterList.deleteRow(i);
								}
								for (int i = 0; i < dt.getRowCount(); i++) {
									chapterList.insertRow(dt.getDataRow(i));
								}
								adapter.notifyDataSetChanged();
							} else {
								for (int i = 0; i < dt.getRowCount(); i++) {
									chapterList.insertRow(dt.getDataRow(i));
								}
								adapter.notifyDataSetChanged();
							}
						} else {
							// An empty Data array leaves the list as it is and shows a "no more
							// data" toast.
							Toast.makeText(activity, "暂无更多数据", Toast.LENGTH_SHORT).show();
						}
					} else {
						loadingMask.setVisibility(View.GONE);
						String IsLogin1 = object.getString("IsLogin");
						// IsLogin "1" opens the re-login dialog with the handler and code 100; any
						// other value only shows the server Message.
						if ("1".equals(IsLogin1)) {
							String message = object.getString("Message");
							UiHelper.showReloginDialog(V2ChapterExamListActivity.this, message, handler, 100);
						} else {
							Toast.makeText(activity, object.getString("Message"), Toast.LENGTH_SHORT).show();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	final void requestChapters(String username, String id, String pageSize, String pageIndex) {
		// Cancelling an unfinished task stops its onPostExecute from running, so only the latest
		// request updates the list.
		if (chapterTask != null && chapterTask.getStatus() != AsyncTask.Status.FINISHED) {
			chapterTask.cancel(true);
		}
		loadingMask.setVisibility(View.VISIBLE);
		chapterTask = new ChapterListTask();
		chapterTask.execute(new String[] { username, id, pageSize, pageIndex });
	}

	private void loadLocalChapters() {
		// Uses the same pageSize and pageIndex as the online path. A new adapter is bound on each
		// call that finds rows.
		examList = ChapterTable.queryChaptersPage(userName, pageSize, pageIndex, examType);
		if (examList.getRowCount() != 0) {
			for (int i = 0; i < chapterList.getRowCount();) {
				chapterList.deleteRow(i);
			}
			for (int i = 0; i < examList.getRowCount(); i++) {
				chapterList.insertRow(examList.getDataRow(i));
			}
			adapter = new ChapterExerciseAdapter(this, chapterList);
			listView.setAdapter(adapter);
		} else {
			// With no local rows, no adapter is set and the list stays empty.
			showNoLocalExamDialog();
		}
	}

	private void setRefreshListener() {
		listView.setOnRefreshListener(new ChapterExamPullListener(this));

	}

	private void showNoLocalExamDialog() {
		Dialog dialog = UiHelper.createResultDialog(this, R.layout.dialog_one_word_two_button,
				R.style.alertdialog_style_one, 0, null);
		TextView word = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
		Button ok = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
		Button no = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
		ImageView line = (ImageView) dialog.findViewById(R.id.iv_line);
		// The right button and divider are hidden, leaving one confirm button under a message
		// telling the user there are no local questions and to answer online.
		no.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		word.setText("本地暂无试题，请在线答题");
		ok.setText("确定");
		ok.setOnClickListener(new ChapterExamBackListener(this));
	}

}
