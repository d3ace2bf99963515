/*
 * Lets a user look up an activation card by number and, if the card is not yet active, activate it
 * with its password. Listener classes validate clicks, show a loading mask and start a worker
 * thread. That thread calls requestCardCheck or requestActivate, which post the form synchronously
 * and send a result code to resultHandler. ActivateHandler then runs on the UI thread and calls
 * showCardInfo or adjusts the views, while LoginRetryHandler repeats a request after a relogin
 * dialog. Views are found at once, but handlers, stored user data and listeners arrive only after
 * a delay.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.fenvoza.drugexam.app.util.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseActivateFragment extends Fragment {
	/**
	 * Holds the last successful card-check reply. It is written on the worker thread before code 1
	 * is sent, and read by showCardInfo when that message is handled.
	 */
	private JSONObject cardInfo;
	private View rootView;
	/**
	 * These package-visible views and state are read and changed by the listener, thread and
	 * handler classes of this package.
	 */
	TextView headRightText;
	View maskView;
	EditText cardIdInput;
	EditText cardPasswordInput;
	Button activateButton;
	String userName;
	AppContext appContext;
	String loginType;
	/**
	 * Set by initHandlers. It is passed to the relogin dialog so that the dialog's result restarts
	 * the failed request.
	 */
	Handler loginHandler;

	private ImageButton headActivateButton;
	private Button searchButton;
	private TextView activateNameText;
	private TextView titleText;
	private TextView statusText;
	private ImageButton backButton;
	private BadgeView badgeView;
	private Handler resultHandler;
	private WebView introWebView;

	/**
	 * Result codes sent to resultHandler. They must match the cases in ActivateHandler, which also
	 * handles the literal codes 100 and 200 for relogin.
	 */
	private static final int MSG_DATA_LOADED = 1;
	private static final int MSG_ACTIVATE_FAILED = 2;
	private static final int MSG_ACTIVATE_SUCCESS = 3;
	private static final int MSG_ACTIVATE_ERROR = 4;
	private static final int MSG_NETWORK_ERROR = 5;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_courseware_activiate, null);
		initViews();
		// This Handler is created on the calling UI thread, so the initializer, and the handlers
		// it constructs, run there too. Until the initializer runs, no click listeners are set.
		Handler delayHandler = new Handler();
		delayHandler.postDelayed(new ActivateFragmentInitializer(this), AppContext.requestTimeout);
		return rootView;
	}

	public void updateBadge() {
		// The badge shows the count only for values other than -1 and 0; for those two values it
		// is left as it is.
		if (AppContext.selectedIndex != -1 && AppContext.selectedIndex != 0) {
			badgeView.setText(String.valueOf(AppContext.selectedIndex));
			badgeView.show();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		// Portrait is forced only on phones; tablets keep whatever orientation they have.
		if (!UiHelper.isTablet(getActivity())) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		titleText = (TextView) rootView.findViewById(R.id.tv_layout_fragment_head_title);
		titleText.setText("课程激活");

		headRightText = (TextView) rootView.findViewById(R.id.tv_layout_fragment_head_right);
		// Starts as GONE and becomes INVISIBLE in resetView. showCardInfo reveals it only for a
		// card that is not yet activated.
		headRightText.setVisibility(View.GONE);
		headRightText.setText("激活");

		backButton = (ImageButton) rootView.findViewById(R.id.ib_layout_fragment_head_back);
		headActivateButton = (ImageButton) rootView.findViewById(R.id.ib_layout_fragment_head_activiate);
		headActivateButton.setVisibility(View.GONE);

		badgeView = new BadgeView(getActivity(), backButton);
		maskView = rootView.findViewById(R.id.rl_zhezhao);
		updateBadge();
		cardIdInput = (EditText) rootView.findViewById(R.id.et_ca_cardid);
		cardPasswordInput = (EditText) rootView.findViewById(R.id.et_ca_cardpassword);
		searchButton = (Button) rootView.findViewById(R.id.btn_ca_search);
		activateButton = (Button) rootView.findViewById(R.id.btn_ca_activiate);
		statusText = (TextView) rootView.findViewById(R.id.tv_ca_status);
		activateNameText = (TextView) rootView.findViewById(R.id.tv_ca_activiate_name);

		introWebView = (WebView) rootView.findViewById(R.id.wv_ca_introduction);
		WebSettings webSettings = introWebView.getSettings();
		introWebView.getSettings().setJavaScriptEnabled(true);
		introWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLoadWithOverviewMode(true);

		introWebView.setBackgroundColor(Color.TRANSPARENT);
		introWebView.setBackgroundResource(R.drawable.shape_rect_ceee);
		// Loads an empty page so the web view starts blank until card details arrive.
		introWebView.loadDataWithBaseURL("", "", "text/html", "UTF-8", "");
	}

	/**
	 * Must run on the UI thread, since both handlers bind to the looper of the thread that
	 * constructs them.
	 */
	@SuppressLint("HandlerLeak")
	final void initHandlers() {
		resultHandler = new ActivateHandler(this);
		loginHandler = new LoginRetryHandler(this);
	}

	/**
	 * Called by ActivateHandler for code 1 after cardInfo is set. A CardStatus of "0" opens the
	 * password field and activate controls. Any other value shows who activated the card and when,
	 * and hides those controls. The course details come from the first row of the Data array.
	 */
	final void showCardInfo() {
		introWebView.setVisibility(View.VISIBLE);
		// Any exception, such as a missing key or a non-numeric timestamp or length, ends the
		// method and leaves whatever views were already set.
		try {
			if (cardInfo.getString("CardStatus").equals("0")) {
				statusText.setText("未激活");
				activateNameText.setText(" -- ");
				activateButton.setVisibility(View.VISIBLE);
				headRightText.setVisibility(View.VISIBLE);
				cardPasswordInput.setVisibility(View.VISIBLE);
				cardPasswordInput.setText("");
			} else {
				statusText.setText("已激活");
				String timestampString = cardInfo.getString("ActivationModifyTime");
				// ActivationModifyTime is epoch milliseconds, formatted at a fixed UTC+8 offset.
				// For example, "0" gives 1970-01-01 08:00:00.
				Date d = new Date(Long.parseLong(timestampString));
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				activateNameText.setText(
						new StringBuilder(String.valueOf(cardInfo.getString("ActivationUserName"))).append("    (").append(sdf.format(d)).append(")").toString());
				cardPasswordInput.setVisibility(View.GONE);
				activateButton.setVisibility(View.INVISIBLE);
				headRightText.setVisibility(View.INVISIBLE);
			}
			// Data is itself a JSON array encoded as a string, so it is parsed a second time.
			String classListString = cardInfo.getString("Data");
			JSONArray jsonarr = new JSONArray(classListString);
			DataTable datatable = DataTableParser.parse(jsonarr);
			String htmlString = buildCourseHtml(datatable.getDataRow(0));
			introWebView.loadDataWithBaseURL("", htmlString, "text/html", "UTF-8", "");
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the HTML shown in the web view from one course row. The name comes first in bold,
	 * then duration and price on one line, then the description, and every text field is
	 * HTML-escaped.
	 */
	private String buildCourseHtml(DataRow row) {
		// "length" is in seconds, shown in hours
		String validTime = String.format("%.2f", Float.valueOf(Long.parseLong(row.getString("length")) * 1.0F / 3600.0F));
		String cardInfoHtml = "<p style='line-height:130%%'><font color=#000000 size='3px'><b>" + htmlText(row.getString("name")) + "</b></font><br>";
		cardInfoHtml = new StringBuilder(String.valueOf(cardInfoHtml)).append("<font color=#505050 size='2px'>").append("课程时长:").append(validTime)
				.append("小时&nbsp&nbsp&nbsp&nbsp").append("价格:￥").append(htmlText(row.getString("sellprice"))).append("元").append("</font><br>").toString();
		cardInfoHtml = new StringBuilder(String.valueOf(cardInfoHtml)).append("<font color=#505050 size='2px'>").append(htmlText(row.getString("description"))).append("</font>")
				.toString();

		return cardInfoHtml;
	}

	/**
	 * Null becomes an empty string so that absent columns render as nothing. Any other value is
	 * escaped with TextUtils.htmlEncode.
	 */
	private static String htmlText(String value) {
		return value == null ? "" : TextUtils.htmlEncode(value);
	}

	/**
	 * Puts the page back to its empty state: no status, activate controls hidden and the web view
	 * gone. It also marks this page as current for ActivateHandler.
	 */
	final void resetView() {
		AppContext.userName = "CourseActiviateFragment";
		statusText.setText(" -- ");
		activateNameText.setText(" -- ");
		cardPasswordInput.setVisibility(View.GONE);
		activateButton.setVisibility(View.INVISIBLE);
		headRightText.setVisibility(View.INVISIBLE);
		introWebView.setVisibility(View.GONE);
	}

	/**
	 * The activate button and the header text both start the same activation flow.
	 */
	final void bindListeners() {
		backButton.setOnClickListener(new OpenMainMenuListener2(this));
		searchButton.setOnClickListener(new SearchCardClickListener(this));
		activateButton.setOnClickListener(new ActivateClickListener(this));
		headRightText.setOnClickListener(new ActivateRightClickListener(this));
	}

	/**
	 * Entry point for card checks from the search listener, from ActivateHandler after a
	 * successful activation, and from the relogin handler. The request itself runs off the UI
	 * thread.
	 */
	final void startCardCheck() {
		new CardCheckThread(this).start();
	}

	/**
	 * Runs on a worker thread and posts the card number with the ActivationCardCoachClass command.
	 * It turns the reply into one message: code 5 for an empty or unparseable reply, 100 for a
	 * failure that needs login, 2 for other failures, and 1 after storing the reply in cardInfo.
	 */
	final void requestCardCheck() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "ActivationCardCoachClass");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			// Card numbers are upper-cased before sending, so "ab12" is sent as "AB12".
			json.put("CardNo", cardIdInput.getText().toString().toUpperCase());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.put("json", json.toString());
		String resultString = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + resultString);
		if (!StringUtil.isEmpty(resultString)) {
			try {
				JSONObject recommendCatalogJSON = new JSONObject(resultString);
				// A reply missing Status, IsLogin or Message throws JSONException and is reported
				// as code 5.
				if (recommendCatalogJSON.getString("Status").equals("FAIL")) {
					String isLogin = recommendCatalogJSON.getString("IsLogin");
					// IsLogin "1" means the user must sign in again, and the server's message goes
					// to the relogin dialog.
					if ("1".equals(isLogin)) {
						Message msg = new Message();
						msg.what = 100;
						String messageString = recommendCatalogJSON.getString("Message");
						msg.obj = messageString;
						resultHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = MSG_ACTIVATE_FAILED;
						String messageString = recommendCatalogJSON.getString("Message");
						msg.obj = messageString;
						resultHandler.sendMessage(msg);
					}
				} else {
					// The reply is stored before the message is sent, so the handler sees it when
					// it runs.
					cardInfo = recommendCatalogJSON;
					resultHandler.sendEmptyMessage(MSG_DATA_LOADED);
				}
			} catch (JSONException e) {
				resultHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
				e.printStackTrace();
			}
		} else {
			resultHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	final void startActivate() {
		new ActivateCardThread(this).start();
	}

	/**
	 * Handles replies the same way as requestCardCheck, but uses the ActivationCardChange command
	 * and also sends the password and AppContext.token. It sends code 200 when login is needed, 4
	 * for other failures, 3 with the server message on success, and 5 for an empty or unparseable
	 * reply.
	 */
	final void requestActivate() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "ActivationCardChange");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("CardNo", cardIdInput.getText().toString().toUpperCase());
			json.put("Password", cardPasswordInput.getText().toString());
			json.put("IP", AppContext.token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		String resultString = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + resultString);
		if (!StringUtil.isEmpty(resultString)) {
			try {
				JSONObject recommendCatalogJSON = new JSONObject(resultString);
				if (recommendCatalogJSON.getString("Status").equals("FAIL")) {
					String isLogin = recommendCatalogJSON.getString("IsLogin");
					if ("1".equals(isLogin)) {
						Message msg = new Message();
						String messageString = recommendCatalogJSON.getString("Message");
						msg.obj = messageString;
						msg.what = 200;
						resultHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = MSG_ACTIVATE_ERROR;
						String messageString = recommendCatalogJSON.getString("Message");
						msg.obj = messageString;
						resultHandler.sendMessage(msg);
					}
				} else {
					// Success carries the server's message, and ActivateHandler then runs a fresh
					// card check to show the new status.
					Message msg = new Message();
					msg.what = MSG_ACTIVATE_SUCCESS;
					String messageString = recommendCatalogJSON.getString("Message");
					msg.obj = messageString;
					resultHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
				resultHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
				e.printStackTrace();
			}
		} else {
			resultHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	/**
	 * Closes the soft keyboard before validation toasts or a request. If there is no window, or
	 * the window has no token yet, there is nothing to hide.
	 */
	final void hideKeyboard() {
		View view = getActivity().getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
