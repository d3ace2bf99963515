/*
 * Shows the user's answered questions for one paper, with right and wrong counts, in a
 * pull-to-refresh list. For online logins an AsyncTask posts a page request. The returned
 * questions go into the local database through PaperManager, and the page is then read back
 * through AnswerHelper and appended to data and the adapter. Offline logins skip the network and
 * read local rows directly. The listeners bound in bindListeners handle closing, tab clicks, item
 * clicks and refresh, and AnswerResultHandler receives relogin dialog results.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.WrongQuestionAdapter;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** 答题结果(答对的题/答错的题)
 */
public class V2AnswerResultActitvity extends BaseActivity {
	/**
	 * Colour for the selected tab. initViews applies it to the right-answer label and divider, so
	 * that tab starts out selected.
	 */
	int rightColor;
	int wrongColor;
	private RelativeLayout backLayout;
	private RelativeLayout rightAnswerLayout;
	private RelativeLayout wrongAnswerLayout;
	private View loadingMask;
	TextView rightCountView;
	TextView wrongCountView;
	TextView rightDivider;
	TextView wrongDivider;
	PullToRefreshListView listView;
	WrongQuestionAdapter adapter;
	Handler handler;
	String username;
	private static final String TAG = "V2AnswerResultActitvity";
	/**
	 * Filter passed to the AnswerHelper queries and the PaperManager insert. It also picks the
	 * relogin code: "1" gives 100 and any other value gives 200.
	 */
	String answerFlag = "1";
	/**
	 * Index of the page read back from the local store after each online response; it starts at 0.
	 */
	int pageIndex = 0;
	/**
	 * Page size for the local paged query; the first online request sends the same 10 as a string.
	 */
	int pageSize = 10;
	AnswerLoadTask loadTask;
	/**
	 * While true, a successful load builds a fresh adapter from the fetched page instead of
	 * appending to the old one.
	 */
	Boolean firstLoad = true;
	/**
	 * Holds every row fetched so far across pages; clearList empties it.
	 */
	DataTable data;
	int wrongCount = 0;
	int rightCount = 0;
	private String examType;
	DataTable cache = new DataTable();
	Context context;
	int pendingData = 0;
	/** 远程获取分页数据 */
	private DataTable fetchedData;
	/**
	 * Comes from the launching intent's paperId extra and scopes all local reads and inserts.
	 */
	String paperId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_answer_result_actitvity);
		initViews();
		initHandler();
		bindListeners();
	}

	private void initHandler() {
		// Relogin dialogs get this handler, so it must exist before a failed response can arrive.
		handler = new AnswerResultHandler(this);
	}

	/** 获取我的考试数据列表 */
	private void initViews() {
		// context is set first because the ConfigPrefs reads below use it.
		context = this;
		data = new DataTable();
		username = ConfigPrefs.getString2(context, "username");
		examType = ConfigPrefs.getString2(context, "examtype");
		backLayout = (RelativeLayout) findViewById(R.id.backRl);
		rightAnswerLayout = (RelativeLayout) findViewById(R.id.rightAnserrl);
		wrongAnswerLayout = (RelativeLayout) findViewById(R.id.wrongAnwerrl);
		rightCountView = (TextView) findViewById(R.id.answerRightrv);
		rightDivider = (TextView) findViewById(R.id.answRightdivide);
		rightColor = getResources().getColor(R.color.head_blue);
		wrongColor = getResources().getColor(R.color.paperlist_notsel);
		rightCountView.setTextColor(rightColor);
		rightDivider.setBackgroundColor(rightColor);
		wrongCountView = (TextView) findViewById(R.id.ansWrongtv);
		wrongDivider = (TextView) findViewById(R.id.answWrongdivide);
		listView = (PullToRefreshListView) findViewById(R.id.problemPulllist);
		loadingMask = findViewById(R.id.rl_zhezhao);
		paperId = getIntent().getStringExtra("paperId");
		// Makes sure the local ZEQuestion table has a useranswer column before the insert in
		// handleResult or the local query reads from it.
		PaperManager.addColumnIfMissing("ZEQuestion", "useranswer");
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 登录有网的情况
		if ("online".equals(ConfigPrefs.getString2(context, "logintype"))) {
			// Any other login type, including a missing one, takes the local path below. The first
			// online request uses page index "0" and the page size as a string.
			loadAnswers(username, "Y", pageSize + "", "0", paperId);
		} else {
			showLocalResults();
			Log.i(TAG, data.getColumnCount() + "=====" + "getRowCount" + data.getRowCount());
		}
	}

	private void bindListeners() {
		backLayout.setOnClickListener(new AnswerResultCloseListener(this));
		rightAnswerLayout.setOnClickListener(new AnswerResultClickListener(this));
		wrongAnswerLayout.setOnClickListener(new AnswerTabClickListener(this));
		listView.setOnItemClickListener(new ResultItemClickListener(this));
		listView.setOnRefreshListener(new AnswerResultRefreshListener(this));
	}

	/**
	 * Keeps one request in flight. An unfinished earlier task is cancelled first, and AsyncTask
	 * then skips that task's onPostExecute, so a stale response cannot overwrite the list. The
	 * mask stays up until handleResult hides it.
	 */
	final void loadAnswers(String username, String answerFlag, String pageSize, String pageIndex,
			String paperid) {
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadingMask.setVisibility(View.VISIBLE);
		loadTask = new AnswerLoadTask();
		loadTask.execute(username, answerFlag, pageSize, pageIndex, paperid);
	}

	/** 从本地获取数据显示 */
	public void showLocalResults() {
		// Replaces data and the adapter with every local row for the paper at level "0", with no
		// paging, so earlier rows are dropped rather than merged.
		listView.setVisibility(View.VISIBLE);
		data = AnswerHelper.getQuestionsByLevel(paperId, "0", username, examType, answerFlag);
		adapter = new WrongQuestionAdapter();
		adapter.setData(data);
		listView.setAdapter(adapter);
	}

	/**
	 * The HTTP post runs on a worker thread in doInBackground. onPostExecute passes the raw string
	 * to handleResult on the UI thread, where every view change is made.
	 */
	private class AnswerLoadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return requestAnswers(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		/**
		 * Parameters are read by position, in the order loadAnswers passed them. They are packed
		 * into a JSON string sent as the json form field next to the command.
		 */
		protected String requestAnswers(String... params) {
			String username = params[0];
			String answerFlag = params[1];
			String pagesize = params[2];
			String pageindex = params[3];
			String paperid = params[4];

			ParamMap<String, String> httpParams = new ParamMap<String, String>();
			JSONObject json = new JSONObject();
			try {
				json.put("username", username);
				json.put("answerFlag", answerFlag);
				json.put("pagesize", pagesize);
				json.put("pageindex", pageindex);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			httpParams.put("command", "YKRandomAnswer");
			httpParams.put("json", json.toString());
			String result = NetworkUtil.postForm(context, AppConstants.MOBILE_URL, httpParams);
			Log.i("randomAnswer", result);
			return result;
		}

		protected void handleResult(String result) {
			// The refresh animation is ended before any branch, so it stops on every outcome,
			// including the early return for an empty response.
			listView.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				loadingMask.setVisibility(View.GONE);
				Toast.makeText(context, getResources().getString(R.string.msg_network),
						Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject o;
			try {
				o = new JSONObject(result);
				// A missing or null Status counts as failure.
				String Status = "FAIL";
				if (!o.isNull("Status")) {
					Status = o.getString("Status");
				}
				if ("OK".equals(Status)) {
					loadingMask.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// Counts arrive as strings: a RightCount of "7" shows as 答对的题(7) on the tab
					// and is stored as the int 7.
					rightCountView.setText("答对的题(" + o.getString("RightCount") + ")");
					rightCount = Integer.parseInt(o.getString("RightCount"));
					wrongCountView.setText("答错的题(" + o.getString("WrongCount") + ")");
					wrongCount = Integer.parseInt(o.getString("WrongCount"));
					DataTable questions = DataTableParser.parse(o
							.getJSONArray("Data"));
					// Server rows are stored first, and the page is then queried back from the
					// local store, so the list shows the same rows an offline load would read.
					PaperManager.insertQuestionsWithUseAnswer(username, questions, paperId, answerFlag,
							examType);
					fetchedData = AnswerHelper.getQuestionsByLevelPaged(paperId, "0", username,
							examType, answerFlag, pageSize, pageIndex);
					// Every fetched row is also kept in data, so data grows by one page per
					// successful load.
					for (int i = 0; i < fetchedData.getRowCount(); i++) {
						data.insertRow(fetchedData.getDataRow(i));
					}
					// With firstLoad true, the adapter is rebuilt from this page alone. The append
					// branch runs only once firstLoad is false.
					if (firstLoad) {
						adapter = new WrongQuestionAdapter();
						adapter.setData(fetchedData);
						listView.setAdapter(adapter);
						if (fetchedData.getRowCount() == 0) {
							Toast.makeText(V2AnswerResultActitvity.this,
									getResources().getString(R.string.no_data), Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						firstLoad = false;
						if (fetchedData.getRowCount() == 0) { // 加载更多的时候
							Toast.makeText(V2AnswerResultActitvity.this,
									getResources().getString(R.string.no_data), Toast.LENGTH_SHORT)
									.show();
						} else {
							adapter.appendData(fetchedData);
							
						}
					}
				} else {
					loadingMask.setVisibility(View.GONE);
					// On failure, IsLogin "1" opens a relogin dialog, and any other value only
					// toasts Message. If IsLogin is absent, getString throws and the catch below
					// handles it.
					String IsLogin = o.getString("IsLogin");
					if ("1".equals(IsLogin)) {
						String Message = o.getString("Message");
						if ("1".equals(answerFlag)) {
							UiHelper.showReloginDialog(V2AnswerResultActitvity.this, Message, handler,
									100);
						} else {
							UiHelper.showReloginDialog(V2AnswerResultActitvity.this, Message, handler,
									200);
						}
					} else {
						Toast.makeText(context, o.getString("Message"), Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				// Malformed JSON or a missing required key ends here. The mask is hidden and the
				// network message is shown.
				e.printStackTrace();
				loadingMask.setVisibility(View.GONE);
				Toast.makeText(context, getResources().getString(R.string.msg_network),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Deletes from index 0 until the table is empty, so three rows take three deletions. An empty
	 * table only logs.
	 */
	final void clearList() {
		if (data.getRowCount() != 0) {
			while (0 < data.getRowCount()) {
				data.deleteRow(0);
			}
		} else {
			Log.e("AnswerResult", "列表中数据为空");
		}
	}
}
