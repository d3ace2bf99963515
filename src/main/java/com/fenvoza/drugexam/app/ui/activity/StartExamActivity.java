/*
 * Paged list of exam papers with pull-to-refresh and load-more, shown under the title "入学考试". If
 * the stored login type is "online", requestPapers runs on StartExamLoadThread: it fetches page
 * pageIndex of "YKFreePaper", saves the rows through PaperManager, reads the same page back from
 * local storage, and posts that table to StartExamHandler. Otherwise loadLocalPapers fills the
 * list straight from local storage on the main thread. pageIndex is the shared cursor between
 * calls and advances only after a successful fetch. Each onResume also schedules a
 * StartExamRefreshRunnable after a short delay.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.MyPaperAdapter;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartExamActivity extends Activity {
	/**
	 * Set as the list's tag after a local load fills it.
	 */
	public static final int EXTRA_TYPE_A = 1001;
	public static final int EXTRA_TYPE_B = 1002;
	public static final int EXTRA_TYPE_C = 1003;
	public static final int EXTRA_TYPE_D = 1004;
	/**
	 * Kept far from the codes 1 and 3 that requestPapers posts, so the handler can tell a
	 * transport or parse failure apart from a server-reported one.
	 */
	private static final int MSG_FAIL = 1998;

	private String username;

	Handler handler;

	private TextView titleView;
	private ImageButton backButton;
	ProgressDialog loadingDialog;

	MyPaperAdapter adapter;
	ProgressDialog refreshDialog;
	View overlayView;
	// 以下后端分页加载数据使用
	int pageIndex;
	int loadMode;
	View emptyView;
	DataTable paperData;

	ListViewWithHeadAndFoot paperListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_paper_more);
		// initHandler must come before initData, which passes handler to bindAdapter and may start
		// the thread that posts to it.
		initViews();
		initHandler();
		bindListeners();
		initData();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		AppContext.userName = "StartExamActivity";
		// Only phones are locked to portrait; tablets keep rotating.
		if (!UiHelper.isTablet(this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		loadMode = 2;
		titleView = (TextView) findViewById(R.id.tv_layout_fragment_head_title);
		titleView.setText("入学考试");
		backButton = (ImageButton) findViewById(R.id.ib_layout_fragment_head_back);
		backButton.setImageResource(R.drawable.return_white);
		username = ConfigPrefs.getString2(this, "username");
		paperListView = (ListViewWithHeadAndFoot) findViewById(R.id.lv_layout_my_paper_list);
		paperListView.setVisibility(View.GONE);
		overlayView = findViewById(R.id.rl_zhezhao);
		// The overlay starts hidden and is shown only when an online load starts in initData.
		overlayView.setVisibility(View.GONE);
		// This text is the locale-formatted date that saveLastUpdate stores; it is shown only when
		// one was saved earlier.
		String last = ConfigPrefs.getString2(this, "mypaper_lastupdate");
		if (!StringUtil.isEmpty(last)) {
			paperListView.setLastUpdatedTextView(last);
		}
	}

	private void initHandler() {
		handler = new StartExamHandler(this);
	}

	private void initData() {
		loadMode = 2;
		pageIndex = 0;
		
		paperData = new DataTable();
		adapter = new MyPaperAdapter(this, paperData, R.layout.item_my_paper);
		paperListView.setAdapter(adapter);
		
		// The list gets both the adapter and the handler, on top of the plain setAdapter call
		// above.
		paperListView.bindAdapter(adapter, handler);
		// The match is exact; any other stored value, including a missing one, selects the local
		// path.
		if ("online".equals(ConfigPrefs.getString2(StartExamActivity.this,
				"logintype"))) {
			overlayView.setVisibility(View.VISIBLE);
			startLoadOnlinePapers();
			
		} else {
			loadLocalPapers();
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(new StartExamBackListener(this));
		paperListView.setOnItemClickListener(new StartExamItemClickListener(this));
		paperListView.setOnItemLongClickListener(new StartExamItemLongClickListener(this));
		paperListView.setonRefreshListener(new StartExamRefreshListener(this));
	}

	// 在线数据模式（需开启子线程去网络获取在线数据列表）
	final void startLoadOnlinePapers() {
		new StartExamLoadThread(this).start();
	}

	// 在子线程中分页请求试卷列表，保存后按页查询本地数据
	final void requestPapers() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "YKFreePaper");// 接口名称
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", username);
			// Sent as a string: the first request sends "0", the next "1", and so on.
			json.put("PageIndex", pageIndex + "");
			// HavaPage:是否使用分页获取
			json.put("HavaPage", "true");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("json", json.toString());
		String response = NetworkUtil.postForm(this,
				AppConstants.MOBILE_URL, params);
		Log.i("info", "paperDetail" + response);
		if (!StringUtil.isEmpty(response)) {
			try {
				JSONObject jsonResponse = new JSONObject(response);
				// On a server-reported failure, the server's Message text is posted under code 1
				// and pageIndex does not change.
				if (jsonResponse.getString("Status").equals("Fail")) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = jsonResponse.getString("Message");
					handler.sendMessage(msg);
				} else {
					String strData = jsonResponse.getString("Data");
					JSONArray arrData = new JSONArray(strData);
					DataTable dtTypes = DataTableParser.parse(arrData);
					// The UI gets the rows read back from local storage for this page, not the raw
					// response, so saving must finish before the query.
					PaperManager.savePaperList(dtTypes, username);
					DataTable myTypes = new DataTable();
					myTypes = PaperManager.queryType17Papers(pageIndex,
							username);
					// Advanced only on this success path, so after a failure the next call asks
					// for the same page again.
					pageIndex++;
					Message msg = new Message();
					msg.what = 3;
					msg.obj = myTypes;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(MSG_FAIL);
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(MSG_FAIL);
		}
	}

	// 本机存储模式
	final void loadLocalPapers() {
		// Reads with page argument -1 instead of pageIndex; a null or zero-row result hides the
		// list and shows a toast.
		paperData = PaperManager.queryType17Papers(-1, username);
		if (paperData != null && paperData.getRowCount() != 0) {
			paperListView.setVisibility(View.VISIBLE);
			adapter.updateData(paperData);
			// Ends any pull-to-refresh or load-more indicator that is still showing.
			paperListView.onRefreshComplete();
			paperListView.onLoadMoreComplete();
			paperListView.setTag(StartExamActivity.EXTRA_TYPE_A);
		} else {
			paperListView.setVisibility(View.GONE);
			Toast.makeText(this, "您没有试卷信息", Toast.LENGTH_SHORT).show();
		}
	}

	// 缓存最后刷新试题时间
	final void saveLastUpdate() {
		try {
			// The stored text follows the device locale at the time of saving; any exception is
			// only logged, and the old value stays.
			ConfigPrefs.putStringLogged(this, "mypaper_lastupdate",
					new Date().toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new delayed post is queued on every resume, after requestTimeout plus 20 ms, and none
		// of these posts is cancelled.
		new Handler().postDelayed(new StartExamRefreshRunnable(this), AppContext.requestTimeout+20);
	}
}
