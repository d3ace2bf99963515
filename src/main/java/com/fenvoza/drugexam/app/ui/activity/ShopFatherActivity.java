/*
 * Top-level shop screen: an expandable catalog list plus four shortcut tiles. onCreate only calls
 * initViews and then, after AppContext.requestTimeout milliseconds, posts
 * ShopFatherRefreshRunnable on the main thread. onCreate itself never calls initHandler,
 * bindListeners or initData, so no click listener is active and no request starts until something
 * calls them. requestCatalog posts "YKOneLevelCatalog" from ShopFatherLoadThread and sends either
 * the parsed catalog table or MSG_FAIL to ShopFatherHandler; unlike the child page, an empty
 * catalog also counts as a failure. A result code of 456 opens FreePlayActivity.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.fenvoza.drugexam.app.adapter.ShopExpandableAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFatherActivity extends BaseActivity {

	private static final int MSG_TYPE_CATALOG = 1;
	private static final int MSG_FAIL = 2;

	private AppContext appContext;
	private String username;
	private String loginType;

	private TextView titleView;
	private ImageButton backButton;// 顶端返回按钮
	// 以下为扩展栏视图
	ExpandableListView catalogListView;
	private Handler handler;
	DataTable catalogData;

	private RelativeLayout myClassLayout;
	private RelativeLayout myTestLayout;
	ShopExpandableAdapter adapter;
	View overlayView;
	private RelativeLayout myWrongLayout;
	private RelativeLayout myQuestionLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_father);
		initViews();
		// The Handler is created on the main thread, so the runnable runs there after a delay in
		// milliseconds; the post is not cancelled if the activity finishes first.
		new Handler().postDelayed(new ShopFatherRefreshRunnable(this), AppContext.requestTimeout);
	}

	// 查找页面所有控件
	private void initViews() {
		// Writes this screen's name into the static AppContext.userName; initData writes the same
		// value again.
		AppContext.userName = "ShopFatherActivity";
		titleView = (TextView) findViewById(R.id.tv_layout_fragment_head_title);
		titleView.setText("在线商城");
		backButton = (ImageButton) findViewById(R.id.ib_layout_fragment_head_back);
		backButton.setImageResource(R.drawable.return_white);
		
		// 我的课程
		myClassLayout = (RelativeLayout) findViewById(R.id.rl_home_myclass);
		// 我的试卷
		myTestLayout = (RelativeLayout) findViewById(R.id.rl_home_mytest);
		
		// 我的错题
		myWrongLayout = (RelativeLayout) findViewById(R.id.rl_home_mywrong);
		
		// 我的答疑
		myQuestionLayout = (RelativeLayout) findViewById(R.id.rl_home_myfaqquestion);
		
		catalogListView = (ExpandableListView) findViewById(R.id.lv_layout_shop_father);
		// Passing null removes the default group expand arrow.
		catalogListView.setGroupIndicator(null);
		overlayView = findViewById(R.id.rl_zhezhao);
		// The overlay is visible from the start, before any catalog request is made.
		overlayView.setVisibility(View.VISIBLE);
	}

	/**
	 * Must run before initData, because the load thread started there posts to this handler.
	 */
	final void initHandler() {
		handler = new ShopFatherHandler(this);
	}

	/**
	 * Needs initViews to have run first, since it attaches listeners to views found there.
	 */
	final void bindListeners() {
		
		backButton.setOnClickListener(new ShopFatherBackListener(this));
		catalogListView.setOnChildClickListener(new ShopFatherChildClickListener(this));
		myClassLayout.setOnClickListener(new ShopFatherAcademyListener(this));
		myTestLayout.setOnClickListener(new ShopFatherNoopListener(this));
		myWrongLayout.setOnClickListener(new ShopFatherWrongQuestionListener(this));
		myQuestionLayout.setOnClickListener(new ShopFatherFaqListener(this));
	}

	/**
	 * 初始化数据并开始加载目录
	 */
	final void initData() {
		AppContext.userName = "ShopFatherActivity";
		appContext = (AppContext) AppContext.getAppContext();
		username = ConfigPrefs.getString2(this, "username");
		loginType = ConfigPrefs.getString2(this, "logintype");
		// The load thread starts before catalogData is replaced with a new empty table on the next
		// line.
		startLoadCatalog();// 加载目录信息
		catalogData = new DataTable();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Unlike the child page, this screen does not finish on 456; it stays open under
		// FreePlayActivity.
		if (456 == resultCode) {
			startFreePlay();
		}
	}

	private void startFreePlay() {
		Intent intent = new Intent(this, FreePlayActivity.class);
		startActivity(intent);
	}

	// 启动线程，在子线程中请求扩展列表的目录信息
	private void startLoadCatalog() {
		new ShopFatherLoadThread(this).start();
	}

	/**
	 * @desc 在子线程中请求一级目录
	 */
	final void requestCatalog() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "YKOneLevelCatalog");
		JSONObject json = new JSONObject();
		try {
			json.put("xxx", "xxx");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("json", json.toString());
		String response = NetworkUtil
				.postForm(this, AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + response);
		if (!StringUtil.isEmpty(response)) {
			try {
				JSONObject jsonResponse = new JSONObject(response);
				// A missing Status key throws and is reported as MSG_FAIL; any value other than
				// exactly "FAIL" goes on to parse Data.
				if (jsonResponse.getString("Status").equals("FAIL")) {
					handler.sendEmptyMessage(MSG_FAIL);
				} else {
					String strData = jsonResponse.getString("Data");
					JSONArray arrData = new JSONArray(strData);
					DataTable dtTypes = DataTableParser.parse(arrData);
					// There is no separate empty code here: a null or zero-row catalog is reported
					// as MSG_FAIL.
					if (dtTypes == null || dtTypes.getRowCount() == 0) {
						handler.sendEmptyMessage(MSG_FAIL);
					} else {
						Message msg = new Message();
						msg.what = MSG_TYPE_CATALOG;
						msg.obj = dtTypes;
						handler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(MSG_FAIL);
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(MSG_FAIL);
		}
	}

}
