/*
 * Shows the entries that sit under one shop catalog row, which arrives in the launching intent,
 * and loads them from the server on a worker thread. onCreate reads the login prefs and then calls
 * initViews, initHandler, initData and bindListeners in that order. initData reads
 * "FatherDataRow", sets the title, attaches an empty ShopAdapter that holds the parent row and the
 * handler, and starts ShopChildLoadThread. loadCoachTypes posts the "YKCoachTypeNew" command with
 * the parent's id and answers the handler with exactly one of three messages: the parsed table, an
 * empty result, or a failure. requestGuide follows the same pattern for "AdmissionsGuide" and
 * returns a URL string.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.ShopAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 商城二级页面，显示所选目录下的子项列表
 */
public class ShopChildActivity extends BaseActivity {

	private static final int REQUEST_CODE_A = 1001;

	/**
	 * Also reused as the message code in requestGuide, with the guide URL string in obj; its value
	 * 1002 cannot collide with the codes 1 to 3 below.
	 */
	private static final int REQUEST_CODE_B = 1002;
	/**
	 * Message code whose obj is the non-empty DataTable that loadCoachTypes parsed.
	 */
	private static final int MSG_TYPE_GUIDE = 1;
	private static final int MSG_FAIL = 2; // 加载失败
	/**
	 * Sent when the Data array parses to null or to zero rows, which keeps "nothing to show" apart
	 * from MSG_FAIL.
	 */
	private static final int MSG_EMPTY = 3;// 空值

	private AppContext appContext;
	private String username;
	private String loginType;

	private DataRow fatherRow;
	private ListView childListView;
	private TextView titleView;
	private ImageButton backButton;
	ShopAdapter adapter;
	DataTable childData;
	/**
	 * Built in initHandler and posted to from worker threads, so every UI update from a request
	 * goes through it.
	 */
	private Handler handler;
	private String title;
	View overlayView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_child);

		appContext = (AppContext) AppContext.getAppContext();
		username = ConfigPrefs.getString2(this, "username");
		loginType = ConfigPrefs.getString2(this, "logintype");

		// Must come before initData, which writes to titleView.
		initViews();
		// Must come before initData, which gives the handler to the adapter and starts the thread
		// that posts to it; in the other order both would get null.
		initHandler();
		initData();
		bindListeners();
	}

	private void initViews() {
		childListView = (ListView) findViewById(R.id.lv_layout_shop_child);
		titleView = (TextView) findViewById(R.id.tv_layout_shop_child_head_title);
		backButton = (ImageButton) findViewById(R.id.ib_layout_shop_child_head_back);
		overlayView = findViewById(R.id.rl_zhezhao);
		overlayView.setVisibility(View.VISIBLE);
	}

	private void initHandler() {
		handler = new ShopChildHandler(this);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new ShopChildBackListener(this));
	}

	private void initData() {
		Intent i = getIntent();
		// Required extra: if it is missing, fatherRow is null and the next line throws.
		fatherRow = (DataRow) i.getSerializableExtra("FatherDataRow");
		title = fatherRow.getString("name");
		titleView.setText(title);

		// 填充子项列表
		childData = new DataTable();
		adapter = new ShopAdapter(this, childData, R.layout.v2_item_shop_child);
		adapter.setFatherRow(fatherRow);// 设置上级目录
		childListView.setAdapter(adapter);
		adapter.setHandler(handler);
		// 获取数据
		startLoadChildren();
	}

	/**
	 * 返回码为456时带回结果并关闭本页
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes, including a cancel, are ignored and the page stays open; on 456 the
		// same code is handed to whatever activity started this one for a result.
		if (456 == resultCode) {
			setResult(456);
			finish();
		}
	}

	// 在子线程中加载子项列表
	private void startLoadChildren() {
		// Each call starts a new thread, so the blocking network call in loadCoachTypes stays off
		// the main thread.
		new ShopChildLoadThread(this).start();
	}

	/**
	 * @desc 请求当前目录下的子项数据（在子线程中调用）
	 */
	final void loadCoachTypes() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "YKCoachTypeNew");
		JSONObject json = new JSONObject();
		try {
			// The request is scoped by the parent row's "id".
			json.put("CatalogID", fatherRow.getString("id"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("json", json.toString());
		String response = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + response);
		if (!StringUtil.isEmpty(response)) {
			try {
				JSONObject jsonResponse = new JSONObject(response);
				// A missing Status key throws JSONException and ends as MSG_FAIL; any value other
				// than exactly "FAIL" takes the data branch.
				if (jsonResponse.getString("Status").equals("FAIL")) {
					handler.sendEmptyMessage(MSG_FAIL);
				} else {
					// Data is read as a string and parsed again as an array, e.g.
					// "Data":"[{...}]"; a missing key or text that is not an array ends as
					// MSG_FAIL through the catch.
					String strData = jsonResponse.getString("Data");
					JSONArray arrData = new JSONArray(strData);
					DataTable dtTypes = DataTableParser.parse(arrData);
					// When the call works but returns no rows, the handler gets MSG_EMPTY and no
					// table.
					if (dtTypes == null || dtTypes.getRowCount() == 0) {
						handler.sendEmptyMessage(MSG_EMPTY);
					} else {
						Message msg = new Message();
						msg.what = MSG_TYPE_GUIDE;
						msg.obj = dtTypes;
						handler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(MSG_FAIL);
				e.printStackTrace();
			}
		} else {
			// A response that StringUtil treats as empty is handled as a failure.
			handler.sendEmptyMessage(MSG_FAIL);
		}
	}

	// 在子线程中请求招生指南
	final void startLoadGuide(String catalogID) {
		new ShopChildQueryThread(this, catalogID).start();
	}

	final void requestGuide(String catalogID) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "AdmissionsGuide");
		JSONObject json = new JSONObject();
		try {
			// The catalog id is sent under the ExamType key.
			json.put("ExamType", catalogID);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("json", json.toString());
		String response = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + response);
		if (!StringUtil.isEmpty(response)) {
			try {
				JSONObject jsonResponse = new JSONObject(response);
				if (jsonResponse.getString("Status").equals("FAIL")) {
					handler.sendEmptyMessage(MSG_FAIL);
				} else {
					// A success reply without a URL key throws here and is reported as MSG_FAIL.
					String guideUrl = jsonResponse.getString("URL");
					Message msg = new Message();
					msg.what = REQUEST_CODE_B;
					msg.obj = guideUrl;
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

}
