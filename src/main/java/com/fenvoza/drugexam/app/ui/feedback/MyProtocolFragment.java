/*
 * Shows the user's protocol list. onCreateView builds the views and, after
 * AppContext.requestTimeout, a runnable reads the user name and login type and attaches the
 * listeners. Each onResume shows the loading mask, binds a fresh empty adapter and, after the same
 * delay, starts a worker thread that runs fetchProtocols. That method stores the parsed table in
 * protocolList and reports through loadHandler, whose ProtocolMessageHandler fills the adapter or
 * shows errors. AppContext.userName is set to this fragment's name, and the handlers drop messages
 * when it names another screen.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.ProtocolAdapter;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProtocolFragment extends Fragment {
	private View rootView;
	private ListView listView;
	private ImageButton backButton, activateButton;
	private TextView titleView;
	private BadgeView badgeView;
	private Handler loadHandler;
	/**
	 * Passed to the relogin dialog, which answers on it with code 100 to restart the fetch.
	 */
	Handler dialogHandler;
	private static final int MSG_LOAD_OK = 1;
	private static final int MSG_LOAD_FAIL = 2;
	View loadingMask;
	/**
	 * Replaced on the worker thread in fetchProtocols and read on the main thread only after
	 * MSG_LOAD_OK arrives.
	 */
	DataTable protocolList;
	String userName;
	String loginType;
	ProtocolAdapter adapter;
	AppContext appContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_myprotocol, null);
		initViews();
		initHandlers();
		new Handler().postDelayed(new ProtocolInitRunnable(this), AppContext.requestTimeout);
		return rootView;
	}

	public void updateBadge() {
		// Only counts other than -1 and 0 are shown on the back button; for example, 3 shows "3".
		// Otherwise the badge is left unchanged.
		if (AppContext.selectedIndex != -1 && AppContext.selectedIndex != 0) {
			badgeView.setText(AppContext.selectedIndex + "");
			badgeView.show();
		}
	}

	private void initViews() {
		Boolean isTabet = UiHelper.isTablet(getActivity());
		// Phones are locked to portrait; tablets keep their current orientation.
		if (!isTabet)
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		titleView = (TextView) rootView
				.findViewById(R.id.tv_layout_fragment_head_title);
		titleView.setText("我的协议");
		backButton = (ImageButton) rootView
				.findViewById(R.id.ib_layout_fragment_head_back);
		activateButton = (ImageButton) rootView
				.findViewById(R.id.ib_layout_fragment_head_activiate);
		activateButton.setVisibility(View.GONE);
		badgeView = new BadgeView(getActivity(), backButton);
		listView = (ListView) rootView
				.findViewById(R.id.lv_layout_main_myclass_pro);
		listView.setVisibility(View.VISIBLE);
		loadingMask = rootView.findViewById(R.id.rl_zhezhao_pro);
		updateBadge();
	}

	@SuppressLint("HandlerLeak")
	private void initHandlers() {
		loadHandler = new ProtocolMessageHandler(this);
		dialogHandler = new ProtocolDialogHandler(this);
	}

	private void bindAdapter() {
		// A new empty table on every resume clears the old rows until the next load sets fresh
		// data on the adapter.
		protocolList = new DataTable();
		adapter = new ProtocolAdapter(getActivity(), protocolList,
				R.layout.item_my_protocol);
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The handlers compare against this marker, so it must be set before any load result
		// arrives.
		AppContext.userName = "MyProtocolFragment";
		loadingMask.setVisibility(View.VISIBLE);
		bindAdapter();
		// The init runnable was posted earlier with the same delay, so userName is read before
		// this fetch uses it.
		new Handler().postDelayed(new ProtocolLoadRunnable(this), AppContext.requestTimeout);
	}

	/**
	 * Called from ProtocolInitRunnable, so taps do nothing until the delayed setup has run.
	 */
	final void bindListeners() {
		backButton.setOnClickListener(new BackToMainListener(this));
		listView.setOnItemClickListener(new ProtocolItemClickListener(this));
	}

	final void showProtocolDialog(int position) {
		DataRow localRow = this.protocolList.getDataRow(position);
		String isSigned = localRow.getString("issigned");
		Dialog dialog = UiHelper.createResultDialog(getActivity(),
				R.layout.dialog_two_button_vertical,
				R.style.alertdialog_style_one, 0, null);
		Button quitButton = (Button) dialog.findViewById(R.id.question_save_quit);
		// The "issigned" value "Y" labels the top button as view; any other value labels it as
		// sign. Both labels open the same detail listener.
		if (isSigned.equals("Y")) {
			quitButton.setText("查看协议");
		} else {
			quitButton.setText("签订协议");
		}
		quitButton.setOnClickListener(new ProtocolDetailClickListener(this, position, isSigned,
				localRow, dialog));
		((Button) dialog.findViewById(R.id.question_save_goon)).setText(getText(R.string.btn_cancle));
		Button gouonButton = (Button) dialog
				.findViewById(R.id.question_save_goon);
		gouonButton.setOnClickListener(new CancelProtocolDialogListener(this, dialog));
	}

	final void startLoad() {
		new ProtocolFetchThread(this).start();
	}

	/**
	 * Runs on ProtocolFetchThread because postForm blocks. It asks for the whole unpaged list,
	 * with HavaPage set to false, for the stored user name.
	 */
	final void fetchProtocols() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "YKProtocolList");
		JSONObject parameter = new JSONObject();
		try {
			parameter.put("UserName", this.userName);
			parameter.put("HavaPage", "false");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("json", parameter.toString());
		Log.i("info", "json=" + parameter.toString());
		String resultString = NetworkUtil.postForm(
				getActivity(), AppConstants.MOBILE_URL,
				params);
		Log.i("info", "class" + resultString);
		if (!StringUtil.isEmpty(resultString)) {
			try {
				JSONObject resultJo = new JSONObject(resultString);
				// A FAIL status with IsLogin "1" becomes code 100 with the server message, and any
				// other FAIL becomes MSG_LOAD_FAIL. An empty reply or a JSON error also gives
				// MSG_LOAD_FAIL.
				if (resultJo.getString("Status").equals("FAIL")) {
					if ("1".equals(resultJo.getString("IsLogin"))) {
						// the server asks for a new login
						Message msg = new Message();
						// ProtocolMessageHandler routes code 100 to the relogin dialog.
						msg.what = 100;
						msg.obj = resultJo.getString("Message");
						loadHandler.sendMessage(msg);
					} else {
						loadHandler.sendEmptyMessage(MSG_LOAD_FAIL);
					}
				} else {
					String data = resultJo.getString("Data");
					protocolList = DataTableParser.parse(new JSONArray(data));
					Log.i("info", "class:MSG_LOAD_OK");
					loadHandler.sendEmptyMessage(MSG_LOAD_OK);
				}
			} catch (JSONException e) {
				loadHandler.sendEmptyMessage(MSG_LOAD_FAIL);
				e.printStackTrace();
			}
		} else {
			loadHandler.sendEmptyMessage(MSG_LOAD_FAIL);
		}
	}
}
