/*
 * Fragment with three tabs: a paged list of class messages, a form for leaving a message and a
 * history of sent messages. onCreateView only finds the views; InitTask later creates the
 * handlers, binds the listener classes of this package and starts the first fetch. Each request
 * runs on its own worker thread. It posts a "command" and a JSON string to AppConstants.MOBILE_URL
 * and sends the outcome to messageHandler as an integer code. Those listeners read and write the
 * package-visible fields classMessages, leaveMessages, selectedId and maskView. selectedId links
 * an option dialog to the following reply or delete request.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.viewbadger.BadgeView;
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
import com.fenvoza.drugexam.app.adapter.ClassMessageAdapter;
import com.fenvoza.drugexam.app.adapter.LeaveHistoryAdapter;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClassFragment extends Fragment {

	private View rootView;
	private LinearLayout leaveMessageLayout;
	private RelativeLayout tabOneLayout, tabTwoLayout, tabThreeLayout;
	private TextView titleView, tabOneText, tabTwoText, tabThreeText;
	private LinearLayout secondaryHeadLayout;
	private TextView noClassHint;
	private BadgeView badgeView;
	private ImageView tabOneIcon, tabTwoIcon, tabThreeIcon;
	private Button leaveButton;
	private ImageButton backButton;

	/**
	 * Id of the message the next reply or delete targets. It is set by the option-dialog
	 * listeners, cleared by switchTab(1) and sent as "ID" by postLeaveMessage and deleteMessage.
	 */
	String selectedId;
	EditText questionEdit, contentEdit;
	private RelativeLayout noClassLayout;
	private String loginType;

	/**
	 * Built in initData, so it stays null until InitTask has run.
	 */
	ClassMessageAdapter classMessageAdapter;
	LeaveHistoryAdapter historyAdapter;

	/**
	 * This list shows a header row, so its click positions are one higher than the classMessages
	 * row index.
	 */
	ListViewWithHeadAndFoot classMessageList;
	private ListView leaveMessageList;

	/**
	 * Page number for the next class-message request. It is 0 after initData and goes up by one
	 * after each page is parsed.
	 */
	int pageIndex;
	/**
	 * Shared with the item, reply and delete listeners, which index it with position - 1.
	 */
	DataTable classMessages;
	DataTable leaveMessages;
	/**
	 * Only read here by switchTab, where null counts the same as zero rows.
	 */
	DataTable unreadData;
	/**
	 * Overlay shown while a request runs: initData shows it for the first load, switchTab for the
	 * history load, DeleteMessageClickListener for a delete.
	 */
	View maskView;

	Handler refreshHandler;

	private Handler messageHandler;
	private String userName;

	private AppContext appContext;

	/**
	 * The codes that the fetch methods send to MessageHandler. They also send 100, 200, 300, 400 and
	 * 401 when IsLogin is "1".
	 */
	private static final int MSG_CLASS_LIST = 1;
	/**
	 * MSG_ERROR carries the server's "Message" text as msg.obj. MSG_NETWORK_ERROR means an empty
	 * response or JSON that could not be read.
	 */
	private static final int MSG_ERROR = 2;
	private static final int MSG_NETWORK_ERROR = 3;
	private static final int MSG_NO_CLASS_LIST = 5;
	private static final int MSG_DELETE_CLASS_OK = 6;
	private static final int MSG_HISTORY_LOADED = 7;
	private static final int MSG_DELETE_HISTORY_OK = 8;
	private static final int MSG_SUBMIT_OK = 20;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater
				.inflate(R.layout.layout_my_class, null);

		initViews();
		// The Handler is created on the main thread, so InitTask runs there after
		// AppContext.requestTimeout milliseconds. Until then no listeners are bound and
		// messageHandler is null.
		new Handler().postDelayed(new InitTask(this), AppContext.requestTimeout);

		return rootView;
	}

	/**
	 * Shows AppContext.selectedIndex as a badge on the back button; for example, 3 shows "3". A
	 * value of -1 or 0 returns early and leaves any shown badge unchanged.
	 */
	public void updateBadge() {
		if ((AppContext.selectedIndex == -1) || (AppContext.selectedIndex == 0)) {
			return;
		}
		badgeView.setText(AppContext.selectedIndex + "");
		badgeView.show();
	}

	private void initViews() {
		AppContext.userName = "MyClassFragment";
		titleView = (TextView) rootView
				.findViewById(R.id.tv_layout_fragment_head_title);
		titleView.setText("我的班级");

		backButton = (ImageButton) rootView
				.findViewById(R.id.ib_layout_fragment_head_back);

		badgeView = new BadgeView(getActivity(), backButton);
		updateBadge();

		maskView = rootView.findViewById(R.id.rl_zhezhao);
		// Hidden until initData shows it for the first fetch.
		maskView.setVisibility(android.view.View.GONE);

		noClassHint = (TextView) rootView
				.findViewById(R.id.tv_layout_my_class_noclass_toshop);
		noClassHint.setText(Html.fromHtml("<u>欢迎选购课程！</u>"));
		secondaryHeadLayout = (LinearLayout) rootView
				.findViewById(R.id.nouse_layout_my_class_sechead);

		noClassLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_my_class_no_class);
		// Stays hidden until showNoClassLayout reveals it.
		noClassLayout.setVisibility(android.view.View.GONE);

		questionEdit = (EditText) rootView
				.findViewById(R.id.et_layout_my_class_leave_message_question);
		contentEdit = (EditText) rootView
				.findViewById(R.id.et_layout_my_class_leave_message_content);

		tabOneText = (TextView) rootView
				.findViewById(R.id.tv_layout_my_class_title_one);
		tabTwoText = (TextView) rootView
				.findViewById(R.id.tv_layout_my_class_title_two);
		tabThreeText = (TextView) rootView
				.findViewById(R.id.tv_layout_my_class_title_three);
		tabOneIcon = (ImageView) rootView
				.findViewById(R.id.iv_layout_my_class_title_one);
		tabTwoIcon = (ImageView) rootView
				.findViewById(R.id.iv_layout_my_class_title_two);
		tabThreeIcon = (ImageView) rootView
				.findViewById(R.id.iv_layout_my_class_title_three);

		tabOneLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_layout_my_class_title_one);
		tabTwoLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_layout_my_class_title_two);
		tabThreeLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_layout_my_class_title_three);

		classMessageList = (ListViewWithHeadAndFoot) rootView
				.findViewById(R.id.lv_layout_my_class_classmessage);
		// Both content areas start hidden; switchTab and showReplyMode decide which one is
		// visible.
		classMessageList.setVisibility(View.GONE);
		leaveMessageLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_layout_my_class_leave_message);
		leaveMessageLayout.setVisibility(View.GONE);

		leaveMessageList = (ListView) rootView
				.findViewById(R.id.lv_my_class_leavemessage_history);
		leaveButton = (Button) rootView
				.findViewById(R.id.btn_layout_my_class_leave_message_leave);

		// Reads the time that saveLastUpdateTime stored. An empty value leaves the list's default
		// label in place.
		String lastUpdate = ConfigPrefs.getString2(getActivity(),
				"myclassmessage_lastupdate");
		if (!StringUtil.isEmpty(lastUpdate)) {
			classMessageList.setLastUpdatedTextView(lastUpdate);
		}
	}

	/**
	 * Must run before initData, which hands messageHandler to the list and starts a fetch that
	 * reports to it.
	 */
	final void initHandlers() {
		messageHandler = new MessageHandler(this);

		refreshHandler = new LoginHandler(this);
	}

	final void initData() {
		// Reset so the first request asks for page 0.
		pageIndex = 0;

		userName = ConfigPrefs.getString2(getActivity(), "username");
		appContext = (AppContext) AppContext.getAppContext();
		loginType = ConfigPrefs.getString2(getActivity(), "logintype");

		classMessages = new DataTable();
		classMessageAdapter = new ClassMessageAdapter(getActivity(),
				classMessages, R.layout.item_my_class_classmessage);
		classMessageList.setAdapter(classMessageAdapter);

		classMessageList.bindAdapter(classMessageAdapter, messageHandler);

		leaveMessages = new DataTable();
		historyAdapter = new LeaveHistoryAdapter(getActivity(), leaveMessages,
				R.layout.item_my_class_leavemessage_history);
		leaveMessageList.setAdapter(historyAdapter);

		// The mask covers the screen while the first page loads on the worker thread.
		maskView.setVisibility(android.view.View.VISIBLE);

		loadClassMessages();
	}

	final void bindListeners() {
		backButton
				.setOnClickListener(new MainActivityClickListener(this));

		tabOneLayout.setOnClickListener(new FirstTabClickListener(this));
		tabTwoLayout.setOnClickListener(new SecondTabClickListener(this));
		tabThreeLayout.setOnClickListener(new ThirdTabClickListener(this));

		classMessageList.setonRefreshListener(new RefreshListener(this));
		leaveButton.setOnClickListener(new SubmitClickListener(this));
		leaveMessageList.setOnItemClickListener(new HistoryItemClickListener(
				this));

		noClassHint
				.setOnClickListener(new ShopEntryClickListener(this));

		// Class-message positions include the header row, and the listeners shift them by one.
		// History positions are used as they are.
		classMessageList.setOnItemClickListener(new ClassMessageItemClickListener(this));
		classMessageList.setOnItemLongClickListener(new ClassMessageLongClickListener(this));
		leaveMessageList.setOnItemLongClickListener(new HistoryLongClickListener(this));

	}

	/**
	 * Builds the reply/delete dialog for a class message. position is the raw list position
	 * including the header; both button listeners subtract one.
	 */
	void showMessageOptions(int position) {
		Dialog dialog = UiHelper.createResultDialog(getActivity(),
				R.layout.dialog_two_button_vertical,
				R.style.alertdialog_style_one, 0, null);
		final Button button1 = (Button) dialog
				.findViewById(R.id.question_save_quit);
		final Button button2 = (Button) dialog
				.findViewById(R.id.question_save_goon);
		button1.setText("回复");
		button1.setOnClickListener(new ReplyClickListener(this, position, dialog));

		button2.setText("删除");
		button2.setOnClickListener(new DeleteMessageClickListener(this,
				position, dialog));
	}

	/**
	 * Builds the delete/close dialog for a history row. Here position is a direct index into
	 * leaveMessages.
	 */
	final void showHistoryOptions(int position) {
		Dialog dialog = UiHelper.createResultDialog(getActivity(),
				R.layout.dialog_two_button_vertical,
				R.style.alertdialog_style_one, 0, null);

		final Button button1 = (Button) dialog
				.findViewById(R.id.question_save_quit);
		final Button button2 = (Button) dialog
				.findViewById(R.id.question_save_goon);

		button1.setText("删除");
		button1.setOnClickListener(new DeleteHistoryClickListener(this, position,
				dialog));

		button2.setText("关闭");
		button2.setOnClickListener(new DismissClickListener(this, dialog));
	}

	final void showNoClassLayout() {
		secondaryHeadLayout.setVisibility(View.GONE);
		noClassLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Index 0 shows the class list, 1 shows the message form, and any other value takes the
	 * history branch and starts a history load.
	 */
	final void switchTab(int index) {
		if (index == 0) {
			tabOneText.setTextColor(getResources().getColor(
					R.color.head_blue));
			tabTwoText.setTextColor(getResources().getColor(
					R.color.deepgray));
			tabThreeText.setTextColor(getResources().getColor(
					R.color.deepgray));

			tabOneIcon.setVisibility(View.VISIBLE);
			tabTwoIcon.setVisibility(View.GONE);
			tabThreeIcon.setVisibility(View.GONE);

			classMessageList.setVisibility(View.VISIBLE);
			leaveMessageLayout.setVisibility(View.GONE);
			leaveMessageList.setVisibility(View.GONE);

			// pageIndex is 1 only after exactly one page has been fetched. With unreadData null or
			// empty, the tab shows a toast and keeps the list hidden.
			if ((pageIndex == 1)
					&& ((unreadData == null) || (unreadData.getRowCount() == 0))) {
				Toast.makeText(getActivity(), "您没有班级消息",
						Toast.LENGTH_SHORT).show();
				classMessageList.setVisibility(View.GONE);
			}
		} else if (index == 1) {
			// Clearing the id means a message written from this tab is posted with an empty ID,
			// unlike one started through showReplyMode.
			selectedId = "";
			questionEdit.setText("");
			contentEdit.setText("");
			tabOneText.setTextColor(getResources().getColor(
					R.color.deepgray));
			tabTwoText.setTextColor(getResources().getColor(
					R.color.head_blue));
			tabThreeText.setTextColor(getResources().getColor(
					R.color.deepgray));

			tabOneIcon.setVisibility(View.GONE);
			tabTwoIcon.setVisibility(View.VISIBLE);
			tabThreeIcon.setVisibility(View.GONE);

			classMessageList.setVisibility(View.GONE);
			leaveMessageLayout.setVisibility(View.VISIBLE);
			leaveMessageList.setVisibility(View.GONE);
		} else {
			tabOneText.setTextColor(getResources().getColor(
					R.color.deepgray));
			tabTwoText.setTextColor(getResources().getColor(
					R.color.deepgray));
			tabThreeText.setTextColor(getResources().getColor(
					R.color.head_blue));

			tabOneIcon.setVisibility(View.GONE);
			tabTwoIcon.setVisibility(View.GONE);
			tabThreeIcon.setVisibility(View.VISIBLE);

			classMessageList.setVisibility(View.GONE);
			leaveMessageLayout.setVisibility(View.GONE);
			leaveMessageList.setVisibility(View.VISIBLE);
			// The mask stays up while loadLeaveHistory's request runs.
			maskView.setVisibility(View.VISIBLE);

			loadLeaveHistory();
		}
	}

	/**
	 * Shows the same layout as tab 1 but keeps selectedId, which ReplyClickListener sets next, and
	 * prefills the title.
	 */
	void showReplyMode(String title) {
		tabOneText.setTextColor(getResources().getColor(
				R.color.deepgray));
		tabTwoText.setTextColor(getResources().getColor(
				R.color.head_blue));
		tabThreeText.setTextColor(getResources().getColor(
				R.color.deepgray));

		tabOneIcon.setVisibility(View.GONE);
		tabTwoIcon.setVisibility(View.VISIBLE);
		tabThreeIcon.setVisibility(View.GONE);

		classMessageList.setVisibility(View.GONE);
		leaveMessageLayout.setVisibility(View.VISIBLE);
		leaveMessageList.setVisibility(View.GONE);

		// Only the title is prefilled; contentEdit keeps whatever text it already had.
		questionEdit.setText("【回复】" + title);
	}

	final void loadClassMessages() {
		new LoadClassMessagesThread(this).start();
	}

	/**
	 * Runs on LoadClassMessagesThread and blocks on postForm. Results reach the main thread only
	 * through messageHandler.
	 */
	final void fetchClassMessages() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "YKClassMessageList");

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("UserName", userName);
			jsonObj.put("HavePage", "true");
			// The current pageIndex selects the page. After pages 0 and 1 have loaded, the next
			// call asks for page 2.
			jsonObj.put("PageIndex", pageIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.put("json", jsonObj.toString());
		String jsonString = NetworkUtil.postForm(getActivity(),
				AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + jsonString);

		if (!StringUtil.isEmpty(jsonString)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				// getString throws JSONException when a key is missing, so a response without
				// "Status" or "Message" goes to MSG_NETWORK_ERROR.
				if (jsonObject.getString("Status").equals("FAIL")) {
					// IsLogin "1" on a failure is sent as code 100, carrying the server message.
					if ("1".equals(jsonObject.getString("IsLogin"))) {
						Message msg = new Message();
						msg.what = 100;
						msg.obj = jsonObject.getString("Message");
						messageHandler.sendMessage(msg);
					} else {
						String message = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = MSG_ERROR;
						msg.obj = message;
						messageHandler.sendMessage(msg);
					}
				} else {
					// ShowList "N" sends MSG_NO_CLASS_LIST with no data and leaves pageIndex
					// unchanged.
					if ("N".equals(jsonObject.getString("ShowList"))) {
						messageHandler.sendEmptyMessage(MSG_NO_CLASS_LIST);
					} else {
						String dataString = jsonObject.getString("Data");
						JSONArray jsonArray = new JSONArray(dataString);
						DataTable data = DataTableParser.parse(jsonArray);

						// pageIndex is raised only here, after the page parsed, so a failed
						// request is retried with the same page.
						pageIndex++;
						Message msg = new Message();
						msg.what = MSG_CLASS_LIST;
						msg.obj = data;
						messageHandler.sendMessage(msg);
					}
				}
			} catch (JSONException err) {
				messageHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
				err.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	final void loadLeaveHistory() {
		new LoadThread(this).start();
	}

	/**
	 * Runs on LoadThread and follows the same status and IsLogin checks as fetchClassMessages,
	 * with 200 as the login code.
	 */
	final void fetchLeaveHistory() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "ClassMessageHistory");

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("UserName", userName);
			// "HavePage" false asks for the whole history in one response, so no page index is
			// sent or kept.
			jsonObj.put("HavePage", "false");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.put("json", jsonObj.toString());
		String jsonString = NetworkUtil.postForm(getActivity(),
				AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + jsonString);

		if (!StringUtil.isEmpty(jsonString)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject.getString("Status").equals("FAIL")) {
					if ("1".equals(jsonObject.getString("IsLogin"))) {
						Message msg = new Message();
						msg.what = 200;
						msg.obj = jsonObject.getString("Message");
						messageHandler.sendMessage(msg);
					} else {
						String message = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = MSG_ERROR;
						msg.obj = message;
						messageHandler.sendMessage(msg);
					}
				} else {
					String dataString = jsonObject.getString("Data");
					JSONArray jsonArray = new JSONArray(dataString);
					// The field is replaced with a new table on the worker thread before code 7 is
					// sent. The earlier table is not filled.
					leaveMessages = DataTableParser.parse(jsonArray);

					messageHandler.sendEmptyMessage(MSG_HISTORY_LOADED);
				}
			} catch (JSONException err) {
				messageHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
				err.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	final void submitLeaveMessage() {
		new RefreshThread(this).start();
	}

	/**
	 * Runs on RefreshThread. It sends the current selectedId, so an id set by ReplyClickListener
	 * posts a reply and an empty one posts a new message.
	 */
	final void postLeaveMessage() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "ClassMessageSubmit");

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("UserName", userName);
			jsonObj.put("ID", selectedId);
			jsonObj.put("Title", questionEdit.getText().toString());
			jsonObj.put("Content", contentEdit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.put("json", jsonObj.toString());
		String jsonString = NetworkUtil.postForm(getActivity(),
				AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + jsonString);

		if (!StringUtil.isEmpty(jsonString)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject.getString("Status").equals("FAIL")) {
					if ("1".equals(jsonObject.getString("IsLogin"))) {
						Message msg = new Message();
						// Code 300 marks a login failure for a submit.
						msg.what = 300;
						msg.obj = jsonObject.getString("Message");
						messageHandler.sendMessage(msg);
					} else {
						String message = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = MSG_ERROR;
						msg.obj = message;
						messageHandler.sendMessage(msg);
					}
				} else {
					messageHandler.sendEmptyMessage(MSG_SUBMIT_OK);
				}
			} catch (JSONException err) {
				messageHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
				err.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	/**
	 * flag 0 deletes a class message and 1 deletes a history entry; the flag is passed through
	 * PageLoadThread.
	 */
	final void deleteMessageAsync(int flag) {
		new PageLoadThread(this, flag).start();
	}

	final void deleteMessage(int flag) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "ClassMessageDelete");

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("UserName", userName);
			jsonObj.put("ID", selectedId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.put("json", jsonObj.toString());
		String jsonString = NetworkUtil.postForm(getActivity(),
				AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + jsonString);

		if (!StringUtil.isEmpty(jsonString)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				String status = jsonObject.getString("Status");
				// IsLogin is read before Status is checked here, so any response without it goes
				// to MSG_NETWORK_ERROR even when Status is not FAIL.
				String isLogin = jsonObject.getString("IsLogin");
				if (status.equals("FAIL")) {
					if ("1".equals(isLogin)) {
						Message msg = new Message();
						// Only flag 0 counts as a class-message delete; any other value gets the
						// history codes 401 or MSG_DELETE_HISTORY_OK.
						if (flag == 0) {
							msg.what = 400;
						} else {
							msg.what = 401;
						}
						msg.obj = jsonObject.getString("Message");
						messageHandler.sendMessage(msg);
					} else {
						String message = jsonObject.getString("Message");
						Message msg = new Message();
						msg.what = MSG_ERROR;
						msg.obj = message;
						messageHandler.sendMessage(msg);
					}
				} else if (flag == 0) {
					messageHandler.sendEmptyMessage(MSG_DELETE_CLASS_OK);
				} else {
					messageHandler.sendEmptyMessage(MSG_DELETE_HISTORY_OK);
				}
			} catch (JSONException err) {
				messageHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
				err.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	/**
	 * Stores the current time, formatted by Date.toLocaleString, for initViews to show as the
	 * list's last update. Any failure is printed and ignored.
	 */
	final void saveLastUpdateTime() {
		try {
			ConfigPrefs.putStringLogged(getActivity(),
					"myclassmessage_lastupdate",
					new Date().toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
