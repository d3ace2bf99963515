/*
 * Shows the user's exam papers in two list views: a personal tab (type 2) and a group tab (type
 * 7), each with its own DataTable, adapter and page counter. When the saved login type is
 * "online", a PaperListLoader posts the page request to the mobile endpoint on a background
 * thread. It stores the returned rows through PaperManager, reads one page back for the current
 * tab and posts it to handler as message 3. Otherwise rows are read straight from the local
 * database into the adapter. initHandler must run before any server load, because handleResponse
 * sends every result through handler, and the group adapter exists only when group study is
 * enabled.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.MyPaperAdapter;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的试卷
 */
public class V2MyPaperActivity extends BaseActivity {

	/**
	 * Only one loader is kept at a time; loadPapersFromServer cancels an unfinished one before
	 * replacing it.
	 */
	private PaperListLoader loadTask; // 异步任务
	/**
	 * Sent to handler for an empty reply, a FAIL status whose IsLogin is not "1", or any JSON
	 * error while reading the reply.
	 */
	private static final int MSG_LOAD_FAILED = 1998; // 加载失败
	/**
	 * Set as the list view's tag once rows have been loaded from the local database.
	 */
	public static final int TAG_LIST_LOADED = 1001;
	public static final int REQUEST_REFRESH = 1002;
	public static final int REQUEST_LOAD_MORE = 1003;
	public static final int REQUEST_RETRY = 1004;
	private static final String LOG_TAG = "V2MyPaperActivity";
	// 以下是变量声明
	Handler handler;

	private ImageButton backButton;
	private TextView headTitle;
	// 是否开通集团学习
	private boolean orgEnabled = false;
	// 标题一个标题栏
	private LinearLayout sectionHeader;
	// 个人试卷
	private RelativeLayout titleOneLayout;
	private TextView titleOne;
	private ImageView titleOneIcon;
	// 集团试卷
	private RelativeLayout titleTwoLayout;
	private TextView titleTwo;
	private ImageView titleTwoIcon;

	// 当前页签类型:2 个人试卷, 7 集团试卷
	int currentTabType;
	View placeholderView;

	// 试卷ListView
	ListViewWithHeadAndFoot paperListView;
	// 集团试卷Listview
	ListViewWithHeadAndFoot orgPaperListView;

	View maskView;

