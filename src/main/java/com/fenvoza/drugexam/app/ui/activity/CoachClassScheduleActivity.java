/*
 * Shows a class's study progress in two tabs: schedule statistics on the left and, on the right,
 * an expandable list of course groups with their catalog entries. Data comes from
 * CoachScheduleSync, keyed by the course id taken from the intent's "FID" extra and the stored
 * username. loadScheduleData fills the scheduleValues array and showScheduleStats writes it into
 * the stat views. loadCourseList builds the index-aligned group and child lists that
 * ScheduleExpandableAdapter shows. For an online login, loading starts on background threads
 * behind a progress dialog; for a local login, it runs directly on the UI thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.widget.DisplaySeekBar;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.ScheduleExpandableAdapter;
import com.fenvoza.drugexam.app.data.CoachScheduleSync;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 班级进度
 */
public class CoachClassScheduleActivity extends BaseActivity {

	/* 用于区分底部两个按钮 */
	public static final int TAB_LEFT = 0;
	/**
	 * switchTab treats any index other than TAB_LEFT as the right tab.
	 */
	public static final int TAB_RIGHT = 1;
	/**
	 * Only switchTab sets this; its default of 0 equals TAB_LEFT, which matches the left footer
	 * highlight that initViews applies.
	 */
	private int currentTab;

	/* 底部两个按钮的布局、图标、文字 */
	private ImageView footLeftIcon, footRightIcon;
	private RelativeLayout footLeftLayout, footRightLayout;
	private TextView footLeftText, footRightText;

	AppContext appContext;
	String courseId;// 当前课程的id
	String username;// 用户名
	private DataTable courseData;
	/**
	 * Holds 15 display strings at fixed indices; it is only allocated and filled when hasSchedule
	 * is true, so showScheduleStats must not run otherwise.
	 */
	private String[] scheduleValues;// 学习信息
	/**
	 * False when the schedule query returns no rows or the first row's endtime is empty.
	 */
	private boolean hasSchedule;// 是否有学习信息

	Handler handler;
	ExpandableListView progressList;
	ScheduleExpandableAdapter progressAdapter;
	/**
	 * groupNames and groupIds are parallel per group, and childNames and childIds hold one inner
	 * list per group at the same index; loadCourseList rebuilds all four.
	 */
	List<String> groupNames;
	List<List<String>> childNames;
	List<Integer> groupIds;
	List<List<Integer>> childIds;
	/**
	 * Shared by loadData and switchTab, and replaced each time a new dialog is shown.
	 */
	ProgressDialog progressDialog;

	NotificationManager notificationManager;
	Notification notification;
	private RemoteViews notificationView;

	private ImageView headBackButton; // 返回按钮
	private ImageView activateButton; // 激活按钮
	private MarqueeTextView titleView;// 课程标题
	/* 课程进度 */
	private ScrollView scheduleScroll;// 滚动区域
	private TextView electiveCountText; // 已完成的课程数
	private TextView unfinishedCountText; // 完成度（百分比）
	private TextView remainingCountText; // 剩余课程数
	private TextView examTimesText; // 考核累计次数
	private TextView planDaysText; // 计划天数
	private TextView remainDaysText; // 剩余天数
	private TextView dailyProgressText; // 每日进度
	private TextView progressPlanText; // 计划进度
	private TextView courseTypeText; // 学习类型
	/* 时间进度 */
	private TextView beginTimeText; // 开始时间
	private TextView endTimeText; // 结束时间
	private TextView totalTimeText; // 课程总时长
	private DisplaySeekBar timeSeekBar; // 时间进度
	private RelativeLayout noFinishTimeLayout; // 未设置课程截止时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run first because every later step uses the fields it assigns, and
		// loadData must run before bindListeners.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_coachclass_schedule);

