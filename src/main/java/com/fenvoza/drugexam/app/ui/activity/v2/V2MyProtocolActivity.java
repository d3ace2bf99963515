/*
 * Lists the user's protocols from one unpaged server request and opens a two-button dialog for a
 * tapped row. ProtocolListLoader posts the request in the background, parses the Data array into
 * protocolList, then notifies loadHandler with MSG_LOAD_OK or MSG_LOAD_FAILED. A FAIL reply with
 * IsLogin "1" instead shows a relogin dialog tied to loginHandler. onCreate and every onResume
 * each start a load, and showProtocolDialog reads rows by position from whatever table
 * protocolList holds at that moment.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.fenvoza.drugexam.app.adapter.ProtocolAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的协议
 */
public class V2MyProtocolActivity extends BaseActivity {
	private static final String LOG_TAG = "V2MyProtocolActivity";
	/**
	 * Both codes go only to loadHandler; relogin prompts use loginHandler instead.
	 */
	private static final int MSG_LOAD_OK = 1; // 协议加载成功
	private static final int MSG_LOAD_FAILED = 2; // 协议加载失败
	private AppContext appContext;
	private String userName;
	private String loginType;
	ProtocolListLoader loadTask;

	private ListView protocolListView;
	private ImageButton backButton;
	private ImageButton activateButton;
	private TextView titleView;