	ProgressDialog progressDialog;
	DataTable paperList;
	DataTable orgPaperList;
	MyPaperAdapter paperAdapter;
	MyPaperAdapter orgPaperAdapter;
	ProgressDialog loadingDialog;
	/**
	 * Page counters for the personal and group tabs. setupLists sets them to 0, and each advances
	 * by one after a successful server load for its own tab.
	 */
	int pageIndex;
	int orgPageIndex;
	/**
	 * Both are read from preferences in initViews; the request sends userName, and the save and
	 * page queries use both.
	 */
	private String userName;
	private String examType;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_paper_more);
		// The views must exist before the delayed PaperRefresher runs; it is posted on the main
		// looper with a delay of AppContext.requestTimeout ms.
		initViews();
		// 页面延迟加载
		new Handler().postDelayed(new PaperRefresher(this), AppContext.requestTimeout);

	}

	private void initViews() {
		// Writes this screen's label into the static AppContext.userName; the protocol screen
		// writes its own label into the same field.
		AppContext.userName = "MyPaperActivity";
		// Phones are locked to portrait; tablets keep free rotation.
		if (!UiHelper.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// 检测是否开通集团学习
		orgEnabled = AppContext.isBranchUser(this);
		/*
		 * ====================== 标题变量 ======================
		 */
		sectionHeader = (LinearLayout) findViewById(R.id.nouse_layout_my_paper_sechead);
		titleOne = (TextView) findViewById(R.id.tv_layout_my_paper_title_one);
		titleTwo = (TextView) findViewById(R.id.tv_layout_my_paper_title_two);
		titleOneIcon = (ImageView) findViewById(R.id.iv_layout_my_paper_title_one);
		titleTwoIcon = (ImageView) findViewById(R.id.iv_layout_my_paper_title_two);
		titleOneLayout = (RelativeLayout) findViewById(R.id.rl_layout_my_paper_title_one);
		titleTwoLayout = (RelativeLayout) findViewById(R.id.rl_layout_my_paper_title_two);
		sectionHeader.setVisibility(View.GONE);
		// 默认页签为个人试卷
		currentTabType = 2;

		/*
		 * ====================== ActivityHead变量 ======================
		 */
		headTitle = (TextView) findViewById(R.id.tv_layout_fragment_head_title);
		headTitle.setText("我的试卷");
		backButton = (ImageButton) findViewById(R.id.ib_layout_fragment_head_back);
		backButton.setImageResource(R.drawable.backarrow);
		userName = ConfigPrefs.getString2(this, "username");
		examType = ConfigPrefs.getString2(this, "examtype");
		/*
		 * ====================== pageContent组件 ======================
		 */
		paperListView = (ListViewWithHeadAndFoot) findViewById(R.id.lv_layout_my_paper_list);
		paperListView.setVisibility(View.GONE);
		orgPaperListView = (ListViewWithHeadAndFoot) findViewById(R.id.lv_layout_my_org_paper_list);
		orgPaperListView.setVisibility(View.GONE);

		// 设置遮罩
		maskView = findViewById(R.id.rl_zhezhao);
		maskView.setVisibility(View.GONE);

		// Restores the text stored by saveLastUpdateTime; while the key is empty the list's
		// last-updated text is left unset.
		String lastUpdate = ConfigPrefs.getString2(this, "mypaper_lastupdate");
		if (!StringUtil.isEmpty(lastUpdate)) {
			paperListView.setLastUpdatedTextView(lastUpdate);
		}
	}

	/**
	 * 切换页签
	 * 
	 * @param tabType
	 *            0:个人试卷, 其他:集团试卷
	 */
	final void switchTab(final int tabType) {
		// Any value other than 0 selects the group tab, e.g. switchTab(1) sets currentTabType to
		// 7.
		if (tabType == 0) {
			// 切换到个人试卷
			currentTabType = 2;
			titleOne.setTextColor(getResources().getColor(R.color.head_blue));
			titleTwo.setTextColor(getResources().getColor(R.color.deepgray));
			titleOneIcon.setVisibility(View.VISIBLE);
			titleTwoIcon.setVisibility(View.GONE);
			paperListView.setVisibility(View.VISIBLE);
			orgPaperListView.setVisibility(View.GONE);
			// 没有数据时从网络获取
			if ("online".equals(ConfigPrefs.getString2(this, "logintype"))) {
				if (paperList == null || paperList.getRowCount() == 0) {
					maskView.setVisibility(View.VISIBLE);
					// loadPapersFromServer relies on currentTabType, set above, to pick which page
					// query and counter handleResponse uses.
					loadPapersFromServer();
				}
			} else {
				loadPapersFromCache();
			}
		} else {
			// 切换到集团试卷
			currentTabType = 7;
			titleOne.setTextColor(getResources().getColor(R.color.deepgray));
			titleTwo.setTextColor(getResources().getColor(R.color.head_blue));
			titleOneIcon.setVisibility(View.GONE);
			titleTwoIcon.setVisibility(View.VISIBLE);
			orgPaperListView.setVisibility(View.VISIBLE);
			paperListView.setVisibility(View.GONE);
			if ("online".equals(ConfigPrefs.getString2(this, "logintype"))) {
				if (orgPaperList == null || orgPaperList.getRowCount() == 0) {
					maskView.setVisibility(View.VISIBLE);
					loadPapersFromServer();
				}
			} else {
				loadOrgPapersFromCache();
			}
		}
	}

	// Handler设置
	final void initHandler() {
		// Must run before setupLists or any server load, since handleResponse posts to this
		// handler and bindAdapter passes it to the list views.
		handler = new PaperMessageHandler(this);
	}

	// 设置试卷Adapter
	final void setupLists() {
		// Runs first in setupLists, ahead of the first load.
		PaperManager.addColumnIfMissing("ZEPaper", "examtype");

		// Resets to the personal tab and page 0, so the first server load queries page 0 and
		// leaves pageIndex at 1.
		currentTabType = 2;
		pageIndex = 0;
		// 添加内容适配器到ListView
		paperList = new DataTable();
		paperAdapter = new MyPaperAdapter(this, paperList, R.layout.item_my_paper);
		paperListView.setAdapter(paperAdapter);
		// 设置刷新、加载监听数据
		paperListView.bindAdapter(paperAdapter, handler);
		// 集团
		if (orgEnabled) {
			orgPageIndex = 0;
			orgPaperList = new DataTable();
			orgPaperAdapter = new MyPaperAdapter(this, orgPaperList, R.layout.item_my_paper);
			orgPaperListView.setAdapter(orgPaperAdapter);
			orgPaperListView.bindAdapter(orgPaperAdapter, handler);
		}
		// When online, the mask is shown and the server is asked; any other login type reads the
		// personal papers from the database.
		if ("online".equals(ConfigPrefs.getString2(this, "logintype"))) {
			maskView.setVisibility(View.VISIBLE);
			loadPapersFromServer();
		} else {
			loadPapersFromCache();
		}

	}

	// 设置监听器
	final void setListeners() {
		backButton.setOnClickListener(new BackClickListener(this));
		// 试卷监听器
		paperListView.setOnItemClickListener(new PaperItemClickListener(this));
		paperListView.setOnItemLongClickListener(new PaperItemLongClickListener(this));
		paperListView.setonRefreshListener(new PaperRefreshListener(this));

		// 标题点击后监听器
		titleOneLayout.setOnClickListener(new FirstTabClickListener(this));
		titleTwoLayout.setOnClickListener(new SecondTabClickListener(this));
	}

	final void loadPapersFromServer() {
		// An AsyncTask instance runs only once, so a new one is made on each call. An unfinished
		// earlier load is cancelled with interruption, so its onPostExecute does not run after
		// this one.
		if ((loadTask != null) && (loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			loadTask.cancel(true);
		}
		loadTask = new PaperListLoader();
		loadTask.execute();
	}

	// 从数据库加载集团试卷
	final void loadOrgPapersFromCache() {
		// The query result replaces orgPaperList and may be null; switchTab treats null and empty
		// alike when deciding to reload online.
		orgPaperList = PaperManager.queryZeroTypePapers(-1, userName);
		if (orgPaperList == null || orgPaperList.getRowCount() == 0) {
			orgPaperListView.setVisibility(View.GONE);
			Toast.makeText(V2MyPaperActivity.this, "您没有试卷信息", Toast.LENGTH_SHORT).show();
		} else {
			orgPaperListView.setVisibility(View.VISIBLE);
			paperListView.setVisibility(View.GONE);
			// After the new rows are handed to the adapter, the list's refresh and load-more
			// states are ended before it is tagged as loaded.
			orgPaperAdapter.updateData(orgPaperList);
			orgPaperListView.onRefreshComplete();
			orgPaperListView.onLoadMoreComplete();
			orgPaperListView.setTag(TAG_LIST_LOADED);
		}
	}

	// 从数据库加载个人试卷
	final void loadPapersFromCache() {
		// Same flow as the group version, but for personal papers. When nothing is found the list
		// stays hidden and a toast says there are no papers.
		paperList = PaperManager.queryPapersPage(-1, userName);
		if (paperList == null || paperList.getRowCount() == 0) {
			paperListView.setVisibility(View.GONE);
			Toast.makeText(V2MyPaperActivity.this, "您没有试卷信息", Toast.LENGTH_SHORT).show();
		} else {
			paperListView.setVisibility(View.VISIBLE);
			orgPaperListView.setVisibility(View.GONE);
			paperAdapter.updateData(paperList);
			paperListView.onRefreshComplete();
			paperListView.onLoadMoreComplete();
			paperListView.setTag(TAG_LIST_LOADED);
		}
	}

	// 更新页面的刷新时间
	final void saveLastUpdateTime() {
		try {
			// Stores the current time as device-locale date text, which initViews later shows on
			// the personal list; a failed write is only printed.
			ConfigPrefs.putStringLogged(this, "mypaper_lastupdate", new Date().toLocaleString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted 20 ms later than the delay used in onCreate, so on first start it fires after
		// PaperRefresher.
		new Handler().postDelayed(new AdapterRefreshRunnable(this), AppContext.requestTimeout + 20);
	}

	/**
	 * AsyncTask加载试卷列表
	 */
	class PaperListLoader extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return requestPaperList(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		/** 请求试卷列表数据 */
		protected String requestPaperList(String... args) {

			ParamMap<String, String> params = new ParamMap<String, String>();
			// PageIndex carries pageIndex whichever tab is current, and PageSize is fixed at 10.
			// Both are sent as strings inside the json form field.
			params.put("command", "YKPaperList.v2");
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("UserName", userName);
				jsonObject.put("PageIndex", pageIndex + "");
				jsonObject.put("PageSize", "10");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			params.put("json", jsonObject.toString());
			// Blocking POST on the worker thread; the reply string, which may be empty, is passed
			// to onPostExecute on the main thread.
			String paperDetail = NetworkUtil.postForm(V2MyPaperActivity.this, AppConstants.MOBILE_URL, params);
			Log.e(LOG_TAG, "paperDetail" + paperDetail);
			return paperDetail;
		}

		protected void handleResponse(String s) {
			if (!StringUtil.isEmpty(s)) {
				try {
					JSONObject json_response = new JSONObject(s);
					// A missing Status, IsLogin, Message or Data key makes getString throw
					// JSONException, which is caught below and reported as MSG_LOAD_FAILED.
					if (json_response.getString("Status").equals("FAIL")) {
						// 登陆超时,提示重新登陆
						if ("1".equals(json_response.getString("IsLogin"))) {
							String msg = json_response.getString("Message");
							UiHelper.showReloginDialog(V2MyPaperActivity.this, msg, handler, 100);
						} else {
							handler.sendEmptyMessage(MSG_LOAD_FAILED);
						}

					} else
					// 加载成功
					{
						// Data holds the array as a JSON string, so it is read as text first and
						// then parsed into a JSONArray.
						String Data = json_response.getString("Data");
						JSONArray json_Data = new JSONArray(Data);
						// 取出整个DataTable的数据
						DataTable dt = DataTableParser.parse(json_Data);
						// 将试卷信息保存到数据库
						PaperManager.savePaperListWithExamType(dt, userName, examType);
						// 按页装载记录
						DataTable pageTable = new DataTable();
						// Only the current tab's counter advances, e.g. personal tab with
						// pageIndex 2 queries page 2 and leaves pageIndex at 3. With any other tab
						// value, the empty table is what gets sent.
						if (currentTabType == 2) {
							pageTable = PaperManager.queryPapersByExamType(pageIndex, userName, examType);
							pageIndex += 1;
						}
						if (currentTabType == 7) {
							pageTable = PaperManager.queryPapersWithExamType(orgPageIndex, userName, examType);
							orgPageIndex += 1;
						}
						// 将消息传至handler
						Message msg = new Message();
						// Message 3 carries the page table as its obj.
						msg.what = 3;
						msg.obj = pageTable;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					handler.sendEmptyMessage(MSG_LOAD_FAILED);
					e.printStackTrace();
				}

			} else {
				handler.sendEmptyMessage(MSG_LOAD_FAILED);
			}
		}
	}
}
