/*
 * Shows the user's gift cards and lets them add another card by number and password. onCreateView
 * finds the views, then a delayed InitRunnable2 creates the handlers, binds the listeners and sets
 * up the adapters, and onResume posts a later reload. Each server call (list, add, lottery) runs
 * on its own thread, posts form data to AppConstants.MOBILE_URL, parses the JSON reply and sends
 * one message code to MyCardHandler, which updates the views on the UI thread. A list or add reply
 * with Status FAIL and IsLogin "1" opens the relogin dialog, whose LoginResultHandler restarts
 * that request.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.ZkUserAdapter;
import com.fenvoza.drugexam.app.adapter.ZKUserCardAdapter;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能描述：
 * <p>
 * 我的赠卡
 */
public class ZKUserMyZKFragment extends Fragment {
	private View rootView;

	private ListView cardListView;
	private ListViewForScrollView addCardListView;
	private TextView titleText;
	private BadgeView badgeView;
	/**
	 * cardAdapter shows the full card list; addCardAdapter shows only the cards other than the
	 * user's own, as filtered in MyCardHandler.
	 */
	ZKUserCardAdapter cardAdapter;
	ZkUserAdapter addCardAdapter;
	private ImageButton backButton;

	private TextView titleOneText;
	private TextView titleTwoText;
	private ImageView titleOneIcon;
	private ImageView titleTwoIcon;
	private LinearLayout firstLayout;
	private ScrollView secondScroll;

	/**
	 * Read from ConfigPrefs "username", this value is sent as UserName in every request and
	 * compared with each row's cardno to find the user's own card.
	 */
	String userName;
	/**
	 * Latest card table; it starts empty in initData and is replaced by each successful list load
	 * in MyCardHandler.
	 */
	DataTable cardList;
	/**
	 * MyCardHandler, created in createHandler. Every worker thread posts its result here, so it
	 * must exist before any request starts.
	 */
	private android.os.Handler handler;

	private Button submitButton;
	private Button reloadButton;
	EditText cardNumberInput;
	EditText passwordInput;

	/**
	 * Codes sent to MyCardHandler. The literals 100 and 200 used below request a relogin from the
	 * list load and from the add request.
	 */
	private final static int SUCCESS_WHAT = 1;// 加载成功
	private final static int FAILURE_WHAT = 2;// 请求失败，显示接口返回信息
	private final static int NETWORK_ERROR_WHAT = 3;// 网络异常
	private final static int FAIL_MESSAGE_WHAT = 4;// 操作成功，显示接口返回信息并刷新列表
	private final static int NO_CARD_WHAT = 5;// 没有赠卡
	private final static int ALERT_WHAT = 16;// 请求抽奖

	/**
	 * Covering view shown while a request is running; MyCardHandler hides it when the result
	 * arrives.
	 */
	View maskView;
	/**
	 * LoginResultHandler, handed to the relogin dialog.
	 */
	Handler bindHandler;

