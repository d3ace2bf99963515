/*
 * Loads the top-level catalog of free trial courses and shows it in a list. onCreate only inflates
 * the views and shows the mask overlay, then posts FreePlayInitRunnable after
 * AppContext.requestTimeout. initHandlers, bindListeners and initData create the two handlers,
 * attach the listeners and bind an empty DataTable to the adapter, and loadData starts
 * FreePlayLoadThread. requestFreeCatalog posts a blocking form request and reports its outcome
 * only through messages to dataHandler, so dataHandler must exist before it runs.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.FreePlayFatherAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Fun 免费试听父列表页面
 */
public class V2FreePlayActivity extends BaseActivity {

	/**
	 * These are the values of msg.what that requestFreeCatalog sends to dataHandler. Only
	 * MSG_DATA_LOADED carries a payload, the parsed DataTable in msg.obj.
	 */
	private final static int MSG_DATA_LOADED = 1;// 加载数据完毕
	private final static int MSG_LOAD_FAILED = 3;// 加载数据失败
	private final static int MSG_NOT_LOGGED_IN = 4;// 用户未登录

	private ListView listView;
	private TextView titleView;
	private ImageButton backButton;
	View maskView;
	private AppContext appContext;
	private String username;
	private String loginType;
	FreePlayFatherAdapter adapter;
	/**
	 * The adapter is built on this table. It starts empty in initData, so the list has no rows
	 * until a result arrives.
	 */
	DataTable dataTable;
	private Handler dataHandler;
	Handler uiHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_layout_freeplay_father);
		initViews();
		// Handlers, listeners and data are not set up in onCreate itself. Setup beyond the views
		// is deferred by AppContext.requestTimeout milliseconds.
		new Handler().postDelayed(new FreePlayInitRunnable(this),
				AppContext.requestTimeout);
	}

	/**
	 * @Fun 初始化组件
	 */
	private void initViews() {
		AppContext.userName = "FreePlayActivity";
		listView = (ListView) this.findViewById(R.id.lv_layout_freeplay_father);
		titleView = (TextView) this
				.findViewById(R.id.tv_layout_fragment_head_title);
		titleView.setText("免费试听");
		backButton = (ImageButton) this
				.findViewById(R.id.ib_layout_fragment_head_back);
		backButton.setImageResource(R.drawable.backarrow);
		maskView = this.findViewById(R.id.rl_zhezhao);
		// The mask overlay starts visible and covers the list while it is still empty.
		maskView.setVisibility(View.VISIBLE);

	}

	/**
	 * @Fun 初始化句柄
	 */
	final void initHandlers() {
		dataHandler = new FreePlayHandler(this);
		uiHandler = new FreePlayMessageHandler(this);
	}

	/**
	 * @Fun 设置监听器
	 */
	final void bindListeners() {
		backButton.setOnClickListener(new FreePlayFinishListener(this));
		listView.setOnItemClickListener(new FreePlayItemClickListener(this));

	}

	/**
	 * @Fun 初始化数据
	 */
	final void initData() {
		appContext = (AppContext) AppContext.getAppContext();
		username = ConfigPrefs.getString2(this, "username");
		loginType = ConfigPrefs.getString2(this, "logintype");
		dataTable = new DataTable();
		// The adapter is attached before loadData runs, so the list is already bound to dataTable
		// when a result arrives.
		adapter = new FreePlayFatherAdapter(this, dataTable,
				R.layout.item_freeplay_father);
		listView.setAdapter(adapter);
		loadData();
	}

	/**
	 * @Fun 通过线程获取父节点数据
	 */
	final void loadData() {
		new FreePlayLoadThread(this).start();
	}

	/**
	 * @Fun 发起网络请求获取父节点
	 */
	final void requestFreeCatalog() {
		ParamMap<String, String> paramMap = new ParamMap<String, String>();// 初始化post集合
		paramMap.put("command", "YKOneLevelCatalog");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("xxx", "xxx");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		paramMap.put("json", jsonObject.toString());
		// postForm returns the response body synchronously, so this method blocks until the server
		// replies and must not be called on the UI thread.
		String responsejsonStr = NetworkUtil.postForm(V2FreePlayActivity.this,
				AppConstants.MOBILE_URL, paramMap);
		Log.i("info", "class" + responsejsonStr);

		// An empty response is handled the same way as a server-side FAIL and is reported as
		// MSG_LOAD_FAILED.
		if (!StringUtil.isEmpty(responsejsonStr)) {
			try {
				JSONObject jsonObject3 = new JSONObject(responsejsonStr);// 第一层

				// If Status or IsLogin is absent, getString throws JSONException, which the catch
				// below turns into MSG_LOAD_FAILED. A FAIL whose IsLogin is "1" is reported as not
				// logged in, and any other FAIL as a load failure.
				if (jsonObject3.getString("Status").equals("FAIL")) {
					if ("1".equals(jsonObject3.getString("IsLogin"))) {
						Message msg = new Message();
						msg.what = MSG_NOT_LOGGED_IN;
						msg.obj = jsonObject3.getString("Message");
						dataHandler.sendEmptyMessage(MSG_NOT_LOGGED_IN);

					} else {
						dataHandler.sendEmptyMessage(MSG_LOAD_FAILED);
					}
				}

				else {
					// Data holds a JSON array encoded as a string, so it is parsed twice. A null
					// or zero-row table counts as a failure, which means MSG_DATA_LOADED always
					// carries at least one row.
					String datatableData3 = jsonObject3.getString("Data");
					JSONArray json3 = new JSONArray(datatableData3);
					DataTable mDataTable3 = DataTableParser.parse(json3);
					if (mDataTable3 == null || mDataTable3.getRowCount() == 0) {

						dataHandler.sendEmptyMessage(MSG_LOAD_FAILED);
					} else {
						Message msg = new Message();
						msg.what = MSG_DATA_LOADED;
						msg.obj = mDataTable3;
						dataHandler.sendMessage(msg);
					}
				}

			} catch (JSONException e1) {

				dataHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				e1.printStackTrace();
			}

		} else {
			dataHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}

}
