/*
 * Shows a paged article list with two tabs, "WM" and "TCM". Each tab has its own list view,
 * DataTable, adapter and next-page index. The type extra chooses the header text and the item
 * layout, and it is also sent to the server. onCreate must run initViews, initHandler,
 * initListeners and then initAdapters, because bindAdapter needs messageHandler and the listeners
 * need the views; initAdapters then starts the first WM load. fetchArticles builds its request
 * from currentTab and that tab's page index, and it reports only through messageHandler: what=1
 * carries the parsed DataTable, and MSG_LOAD_FAILED signals any failure.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sevenheaven.segmentcontrol.SegmentControl;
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
import com.fenvoza.drugexam.app.adapter.ArticleListAdapter;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListActivity extends Activity {

	private SegmentControl segmentControl;
	ListViewWithHeadAndFoot wmList, tcmList;
	View moreDialog;
	ArticleListAdapter wmAdapter;
	ArticleListAdapter tcmAdapter;
	/**
	 * The next page to request for each tab. It starts at 0, is reset to 0 when the tab is
	 * selected, and goes up by one after each successful fetch for that tab.
	 */
	int wmPageIndex;
	int tcmPageIndex;
	/**
	 * Either "WM" or "TCM". fetchArticles reads it to choose the catalog and the page index, and
	 * again to decide which index to advance.
	 */
	String currentTab;
	String type;
	private TextView titleView;
	private ImageButton backButton;
	private String username;

	private Handler messageHandler;
	/**
	 * The failure code sent to messageHandler; a successful load uses what=1 instead.
	 */
	private static final int MSG_LOAD_FAILED = 1998;
	DataTable wmData;
	DataTable tcmData;
	View placeholderView;

	public static final int MENU_ITEM_1001 = 1001;
	public static final int MENU_ITEM_1002 = 1002;
	public static final int MENU_ITEM_1003 = 1003;
	public static final int MENU_ITEM_1004 = 1004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppContext.userName = "ArticleListActivity";
		setContentView(R.layout.layout_article_list);
		// The type extra must be present, because initViews and initAdapters call type.equals on
		// it.
		type = getIntent().getStringExtra("type");
		initViews();
		initHandler();
		initListeners();
		initAdapters();
	}

	private void initViews() {
		AppContext.userName = "ArticleListActivity";
		// Phones are locked to portrait, and tablets keep free rotation.
		if (!Boolean.valueOf(UiHelper.isTablet(this))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		segmentControl = (SegmentControl) findViewById(R.id.segment_control);
		segmentControl
				.setOnSegmentControlClickListener(new ArticleListSegmentListener(
						this));
		currentTab = "WM";
		titleView = (TextView) findViewById(R.id.tv_layout_fragment_head_title);
		if(type.equals("kszy")){
			titleView.setText("考试资讯");
		}else{
			titleView.setText("点滴积累");
		}
		
		backButton = (ImageButton) findViewById(R.id.ib_layout_fragment_head_back);
		backButton.setImageResource(R.drawable.return_white);
		username = ConfigPrefs.getString2(this, "username");

		wmList = (ListViewWithHeadAndFoot) findViewById(R.id.lv_layout_WM_list);
		wmList.setVisibility(View.GONE);

		tcmList = (ListViewWithHeadAndFoot) findViewById(R.id.lv_layout_TCM_list);
		tcmList.setVisibility(View.GONE);

		moreDialog = findViewById(R.id.layout_moreresource_dialog);
		moreDialog.setVisibility(View.GONE);
	}

	/**
	 * Position 0 selects WM and every other position selects TCM. The page index resets to 0, but
	 * a load starts only when that tab's table is null or empty. For example, returning to a TCM
	 * tab that holds 20 rows just swaps visibility and sets tcmPageIndex to 0 without fetching.
	 */
	final void onTabSelected(int position) {
		if (position == 0) {
			currentTab = "WM";
			wmPageIndex = 0;
			wmList.setVisibility(View.VISIBLE);
			tcmList.setVisibility(View.GONE);

			if (wmData == null || wmData.getRowCount() == 0) {
				moreDialog.setVisibility(View.VISIBLE);
				startLoading();
			}
		} else {
			currentTab = "TCM";
			tcmPageIndex = 0;
			wmList.setVisibility(View.GONE);
			tcmList.setVisibility(View.VISIBLE);

			if (tcmData == null || tcmData.getRowCount() == 0) {
				moreDialog.setVisibility(View.VISIBLE);
				startLoading();
			}
		}
	}

	private void initHandler() {
		messageHandler = new ArticleListHandler(this);
	}

	private void initAdapters() {
		currentTab = "WM";
		wmPageIndex = 0;
		wmData = new DataTable();
		// Type "kszy" uses item_article rows, and every other type uses item_article_accum. The
		// same rule applies to the TCM adapter below.
		if(type.equals("kszy")){
			wmAdapter = new ArticleListAdapter(this, wmData,
					R.layout.item_article);
		}else{
			wmAdapter = new ArticleListAdapter(this, wmData,
					R.layout.item_article_accum);
		}
		wmList.setAdapter(wmAdapter);
		// The list gets messageHandler along with its adapter, so the same handler that receives
		// load results is shared by both lists.
		wmList.bindAdapter(wmAdapter, messageHandler);

		tcmPageIndex = 0;
		tcmData = new DataTable();
		if(type.equals("kszy")){
			tcmAdapter = new ArticleListAdapter(this, tcmData,
					R.layout.item_article);
		}else{
			tcmAdapter = new ArticleListAdapter(this, tcmData,
					R.layout.item_article_accum);
		}
		
		tcmList.setAdapter(tcmAdapter);
		tcmList.bindAdapter(tcmAdapter, messageHandler);

		// currentTab was set to "WM" above, so this first load fetches page 0 of the WM catalog.
		moreDialog.setVisibility(View.VISIBLE);
		startLoading();
	}

	private void initListeners() {
		backButton.setOnClickListener(new ArticleListCloseListener(this));
		wmList.setOnItemClickListener(new ArticleListItemClickListener(this));
		tcmList.setOnItemClickListener(new ArticleListItemClickListener2(this));
		wmList.setonRefreshListener(new ArticleListRefreshListener(this));
		tcmList.setonRefreshListener(new ArticleListTcmRefreshListener(this));
	}

	/**
	 * Each call creates and starts a fresh ArticleListLoadThread bound to this activity.
	 */
	final void startLoading() {
		Thread thread = new ArticleListLoadThread(this);
		thread.start();
	}

	/**
	 * Sends the request through NetworkUtil.postForm and waits for the reply on the calling
	 * thread. It never touches views; every outcome is posted to messageHandler.
	 */
	final void fetchArticles() {
		ParamMap<String, String> map = new ParamMap<String, String>();
		map.put("command", "YKExamInfo");
		JSONObject object = new JSONObject();
		try {
			object.put("Type", type);
			if ("WM".equals(currentTab)) {
				// Each tab maps to its own fixed catalog ID, and the page index is sent as a
				// decimal string.
				object.put("CatalogID", "45108");
				object.put("PageIndex", wmPageIndex + "");
			} else {
				object.put("CatalogID", "45109");
				object.put("PageIndex", tcmPageIndex + "");
			}
			object.put("HavaPage", "true");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Concatenating with "" turns the JSONObject into its JSON text.
		map.put("json", object + "");
		String result = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, map);
		Log.i("info", "资讯：" + result);
		// A null or empty reply, a Status of "FAIL", or malformed JSON all send MSG_LOAD_FAILED.
		// Any other Status is treated as success. A reply without a Status key throws
		// JSONException and lands in the failure path.
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsObj = new JSONObject(result);
				String status = jsObj.getString("Status");
				if (status.equals("FAIL")) {
					messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				} else {
					String data = jsObj.getString("Data");
					JSONArray array = new JSONArray(data);
					DataTable dt = DataTableParser.parse(array);
					// The index advances before the rows are handed over. For example, when
					// wmPageIndex is 0, the request asks for PageIndex "0"; after success it
					// becomes 1, so the next WM fetch asks for page "1".
					if (currentTab == "WM") {
						wmPageIndex++;
					}
					if (currentTab == "TCM") {
						tcmPageIndex++;
					}
					// what=1 signals success, and obj carries the DataTable parsed from Data.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = dt;
					messageHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}

	/**
	 * Stores the current time as locale-formatted text under a key built from the type, for
	 * example "kszyexam_article_lastupdate". Any exception is printed and swallowed.
	 */
	final void saveLastUpdate() {
		try {
			ConfigPrefs.putStringLogged(this, type + "exam_article_lastupdate",
					new Date().toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		
		Handler hander = new Handler();
		// Every resume posts one more ArticleListRefreshRunnable on the main thread, delayed by
		// AppContext.requestTimeout plus 20 milliseconds.
		hander.postDelayed(new ArticleListRefreshRunnable(this), AppContext.requestTimeout + 20);
		
	}

}
