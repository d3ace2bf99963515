package com.fenvoza.drugexam.app.ui.feedback;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.Transaction;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.PublicMessageAdapter;
import com.fenvoza.drugexam.app.data.MessageQuery;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共公告
 * 
 */
public class PublicMessageFragment extends Fragment {
	/**
	 * These codes match the cases in PublicMessageHandler; codes 100 and 200 are used there for
	 * re-login prompts.
	 */
	private static final int LOAD_DONE = 1;
	private static final int LOAD_FAILED = 2;
	private static final int LOAD_EMPTY = 3;
	private String username;
	private String loginType;
	private String messageType;
	private View rootView;
	private ImageButton backButton;
	private TextView titleView;
	private ListView messageList;
	PublicMessageAdapter messageAdapter;
	DataTable messages = new DataTable();
	private Handler syncHandler;
	Handler uiHandler;
	ProgressDialog loadingDialog;
	private BadgeView badge;
	/**
	 * 记录上次点击item的位置
	 */
	int selectedPosition;

	/**
	 * As on the wrong-paper screen, loading is deferred to PublicMessageInitTask until
	 * AppContext.requestTimeout milliseconds have passed.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("info", "onSecondCreateView");
		rootView = inflater.inflate(R.layout.layout_public_message, null);
		this.initViews();
		Handler initDelayHandle = new Handler();
		initDelayHandle.postDelayed(new PublicMessageInitTask(this),
				AppContext.requestTimeout);
		return rootView;
	}

	/**
	 * Unlike WrongPaperFragment, this version also hides the badge when the index is -1 or 0.
	 */
	public void refreshBadge() {
		if (AppContext.selectedIndex != -1 && AppContext.selectedIndex != 0) {
			badge.setText(AppContext.selectedIndex + "");
			badge.show();
		} else {
			badge.hide();
		}
	}

	private void initViews() {
		// PublicMessageHandler only reacts while this tag is current.
		AppContext.userName = "PublishMessageFragment";
		// 记录上次点击item的位置,为了返回详情页更新未读状态
		selectedPosition = -1;
		Boolean dou = UiHelper.isTablet(getActivity());
		if (!dou)// 如果不是平板，强制竖屏，禁止旋转
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		backButton = (ImageButton) rootView
				.findViewById(R.id.ib_layout_fragment_head_back);
		badge = new BadgeView(getActivity(), backButton);
		refreshBadge();
		titleView = (TextView) rootView
				.findViewById(R.id.tv_layout_fragment_head_title);
		titleView.setText("消息公告");
		messageList = (ListView) rootView
				.findViewById(R.id.message_list_listview);
	}

	/**
	 * Also runs again from PublicMessageUiHandler after a re-login, so each call rebuilds the
	 * adapter around the current message table.
	 */
	final void loadData() {
		AppContext.userName = "PublishMessageFragment";
		messageType = "MessageToAll";
		username = ConfigPrefs.getString2(getActivity(), "username");
		loginType = ConfigPrefs.getString2(getActivity(), "logintype");
		AppContext.firstRun = false;
		messageAdapter = new PublicMessageAdapter(getActivity(), messages,
				R.layout.item_public_message);
		messageList.setAdapter(messageAdapter);

		// Any login type other than "online" falls through to the local database.
		if (ConfigPrefs.getString2(getActivity(), "logintype").equals("online")) {
			loadingDialog = new ProgressDialog(getActivity());
			loadingDialog.setMessage("加载中...");
			loadingDialog.show();

			String receiveTime = "";
			if (StringUtil.isEmpty(ConfigPrefs.getString2(getActivity(),
					"is115First")))
				// 首次加载时不带接收时间，同步全部消息
				ConfigPrefs
						.putStringLogged(getActivity(), "is115First", "no");
			else
				receiveTime = MessageQuery.queryLatestMessageTime(username,
						"MessageToAll");

			startFetch(receiveTime);

		} else {
			// setData is needed because loadLocalMessages replaces the table the adapter was built
			// with.
			loadLocalMessages();
			messageAdapter.setData(messages);
		}

	}

	final void initHandlers() {
		this.syncHandler = new PublicMessageHandler(this);
		this.uiHandler = new PublicMessageUiHandler(this);
	}

	/**
	 * Newest first, limited to this user and message type.
	 */
	final void loadLocalMessages() {
		messages = new CountQuery(
				"select * from zemessage where touser=? and type=? order by addtime desc",
				new Object[] { this.username, this.messageType }).executeDataTable();
	}

