/*
 * Hosts the app's main screen: a sliding side menu holding MenuFragment beside a content area that
 * is swapped between lazily created fragments. onCreate builds the menu and picks the first
 * content page, reads the saved user name and login type, and creates the two handlers. For online
 * logins a background thread is started, and fetchMessageCount posts the server's message counts
 * or login reply back to mainHandler. Back presses close the open menu first, warn when a download
 * folder looks active, and otherwise need a second press within two seconds to exit. The
 * onResume/onPause pair feeds MobclickAgent session tracking.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.MessageQuery;
import com.fenvoza.drugexam.app.ui.faq.MenuFragment;
import com.fenvoza.drugexam.app.ui.faq.V2MainFragment;
import com.fenvoza.drugexam.app.ui.faq.FaqQuestionFragment;
import com.fenvoza.drugexam.app.ui.faq.MyOrderFragment;
import com.fenvoza.drugexam.app.ui.feedback.PublicMessageFragment;
import com.fenvoza.drugexam.app.ui.feedback.BookQuestionFragment;
import com.fenvoza.drugexam.app.ui.feedback.CourseActivateFragment;
import com.fenvoza.drugexam.app.ui.feedback.FreePlayFragment;
import com.fenvoza.drugexam.app.ui.feedback.MyClassFragment;
import com.fenvoza.drugexam.app.ui.feedback.OptionAndSuggestionFragment;
import com.fenvoza.drugexam.app.ui.feedback.MyPaperFragment;
import com.fenvoza.drugexam.app.ui.feedback.MyProtocolFragment;
import com.fenvoza.drugexam.app.ui.feedback.WrongPaperFragment;
import com.fenvoza.drugexam.app.ui.feedback.SettingFragment;
import com.fenvoza.drugexam.app.ui.feedback.ShopFragment;
import com.fenvoza.drugexam.app.ui.feedback.ZKUserMyZKFragment;
import com.fenvoza.drugexam.app.ui.feedback.BookCorrigendumFragment;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DrugexamMainActivity extends FragmentActivity {

	/**
	 * Created once in initSlidingMenu and cast back to MenuFragment by refreshMenu and
	 * selectMenuItem, so it must stay a MenuFragment.
	 */
	private Fragment menuFragment;

	/**
	 * Content pages, each created on first request by its show method and then reused, so a page
	 * keeps its state between visits.
	 */
	private Fragment mainFragment;
	private Fragment examFragment;
	private Fragment collectFragment;
	private Fragment settingsFragment;
	private Fragment practiceFragment;
	private Fragment searchFragment;
	private Fragment feedbackFragment;
	private Fragment downloadFragment;
	private Fragment aboutFragment;
	private Fragment statsFragment;
	private Fragment noteFragment;
	Fragment messageFragment;
	private Fragment orderFragment;
	private Fragment recordFragment;
	private Fragment faqFragment;
	private Fragment newsFragment;
	private Fragment resultFragment;

	private SlidingMenu slidingMenu;

	private NotificationManager notificationManager;
	private RemoteViews remoteViews;
	private Notification notification;

	private String userName;
	private String loginType;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long lastBackPressTime = 0;

	private Handler mainHandler;
	Handler updateHandler;
	/**
	 * Handler code for a successful message-count update; fetchMessageCount also sends what=100
	 * for the IsLogin reply.
	 */
	private static final int MSG_MESSAGE_COUNT = 16;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_newslider_content);
		initSlidingMenu();
		initAppAndUser();
		initHandlers();
	}

	/**
	 * Both handlers are built with this activity, and fetchMessageCount reports only through
	 * mainHandler.
	 */
	private void initHandlers() {
		mainHandler = new MainMessageHandler(this);
		updateHandler = new LoginResultHandler(this);
	}

	/**
	 * Registers this activity with the application object and loads the saved login. The
	 * message-count thread starts only when the saved login type is exactly "online", so an empty
	 * or missing value skips it.
	 */
	private void initAppAndUser() {
		AppContext app = (AppContext) getApplication();
		app.addActivity(this);
		userName = ConfigPrefs.getString2(this, "username");
		loginType = ConfigPrefs.getString2(this, "logintype");
		if ("online".equals(loginType)) {
			startMessageCountThread();
		}
	}

	/**
	 * TOUCHMODE_MARGIN lets the menu be dragged open only from the screen edge, and
	 * SLIDING_CONTENT slides the content view over the menu. The first page depends on
	 * AppContext.hasNetwork: the ZKUserMyZKFragment page when a network is flagged, V2MainFragment
	 * otherwise.
	 */
	public void initSlidingMenu() {
		menuFragment = new MenuFragment();
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.5f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.layout_newslider_menu);
		getSupportFragmentManager().beginTransaction().replace(R.id.layout_menu, menuFragment).commit();
		if (AppContext.hasNetwork) {
			showMessageContent();
		} else {
			showMainContent();
		}
	}

	/**
	 * Sets up an ongoing progress notification whose bar starts at 0 of 100; FLAG_NO_CLEAR and
	 * FLAG_ONGOING_EVENT keep the user from swiping it away, and FLAG_ONLY_ALERT_ONCE keeps later
	 * updates from sounding again. The PendingIntent wraps an empty Intent.
	 */
	public void initNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent intent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
		remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification = new Notification(R.drawable.icon, "药考学堂", SystemClock.uptimeMillis());
		notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE
				| Notification.FLAG_NO_CLEAR;
		notification.contentIntent = pendingIntent;
		notification.contentView = remoteViews;
	}

	/**
	 * Hides the keyboard before sliding the menu open so it does not stay over the menu.
	 */
	public void showMenu() {
		hideSoftKeyboard();
		slidingMenu.showMenu();
	}

	public void refreshMenu() {
		((MenuFragment) menuFragment).refreshMenu();
	}

	public void selectMenuItem(int position) {
		((MenuFragment) menuFragment).selectMenuItem(position);
	}

	/**
	 * Every show method follows this pattern: create the fragment on first use, replace the
	 * content only when it is not already visible (so repeated taps do not rebuild it), and always
	 * close the menu with animation.
	 */
	public void showMainContent() {
		if (mainFragment == null) {
			mainFragment = new V2MainFragment();
		}
		if (!mainFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, mainFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showExamContent() {
		if (examFragment == null) {
			examFragment = new PublicMessageFragment();
		}
		if (!examFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, examFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showStatsContent() {
		if (statsFragment == null) {
			statsFragment = new BookQuestionFragment();
		}
		if (!statsFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, statsFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showSettingsContent() {
		if (settingsFragment == null) {
			settingsFragment = new FreePlayFragment();
		}
		if (!settingsFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, settingsFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	/**
	 * This page and showResultContent each create their own ShopFragment instance, so the two menu
	 * entries never share state.
	 */
	public void showPracticeContent() {
		if (practiceFragment == null) {
			practiceFragment = new ShopFragment();
		}
		if (!practiceFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, practiceFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showNoteContent() {
		if (noteFragment == null) {
			noteFragment = new BookCorrigendumFragment();
		}
		if (!noteFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, noteFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showCollectContent() {
		if (collectFragment == null) {
			collectFragment = new MyClassFragment();
		}
		if (!collectFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, collectFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showSearchContent() {
		if (searchFragment == null) {
			searchFragment = new MyPaperFragment();
		}
		if (!searchFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, searchFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showFeedbackContent() {
		if (feedbackFragment == null) {
			feedbackFragment = new WrongPaperFragment();
		}
		if (!feedbackFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, feedbackFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showDownloadContent() {
		if (downloadFragment == null) {
			downloadFragment = new OptionAndSuggestionFragment();
		}
		if (!downloadFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, downloadFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showAboutContent() {
		if (aboutFragment == null) {
			aboutFragment = new SettingFragment();
		}
		if (!aboutFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, aboutFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showMessageContent() {
		if (messageFragment == null) {
			messageFragment = new ZKUserMyZKFragment();
		}
		if (!messageFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, messageFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showOrderContent() {
		if (orderFragment == null) {
			orderFragment = new MyProtocolFragment();
		}
		if (!orderFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, orderFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showRecordContent() {
		if (recordFragment == null) {
			recordFragment = new CourseActivateFragment();
		}
		if (!recordFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, recordFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showFaqContent() {
		if (faqFragment == null) {
			faqFragment = new FaqQuestionFragment();
		}
		if (!faqFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, faqFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showNewsContent() {
		if (newsFragment == null) {
			newsFragment = new MyOrderFragment();
		}
		if (!newsFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, newsFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	public void showResultContent() {
		if (resultFragment == null) {
			resultFragment = new ShopFragment();
		}
		if (!resultFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, resultFragment).commit();
		}
		slidingMenu.showContent(true);
	}

	final void startMessageCountThread() {
		new MainInitThread(this).start();
	}

	/**
	 * Posts the user name as JSON under the YKMessageCount command. An empty reply is ignored. If
	 * IsLogin is "1", the server's Message text goes to mainHandler as what=100. Otherwise the two
	 * counts are read, local messages are marked read for any count of 0, the counts are stored in
	 * AppContext, and MSG_MESSAGE_COUNT is sent. Example: ClassMessageCount 0 and AllMessageCount
	 * 3 mark class messages read, then set selectedIndex=3 and lastPosition=0.
	 */
	public void fetchMessageCount() {
		ParamMap<String, String> param = new ParamMap<>();
		param.put("command", "YKMessageCount");
		JSONObject obj = new JSONObject();
		// A JSON error here is only printed, and the request still goes out with whatever the
		// object holds.
		try {
			obj.put("UserName", userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param.put("json", obj.toString());
		String str = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, param);
		Log.i("info消息：", str);
		if (!StringUtil.isEmpty(str)) {
			// A missing field or non-JSON reply throws JSONException and is only printed, so no
			// handler message is sent.
			try {
				JSONObject json = new JSONObject(str);
				if ("1".equals(json.getString("IsLogin"))) {
					Message msg = new Message();
					msg.what = 100;
					msg.obj = json.getString("Message");
					mainHandler.sendMessage(msg);
				} else {
					int classCount = json.getInt("ClassMessageCount");
					int allCount = json.getInt("AllMessageCount");
					if (classCount == 0) {
						MessageQuery.markClassMessagesRead(userName);
					}
					if (allCount == 0) {
						MessageQuery.markAllMessagesRead(userName);
					}
					AppContext.selectedIndex = allCount;
					AppContext.lastPosition = classCount;
					mainHandler.sendEmptyMessage(MSG_MESSAGE_COUNT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void closeActivity() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// An open menu takes priority: the first back press only closes it.
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.showContent();
				handled = true;
			} else {
				// 是否有课件正在下载
				boolean flag = false;
				// A pending task counts as an active download when its download folder, named by
				// the row's ID, holds exactly one entry.
				if (AppContext.pendingTasks.size() != 0)
					for (int i = 0; i < AppContext.pendingTasks.size(); i++) {
						DataRow row = (DataRow) AppContext.pendingTasks.get(i).getRequestCallBack().getUserTag();
						File mFile = new File(AppConstants.ROOT_DIR + "/download/" + row.getString("ID"));
						if (mFile.listFiles().length == 1) {
							flag = true;
							break;
						}
					}
				if (flag) {
					showExitDialog();
				} else {
					// Double-press exit: a press at 10000 ms shows the toast and records 10000; a
					// second press at 11500 is 1500 ms later, not over 2000, so the activity
					// finishes and the process exits; a press at 12500 would instead show the
					// toast again and reset the time.
					if (System.currentTimeMillis() - lastBackPressTime > 2000) {
						Toast.makeText(this, "再按一次退出药考学堂", Toast.LENGTH_SHORT).show();
						lastBackPressTime = System.currentTimeMillis();
					} else {
						finish();
						System.exit(0);
					}
				}
				handled = true;
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Asks to confirm exit while a download is active; the right button is labelled cancel and the
	 * left one confirm, each wired to its own listener with the dialog.
	 */
	private void showExitDialog() {
		final Dialog myDialog = UiHelper.createResultDialog(this, R.layout.dialog_one_word_two_button,
				R.style.alertdialog_style_one, 0, null);
		TextView position = (TextView) myDialog.findViewById(R.id.one_word_two_button_text);
		position.setText("监测到您正在下载课件，确认退出吗？");
		Button options = (Button) myDialog.findViewById(R.id.one_word_two_button_btright);
		options.setText("取消");
		options.setOnClickListener(new MainDialogDismissListener(this, myDialog));
		Button message = (Button) myDialog.findViewById(R.id.one_word_two_button_btleft);
		message.setText("确定");
		message.setOnClickListener(new ExitAppListener(this, myDialog));
	}

	/**
	 * peekDecorView returns null before the window's decor exists, and a detached view has no
	 * window token, so both are checked before asking the input method manager.
	 */
	private void hideSoftKeyboard() {
		View view = getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager inputmanger = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * MobclickAgent's onResume and onPause calls are paired so the analytics session matches this
	 * activity's foreground time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
