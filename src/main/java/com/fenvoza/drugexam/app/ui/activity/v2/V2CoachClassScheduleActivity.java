/*
 * Shows a coaching-class study plan for the folder id passed in the intent and the current user,
 * plus a paged course list. onCreate binds views, creates the handler and notification, then loads
 * data. An "online" login starts CoachClassScheduleLoadThread. A "local" login calls
 * refreshSchedule directly. refreshSchedule reads the first schedule row into a fifteen-entry
 * details array, and fillScheduleViews renders progress figures and a time seek bar from it.
 * Course pages come from CourseListTask, which stores each page locally and posts it to the
 * handler as message 3, or MSG_FAILED on failure.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.android.widget.DisplaySeekBar;
import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.ChapterAdapter;
import com.fenvoza.drugexam.app.data.CoachScheduleSync;
import com.fenvoza.drugexam.app.data.CourseDataStore;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.ui.activity.MyAcademyActivity;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2CoachClassScheduleActivity extends Activity{
	
	private static final String TAG = "V2CoachClassScheduleActivity";

	private ImageView backButton;
	private ImageView activateButton;
	private RelativeLayout footLeftLayout;
	private RelativeLayout footRightLayout;
	private ImageView footLeftIcon;
	private ImageView footRightIcon;
	private TextView footLeftText;
	private TextView footRightText;
	ListViewWithHeadAndFoot courseListView;  //完整的的课程列表
	
	private ScrollView scrollView;  //完整的的课程计划
	private RelativeLayout noFinishTimeLayout; //没有完成时间
	private MarqueeTextView titleView;
	//learn progress 
	private TextView learnedCoursesView;
	private TextView unfinishedView;
	private TextView remainingCoursesView;
	
	//time-schedule
	private DisplaySeekBar timeScheduleSeekBar;
	private TextView beginTimeView;
	private TextView endTimeView;
	private TextView totalCourseTimeView;
	
	//planed progress
	private TextView examTimesView;
	private TextView planDaysView;
	private TextView remainingDaysView;
	private TextView dailyProgressView;
	private TextView progressPlanView;
	private TextView passTypeView;

	View maskView;
	
	
	ChapterAdapter courseAdapter;
	private int currentTab;
	private DataTable coachSchedule;
	/**
	 * Filled only when hasData is true. 0 start time, 1 end time, 2 prop1 (shown as total hours),
	 * 3 prop2, 4 plandays, 5 finishdays, 6 remaining days, 7 prop3, 8 IP, 9 prop1 minus prop3, 10
	 * prop1 per plan day, 11 prop4, 12 prop4 per plan day, 13 recommenddays, 14 prop4 plus
	 * recommenddays per plan day.
	 */
	private String[] details;
	/**
	 * True only when a schedule row exists and its endtime is not the empty string.
	 */
	private boolean hasData;
	DataTable courseData;
	
	NotificationManager notificationManager;
	Notification notification;
	private RemoteViews notificationView;
	int pageSize = 10;
	/**
	 * Advanced by one after each course-list page that comes back with Status OK.
	 */
	int pageIndex = 0;
	ProgressDialog loadingDialog;
	String userName;
	String folderId;
	
	
	String lastUpdate;
	DataTable cachedCourses;
	AppContext appContext;
	String courseCategory;
	String signStatus; // 是否签到

	public static final int TAB_SCHEDULE = 0,TAB_HOME = 1;
	/**
	 * Sent to the handler when the list reply is neither OK nor a login prompt, or when its JSON
	 * cannot be parsed.
	 */
	private static final int MSG_FAILED = 1998;
	Handler handler;
	
	/**
	 * Always goes to MyAcademyActivity and finishes this screen, instead of returning to whatever
	 * was below it on the stack.
	 */
	public void onBackPressed() {
		startActivity(new Intent(this, MyAcademyActivity.class));
		this.finish();
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_layout_coachclass_schedule);
		initViews();
		initHandler();
		initNotification();
		initData();
		bindListeners();
	}
	
	
	private void initViews() {
		//判断机型  设置竖屏
		Boolean isPad = UiHelper.isTablet(this);
		if (!isPad.booleanValue()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		appContext = (AppContext) AppContext.getAppContext();
		Intent intent = this.getIntent();
		// The "FID" extra and the stored username together select the schedule row queried in
		// refreshSchedule.
		folderId = intent.getStringExtra("FID");
		userName = ConfigPrefs.getString2(this, "username");
		
		scrollView = (ScrollView) this.findViewById(R.id.scroll_v2_coachclass_schedule);
		// Stays hidden until refreshSchedule finds a schedule with an end time.
		scrollView.setVisibility(View.GONE);
		
		backButton = (ImageView) this.findViewById(R.id.ib_layout_v2_coachclass_schedule_headback);
		titleView = (MarqueeTextView) this.findViewById(R.id.tv_layout_v2_coachclass_schedule_headtitle);
		titleView.setText(getIntent().getStringExtra("headerTitle"));
		activateButton = (ImageView) this.findViewById(R.id.ib_layout_v2_coachclass_schedule_activiate);
		
		
		footLeftLayout = (RelativeLayout) this.findViewById(R.id.rl_tv_v2_coachclass_schedule_foot_left);
		footRightLayout = (RelativeLayout) this.findViewById(R.id.rl_tv_v2_coachclass_schedule_foot_right);
		footLeftText = (TextView) this.findViewById(R.id.tv_v2_coachclass_schedule_foot_left);
		footRightText = (TextView) this.findViewById(R.id.tv_v2_coachclass_schedule_foot_right);
		footLeftIcon = (ImageView) this.findViewById(R.id.iv_v2_coachclass_schedule_foot_left);
		footRightIcon = (ImageView) this.findViewById(R.id.iv_v2_coachclass_schedule_foot_right);

		// The left tab starts highlighted, matching currentTab's default of 0, which is
		// TAB_SCHEDULE.
		footLeftText.setTextColor(getResources().getColor(R.color.head_blue));
		footLeftIcon.setImageDrawable(getResources().getDrawable(R.drawable.class_schedule_yes));
		
		//其他数据
		noFinishTimeLayout = (RelativeLayout) this.findViewById(R.id.rl_layout_v2_coachclass_schedule_nofinishtime);
		learnedCoursesView = (TextView) this.findViewById(R.id.tv_layout_v2_coachclass_schedule_yxkc);
		unfinishedView = (TextView) this.findViewById(R.id.tv_layout_v2_coachclass_schedule_wcd);
		remainingCoursesView = (TextView) this.findViewById(R.id.tv_layout_v2_coachclass_schedule_sykc);

		examTimesView = (TextView) this.findViewById(R.id.tv_layout_v2_coachclass_schedule_khlxzs);
		planDaysView = (TextView) this.findViewById(R.id.tv_layout_v2_coachclass_schedule_jhts);
		remainingDaysView = (TextView) this.findViewById(R.id.tv_layout_v2_coachclass_schedule_syts);
		dailyProgressView = (TextView) this.findViewById(R.id.tv_layout_v2_coachclass_schedule_mrjd);
		progressPlanView = (TextView) this.findViewById(R.id.tv_layout_v2_coachclass_schedule_jdjh);
		passTypeView = (TextView) this.findViewById(R.id.tv_layout_v2_coachclass_schedule_tglx);
		
		timeScheduleSeekBar = (DisplaySeekBar) this.findViewById(R.id.seek_layout_v2_coachclass_schedule_timeschedule);
		beginTimeView = (TextView) this.findViewById(R.id.tv_layout_v2_coachclass_schedule_begintime);
		endTimeView = (TextView) this.findViewById(R.id.tv_layout_v2_coachclass_schedule_endtime);
		totalCourseTimeView = (TextView) this.findViewById(R.id.tv_layout_v2_coachclass_schedule_allcoursetime);
		
		maskView = this.findViewById(R.id.rl_zhezhao);
		
		courseListView = (ListViewWithHeadAndFoot) this.findViewById(R.id.v2_coachclass_schedule_coursePulllist);
		// Written by saveLastUpdate; shown only when a value has been stored.
		lastUpdate = ConfigPrefs.getString2(this, "mycourse_lastupdate");
		if (!StringUtil.isEmpty(lastUpdate))
			courseListView.setLastUpdatedTextView(lastUpdate);
	}
	
	
	/**
	 * Chooses font size from string length: 5 characters gives 16, 4 gives 24, 3 or fewer gives
	 * 32, and longer strings keep the current size. For example, "87.5" has length 4 and is set at
	 * 24. The value must be non-null because its length is read.
	 */
	private void setAdaptiveText(TextView text, String value) {
		if (value.length() == 5)
			text.setTextSize(16);
		else if (value.length() == 4)
			text.setTextSize(24);
		else if (value.length() <= 3)
			text.setTextSize(32);
		text.setText(value);
	}
	
	private void initHandler() {
		handler = new CoachClassScheduleHandler(this);
	}

	@SuppressWarnings("deprecation")
	public void initNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The progress bar is set up with a maximum of 100 and starts at 0. The flags keep the
		// notification ongoing, alert only on its first posting, and stop the user from clearing
		// it.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		notificationView = new RemoteViews(getPackageName(), R.layout.notification_layout);
		notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification = new Notification(R.drawable.icon, "药考学堂", SystemClock.uptimeMillis());
		notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_NO_CLEAR;
		notification.contentIntent = contentIntent;
		notification.contentView = notificationView;
	}
	
	private void initData() {
		AppContext.netStatus = "N";
		if (ConfigPrefs.getString2(this, "logintype").equals("online")) {
			// The dialog is indeterminate and can be cancelled by the user.
			loadingDialog = ProgressDialog.show(this, "", getText(R.string.message_loading), true, true);
			// The one-time hint is shown whenever the "coach_schedule_online" preference is not
			// exactly "Y".
			if (!"Y".equals(ConfigPrefs.getString2(this, "coach_schedule_online"))) {
				UiHelper.showPromptDialog(this, getString(R.string.coach_schedule_online), "coach_schedule_online");
			}
			//培训计划数据请求
			new CoachClassScheduleLoadThread(this).start();
		}

		// Checked separately from "online". A login type that matches neither value loads nothing,
		// and the schedule stays hidden.
		if (ConfigPrefs.getString2(this, "logintype").equals("local")) {
			if (!"Y".equals(ConfigPrefs.getString2(this, "coach_schedule_local"))) {
				UiHelper.showPromptDialog(this, getString(R.string.coach_schedule_local), "coach_schedule_local");
			}
			refreshSchedule();
		}
	}

	//事件监听
	private void bindListeners() {
		activateButton.setOnClickListener(new CoachClassActivateListener(this));
		backButton.setOnClickListener(new CoachClassMyAcademyListener(this));
		footLeftLayout.setOnClickListener(new CoachClassFirstTabListener(this));
		footRightLayout.setOnClickListener(new CoachClassSecondTabListener(this)); 
		courseListView.setonRefreshListener(new CoachClassLoadMoreListener(this));
		courseListView.setOnItemClickListener(new CoachClassScheduleItemClickListener(this));
	}
	
	/**
	 * Worked example: plandays 30, finishdays 12, prop1 60, prop3 45. That gives details[6] = 18,
	 * details[9] = 15 and details[10] = 60 / 30 = 2, the last two formatted to one decimal. Blank
	 * fields used in arithmetic default to "1", or "0" for prop4 and recommenddays, so parsing and
	 * dividing by plandays work. details[2] to details[5] keep the raw strings without defaults.
	 * Non-numeric values throw NumberFormatException.
	 */
	final void refreshSchedule() {
		coachSchedule = CoachScheduleSync.queryCoachSchedule(folderId, userName);
		if (coachSchedule == null || coachSchedule.getRowCount() == 0) {
			hasData = false;
		} else {
			DataRow row = coachSchedule.getDataRow(0);
			if ("".equals(row.getString("endtime"))) {
				// 无完成时间
				hasData = false;
			} else {
				hasData = true;
				details = new String[15];
				details[0] = row.getString("starttime");
				details[1] = row.getString("endtime");
				details[2] = row.getString("prop1");
				details[3] = row.getString("prop2");
				details[4] = row.getString("plandays");
				details[5] = row.getString("finishdays");
				
				String pDays = row.getString("plandays");
				pDays = StringUtil.isEmpty(pDays) ? "1" : pDays;
				String fDays = row.getString("finishdays");
				fDays = StringUtil.isEmpty(fDays) ? "1" : fDays;
				String propOne = row.getString("prop1");
				propOne = StringUtil.isEmpty(propOne) ? "1" : propOne;
				String propThr = row.getString("prop3");
				propThr = StringUtil.isEmpty(propThr) ? "1" : propThr;
				details[6] = String.valueOf(Integer.parseInt(pDays) - Integer.parseInt(fDays));
				details[7] = propThr;
				details[8] = row.getString("IP");
				details[9] = String.valueOf(CoursewarePlayHelper.formatOneDecimal(Double.valueOf(propOne) - Double.valueOf(propThr)));
				details[10] = String.valueOf(CoursewarePlayHelper.formatOneDecimal(Double.valueOf(propOne) / Double.valueOf(pDays)));
				String fourthValue = row.getString("prop4");
				String recommend = row.getString("recommenddays");
				fourthValue = StringUtil.isEmpty(fourthValue) ? "0" : fourthValue;
				recommend = StringUtil.isEmpty(recommend) ? "0" : recommend;
				details[11] = fourthValue;
				details[12] = CoursewarePlayHelper.formatOneDecimal(Double.valueOf(fourthValue) / Double.valueOf(pDays));
				details[13] = recommend;
				details[14] = CoursewarePlayHelper.formatOneDecimal((Double.valueOf(fourthValue) + Double.valueOf(recommend)) / Double.valueOf(pDays));
			}
		}
		// With no data, the scroll view stays hidden as set in initViews, and only the
		// no-finish-time layout is shown.
		if (!hasData) {
			//无完成时间
			noFinishTimeLayout.setVisibility(View.VISIBLE);
		} else {
			noFinishTimeLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			
			fillScheduleViews();
		}
	}

	//Fill schedule views with the plan details
	private void fillScheduleViews() {
		//learn progress
		setAdaptiveText(learnedCoursesView, details[7]);
		setAdaptiveText(remainingCoursesView, details[9]);
		// Percent learned is details[7] / (details[7] + details[9]) * 100, truncated. For example,
		// 45 learned and 15 remaining gives 75, which unfinishedView shows.
		double learned = Double.parseDouble(details[7]);
		double temp = learned + Double.parseDouble(details[9]);
		int progress = (int) ((learned / temp) * 100);
		setAdaptiveText(unfinishedView, progress + "");
		
		//time schedule
		String begin = details[0];
		String end = details[1];
		// The current time goes through DateUtils2's formatted string and back, so it is compared
		// at the precision of that format.
		String formatTime = DateUtils2.getCurrentTime();
		beginTimeView.setText("开始时间:\n" + begin);
		totalCourseTimeView.setText("课程总时长:\n" + details[2] + "小时");
		endTimeView.setText("结束时间:\n" + end);
		Date beginDate = DateUtils2.parseDateTime(begin);
		Date endDate = DateUtils2.parseDateTime(end);
		Date formatedDate = DateUtils2.parseDateTime(formatTime);
		long beginTime = beginDate.getTime();
		long formatedTime = formatedDate.getTime();
		long endTime = endDate.getTime();
		// The bar is 0 before the start time, 100 after the end time, and otherwise the elapsed
		// fraction truncated. For example, start day 0, end day 10 and today day 4 gives 40.
		int pre = 0;
		if (formatedTime > endTime) {
			pre = 100;
		} else {
			if (formatedTime >= beginTime) {
				double percent = formatedTime * 1.0 - beginTime;
				pre = (int) ((percent / (endTime - beginTime)) * 100);
			}
		}
		timeScheduleSeekBar.setProgress(pre);
		
		//planed progress
		setAdaptiveText(examTimesView, details[3]);
		setAdaptiveText(planDaysView, details[4]);
		setAdaptiveText(remainingDaysView, details[6]);
		setAdaptiveText(dailyProgressView, details[8]);
		setAdaptiveText(progressPlanView, details[10]);
		setAdaptiveText(passTypeView, details[11]);
		

	}
	
	/**
	 * Index 0 shows the plan and hides the course list. Any other index sets TAB_HOME, stores
	 * isShow as true, opens DrugexamMainActivity and finishes this screen.
	 */
	final void switchTab(int index) {
		if(index == 0){ 			//班次计划tab
			currentTab = TAB_SCHEDULE;
			// 设置底部颜色
			footLeftText.setTextColor(getResources().getColor(R.color.head_blue));
			footRightText.setTextColor(getResources().getColor(R.color.gray));
			
			// 设置底部图标
			footLeftIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.class_schedule_yes));
			footRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.class_expendal_list_no));
			
			// 班次计划
			scrollView.setVisibility(View.VISIBLE);
			courseListView.setVisibility(View.GONE);
		}else{							//进入学习中心 
			currentTab =  TAB_HOME;
			ConfigPrefs.putBoolean2(this, "isShow", true);
			startActivity(new Intent(this, DrugexamMainActivity.class));
			this.finish();
		}
	}
	
	/**
	 * Stores the current time as a locale string under the key that initViews reads back into the
	 * list header. Any exception is only printed.
	 */
	final void saveLastUpdate() {
		try {
			ConfigPrefs.putStringLogged(this, "mycourse_lastupdate", new Date().toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
//-------------------------------------课程列表请求--------------------------------------

	private CourseListTask listTask;
	
	/**
	 * Any task that has not finished is cancelled first, so one request at a time can deliver a
	 * result. The three strings are passed in the order requestCourseList reads them by position.
	 */
	final void fetchCourseList(String username, String pageSize, String pageIndex) {
		if (listTask != null && listTask.getStatus() != AsyncTask.Status.FINISHED) {
			listTask.cancel(true);
		}
		maskView.setVisibility(View.VISIBLE);
		listTask = new CourseListTask(); //获取服务器课程列表
		listTask.execute(new String[]{username, pageSize, pageIndex});
	}
	
	//获取数据库缓存的课程列表
	private void loadCachedCourses(){
		cachedCourses = CourseDataStore.loadCourses(userName, courseCategory);
		if (cachedCourses == null || cachedCourses.getRowCount() == 0) { //本地无课程
			courseListView.setVisibility(View.GONE);
			UiHelper.showMessageToast(V2CoachClassScheduleActivity.this, "您本地暂时无更多课程！");
		}else {
			courseListView.setVisibility(View.VISIBLE);
			courseAdapter.setData(cachedCourses);
			courseListView.onRefreshComplete();
			courseListView.onLoadMoreComplete();
			courseListView.setTag(1001);
		}
	}
	
	//课程列表异步加载
	private class CourseListTask extends AsyncTask {
		//doInBackground完成后立即调用
		protected void onPostExecute(Object res) {
			handleResult((String) res);
		};
		
		protected Object doInBackground(Object... params) {
			return requestCourseList((String[]) params);
		};

		//请求数据
		protected String requestCourseList(String... params) {
			String username = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			// The request is a form with command YKCourseList and a json field holding username,
			// pagesize and pageindex.
			ParamMap<String, String> requestParams = new ParamMap<String, String>();
			JSONObject jsobj = new JSONObject();
			try {
				jsobj.put("username", username);
				jsobj.put("pagesize", pageSize);
				jsobj.put("pageindex", pageIndex);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			requestParams.put("command", "YKCourseList");
			requestParams.put("json", jsobj.toString());
			String result = NetworkUtil.postForm(V2CoachClassScheduleActivity.this, AppConstants.MOBILE_URL, requestParams);
			Log.e(TAG, "homepageCourseList:" + result);
			return result;
		}
		
		//处理请求回来的数据
		protected void handleResult(String result) {
			// An empty reply counts as a network failure and only shows a toast; the handler is
			// not told.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(V2CoachClassScheduleActivity.this, getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject root = new JSONObject(result);
					// A missing Status is treated as FAIL.
					String status = root.isNull("Status") ? "FAIL" : root.getString("Status");
					if ("OK".equals(status)) {
						JSONArray dataArray = root.getJSONArray("Data");
						// MapData arrives as a string and is parsed a second time to read IsSign.
						// When MapData is absent, signStatus keeps its previous value, and that
						// value is what gets saved with this page.
						if (!root.isNull("MapData")) {
							JSONObject mapData = new JSONObject(root.getString("MapData"));
							signStatus = mapData.getString("IsSign");
						}
						DataTable table = DataTableParser.parse(dataArray);
						// Ensures the isSign column exists in ZECourse before the page is saved
						// with the sign status.
						PaperManager.addColumnIfMissing("ZECourse", "isSign");
						CourseDataStore.saveCourses(table, userName, courseCategory, signStatus);
						cachedCourses = CourseDataStore.loadCourses(userName, courseCategory);
						pageIndex ++ ;
						// Message 3 carries the parsed page table to the handler.
						Message msg = new Message();
						msg.what = 3;
						msg.obj = table;
						handler.sendMessage(msg);
					} else if ("1".equals(root.getString("IsLogin"))) {
						String text = root.getString("Message");
						// The relogin dialog receives the handler and the value 300.
						UiHelper.showReloginDialog(V2CoachClassScheduleActivity.this, text, handler, 300);
					} else {
						handler.sendEmptyMessage(MSG_FAILED);
					}
				} catch (JSONException e) {
					handler.sendEmptyMessage(MSG_FAILED);
					e.printStackTrace();
				}
			}
		};
	}
}
