/*
 * Drives the app's side menu: it fills the list with rows chosen by the stored login type, routes
 * taps through a separate item listener, and offers logout and sharing. Sharing runs in steps: a
 * tap shows a progress dialog, a worker thread posts a form request for the share text and link,
 * and the result travels as a message to a handler created on the UI thread, which opens the share
 * board. The handler, adapter, dialog and share fields are package-visible so the helper listeners
 * and handlers in this package can read and change them.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.MainMenuAdapter;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuFragment extends Fragment {

	private View rootView;
	private ListView menuListView;
	DrugexamMainActivity mainActivity;
	MainMenuAdapter menuAdapter;
	private Handler handler;
	static MenuFragment instance;
	ProgressDialog progressDialog;
	/**
	 * Serves as the title, the description and the accompanying text of every shared web link.
	 */
	String shareTitle = "示例在线课堂";
	/**
	 * These codes must match the cases in ShareMessageHandler: 1 takes the error path and 2 opens
	 * the share board.
	 */
	private static final int MSG_DATA_ERROR = 1;
	private static final int MSG_SHARE_INFO = 2;

	/**
	 * Set by the share handler just before the board opens, and read by the board listener as the
	 * link thumbnail.
	 */
	UMImage shareImage;


	/**
	 * Order matters: the list view and progress dialog must exist before the listener and adapter
	 * are attached, and the handler is in place before onCreateView returns, so it exists before
	 * any tap can start a share load.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("info","onSecondCreateView");
		// No parent is given, so the layout is inflated without container layout params.
		this.rootView = inflater.inflate(R.layout.fragment_left_menu, null);
		initViews();
		setListeners();
		initMenuByLoginType();
		initHandler();
		return this.rootView;
	}

	private void initViews() {
		// MenuMessageHandler acts only while this static name is "FreePlayActivity", so it ignores
		// its messages after this assignment unless the value is set back.
		AppContext.userName = "MenuFragment";
		this.menuListView = (ListView)this.rootView.findViewById(R.id.lv_fragment_menu_list);
		// The host must be a DrugexamMainActivity, or this cast throws.
		this.mainActivity = (DrugexamMainActivity)getActivity();
		this.progressDialog = new ProgressDialog(getActivity());
		this.progressDialog.setMessage(getText(R.string.message_loading));
		this.progressDialog.setCanceledOnTouchOutside(false);
	}

	private void setListeners() {
		this.menuListView.setOnItemClickListener(new MenuItemClickListener(this));
	}

	/**
	 * Both buttons act on the same dialog: the left button gets the logout listener and the right
	 * one only dismisses.
	 */
	final void showLogoutDialog() {
		final Dialog dialog = UiHelper.createResultDialog(getActivity(), R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
		TextView dialogText = (TextView)dialog.findViewById(R.id.one_word_two_button_text);
		Button cancelButton = (Button)dialog.findViewById(R.id.one_word_two_button_btleft);
		Button confirmButton = (Button)dialog.findViewById(R.id.one_word_two_button_btright);
		dialogText.setText("是否确认退出当前账户?");
		cancelButton.setText("确定");
		confirmButton.setText("取消");
		cancelButton.setOnClickListener(new LogoutConfirmListener(this, dialog));
		confirmButton.setOnClickListener(new DialogDismissListener(this, dialog));
	}

	/**
	 * A missing or unknown login type falls through to the shorter offline menu, since only the
	 * exact value "online" selects the full one.
	 */
	private void initMenuByLoginType() {
		String loginType = ConfigPrefs.getString2(getActivity(), "logintype");
		boolean isOnline = "online".equals(loginType);
		if (isOnline) {
			setupOnlineMenu();
		} else {
			setupOfflineMenu();
		}
	}


	/**
	 * Needs menuAdapter, which exists only after onCreateView has built the menu.
	 */
	public void setSelectedItem(int index) {
		this.menuAdapter.setSelectedIndex(index);
	}

	public void refreshMenu() {
		this.menuAdapter.notifyDataSetChanged();
	}

	private void initHandler() {
		// Created on the UI thread, the handler is tied to that thread's looper, so messages sent
		// from the worker thread are handled on the UI thread.
		this.handler = new ShareMessageHandler(this);
	}

	/**
	 * The dialog stays up until ShareMessageHandler dismisses it on whichever message arrives.
	 */
	public void showLoadingAndLoad() {
		this.progressDialog.show();
		MenuDataThread loadThread = new MenuDataThread(this);
		loadThread.start();
	}

	UMShareListener shareListener = new ShareResultListener(this);

	/**
	 * Blocks until the form post returns, which is why MenuDataThread calls it instead of the UI
	 * thread.
	 */
	public void loadShareInfo() {

        ParamMap<String,String> params = new ParamMap<>();
        JSONObject userJson = new JSONObject();
        try {
            userJson.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

		params.put("command", "ShareLink");
		params.put("json",userJson.toString());

		String response = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL, params);

		try {
			// A reply that is not JSON, or that lacks either key, throws JSONException and takes
			// the error path below.
			JSONObject jsonObject = new JSONObject(response);

			String shareDescript = jsonObject.getString("Description");
			String shareLink = jsonObject.getString("ShareLink");

			// Empty values fall back to defaults, so the share message always carries some
			// description and link.
			shareDescript = StringUtil.isEmpty(shareDescript) ? "示例在线课堂" : shareDescript;

			shareLink  = StringUtil.isEmpty(shareLink) ? "http://portal.example":shareLink;


			Message msg = new Message();

			// Description and link are joined by one space, which the handler splits on; for
			// example "Intro" and a link L become "Intro L", and the handler takes L as the second
			// token.
			msg.obj = shareDescript+ " " + shareLink;

			msg.what = MSG_SHARE_INFO;
			this.handler.sendMessage(msg);
		} catch (JSONException e) {

			e.printStackTrace();
			// The handler shows the error toast.
			this.handler.sendEmptyMessage(MSG_DATA_ERROR);
		}

	}

	/**
	 * Row order must match the positions in MenuItemClickListener. "hint" holds a drawable id and
	 * "name" holds the label. With network there are 14 rows; without it the two book rows are
	 * left out, giving 12.
	 */
	private void setupOnlineMenu() {
		DataTable menuData = new DataTable();
		menuData.insertColumn("hint");
		menuData.insertColumn("name");
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.my_xuetang), "首页" });
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.announcement_bg), "消息公告" });
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.my_zk), "我的赠卡" });
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.my_class), "我的班级" });
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.my_disabuse), "答疑解惑" });
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.my_protocol), "我的协议" });
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.left_myorde), "我的订单" });
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.course_activiate), "课程激活" });
		if (AppContext.hasNetwork) {
			menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.my_book_dy), "图书答疑" });
			menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.my_bookkw), "图书勘误" });
		}
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.my_advise), "意见建议" });
        menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.left_mune_share), "分享" });
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.set_bg), "设置" });
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.exit_bg), "注销" });
		this.menuAdapter = new MainMenuAdapter(getActivity(), menuData, R.layout.item_fragment_menu);
		this.menuListView.setAdapter(this.menuAdapter);
	}

	/**
	 * Five rows, matched by positions 0 to 4 in the offline branch of MenuItemClickListener.
	 */
	private void setupOfflineMenu() {
		DataTable menuData = new DataTable();
		menuData.insertColumn("hint");
		menuData.insertColumn("name");
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.my_xuetang), "首页" });
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.announcement_bg), "消息公告" });
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.my_zk), "我的赠卡" });
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.set_bg), "设置" });
		menuData.insertRow(new Object[] { Integer.valueOf(R.drawable.exit_bg), "注销" });
		this.menuAdapter = new MainMenuAdapter(getActivity(), menuData, R.layout.item_fragment_menu);
		this.menuListView.setAdapter(this.menuAdapter);
	}
}
