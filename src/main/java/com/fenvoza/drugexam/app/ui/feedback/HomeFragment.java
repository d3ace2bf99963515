/*
 * Builds the app's home screen: onCreateView inflates the layout and looks up views, then posts
 * HomeInitRunnable, which after AppContext.requestTimeout milliseconds loads data, binds the click
 * listeners of this package and creates messageHandler. Three AsyncTasks post form requests to
 * AppConstants.MOBILE_URL and fill the screen on the main thread: ExamDateTask the exam countdown,
 * StudyDateTask the study-day count plus AppContext.loggedIn, and AdListTask the banner pages. A
 * java.util.Timer started in onResume and cancelled in onPause fires every 5 seconds;
 * BannerTimerTask posts to bannerTickHandler and advances bannerIndex, and updateBannerIndicator
 * turns that count into one of four dots and pages.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.DisplayFragment;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.FragmentListPagerAdapter;
import com.fenvoza.drugexam.app.update.UpdateManager;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends Fragment {
	private ViewPager bannerPager;// 轮播容器
	private ImageView bannerImageOne;// 轮播图片指示器
	private ImageView bannerImageTwo;// 轮播图片指示器
	private ImageView bannerImageThree;// 轮播图片指示器
	private ImageView bannerImageFour;// 轮播图片指示器
	private RelativeLayout myClassLayout;// 我的学院
	private RelativeLayout myTestLayout;// 自测库
	private RelativeLayout myWrongLayout;// 我的错题
	private RelativeLayout myFaqLayout;// 常见问题
	private LinearLayout buyBookLayout;// 购买药考图书
	private LinearLayout freePlayLayout;// 免费试播
	private LinearLayout startExamLayout;// 开始考试
	private LinearLayout shopLayout;// 商城
	private ImageButton headBackButton;// 菜单按钮
	private ImageButton headActivateButton;// 激活按钮
	private TextView headTitleText;// 标题
	private BadgeView examBadgeView;// 菜单按钮上的角标
	private ImageView homeIcon;// 首页图标
	private TextView homeLabel;// 首页文字
	private Button studyPlanButton;// 学习设置
	private TextView examDayText;// 药考倒计时
	private TextView learnDayText;// 累计学习天数
	private TextView examNewsText;// 药考资讯
	private TextView examNewsAccumText;// 知识点汇总
	private ExamDateTask examDateTask;// 获取药考倒计时的Task
	private StudyDateTask studyDateTask;// 获取累计学习天数的Task
	private AdListTask adListTask;// 轮播条广告的Task

	/**
	 * Null until AdListTask gets an OK response with data; then it holds one DisplayFragment per
	 * banner row, four when the table has at least four rows and none otherwise.
	 */
	private List<Fragment> bannerFragments;// 轮播容器中的内容
	/**
	 * Null until HomeInitRunnable calls initMessageHandler; AdListTask sends its no-data message
	 * here.
	 */
	private Handler messageHandler;// 处理消息
	private String userName;

	// 轮播变量
	int bannerIndex = 0;
	/**
	 * bannerIndex counts ticks without wrapping and is reduced with % 4 when used; bannerRunning
	 * is true between startBannerTimer and stopBannerTimer.
	 */
	boolean bannerRunning;
	/**
	 * A cancelled Timer cannot schedule again, so startBannerTimer makes a new Timer and a new
	 * task on every resume.
	 */
	Timer bannerTimer;
	TimerTask bannerTimerTask;
	/**
	 * Created with the fragment; Handler() binds to the creating thread's looper, so ticks sent
	 * from the Timer thread are handled on that thread instead.
	 */
	@SuppressLint("HandlerLeak")
	Handler bannerTickHandler = new BannerTickHandler(this);

	// 布局
	private View rootView;

	/**
	 * Only views are looked up here; data loading and click binding wait for HomeInitRunnable, so
	 * taps made before the delay ends do nothing.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root element's layout_ attributes are not resolved
		// against container.
		rootView = inflater.inflate(R.layout.layout_main, null);
		initViews();
		// 初始化其余工作
		new Handler().postDelayed(new HomeInitRunnable(this), AppContext.requestTimeout);
		return rootView;
	}

	/**
	 * 初始化消息处理者
	 */
	@SuppressLint("HandlerLeak")
	final void initMessageHandler() {
		// Each call replaces the previous handler object.
		messageHandler = new UnusedMessageHandler(this);
	}

	/**
	 * The dots are synced before the timer starts so they show bannerIndex at once instead of
	 * after the first 5 second tick.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 更新轮播图指示器
		updateBannerIndicator();
		// 启动轮播线程
		startBannerTimer();
	}

	/**
	 * Cancelling here stops ticks while the fragment is not in front; onResume builds a fresh
	 * Timer.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// 停止轮播线程
		stopBannerTimer();
	}

	/**
	 * 刷新小标加数字
	 */
	public void refreshBadge() {
		// The badge is shown only for a selectedIndex other than -1 and 0, e.g. 3 shows "3"; for
		// -1 or 0 the badge is left as it was, not hidden.
		if (AppContext.selectedIndex != -1) {
			if (AppContext.selectedIndex != 0) {
				examBadgeView.setText(AppContext.selectedIndex + "");
				examBadgeView.show();
			}
		}
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		// 加入动态适配
		if (!Boolean.valueOf(UiHelper.isTablet(getActivity()))) {
			// 非平板时固定竖屏
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		myClassLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_home_myclass);// 我的学院
		myTestLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_home_mytest);// 自测库
		myWrongLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_home_mywrong);// 我的错题
		myFaqLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_home_myfaqquestion);// 常见问题

		// 首页
		homeIcon = (ImageView) rootView.findViewById(R.id.iv_home_home);
		// The bottom tab for this screen is drawn in its selected state.
		homeIcon.setImageResource(R.drawable.home_select);
		homeLabel = (TextView) rootView.findViewById(R.id.tv_home_home);
		homeLabel.setTextColor(getResources().getColor(R.color.logotext));

		buyBookLayout = (LinearLayout) rootView.findViewById(R.id.homebuybook);// 药学图书
		freePlayLayout = (LinearLayout) rootView
				.findViewById(R.id.home_freelisten);// 免费试听
		startExamLayout = (LinearLayout) rootView.findViewById(R.id.home_exam);// 开始考试
		shopLayout = (LinearLayout) rootView
				.findViewById(R.id.home_selectclass);// 商城
		studyPlanButton = (Button) rootView.findViewById(R.id.studyplan_btn);// 学习计划设置

		// head
		headTitleText = (TextView) rootView
				.findViewById(R.id.tv_layout_fragment_head_title);
		headTitleText.setText("首页");
		headBackButton = (ImageButton) rootView
				.findViewById(R.id.ib_layout_fragment_head_back);
		headActivateButton = (ImageButton) rootView
				.findViewById(R.id.ib_layout_fragment_head_activiate);
		// This screen hides the activation button of the shared header.
		headActivateButton.setVisibility(View.GONE);
		// 设置角标
		examBadgeView = new BadgeView(getActivity(), headBackButton);
		// examBadgeView must exist before refreshBadge runs, since refreshBadge writes to it.
		refreshBadge();

		// 药考Day数、学习天数
		examDayText = (TextView) rootView.findViewById(R.id.home_exam_day);
		learnDayText = (TextView) rootView.findViewById(R.id.home_learn);
		// 药考资讯、知识点汇总
		examNewsText = (TextView) rootView.findViewById(R.id.exam_news);
		examNewsAccumText = (TextView) rootView
				.findViewById(R.id.exam_news_accum);

		// 初始化图片翻页器
		bannerPager = (ViewPager) rootView.findViewById(R.id.more_exam_viewpage);
		// 轮播指示器
		bannerImageOne = (ImageView) rootView
				.findViewById(R.id.merchant_scroll_one);
		bannerImageTwo = (ImageView) rootView
				.findViewById(R.id.merchant_scroll_two);
		bannerImageThree = (ImageView) rootView
				.findViewById(R.id.merchant_scroll_three);
		bannerImageFour = (ImageView) rootView
				.findViewById(R.id.merchant_scroll_four);
	}

	/**
	 * 加载数据
	 */
	final void loadHomeData() {
		// 加载药考日期/活动资讯
		AppContext.userName = "MainFragment";// 记录当前Fragment
		// The stored name is sent as UserName by both the exam-day and the study-day requests.
		userName = ConfigPrefs.getString2(getActivity(), "username");// 获取用户名

		loadExamDays(userName);
		loadStudyDays(userName);
		// Requests banner rows of type "kszy", page "0".
		loadAdList("kszy", "0", "");

	}

	/**
	 * 绑定点击事件
	 */
	final void bindClickListeners() {
		// Called from HomeInitRunnable; each listener keeps a reference to this fragment to start
		// activities or call back into it.
		headBackButton.setOnClickListener(new MainMenuClickListener(this));
		// This button's action depends on AppContext.loggedIn, which StudyDateTask sets from the
		// server response.
		studyPlanButton.setOnClickListener(new MyAcademyOrBuyClickListener(
				this));
		myClassLayout.setOnClickListener(new MyAcademyClickListener2(this));
		myTestLayout.setOnClickListener(new SelfTestClickListener(this));
		myWrongLayout.setOnClickListener(new MyWrongQuestionClickListener(this));
		myFaqLayout.setOnClickListener(new FaqClickListener2(this));
		buyBookLayout.setOnClickListener(new BuyBookClickListener(this));
		freePlayLayout.setOnClickListener(new FreePlayClickListener(this));
		startExamLayout.setOnClickListener(new StartExamClickListener(this));
		shopLayout.setOnClickListener(new ShopClickListener(this));
		// 药考资讯、知识点汇总监听事件
		examNewsText.setOnClickListener(new ExamNewsClickListener(this));
		examNewsAccumText
				.setOnClickListener(new StudyRecordClickListener(this));
	}

	/**
	 * 加载药考倒计时
	 * 
	 * @param userName
	 */
	private void loadExamDays(String userName) {
		// A task that has not finished is cancelled first so its late result cannot overwrite the
		// newer one; a cancelled AsyncTask gets onCancelled instead of onPostExecute.
		if (examDateTask != null
				&& examDateTask.getStatus() != AsyncTask.Status.FINISHED) {
			examDateTask.cancel(true);
		}

		examDateTask = new ExamDateTask();
		examDateTask.execute(userName);
	}

	/**
	 * 加载累计学习天数
	 * 
	 * @param userName
	 */
	private void loadStudyDays(String userName) {
		// Same cancel-then-restart rule as loadExamDays, keeping at most one study-day task live.
		if (studyDateTask != null
				&& studyDateTask.getStatus() != AsyncTask.Status.FINISHED) {
			studyDateTask.cancel(true);
		}

		studyDateTask = new StudyDateTask();
		studyDateTask.execute(userName);
	}

	private void loadAdList(String type, String pageIndex, String function) {
		// Same cancel-then-restart rule for the banner request.
		if (adListTask != null
				&& adListTask.getStatus() != AsyncTask.Status.FINISHED) {
			adListTask.cancel(true);
		}

		adListTask = new AdListTask();
		adListTask.execute(type, pageIndex, function);
	}

	// 未购买辅导班提示
	final void showNoPurchaseDialog() {

		// Built from a two-button layout and set not cancelable, so back presses and outside
		// touches do not close it; only its two buttons do.
		Dialog noPurchaseDialog = UiHelper.createResultDialog(getActivity(),
				R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
		noPurchaseDialog.setCancelable(false);
		((TextView)noPurchaseDialog.findViewById(R.id.one_word_two_button_text)).setText(getText(R.string.message_no_purchase_anything));
		// The message text is set twice, and the second, literal text is the one the dialog keeps.
		// The right button only dismisses.
		Button btRight = (Button) noPurchaseDialog
				.findViewById(R.id.one_word_two_button_btright);
		btRight.setText("取消");
		btRight.setOnClickListener(new DismissDialogClickListener(this, noPurchaseDialog));

		((TextView) noPurchaseDialog.findViewById(R.id.one_word_two_button_text))
				.setText("您尚未购买任何辅导班，是否进入在线商城？");
		Button btLeft = (Button) noPurchaseDialog
				.findViewById(R.id.one_word_two_button_btleft);
		btLeft.setText("在线商城");
		// The left button dismisses and then opens the shop.
		btLeft.setOnClickListener(new ShopDialogClickListener(this, noPurchaseDialog));
	}

	/**
	 * 获取药考天数任务
	 * 
	 */
	private class ExamDateTask extends AsyncTask<String, Integer, String> {

		/**
		 * Runs off the main thread; the raw response string, or null when request building fails,
		 * is handed to onPostExecute.
		 */
		@Override
		protected String doInBackground(String... params) {
			return requestExamDate(params);
		}

		@Override
		protected void onPostExecute(String response) {
			showExamDate(response);
		}

		/**
		 * Posts a form with command=YKExamDate and json={"UserName": name}; a JSONException while
		 * building leaves response null, otherwise the result is whatever NetworkUtil.postForm
		 * returns.
		 */
		protected String requestExamDate(String... params) {
			String userName = params[0];
			String response = null;
			ParamMap<String, String> requestMap = new ParamMap<String, String>();
			JSONObject paramObject = new JSONObject();
			try {
				requestMap.put("command", "YKExamDate");
				paramObject.put("UserName", userName);
				requestMap.put("json", paramObject.toString());
				response = NetworkUtil.postForm(getActivity(),
						AppConstants.MOBILE_URL, requestMap);
				System.out.println("获取考试时间：" + response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return response;
		}

		/**
		 * Runs on the main thread. When StringUtil.isEmpty reports the response empty, a
		 * network-error toast is shown. Status OK: Data is read as a string, parsed again, and its
		 * day field shown with 天, e.g. day "85" gives "85天". Status FAIL shows "0天"; any other
		 * status leaves the text unchanged. A missing key raises JSONException, which is only
		 * printed.
		 */
		protected void showExamDate(String result) {
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result)) {
				// 网络异常
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT)
						.show();
			} else {
				try {
					JSONObject responseObject = new JSONObject(result);
					String status = responseObject.getString("Status");
					if ("OK".equals(status)) {
						String Data = responseObject.getString("Data");
						JSONObject DataObject = new JSONObject(Data);
						String day = DataObject.getString("day");
						examDayText.setText(day + "天");
						System.out.println("考试时间：" + day);
					}
					if ("FAIL".equals(status)) {
						examDayText.setText("0天");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取累计学习天数任务
	 * 
	 */
	private class StudyDateTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return requestStudyDays(params);
		}

		@Override
		protected void onPostExecute(String response) {
			showStudyDays(response);
		}

		/**
		 * Same request shape as requestExamDate, with command YKMemberStudyDate.
		 */
		protected String requestStudyDays(String... params) {
			String userName = params[0];
			String response = null;
			ParamMap<String, String> requestMap = new ParamMap<String, String>();
			JSONObject paramObject = new JSONObject();
			try {
				paramObject.put("UserName", userName);
				requestMap.put("command", "YKMemberStudyDate");
				requestMap.put("json", paramObject.toString());
				response = NetworkUtil.postForm(getActivity(),
						AppConstants.MOBILE_URL, requestMap);
				System.out.println("药考用户累计学习时间：" + response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return response;
		}

		/**
		 * On OK it shows Data.day with 天 in learnDayText and sets AppContext.loggedIn from
		 * Data.isBuy; FAIL and other statuses change nothing on screen.
		 */
		protected void showStudyDays(String result) {
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result)) {
				// 网络异常
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT)
						.show();
			} else {
				try {
					JSONObject responseObject = new JSONObject(result);
					String status = responseObject.getString("Status");
					if ("OK".equals(status)) {
						String Data = responseObject.getString("Data");
						JSONObject DataObject = new JSONObject(Data);
						String day = DataObject.getString("day");
						learnDayText.setText(day + "天");

						// Each OK response overwrites AppContext.loggedIn, which
						// MyAcademyOrBuyClickListener reads on every tap of the study-plan button.
						String isBuy = DataObject.getString("isBuy");
						if ("true".endsWith(isBuy)) {
							AppContext.loggedIn = true;
						} else {
							AppContext.loggedIn = false;
						}

						System.out.println("累计学习时间：" + day);
					}

					if ("FAIL".equals(status)) {

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Unlike the other two tasks, parsing and image loading happen in doInBackground;
	 * onPostExecute only attaches the built pages to the pager.
	 */
	class AdListTask extends AsyncTask<String, Integer, String> {
		final HomeFragment outer = HomeFragment.this;

		@Override
		protected String doInBackground(String... params) {
			return requestAdList(params);
		}

		@Override
		protected void onPostExecute(String response) {
			showAdList(response);
		}

		/**
		 * Posts command=YKExamInfo with Type, pageIndex and havaPage="true". Returns the raw
		 * response when it is non-empty and null otherwise, which is how showAdList tells the
		 * network-failure case apart.
		 */
		protected String requestAdList(String... params) {
			String result = null;
			String type = params[0];
			String pageIndex = params[1];

			String response = null;
			ParamMap<String, String> requestMap = new ParamMap<String, String>();
			JSONObject paramObject = new JSONObject();
			try {

				paramObject.put("Type", type);
				paramObject.put("pageIndex", pageIndex);
				paramObject.put("havaPage", "true");

				requestMap.put("command", "YKExamInfo");
				requestMap.put("json", paramObject.toString());

				response = NetworkUtil.postForm(getActivity(),
						AppConstants.MOBILE_URL, requestMap);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (StringUtil.isEmpty(response)) {
				// 网络异常. This runs on the task's background thread, so the toast is posted to the UI thread.
				getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT)
						.show());
			} else {
				try {
					JSONObject responseObject = new JSONObject(response);
					String status = responseObject.getString("Status");

					// optString gives "" for a missing Message, so the comparison below does not
					// throw; an OK response whose Message is 没有数据 sends what=1 to messageHandler
					// and builds no pages.
					if ("OK".equals(status)) {

						if (responseObject.optString("Message").equals("没有数据")) {
							Message msg = new Message();
							msg.what = 1;

							messageHandler.sendMessage(msg);
						} else {
							String Data = responseObject.getString("Data");
							// Data holds a JSON array; each row supplies title, content, id and
							// logopath.
							DataTable pDataTable = DataTableParser
									.parse(new JSONArray(Data));

							// loadImageSync blocks until the bitmap is ready; here it blocks the
							// task's background thread, not the UI thread.
							ImageLoader instance = ImageLoader.getInstance();

							// 初始化容器内容
							bannerFragments = new ArrayList<Fragment>();
							// Pages are built only when the table has at least four rows, and then
							// exactly the first four, matching the four indicator dots; e.g. 6
							// rows give 4 pages, 3 rows give an empty list.
							for (int i = 0; i < 4 && pDataTable.getRowCount() >= 4; i++) {
								DisplayFragment pDisplayFragment = new DisplayFragment(
										getActivity());

								String title = pDataTable.getString(i, "title");
								String content = pDataTable.getString(i, "content");
								String sourceUrl = pDataTable.getString(i, "id");
								// A row with a null logopath gets a page without an image.
								if (pDataTable.getString(i, "logopath") != null) {

									Bitmap tempBitmap = instance.loadImageSync(pDataTable
											.getString(i, "logopath"));
									pDisplayFragment.setImage(tempBitmap);
								}

								pDisplayFragment.setTitle(title);
								pDisplayFragment.setContent(content);
								pDisplayFragment.setItemId(sourceUrl);
								bannerFragments.add(pDisplayFragment);
							}
						}
					}

					// On FAIL the server's Message text is shown as it is, on the UI thread.
					if ("FAIL".equals(status)) {
						String Message = responseObject.getString("Message");
						getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), Message,
								Toast.LENGTH_SHORT).show());
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Any non-empty response is returned, even FAIL or one that failed to parse;
				// showAdList then relies on bannerFragments to decide.
				result = response;
			}
			return result;
		}

		protected void showAdList(String result) {
			super.onPostExecute(result);
			// An empty response (requestAdList returns null), or one that built no pages (FAIL,
			// 没有数据, a parse error), leaves the banner without an adapter.
			if (result == null || bannerFragments == null) {
				return;
			}

			Log.e("===", (result.split(","))[0]);

			if (!result.equals("{Message:没有数据")) {

				FragmentListPagerAdapter bannerAdapter = new FragmentListPagerAdapter(
						getFragmentManager(), bannerFragments);

				// 设置图片容器
				try {
					// Exceptions from registering the page listener or setting the adapter are
					// reported with a long toast and logged, not rethrown.
					bannerPager.addOnPageChangeListener(new PageChangeListener(
							this));
					bannerPager.setAdapter(bannerAdapter);
				} catch (Exception e) {
					Toast.makeText(getActivity(),
							"对不起，广告获取失败", Toast.LENGTH_LONG)
							.show();
					Log.e("错误问题", e.toString());
				}
			}
		}
	}

	/**
	 * 启动轮播定时器
	 */
	final void startBannerTimer() {
		// The first tick fires 5000 ms after start, then every 5000 ms; Timer.schedule uses fixed
		// delay, so a late tick pushes the following ones back.
		bannerRunning = true;

		bannerTimer = new Timer();
		bannerTimerTask = new BannerTimerTask(this);
		bannerTimer.schedule(bannerTimerTask, 5000, 5000);
	}

	/**
	 * 更新轮播指示器并切换到当前页
	 */
	final void updateBannerIndicator() {

		// All four dots are cleared, then one is set from bannerIndex % 4, e.g. bannerIndex 6
		// gives 2, selecting the third dot and page 2.
		bannerImageOne.setSelected(false);
		bannerImageTwo.setSelected(false);
		bannerImageThree.setSelected(false);
		bannerImageFour.setSelected(false);
		switch (bannerIndex % 4) {
		case 0:
			bannerImageOne.setSelected(true);
			break;
		case 1:
			bannerImageTwo.setSelected(true);
			break;
		case 2:
			bannerImageThree.setSelected(true);
			break;
		case 3:
			bannerImageFour.setSelected(true);
			break;
		default:
			break;
		}
		// Passing false jumps straight to the page without a scroll animation.
		bannerPager.setCurrentItem(bannerIndex % 4, false);
	}

	/**
	 * 停止轮播定时器
	 */
	final void stopBannerTimer() {
		// bannerTimer is set by startBannerTimer in onResume, which always runs before onPause.
		bannerRunning = false;
		bannerTimer.cancel();
	}
}