	/**
	 * Set to "1" by LoginResultHandler after a relogin result of 100 or 200.
	 */
	String loggedIn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("info", "onSecondCreateView");
		rootView = inflater.inflate(R.layout.layout_zk_user_myzk, null);
		userName = ConfigPrefs.getString2(getActivity(), "username");
		initViews();
		// Handlers, listeners and adapters are set up only after AppContext.requestTimeout ms;
		// until then the buttons have no listeners and handler is still null.
		new Handler().postDelayed(new InitRunnable2(this), AppContext.requestTimeout);
		return rootView;
	}

	@Override
	public void onResume() {
		// The reload below is posted 100 ms later than InitRunnable2 on the same main-thread
		// queue, so handler and adapters exist before loadCardList reports. For example, if
		// requestTimeout were 500, setup would run at about 500 ms and the reload at 600 ms or
		// later.
		super.onResume();
		// 延迟刷新赠卡列表
		new Handler().postDelayed(new ResumeRefreshRunnable(this), AppContext.requestTimeout + 100);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Marks this fragment as active; MyCardHandler drops every message while
		// AppContext.userName holds anything else.
		AppContext.userName = "ZKUserMyZKFragment";
		titleText = (TextView) rootView
				.findViewById(R.id.tv_layout_fragment_head_title);
		titleText.setText("我的赠卡");
		backButton = (ImageButton) rootView
				.findViewById(R.id.ib_layout_fragment_head_back);
		badgeView = new BadgeView(getActivity(), backButton);
		refreshBadge();
		cardListView = (ListView) rootView
				.findViewById(R.id.lv_layout_zk_user_myzk);
		addCardListView = (ListViewForScrollView) rootView.findViewById(R.id.lv_zk_user_myzk_addzk);
		addCardListView.setEnabled(false);
		titleOneText = (TextView) rootView
				.findViewById(R.id.tv_layout_zk_user_myzk_title_one);
		titleOneIcon = (ImageView) rootView
				.findViewById(R.id.iv_layout_zk_user_myzk_title_one);
		titleTwoText = (TextView) rootView
				.findViewById(R.id.tv_layout_zk_user_myzk_title_two);
		titleTwoIcon = (ImageView) rootView
				.findViewById(R.id.iv_layout_zk_user_myzk_title_two);
		firstLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_layout_zk_user_myzk_first);
		secondScroll = (ScrollView) rootView
				.findViewById(R.id.sv_zk_user_myzk_second);
		maskView = rootView.findViewById(R.id.rl_zhezhao);

		submitButton = (Button) rootView
				.findViewById(R.id.btn_zk_user_myzk_submit);
		reloadButton = (Button) rootView
				.findViewById(R.id.btn_zk_user_myzk_reload);
		cardNumberInput = (EditText) rootView
				.findViewById(R.id.et_zk_user_myzk_card_number);
		passwordInput = (EditText) rootView
				.findViewById(R.id.et_zk_user_myzk_pass_word);
	}

	/**
	 * 刷新菜单按钮上的红点
	 */
	public void refreshBadge() {
		// The badge shows the count only when selectedIndex is neither -1 nor 0, so 3 shows "3";
		// otherwise the badge is left as it is and never hidden here.
		if (!(AppContext.selectedIndex == -1 || AppContext.selectedIndex == 0)) {
			badgeView.setText(AppContext.selectedIndex + "");
			badgeView.show();
		}
	}

	/**
	 * Both handlers are created here, on the main thread where InitRunnable2 runs, so their
	 * messages are handled on the UI thread.
	 */
	final void createHandler() {
		handler = new MyCardHandler(this);
		bindHandler = new LoginResultHandler(this);
	}

	final void initData() {
		userName = ConfigPrefs.getString2(getActivity(), "username");
		// Both adapters start with the same empty table; the first successful load gives
		// cardAdapter the full list and addCardAdapter a filtered copy.
		cardList = new DataTable();
		cardAdapter = new ZKUserCardAdapter(getActivity(), cardList,
				R.layout.item_zk_user_myzk);
		cardListView.setAdapter(cardAdapter);
		// cardAdapter receives handler here, so createHandler must have run first.
		cardAdapter.setHandler(handler);

		addCardAdapter = new ZkUserAdapter(getActivity(), cardList,
				R.layout.item_zk_user_addzk);
		addCardListView.setAdapter(addCardAdapter);
		((DrugexamMainActivity) getActivity()).selectMenuItem(2);

		UiHelper.fitListViewHeight(addCardListView);
	}

	final void bindListeners() {
		// None of these listeners is attached until InitRunnable2 runs; each one holds the
		// fragment and acts on its fields.
		backButton.setOnClickListener(new BackClickListener(this));
		cardListView.setOnItemClickListener(new ItemClickListener(this));
		titleOneText.setOnClickListener(new TitleOneClickListener(this));
		titleTwoText.setOnClickListener(new TitleTwoClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener3(this));
		reloadButton.setOnClickListener(new ClearInputListener(this));
	}

	/**
	 * 切换主选项卡
	 * 
	 * @param i
	 *            0 第一个选项卡 1 第二个选项卡
	 */
	void switchTab(int i) {
		// Only 0 selects the first tab; any other value, such as 1 or 5, shows the second tab and
		// scrolls it to the top.
		if (i == 0) {
			titleOneText.setTextColor(getResources().getColor(R.color.head_blue));
			titleTwoText.setTextColor(getResources().getColor(R.color.deepgray));
			titleOneIcon.setVisibility(View.VISIBLE);
			titleTwoIcon.setVisibility(View.GONE);
			firstLayout.setVisibility(View.VISIBLE);
			secondScroll.setVisibility(View.GONE);
		} else {
			titleOneText.setTextColor(getResources().getColor(R.color.deepgray));
			titleTwoText.setTextColor(getResources().getColor(R.color.head_blue));
			titleOneIcon.setVisibility(View.GONE);
			titleTwoIcon.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			secondScroll.setVisibility(View.VISIBLE);
			UiHelper.scrollToTop(secondScroll);
		}
	}

	/**
	 * Builds the bind-books prompt, used when the user's own card has isbindbook "N". Because it
	 * is not cancelable, only its two buttons close it.
	 */
	final void showBindDialog() {
		Dialog dialog = UiHelper.createResultDialog(getActivity(),
				R.layout.dialog_one_word_two_button,
				R.style.alertdialog_style_one, 0, null);
		dialog.setCancelable(false);
		TextView text = (TextView) dialog
				.findViewById(R.id.one_word_two_button_text);
		text.setText(getText(R.string.message_no_purchase_anything));
		Button cancelButton = (Button) dialog
				.findViewById(R.id.one_word_two_button_btright);
		cancelButton.setText("以后再说");
		cancelButton.setOnClickListener(new NoPurchaseDismissListener(this, dialog));

		// Replaces the resource text set above; the br tags become line breaks and the font tag
		// colours the last line red.
		text.setText(Html.fromHtml("您好，您已完善个人信息，现在已经为您开通以下服务项目：<br>"
							+ "1、一次兑换网络课程的机会<br>"
							+ "2、一次抽奖机会<br>"
							+ "3、获赠60元赠卡金额<br>"
							+ "<font color='red'>您需要绑定图书后获取其他服务</font>"
				));

		Button okButton = (Button) dialog
				.findViewById(R.id.one_word_two_button_btleft);
		okButton.setText("绑定图书");
		okButton.setOnClickListener(new BindBooksClickListener(this, dialog));
	}

	/**
	 * Called by SubmitClickListener3 once both fields are filled; cancelling leaves the inputs as
	 * they were typed.
	 */
	final void showAddCardDialog() {
		Dialog dialog = UiHelper.createResultDialog(getActivity(),
				R.layout.dialog_one_word_two_button,
				R.style.alertdialog_style_one, 0, null);
		dialog.setCancelable(false);
		TextView text = (TextView) dialog
				.findViewById(R.id.one_word_two_button_text);
		text.setText(getText(R.string.message_no_purchase_anything));
		Button cancelButton = (Button) dialog
				.findViewById(R.id.one_word_two_button_btright);
		cancelButton.setText("以后再说");
		cancelButton.setOnClickListener(new AddCardDismissListener(this, dialog));

		// The entered card number appears twice in the warning that the card will afterwards be
		// used only under this account.
		text.setText("您选择将赠卡" + cardNumberInput.getText().toString()
				+ "添加至本账户下,添加后赠卡" + cardNumberInput.getText().toString()
				+ "将在本账户下统一使用,不能再次单独登陆。");

		Button okButton = (Button) dialog
				.findViewById(R.id.one_word_two_button_btleft);
		okButton.setText("确认添加");
		// Only the confirm button starts the request, through ConfirmAddCardListener.
		okButton.setOnClickListener(new ConfirmAddCardListener(this, dialog));
	}

	/**
	 * Each call starts a new thread, so overlapping calls run concurrently and post their results
	 * in whatever order they finish.
	 */
	final void startLoadingCards() {
		new CardListThread(this).start();
	}

	/**
	 * Runs on a CardListThread, waits for the reply to the MyCardList command and turns it into
	 * one message for handler.
	 */
	final void loadCardList() {
		// Request Data
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "MyCardList");
		JSONObject json = new JSONObject();
		// A put failure is only logged; the request is still sent with whatever was put.
		try {
			json.put("UserName", userName);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("json", json.toString());

		String result = NetworkUtil.postForm(getActivity(),
				AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + result);
		// An empty reply is treated as a network error (code 3).
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject object = new JSONObject(result);
				// getString throws JSONException when a key is missing, so a reply lacking Status,
				// IsLogin, Message or Data falls into the catch and also reports code 3.
				if (object.getString("Status").equals("FAIL")) {
					String loginFlag = object.getString("IsLogin");
					// IsLogin "1" sends code 100, which opens the relogin dialog; that dialog's
					// result later restarts this load.
					if ("1".equals(loginFlag)) {
						// 调用重新登录弹框
						Message message = new Message();
						message.what = 100;
						message.obj = object.getString("Message");
						handler.sendMessage(message);
					} else {
						String string = object.getString("Message");
						Message message = new Message();
						message.what = FAILURE_WHAT;
						message.obj = string;
						handler.sendMessage(message);
					}

				} else {
					String string = object.getString("Data");
					DataTable dt = DataTableParser.parse(new JSONArray(
							string));
					// An empty Data array, such as "[]", gives code 5 instead of an empty list, so
					// the previously shown cards stay displayed.
					if (dt == null || dt.getRowCount() == 0) {
						handler.sendEmptyMessage(NO_CARD_WHAT);
					} else {
						Message message = new Message();
						message.what = SUCCESS_WHAT;
						message.obj = dt;
						handler.sendMessage(message);
					}
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(NETWORK_ERROR_WHAT);
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(NETWORK_ERROR_WHAT);
		}
	}

	final void startAddCard() {
		new AddCardThread(this).start();
	}

	/**
	 * Runs on an AddCardThread and sends the AddCard command with the user name plus the card
	 * number and password, read from the inputs when the request is built.
	 */
	final void addCard() {
		// Request Data
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "AddCard");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("CardNo", cardNumberInput.getText().toString());
			json.put("Password", passwordInput.getText().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("json", json.toString());
		String result = NetworkUtil.postForm(getActivity(),
				AppConstants.MOBILE_URL, params);

		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject object = new JSONObject(result);
				// Failures follow the loadCardList pattern but use 200 for relogin, so
				// LoginResultHandler retries the add instead of reloading.
				if (object.getString("Status").equals("FAIL")) {
					String loginFlag = object.getString("IsLogin");
					if ("1".equals(loginFlag)) {
						// 调用重新登录弹框
						Message message = new Message();
						message.what = 200;
						message.obj = object.getString("Message");
						handler.sendMessage(message);
					} else {
						String string = object.getString("Message");
						Message message = new Message();
						message.what = FAILURE_WHAT;
						message.obj = string;
						handler.sendMessage(message);
					}

				} else {
					// On success the server's Message is sent as code 4; MyCardHandler shows it as
					// a toast and reloads the card list.
					String string = object.getString("Message");
					Message message = new Message();
					message.what = FAIL_MESSAGE_WHAT;
					message.obj = string;
					handler.sendMessage(message);
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(NETWORK_ERROR_WHAT);
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(NETWORK_ERROR_WHAT);
		}
	}

	/**
	 * Called by MyCardHandler for code 16, with the card number taken from the message.
	 */
	void startLotteryThread(String cardNo) {
		new LotteryPrizeThread(this, cardNo).start();
	}

	/**
	 * Sends LotteryPrize with the user name, the chosen card number and Platform "android". Unlike
	 * the other requests it has no relogin branch, so any FAIL reply shows its Message as a code 2
	 * toast.
	 */
	final void requestLotteryPrize(String cardNo) {
		// Request Data
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "LotteryPrize");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("CardNo", cardNo);
			json.put("Platform", "android");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("json", json.toString());
		Log.i("info", "json = " + json.toString());
		String result = NetworkUtil.postForm(getActivity(),
				AppConstants.MOBILE_URL, params);

		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject object = new JSONObject(result);
				if (object.getString("Status").equals("FAIL")) {
					String string = object.getString("Message");
					Message message = new Message();
					message.what = FAILURE_WHAT;
					message.obj = string;
					handler.sendMessage(message);
				} else {
					// Success reuses code 4, so the prize message is shown as a toast and the card
					// list reloads.
					String string = object.getString("Message");
					Message message = new Message();
					message.what = FAIL_MESSAGE_WHAT;
					message.obj = string;
					handler.sendMessage(message);
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(NETWORK_ERROR_WHAT);
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(NETWORK_ERROR_WHAT);
		}
	}
}
