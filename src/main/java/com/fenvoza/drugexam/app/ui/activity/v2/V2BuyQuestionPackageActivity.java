/*
 * Online shop screen that lists question packages in a pull-to-refresh list. onCreate wires the
 * views, listeners, message handler and refresh listener, then requests the first page of ten for
 * the saved username. Each request runs in an AsyncTask that posts to the mobile endpoint and
 * turns the Data array into a DataTable for PackageListAdapter. A failed status with IsLogin "1"
 * opens a relogin dialog whose result reaches the handler with code 100.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.utils.Log;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.PackageListAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城
 * 
 */
public class V2BuyQuestionPackageActivity extends BaseActivity {
	/**
	 * While true, every non-empty page builds a new adapter; the append branch needs it to be
	 * false.
	 */
	Boolean firstLoad = true;
	private Handler handler;
	PullToRefreshListView listView;
	private TextView titleView;
	private RelativeLayout backLayout;
	private View loadingMask;
	/**
	 * Page number sent as a string, starting at 0.
	 */
	int pageIndex = 0;
	/**
	 * Holds only the most recently parsed page, not the whole list.
	 */
	DataTable items;
	private PackageListAdapter adapter;
	String username;
	private PackageLoadTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_online);
		initViews();
		bindListeners();
		initHandler();
		bindRefresh();
		// The first load runs last, after the handler exists, because a failed login passes the
		// handler to the relogin dialog. The page size is the literal "10".
		loadPage(username, "10" + "", pageIndex + "");
	}
	private void initViews() {
		username = ConfigPrefs.getString2(this, "username");
		listView = (PullToRefreshListView) findViewById(R.id.pullListview);
		titleView = (TextView) findViewById(R.id.titleTv);
		titleView.setText("在线商城");
		backLayout = (RelativeLayout) findViewById(R.id.backRl);
		loadingMask = findViewById(R.id.rl_zhezhao);
	}

	private void initHandler() {
		handler = new BuyPackageMessageHandler(this);
	}
	
	private void bindListeners() {
		backLayout.setOnClickListener(new FinishButtonListener(this));
		listView.setOnItemClickListener(new BuyQuestionItemClickListener(this));
	}

	/* 加载列表里的数据 */
	final void loadPage(String username, String pagesize, String pageindex) {
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadingMask.setVisibility(View.VISIBLE);
		loadTask = new PackageLoadTask();
		loadTask.execute(username, pagesize, pageindex);
	}

	/** 下拉刷新 */
	private void bindRefresh() {
		listView.setOnRefreshListener(new BuyQuestionPullListener(this));
	}

	/* 异步加载更多的的结果 */
	private class PackageLoadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return requestPackages(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		/**
		 * Parameters arrive in the order username, page size, page index and go into the json form
		 * field.
		 */
		protected String requestPackages(String... params) {
			String username = params[0];
			String pagesize = params[1];
			String pageindex = params[2];

			ParamMap<String, String> httpParams = new ParamMap<String, String>();
			JSONObject json = new JSONObject();
			try {
				json.put("username", username);
				json.put("pagesize", pagesize);
				json.put("pageindex", pageindex);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The command depends on AppContext.baseUrl: "2" and "3" map to different
			// commands, and any other value sends no command field.
			if("2".equals(AppContext.baseUrl)){
				httpParams.put("command", "YKBuyNewPackage");// 2.加载题包
			}
			else if("3".equals(AppContext.baseUrl)){
				httpParams.put("command", "YKBuyNewQuestion");
			}
			 
			httpParams.put("json", json.toString());
			String result = NetworkUtil.postForm(V2BuyQuestionPackageActivity.this,
					AppConstants.MOBILE_URL, httpParams);
			Log.i("buyNewPackage", result);
			return result;
		}

		protected void handleResponse(String result) {
			// The refresh animation is ended first, so it stops on every outcome, including the
			// early returns.
			listView.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {// 返回的数据是空
				loadingMask.setVisibility(View.GONE);
				Toast.makeText(V2BuyQuestionPackageActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject o;
			try {
				o = new JSONObject(result);
				// A missing or null Status is treated as failure.
				String Status = "FAIL";
				if (!o.isNull("Status")) {
					Status = o.getString("Status");
				}
				if ("OK".equals(Status)) {
					loadingMask.setVisibility(View.GONE);
					JSONArray array = o.getJSONArray("Data");
					// An OK response with an empty Data array stops here: the list keeps what it
					// showed and only a no-more-data toast appears.
					if (array.length() == 0) { // 当返回的数据长度为零的时候
						Toast.makeText(V2BuyQuestionPackageActivity.this, "暂无更多数据",
								Toast.LENGTH_SHORT).show();
						return;
					} else {
						items = DataTableParser.parse(array);
						if (firstLoad) {
							adapter = new PackageListAdapter(V2BuyQuestionPackageActivity.this,
									items);
							listView.setAdapter(adapter);
						} else {
							firstLoad = false;
							adapter.appendData(items);
						}
					}
				} else {
					loadingMask.setVisibility(View.GONE);
					// If IsLogin is absent, getString throws and the catch below shows the data
					// error toast.
					String IsLogin = o.getString("IsLogin");
					if ("1".equals(IsLogin)) {
						String msg = o.getString("Message");
						UiHelper.showReloginDialog(V2BuyQuestionPackageActivity.this, msg, handler,
								100);
					} else {
						Toast.makeText(V2BuyQuestionPackageActivity.this, o.getString("Message"),
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				// Malformed JSON, a missing Data array or a missing key ends here with the mask
				// hidden.
				e.printStackTrace();
				loadingMask.setVisibility(View.GONE);
				Toast.makeText(V2BuyQuestionPackageActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