		initViews();
		initHandler();
		initNotification();
		loadData();
		bindListeners();
	}

	/* 获得各个控件 */
	private void initViews() {
		// Phones are locked to portrait; tablets keep the default orientation.
		if (!UiHelper.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		appContext = (AppContext) AppContext.getAppContext();
		// Key for every CoachScheduleSync query and for the AppContext.flagMap entry in switchTab.
		courseId = getIntent().getStringExtra("FID");
		username = ConfigPrefs.getString2(this, "username");

		/* 课程进度数据 */
		scheduleScroll = (ScrollView) findViewById(R.id.scroll_coachclass_schedule);
		progressList = (ExpandableListView) findViewById(R.id.class_progress_expandablelistview);
		// The stats area stays hidden until loadScheduleData finds a schedule.
		scheduleScroll.setVisibility(View.GONE);

		/* 通用部分 */
		headBackButton = (ImageView) findViewById(R.id.ib_layout_coachclass_schedule_headback);
		titleView = (MarqueeTextView) findViewById(R.id.tv_layout_coachclass_schedule_headtitle);
		titleView.setText(getIntent().getStringExtra("headerTitle"));
		activateButton = (ImageView) findViewById(R.id.ib_layout_coachclass_schedule_activiate);

		footLeftLayout = (RelativeLayout) findViewById(R.id.rl_tv_coachclass_schedule_foot_left);
		footRightLayout = (RelativeLayout) findViewById(R.id.rl_tv_coachclass_schedule_foot_right);
		footLeftText = (TextView) findViewById(R.id.tv_coachclass_schedule_foot_left);
		footRightText = (TextView) findViewById(R.id.tv_coachclass_schedule_foot_right);
		footLeftIcon = (ImageView) findViewById(R.id.iv_coachclass_schedule_foot_left);
		footRightIcon = (ImageView) findViewById(R.id.iv_coachclass_schedule_foot_right);
		// The initial footer styling matches the TAB_LEFT state that switchTab would set.
		footLeftText.setTextColor(getResources().getColor(R.color.head_blue));
		footLeftIcon.setImageDrawable(getResources().getDrawable(R.drawable.class_schedule_yes));

		/* 未设置时间 */
		noFinishTimeLayout = (RelativeLayout) findViewById(R.id.rl_layout_coachclass_schedule_nofinishtime);
		/* 课程进度 */
		electiveCountText = (TextView) findViewById(R.id.tv_layout_coachclass_schedule_yxkc);
		unfinishedCountText = (TextView) findViewById(R.id.tv_layout_coachclass_schedule_wcd);
		remainingCountText = (TextView) findViewById(R.id.tv_layout_coachclass_schedule_sykc);
		examTimesText = (TextView) findViewById(R.id.tv_layout_coachclass_schedule_khlxzs);
		planDaysText = (TextView) findViewById(R.id.tv_layout_coachclass_schedule_jhts);
		remainDaysText = (TextView) findViewById(R.id.tv_layout_coachclass_schedule_syts);
		dailyProgressText = (TextView) findViewById(R.id.tv_layout_coachclass_schedule_mrjd);
		progressPlanText = (TextView) findViewById(R.id.tv_layout_coachclass_schedule_jdjh);
		courseTypeText = (TextView) findViewById(R.id.tv_layout_coachclass_schedule_tglx);
		/* 时间进度 */
		timeSeekBar = (DisplaySeekBar) findViewById(R.id.seek_layout_coachclass_schedule_timeschedule);
		beginTimeText = (TextView) findViewById(R.id.tv_layout_coachclass_schedule_begintime);
		endTimeText = (TextView) findViewById(R.id.tv_layout_coachclass_schedule_endtime);
		totalTimeText = (TextView) findViewById(R.id.tv_layout_coachclass_schedule_allcoursetime);
	}

	/**
	 * 根据设定的字的长度设置不同的字体大小
	 */
	private void setAdaptiveText(TextView textView, String info) {
		// Shorter text gets a larger size: five characters give 16, four give 24, and three or
		// fewer give 32. Text longer than five characters keeps the view's current size.
		if (info.length() == 5) {
			textView.setTextSize(16);
		} else if (info.length() == 4) {
			textView.setTextSize(24);
		} else if (info.length() <= 3) {
			textView.setTextSize(32);
		}
		textView.setText(info);
	}

	/* 创建消息处理器 */
	private void initHandler() {
		// The handler receives this activity so that messages can reach its fields and methods.
		handler = new CoachClassScheduleHandler(this);
	}

	public void initNotification() {
		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		// The PendingIntent wraps an empty Intent.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		notificationView = new RemoteViews(this.getPackageName(), R.layout.notification_layout);
		// The notification view starts with its progress bar at 0 of a maximum of 100.
		notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification = new Notification(R.drawable.icon, "药考学堂", SystemClock.uptimeMillis());
		// The notification cannot be cleared by the user, is shown as ongoing, and alerts only on
		// its first post.
		notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE
				| Notification.FLAG_ONGOING_EVENT;
		notification.contentIntent = contentIntent;
		notification.contentView = notificationView;
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		AppContext.netStatus = "N";
		// The login type selects the loading path; if it is neither "online" nor "local", nothing
		// is loaded.
		if (ConfigPrefs.getString2(CoachClassScheduleActivity.this, "logintype").equals("online")) {
			progressDialog = ProgressDialog.show(CoachClassScheduleActivity.this, "", getText(R.string.message_loading), true, true);
			// The hint dialog is skipped once the preference named by the passed key holds "Y".
			if (!"Y".equals(ConfigPrefs.getString2(CoachClassScheduleActivity.this, "coach_schedule_online"))) {
				UiHelper.showPromptDialog(CoachClassScheduleActivity.this, getString(R.string.coach_schedule_online), "coach_schedule_online");
			}
			(new CoachClassScheduleLoadThread(CoachClassScheduleActivity.this)).start();
		}
		if (ConfigPrefs.getString2(CoachClassScheduleActivity.this, "logintype").equals("local")) {
			if (!"Y".equals(ConfigPrefs.getString2(CoachClassScheduleActivity.this, "coach_schedule_local"))) {
				UiHelper.showPromptDialog(CoachClassScheduleActivity.this, getString(R.string.coach_schedule_local), "coach_schedule_local");
			}
			// Order matters: loadCourseList must build groupNames and childNames before the
			// adapter is created from them.
			loadScheduleData();
			loadCourseList();
			progressAdapter = new ScheduleExpandableAdapter(CoachClassScheduleActivity.this, groupNames, childNames);
			progressList.setAdapter(progressAdapter);
		}
	}

	/* 绑定监听事件 */
	private void bindListeners() {
		// 激活事件
		activateButton.setOnClickListener(new CoachClassScheduleActivateClickListener(this));
		// The back and activate buttons each get a listener object holding this activity.
		headBackButton.setOnClickListener(new CoachClassScheduleFinishClickListener(this));
		// 底部按钮的单击事件
		footLeftLayout.setOnClickListener(new CoachClassScheduleTabClickListener(this));
		// The right footer uses CoachScheduleClickListener, a different listener class from the
		// left footer's.
		footRightLayout.setOnClickListener(new CoachScheduleClickListener(this));
		// 课程子选项的单击事件
		progressList.setOnChildClickListener(new CoachCourseItemClickListener(this));
	}

	final void loadScheduleData() {
		courseData = CoachScheduleSync.queryCoachSchedule(courseId, username);
		// Only the first row of the result is read.
		if (courseData != null && courseData.getRowCount() != 0) {
			DataRow dr = courseData.getDataRow(0);
			// An empty endtime means no plan deadline has been set, so no stats are shown.
			if ("".equals(dr.getString("endtime"))) {
				hasSchedule = false;
			} else {
				hasSchedule = true;
			}
			String prop1 = "", plandays = "", finishdays = "", prop3 = "", prop4 = "", recommenddays = "";
			if (hasSchedule) {
				// Indices 0 to 5 copy raw columns: start time, end time, prop1, prop2, plandays
				// and finishdays.
				scheduleValues = new String[15];
				scheduleValues[0] = dr.getString("starttime");
				scheduleValues[1] = dr.getString("endtime");
				scheduleValues[2] = dr.getString("prop1");
				scheduleValues[3] = dr.getString("prop2");
				scheduleValues[4] = dr.getString("plandays");
				scheduleValues[5] = dr.getString("finishdays");

				plandays = dr.getString("plandays");
				// Empty plandays, finishdays, prop1 and prop3 fall back to "1", so the parsing and
				// divisions below always get a number. scheduleValues[3], [4] and [5] still hold
				// the raw column values.
				if (StringUtil.isEmpty(plandays)) {
					plandays = "1";
				}
				finishdays = dr.getString("finishdays");
				if (StringUtil.isEmpty(finishdays)) {
					finishdays = "1";
				}
				prop1 = dr.getString("prop1");
				if (StringUtil.isEmpty(prop1)) {
					prop1 = "1";
				}
				prop3 = dr.getString("prop3");
				if (StringUtil.isEmpty(prop3)) {
					prop3 = "1";
				}
				// For example, plandays 30 and finishdays 10 give 20. This value is shown as the
				// remaining days.
				scheduleValues[6] = String.valueOf(Integer.parseInt(plandays) - Integer.parseInt(finishdays));
				scheduleValues[7] = prop3;
				scheduleValues[8] = dr.getString("IP");
				// This is prop1 minus prop3 to one decimal; for example, 40 and 10 give 30. It is
				// shown as the remaining course count.
				scheduleValues[9] = String.valueOf(CoursewarePlayHelper.formatOneDecimal(Double.valueOf(prop1) - Double.valueOf(prop3)));
				// This is prop1 divided by plandays, so 40 over 30 is about 1.3.
				scheduleValues[10] = String.valueOf(CoursewarePlayHelper.formatOneDecimal(Double.valueOf(prop1) / Double.valueOf(plandays)));
				prop4 = dr.getString("prop4");
				recommenddays = dr.getString("recommenddays");
				// Unlike the fields above, prop4 and recommenddays default to "0".
				if (StringUtil.isEmpty(prop4)) {
					prop4 = "0";
				}
				if (StringUtil.isEmpty(recommenddays)) {
					recommenddays = "0";
				}
				scheduleValues[11] = prop4;
				// With prop4 15, recommenddays 6 and plandays 30, index 12 is 15/30 = 0.5 and
				// index 14 is 21/30 = 0.7.
				scheduleValues[12] = CoursewarePlayHelper.formatOneDecimal(Double.valueOf(prop4) / Double.valueOf(plandays));
				scheduleValues[13] = recommenddays;
				scheduleValues[14] = CoursewarePlayHelper.formatOneDecimal((Double.valueOf(prop4) + Double.valueOf(recommenddays)) / Double.valueOf(plandays));
			}
		} else {
			hasSchedule = false;
		}
		// With no schedule, only the "no finish time" layout is shown and the stats stay hidden.
		if (hasSchedule == false) {
			noFinishTimeLayout.setVisibility(View.VISIBLE);
		} else {
			noFinishTimeLayout.setVisibility(View.GONE);
			scheduleScroll.setVisibility(View.VISIBLE);
			showScheduleStats();
		}
	}

	private void showScheduleStats() {
		setAdaptiveText(electiveCountText, scheduleValues[7]);
		setAdaptiveText(remainingCountText, scheduleValues[9]);
		// The percentage is done over done plus remaining, truncated. For example, index 7 at 10
		// and index 9 at 30 give 10/40*100 = 25.
		int percent = (int) (Double.parseDouble(scheduleValues[7]) / (Double.parseDouble(scheduleValues[7]) + Double.parseDouble(scheduleValues[9])) * 100);
		setAdaptiveText(unfinishedCountText, percent + "");
		String begintime = scheduleValues[0];
		String endtime = scheduleValues[1];
		String nowtime = DateUtils2.getCurrentTime();
		beginTimeText.setText("开始时间:" + "\n" + begintime);
		totalTimeText.setText("课程总时长:" + "\n" + scheduleValues[2] + "小时");
		endTimeText.setText("结束时间:" + "\n" + endtime);

		// Start, end and the current time are all parsed through DateUtils2, so the comparison
		// uses one format.
		Date begin = DateUtils2.parseDateTime(begintime);
		Date end = DateUtils2.parseDateTime(endtime);
		Date now = DateUtils2.parseDateTime(nowtime);
		long beginDate = begin.getTime();
		long nowDate = now.getTime();
		long endDate = end.getTime();
		int show = 0;
		// The progress is clamped to 100 after the end and to 0 before the start.
		if (nowDate > endDate) {
			show = 100;
		} else if (nowDate < beginDate) {
			show = 0;
		} else {
			// This is the elapsed share of the span. For example, with begin at day 0, end at day
			// 10 and now at day 4, the result is 40.
			show = (int) ((nowDate * 1.0 - beginDate * 1.0) / (endDate - beginDate) * 100);
		}
		timeSeekBar.setProgress(show);
		// Each view gets the index chosen here: exam times from prop2, plan days, remaining days,
		// "IP", prop1 per planned day, and prop4.
		setAdaptiveText(examTimesText, scheduleValues[3]);
		setAdaptiveText(planDaysText, scheduleValues[4]);
		setAdaptiveText(remainDaysText, scheduleValues[6]);
		setAdaptiveText(dailyProgressText, scheduleValues[8]);
		setAdaptiveText(progressPlanText, scheduleValues[10]);
		setAdaptiveText(courseTypeText, scheduleValues[11]);
	}

	/**
	 * Restyles the footer and swaps which of the two content views is visible. The left tab always
	 * shows the scroll area, even when no schedule was loaded.
	 */
	final void switchTab(int index) {
		if (index == TAB_LEFT) {
			currentTab = TAB_LEFT;
			footLeftText.setTextColor(getResources().getColor(R.color.head_blue));
			footRightText.setTextColor(getResources().getColor(R.color.gray));
			footLeftIcon.setImageDrawable(getResources().getDrawable(R.drawable.class_schedule_yes));
			footRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.class_expendal_list_no));
			scheduleScroll.setVisibility(View.VISIBLE);
			progressList.setVisibility(View.GONE);
		} else {
			currentTab = TAB_RIGHT;
			footLeftText.setTextColor(getResources().getColor(R.color.gray));
			footRightText.setTextColor(getResources().getColor(R.color.head_blue));
			footLeftIcon.setImageDrawable(getResources().getDrawable(R.drawable.class_schedule_no));
			footRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.class_expendal_list_yes));
			scheduleScroll.setVisibility(View.GONE);
			progressList.setVisibility(View.VISIBLE);
			if ("online".equals(ConfigPrefs.getString2(CoachClassScheduleActivity.this, "logintype"))) {
				// flagMap marks a course as already synced, so the online sync thread starts only
				// the first time the right tab opens for that course id while the flag stays unset
				// or false.
				if (AppContext.flagMap.get(courseId) == null || AppContext.flagMap.get(courseId) == false) {
					AppContext.flagMap.put(courseId, true);
					progressDialog = ProgressDialog.show(CoachClassScheduleActivity.this, "", "同步数据中...", true, true);
					// The dialog can be dismissed neither by touching outside it nor with back;
					// the load thread's completion path has to close it.
					progressDialog.setCanceledOnTouchOutside(false); // 设置点击 进度对话框外的区域 对话框不消失
					progressDialog.setCancelable(false); // 设置不能取消
					(new CoachScheduleLoadThread(this)).start();
				}
			}
		}
	}

	final void loadCourseList() {
		// All four lists are replaced rather than cleared, so an adapter built earlier keeps
		// referencing the old lists.
		groupNames = new ArrayList<String>();
		childNames = new ArrayList<List<String>>();
		groupIds = new ArrayList<Integer>();
		childIds = new ArrayList<List<Integer>>();
		DataTable dt = CoachScheduleSync.queryCoursesByFid(courseId);
		for (int i = 0; i < dt.getRowCount(); i++) {
			String groupId = dt.getString(i, "ID");
			String groupName = dt.getString(i, "Name");
		}
		// For each group row, the "id" column is the key for the catalog query and the "ID" column
		// fills groupIds.
		for (int i = 0; i < dt.getRowCount(); i++) {
			String groupId = dt.getString(i, "id");
			groupNames.add(dt.getString(i, "Name"));
			groupIds.add(dt.getInt(i, "ID"));
			// This logs each group's name and ids at error level under a fixed tag.
			Log.e("课程信息", "name:" + dt.getString(i, "Name") + "/groupCourseId" + groupId + "/ID" + dt.getInt(i, "ID"));
			// Catalogs are queried once per group, so a course with N groups makes N further
			// queries.
			DataTable dtt = CoachScheduleSync.queryCatalogsByFid(courseId, groupId);
			List<String> childNamesSub = new ArrayList<String>();
			List<Integer> childIdsSub = new ArrayList<Integer>();
			// Each child name and id are added together, which keeps the inner lists
			// index-aligned.
			for (int j = 0; j < dtt.getRowCount(); j++) {
				String childKey = dtt.getString(j, "Name");
				childNamesSub.add(childKey);
				childIdsSub.add(dtt.getInt(j, "ID"));
			}
			// Adding the inner lists here keeps childNames and childIds aligned with groupNames by
			// group index, even when a group has no catalogs.
			childNames.add(childNamesSub);
			childIds.add(childIdsSub);
		}
	}
}