	DataTable protocolList;
	ProtocolAdapter protocolAdapter;
	View maskView;
	private Handler loadHandler;
	private Handler loginHandler;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.v2_layout_main1);
		initViews();
		// Both handlers are made before loadProtocols, because handleResponse sends to them.
		initLoadHandler();
		initLoginHandler();
		setListeners();
		// Same static field the paper screen sets; onResume sets it again.
		AppContext.userName = "MyProtocolActivity";
		appContext = (AppContext) AppContext.getAppContext();
		// userName is read before loadProtocols, since the background request puts it in the json.
		userName = ConfigPrefs.getString2(this, "username");
		loginType = ConfigPrefs.getString2(this, "logintype");
		loadProtocols();
	}

	/** 初始化视图 */
	private void initViews() {
		if (!UiHelper.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		titleView = (TextView) findViewById(R.id.tv_layout_fragment_head_title);
		titleView.setText("我的协议");
		backButton = (ImageButton) findViewById(R.id.ib_layout_fragment_head_back);
		activateButton = (ImageButton) findViewById(R.id.ib_layout_fragment_head_activiate);
		// The head's activate button is hidden on this screen.
		activateButton.setVisibility(View.GONE);
		backButton.setImageResource(R.drawable.backarrow);

		protocolListView = (ListView) findViewById(R.id.lv_layout_main_myclass);
		protocolListView.setVisibility(View.VISIBLE);
		maskView = findViewById(R.id.rl_zhezhao);
	}

	/**
	 * 初始化数据加载的Handler
	 */
	@SuppressLint("HandlerLeak")
	private void initLoadHandler() {
		loadHandler = new ProtocolListHandler(this);
	}

	private void initLoginHandler() {
		loginHandler = new ProtocolLoginHandler(this);
	}

	private void initAdapter() {
		// Each call builds a fresh empty table and adapter, so rows from an earlier load are no
		// longer shown by the list.
		protocolList = new DataTable();
		protocolAdapter = new ProtocolAdapter(this, protocolList, R.layout.item_my_protocol);
		protocolListView.setAdapter(protocolAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppContext.userName = "MyProtocolActivity";
		maskView.setVisibility(View.VISIBLE);
		// onResume runs after onCreate has already started the request. Each resume gives the list
		// view a new empty table, shows the mask again and starts the list loading again.
		initAdapter();
		loadProtocols();
	}

	private void setListeners() {
		// 返回
		backButton.setOnClickListener(new CloseProtocolClickListener(this));
		// 打开协议
		protocolListView.setOnItemClickListener(new ProtocolItemClickListener(this));
	}

	final void showProtocolDialog(final int position) {
		// position is read against protocolList, the table most recently set by initAdapter or
		// handleResponse.
		DataRow protocolDr = protocolList.getDataRow(position);
		final String isSigned = protocolDr.getString("issigned");
		/*
		 * 设置对话框
		 */
		Dialog dialog = UiHelper.createResultDialog(this, R.layout.dialog_two_button_vertical, R.style.alertdialog_style_one, 0, null);
		Button desView = (Button) dialog.findViewById(R.id.question_save_quit);
		// Only "Y" counts as signed and labels the button to view the protocol; any other value
		// labels it to sign.
		if (isSigned.equals("Y")) {
			desView.setText("查看协议");
		} else {
			desView.setText("签订协议");
		}
		// The row, its signed flag and the dialog are all handed to the listener.
		desView.setOnClickListener(new ProtocolOpenClickListener(this, position, isSigned, protocolDr, dialog));
		Button correctView = (Button) dialog.findViewById(R.id.question_save_goon);
		correctView.setText(getText(R.string.btn_cancle));
		dialog.findViewById(R.id.question_save_goon).setOnClickListener(new DismissDialogClickListener2(this, dialog));

	}

	// ================================ 通过AsyncTask请求网络 =====================================
	// AsyncTask加载协议数据
	final void loadProtocols() {
		// Because onResume follows onCreate, the first onResume call cancels the onCreate request
		// if it has not finished, so only the newer task's reply reaches onPostExecute.
		if ((loadTask != null) && (loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			loadTask.cancel(true);
		}
		loadTask = new ProtocolListLoader();
		loadTask.execute();
	}

	class ProtocolListLoader extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return requestProtocolList(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		/** 异步加载及解析数据 */
		protected String requestProtocolList(String... args) {

			ParamMap<String, String> params = new ParamMap<String, String>();
			params.put("command", "protocolList");
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("UserName", userName);
				// HavaPage is sent as the string "false" and no page index is given, so the whole
				// list comes in one request.
				jsonObject.put("HavaPage", "false");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			params.put("json", jsonObject.toString());
			Log.e(LOG_TAG, "json=" + jsonObject.toString());
			// Runs on the worker thread; a null or empty reply ends in MSG_LOAD_FAILED.
			String protocolListDetail = NetworkUtil.postForm(V2MyProtocolActivity.this, AppConstants.MOBILE_URL, params);
			Log.e(LOG_TAG, "class" + protocolListDetail);
			return protocolListDetail;
		}

		protected void handleResponse(String s) {
			if (!StringUtil.isEmpty(s)) {
				try {
					JSONObject json_response = new JSONObject(s);
					// getString throws on a missing Status, IsLogin, Message or Data key; that
					// lands in the catch and sends MSG_LOAD_FAILED.
					if (json_response.getString("Status").equals("FAIL")) {
						if ("1".equals(json_response.getString("IsLogin"))) {
							String msg = json_response.getString("Message");
							UiHelper.showReloginDialog(V2MyProtocolActivity.this, msg, loginHandler, 100);
						} else {
							loadHandler.sendEmptyMessage(MSG_LOAD_FAILED);
						}

					} else
					// 加载成功
					{
						String Data = json_response.getString("Data");
						JSONArray json_Data = new JSONArray(Data);
						// 取出整个DataTable的数据
						protocolList = DataTableParser.parse(json_Data);
						Log.e(LOG_TAG, "class:MSG_LOAD_OK");
						loadHandler.sendEmptyMessage(MSG_LOAD_OK);
					}

				} catch (JSONException e) {
					loadHandler.sendEmptyMessage(MSG_LOAD_FAILED);
					e.printStackTrace();
				}

			} else {
				loadHandler.sendEmptyMessage(MSG_LOAD_FAILED);
			}
		}
	}

}