	private void startFetch(String receiveTime) {
		new PublicMessageFetchThread(this, receiveTime).start();
	}

	/**
	 * Runs on PublicMessageFetchThread, so results are reported to syncHandler instead of touching
	 * views directly.
	 */
	final void syncMessages(String receiveTime) {
		ParamMap<String, String> paramap = new ParamMap<String, String>();
		paramap.put("command", "YKSecondMessageList");
		JSONObject json = new JSONObject();

		try {
			json.put("UserName", username);
			json.put("MessageType", messageType);
			json.put("ReceiveTime", receiveTime);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		paramap.put("json", json.toString());

		String str = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL,
				paramap);
		System.out.println("----SecondMessageList---" + str);
		try {
			JSONObject object = new JSONObject(str);
			String status = object.getString("Status");

			// A FAIL with IsLogin "1" sends the server message to the re-login dialog as code 100;
			// any other FAIL is LOAD_FAILED.
			if (status.equals("FAIL")) {
				if ("1".equals(object.getString("IsLogin"))) {
					Message message = new Message();
					message.what = 100;
					message.obj = object.getString("Message");
					this.syncHandler.sendMessage(message);
				} else {
					syncHandler.sendEmptyMessage(LOAD_FAILED);
				}
				return;
			}

			String data = object.getString("Data");
			// An empty string or an empty JSON array means nothing new; no rows are written.
			if ("".equals(data) || "[]".equals(data)) {
				syncHandler.sendEmptyMessage(LOAD_EMPTY);
				return;
			}

			messages = DataTableParser.parse(new JSONArray(data));

			// "replace into" lets a refetched ID overwrite its stored row; delflag, status and
			// touser are always written as "N", "Y" and the current user.
			Transaction transaction = new Transaction();
			for (int i = 0; i < messages.getRowCount(); i++) {
				DataRow row = messages.getDataRow(i);
				transaction.add(new CountQuery(
						"replace into ZEMessage(ID,classID,readflag,fromuser,type,title,content,AddTime,adduser,delflag,status,touser) values(?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { row.getString("id"), row.getString("classid"),
								row.getString("readflag"), row.getString("fromuser"),
								row.getString("type"), row.getString("title"),
								row.getString("content"), row.getString("addtime"),
								row.getString("adduser"), "N", "Y", username }));
			}
			transaction.commit();
			// The handler rereads the database on LOAD_DONE, so the list shows all stored
			// messages, not just this batch.
			syncHandler.sendEmptyMessage(LOAD_DONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void bindListeners() {
		backButton.setOnClickListener(new PublicMessageBackListener(this));
		messageList.setOnItemClickListener(new PublicMessageItemClickListener(
				this));
	}

	public void fetchUnreadCount() {
		// 获取两个类别的未读消息数，如果为0标为已读
		ParamMap<String, String> paramap = new ParamMap<String, String>();
		paramap.put("command", "messageCount");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", username);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		paramap.put("json", json.toString());
		String str = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL,
				paramap);
		// An empty response sends nothing to the handler.
		if (!StringUtil.isEmpty(str)) {
			try {
				JSONObject object = new JSONObject(str);
				String status = object.getString("Status");
				// Only a FAIL with IsLogin "1" is reported, as code 200; other failures send
				// nothing.
				if (status.equals("FAIL")) {
					if ("1".equals(object.getString("IsLogin"))) {
						Message message = new Message();
						message.what = 200;
						message.obj = object.getString("Message");
						this.syncHandler.sendMessage(message);
					}
				} else {
					int crlt1 = object.getInt("ClassMessageCount");
					int crlt2 = object.getInt("AllMessageCount");
					if (crlt1 == 0) {
						MessageQuery.markClassMessagesRead(username);
					}
					if (crlt2 == 0) {
						MessageQuery.markAllMessagesRead(username);
					}
					// Code 4 carries both counts in the message data under the server's field
					// names.
					Message msg = new Message();
					msg.what = 4;
					Bundle data = new Bundle();
					data.putInt("ClassMessageCount", crlt1);
					data.putInt("AllMessageCount", crlt2);
					msg.setData(data);
					syncHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		AppContext.userName = "PublishMessageFragment";
		// 更新各处数据
		if (selectedPosition != -1) {
			if (messages != null && messages.getRowCount() != 0) {
				messages.set(selectedPosition, "readflag", "1");
				messageAdapter.notifyDataSetChanged();
			}
			this.refreshBadge();
			((DrugexamMainActivity) getActivity()).refreshMenu();
		}
		super.onResume();
	}
}
