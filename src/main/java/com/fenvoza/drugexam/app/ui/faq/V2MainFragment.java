/*
 * Runs the home screen of the exam app: it builds a four-tab layout, shows the user's exam type,
 * and fetches study data for the signed-in user. When the saved login type is "online", it starts
 * AsyncTasks that post JSON commands to AppConstants.MOBILE_URL for exam types, study days, exam
 * days, recommended classes and paged course lists. Otherwise it reads courses and the exam type
 * name from the local store. onCreateView calls initViews, initHandlers, loadData and setListeners
 * in that order, because loadData needs the views and mainHandler made by the first two. Each task
 * treats "Status" "OK" as success; on failure with IsLogin "1" it shows a relogin dialog through
 * loginHandler, and course pages are saved through CourseDataStore for later offline display.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.viewbadger.BadgeView;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.ChapterAdapter;
import com.fenvoza.drugexam.app.adapter.list.CommendListAdapter;
import com.fenvoza.drugexam.app.adapter.list.ExamTypeAdapter;
import com.fenvoza.drugexam.app.data.CourseDataStore;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.update.UpdateManager;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.ui.activity.v2.V2ExamTypeListActivity;
import com.fenvoza.drugexam.app.ui.activity.v2.V2TodayTaskListActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2MainFragment extends Fragment {

	private static final String TAG = "V2MainFragment";

	protected static final int REQUEST_CODE_HOME = 1;

	/** 网络错误 */
	private static final int MSG_NETWORK_ERROR = 1998;

	/**
	 * Set as the tag of coursePullList once local courses are shown by loadLocalCourses.
	 */
	public static final int MSG_TAG_EXAM_TYPE = 1001;

	public static final int MSG_EXAM_TYPE_CHANGED = 1002;

	public static final int MSG_COURSE_LIST = 1003;

	public static final int MSG_COMMEND_LIST = 1004;

	private View rootView;

	MarqueeTextView titleText;// 专业名称

	ListViewWithHeadAndFoot coursePullList;
	// 课程列表
	ListViewForScrollView homepageList;// 推荐课程列表

	private TextView studyDayText;// 学习天数

	private TextView examDayText;// 考试天数

	private View practiceLayout;

	private View pointLayout;

	private View answerResultView;

	private View chapterLayout;

	private View wrongLayout;

	private View todayTaskButton;// 今日任务

	private View freeAuditionButton;

	private View reviewPlanButton;

	private View startExamButton;

	private View buyCourseButton, buyPaperButton, buyQuestionButton,
			buyBookButton;

	private View randomExecLayout;

	TabHost tabHost;

	/**
	 * Read from the "isShow" preference in initViews. When true, the second tab is selected and
	 * loadData loads courses once, then writes the preference back to false, so a later creation
	 * does not repeat the load until something sets the flag again.
	 */
	boolean isShow;

	String userName;// 用户登录名

	String examType;// 登录用的专业值

	String loginType;// 登录类型

	String lastUpdate;// 最后一次更新时间

	/**
	 * Taken from MapData.IsSign of a course response and saved with each page. A later page whose
	 * response has no MapData reuses the last value.
	 */
	String isSign;

	String pendingText;

	private ImageButton backButton;

	View maskView;

	private ImageButton headButton;

	private ImageView titleImage;

	private BadgeView badgeView;

	View tab1View;

	/**
	 * Display name of the chosen exam type from the "examtypevalue" preference. An empty value
	 * makes restoreExamType open V2ExamTypeListActivity instead of showing a title.
	 */
	String examTypeValue;

	/**
	 * Each task field keeps the latest request of its kind, so that a new call can cancel an
	 * unfinished earlier one before starting again.
	 */
	private ExamTypeListTask examTypeListTask;

	private CourseListTask courseListTask;

	private CommendTask commendTask;

	ExamTypeAdapter examTypeAdapter;

	ChapterAdapter courseAdapter;

	/**
	 * Replaced as a whole on each successful YKExamTypeList response, together with
	 * examTypeAdapter.
	 */
	DataTable examTypeData;

	DataTable courseData;

	/**
	 * Rows read back from CourseDataStore for the current userName and examType, either for
	 * offline display or right after a fetched page is saved.
	 */
	DataTable localCourseData;

	DataTable commendData;

	TodayPlanTask todayPlanTask;

	ExamDateTask examDateTask;

	StudyDateTask studyDateTask;
	/**
	 * 每页条数
	 */
	int pageSize = 10;

	private int lastPage;

	/**
	 * 已刷新到的页码
	 */
	int pageIndex = 0;

	/**
	 * 是否没有更多数据
	 */
	boolean noMoreData = false;

	/**
	 * Receives messages sent by this class with what 1 (exam type accepted, obj is the type), 3 (a
	 * course page, obj is a DataTable), 200 (relogin message) and MSG_NETWORK_ERROR. It is also
	 * handed to coursePullList together with the course adapter.
	 */
	Handler mainHandler;

	/**
	 * Passed to UiHelper.showReloginDialog with a different request code per source: 100 for exam
	 * types, 105 for today's plan and 300 for course lists.
	 */
	Handler loginHandler;

	private int retryCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.v2_layout_main, null);
		// Called before any course row is read or written. CourseListTask repeats it right before
		// saveCourses.
		PaperManager.addColumnIfMissing("ZECourse", "isSign");
		// initViews must run before loadData, because loadData uses coursePullList and the isShow
		// flag that initViews sets, and initHandlers too, because loadData binds mainHandler.
		initViews();
		initHandlers();
		loadData();
		setListeners();
		return rootView;
	}

	/**
	 * Shows AppContext.selectedIndex as a badge on the back button. Values -1 and 0 leave the
	 * badge as it already is; they do not hide it.
	 */
	public void updateBadgeCount() {
		if (AppContext.selectedIndex != -1 && AppContext.selectedIndex != 0) {
			badgeView.setText(AppContext.selectedIndex + "");
			badgeView.show();
		}
	}

	public void initViews() {
		// Phones are locked to portrait, while tablets keep whatever orientation the activity
		// already allows.
		if (!UiHelper.isTablet(getActivity())) {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		examDayText = (TextView) rootView.findViewById(R.id.home_exam_day);
		studyDayText = (TextView) rootView.findViewById(R.id.home_learn);

		todayTaskButton = rootView.findViewById(R.id.home_todaytask_btn);
		pointLayout = rootView.findViewById(R.id.textPointll);

		reviewPlanButton = rootView.findViewById(R.id.reviewPlan);
		freeAuditionButton = rootView.findViewById(R.id.freeAudition);

		chapterLayout = rootView.findViewById(R.id.testchaprl);
		wrongLayout = rootView.findViewById(R.id.mywrongrl);
		practiceLayout = rootView.findViewById(R.id.testpracrl);
		randomExecLayout = rootView.findViewById(R.id.randomExecrl);

		titleImage = (ImageView) rootView.findViewById(R.id.iv_layout_fragment_head_title);

		coursePullList = (ListViewWithHeadAndFoot) rootView.findViewById(R.id.coursePulllist);

		homepageList = (ListViewForScrollView) rootView.findViewById(R.id.homepageList);

		answerResultView = rootView.findViewById(R.id.courseList_answerResult);
		buyCourseButton = rootView.findViewById(R.id.rl_buycourse);
		buyPaperButton = rootView.findViewById(R.id.rl_buypaper);
		buyQuestionButton = rootView.findViewById(R.id.rl_buyquestion);
		buyBookButton = rootView.findViewById(R.id.rl_buybook);

		backButton = (ImageButton) rootView.findViewById(R.id.ib_layout_fragment_head_back);
		badgeView = new BadgeView(getActivity(), backButton);

		titleText = (MarqueeTextView) rootView.findViewById(R.id.tv_layout_fragment_head_title);

		startExamButton = rootView.findViewById(R.id.startExam);
		maskView = rootView.findViewById(R.id.rl_zhezhao);

		// Needs titleText, which is found just above. When no online exam type has been chosen,
		// this call starts the selection screen and closes the main activity.
		restoreExamType();
		LinearLayout itemTab1 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tabhostitem1, null);
		LinearLayout itemTab2 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tabhostitem2, null);
		LinearLayout itemTab3 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tabhostitem3, null);
		LinearLayout itemTab4 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tabhostitem5, null);
		tab1View = rootView.findViewById(R.id.tab1);

		tabHost = (TabHost) rootView.findViewById(R.id.tabhost);
		tabHost.setup();
		// Tabs are added in the order tab1, tab4, tab5, tab2, so index 1 below selects tab4. The
		// indicator layouts do not follow the tab names either: tab4 uses tabhostitem3 and tab5
		// uses tabhostitem5.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(itemTab1).setContent(R.id.tab1));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(itemTab3).setContent(R.id.tab4));
		tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator(itemTab4).setContent(R.id.tab5));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(itemTab2).setContent(R.id.tab2));

		isShow = ConfigPrefs.getBoolean2(getActivity(), "isShow");
		if (isShow) {
			tabHost.setCurrentTab(1);
		}
		// Written by saveLastUpdate as a locale-formatted date. It is only shown when non-empty.
		lastUpdate = ConfigPrefs.getString2(getActivity(), "mycourse_lastupdate");
		if (!StringUtil.isEmpty(lastUpdate)) {// 刷新更新时间
			coursePullList.setLastUpdatedTextView(lastUpdate);// 上次更新时间
		}
	}

	/**
	 * 初始化Handlers
	 */
	public void initHandlers() {
		mainHandler = new MainMessageHandler(this);
		loginHandler = new FragmentMessageHandler(this);
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		userName = ConfigPrefs.getString2(getActivity(), "username");// 用户名
		examType = ConfigPrefs.getString2(getActivity(), "examtype");
		loginType = ConfigPrefs.getString2(getActivity(), "logintype");
		// Each loadData starts the course list from a new empty table. Results arrive later
		// through mainHandler (what 3) or loadLocalCourses.
		courseData = new DataTable();
		courseAdapter = new ChapterAdapter(getActivity(), courseData);
		coursePullList.setAdapter(courseAdapter);
		coursePullList.bindAdapter(courseAdapter, mainHandler);
		// The online branch starts the update check and four independent fetches. Each one updates
		// its own view when it finishes.
		if ("online".equals(ConfigPrefs.getString2(getActivity(), "logintype"))) {// 联网状态
			UpdateManager.getInstance().checkUpdate(getActivity(), false);
			loadExamTypes(userName);
			loadStudyDate(userName);
			loadExamDate(userName);
			loadCommendClasses(userName);
			// pageIndex restarts at 0 and only rises after a non-empty page. For example, with
			// pageSize 10 the first request sends "10" and "0", and a successful page moves
			// pageIndex to 1.
			pageIndex = 0;
			if (isShow) {
				loadCourseList(userName, pageSize + "", pageIndex + "");
				ConfigPrefs.putBoolean2(getActivity(), "isShow", false);
			}
		} else if (isShow) {
			loadLocalCourses();
			ConfigPrefs.putBoolean2(getActivity(), "isShow", false);
		}
	}

	public void setListeners() {
		// Every listener receives this fragment so it can call back into its package-level methods
		// and fields.
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		titleImage.setOnClickListener(new ExamTypeClickListener(this));

		homepageList.setOnItemClickListener(new ShopItemClickListener(this));

		coursePullList.setonRefreshListener(new RefreshListener(this));
		coursePullList.setOnItemClickListener(new CourseItemClickListener(this));

		backButton.setOnClickListener(new ShowMainMenuListener(this));
		buyBookButton.setOnClickListener(new OpenBrowserListener(this));
		buyCourseButton.setOnClickListener(new ShopClickListener(this));
		buyPaperButton.setOnClickListener(new BuyPackageType2Listener(this));
		buyQuestionButton.setOnClickListener(new BuyPackageType3Listener(this));
		todayTaskButton.setOnClickListener(new TodayTaskClickListener(this));

		randomExecLayout.setOnClickListener(new RandomPracticeClickListener(this));
		practiceLayout.setOnClickListener(new MyPaperClickListener(this));
		chapterLayout.setOnClickListener(new ChapterExamClickListener(this));
		wrongLayout.setOnClickListener(new WrongQuestionClickListener(this));
		pointLayout.setOnClickListener(new NotesClickListener(this));
		reviewPlanButton.setOnClickListener(new MyAcademyClickListener(this));
		startExamButton.setOnClickListener(new StartExamClickListener(this));
		freeAuditionButton.setOnClickListener(new FreePlayClickListener(this));
		titleText.setOnClickListener(new LocalExamTypeClickListener(this));
	}

	/**
	 * 从本地加载课程列表
	 */
	final void loadLocalCourses() {
		// Depends on userName and examType set by loadData. A null or empty table hides the list
		// and shows a toast. Otherwise the rows replace the adapter data, and both the refresh and
		// load-more indicators are finished so that neither stays spinning.
		localCourseData = CourseDataStore.loadCourses(userName, examType);
		if (localCourseData != null && localCourseData.getRowCount() != 0) {// 数据不为空
			coursePullList.setVisibility(View.VISIBLE);
			courseAdapter.setData(localCourseData);
			coursePullList.onRefreshComplete();
			coursePullList.onLoadMoreComplete();
			coursePullList.setTag(MSG_TAG_EXAM_TYPE);
		} else {// 数据为空
			coursePullList.setVisibility(View.GONE);
			UiHelper.showMessageToast(getActivity(), "您本地暂时无更多课程！");
		}

	}

	// 获取今日任务
	void loadTodayPlan(String username, String examType) {
		// cancel(true) requests interruption of the running task; a cancelled AsyncTask gets
		// onCancelled instead of onPostExecute, so only the newest task updates the UI. The same
		// pattern is used by every load method below.
		if (todayPlanTask != null && todayPlanTask.getStatus() != AsyncTask.Status.FINISHED) {
			todayPlanTask.cancel(true);
		}
		todayPlanTask = new TodayPlanTask();
		todayPlanTask.execute(new String[] { username, examType });
	}

	final void showExamTypePopup() {

		// examTypeAdapter is only assigned after a successful ExamTypeListTask, so before that
		// this class gives the popup list no adapter.
		View contentView = getActivity().getLayoutInflater().inflate(R.layout.layout_examtypeselectpop, null);
		ListView popList = (ListView) contentView.findViewById(R.id.examTypelist);
		popList.setAdapter(examTypeAdapter);

		PopupWindow window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A background drawable plus focusability lets the popup close on outside touches and the
		// back key.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(true);

		window.showAsDropDown(titleText);

		// The window is passed along so the listener can dismiss this popup after a choice.
		popList.setOnItemClickListener(new ExamTypeSelectListener(this, window));
	}

	/**
	 * 异步更新考试专业
	 * 
	 * @param examtype
	 */
	final void selectExamTypeAsync(String examtype) {
		// Hands the fragment and the chosen type to BackgroundLoadThread and starts it, because
		// selectExamType below posts over the network synchronously and must stay off the main
		// thread.
		new BackgroundLoadThread(this, examtype).start();
	}

	/**
	 * 同步更新考试专业
	 * 
	 * @param selectedExamType
	 */
	final void selectExamType(String selectedExamType) {
		// Does nothing for offline logins. Online, it posts YKExamTypeSelect with the user and
		// type. On "OK" it sends what 1 with the type, and on failure with IsLogin "1" it sends
		// what 200 with the server message. Any other failure shows a toast via runOnUiThread,
		// since this runs on a worker thread.
		if ("online".equals(ConfigPrefs.getString2(getActivity(), "logintype"))) {// 联网状态
			String result = "";
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			paramMap.put("command", "YKExamTypeSelect");
			JSONObject object = new JSONObject();
			try {
				object.put("username", userName);
				object.put("examtype", selectedExamType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			paramMap.put("json", object.toString());
			result = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL, paramMap);
			// Any exception in this block, such as a missing key or a result that is not JSON, is
			// only logged, and no message reaches mainHandler.
			try {
				Log.e(TAG, "examTypeSelect=:" + result.toString());
				JSONObject jsonObject = new JSONObject(result);
				if ("OK".equals(jsonObject.getString("Status"))) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = selectedExamType;
					mainHandler.sendMessage(msg);
				} else {
					if ("1".equals(jsonObject.getString("IsLogin"))) {
						Message msg = new Message();
						msg.what = 200;
						msg.obj = jsonObject.getString("Message");
						mainHandler.sendMessage(msg);
					} else {
						getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "更新失败，请重新选择", 5).show());
					}
				}
			} catch (Exception e) {
				Log.w("message", "更新状态失败");
			}
		}
	}

	// 获取专业列表
	final void loadExamTypes(String username) {
		if (examTypeListTask != null && examTypeListTask.getStatus() != AsyncTask.Status.FINISHED) {
			examTypeListTask.cancel(true);
		}
		examTypeListTask = new ExamTypeListTask();
		examTypeListTask.execute(new String[] { username });
	}

	// 获取考试时间
	final void loadExamDate(String username) {
		if (examDateTask != null && examDateTask.getStatus() != AsyncTask.Status.FINISHED) {
			examDateTask.cancel(true);
		}
		examDateTask = new ExamDateTask();
		examDateTask.execute(new String[] { username });
	}

	// 获取累计学习时间
	final void loadStudyDate(String username) {
		if (studyDateTask != null && studyDateTask.getStatus() != AsyncTask.Status.FINISHED) {
			studyDateTask.cancel(true);
		}
		studyDateTask = new StudyDateTask();
		studyDateTask.execute(new String[] { username });
	}

	// 获取课程列表
	final void loadCourseList(String username, String pageSize, String pageIndex) {
		if (courseListTask != null && courseListTask.getStatus() != AsyncTask.Status.FINISHED) {
			courseListTask.cancel(true);
		}
		maskView.setVisibility(View.VISIBLE);
		courseListTask = new CourseListTask();
		courseListTask.execute(new String[] { username, pageSize, pageIndex });
	}

	// 获取推荐课程列表
	final void loadCommendClasses(String username) {
		if (commendTask != null && commendTask.getStatus() != AsyncTask.Status.FINISHED) {
			commendTask.cancel(true);
		}
		commendTask = new CommendTask();
		commendTask.execute(new String[] { username });
	}

	/**
	 * 显示当前考试专业，联网登录且未选择专业时进入专业选择
	 */
	public void restoreExamType() {
		if ("online".equals(ConfigPrefs.getString2(getActivity(), "logintype"))) {// 联网状态
			examTypeValue = ConfigPrefs.getString2(getActivity(), "examtypevalue");
			if ("".equals(examTypeValue)) {
				startActivity(new Intent(getActivity(), V2ExamTypeListActivity.class));
				((DrugexamMainActivity) getActivity()).closeActivity();
			} else {
				titleText.setText(examTypeValue);
			}
		} else {
			// Offline logins read the exam type name from column prop1 of the ZEMember row for the
			// user, the same column saveExamType writes.
			DataTable table = new CountQuery("select * from ZEMember where username=?", ConfigPrefs.getString2(getActivity(), "username")).executeDataTable();
			if (table.getRowCount() > 0) {
				String name = table.getString(0, "prop1");
				Log.e(TAG, "local login examtypename:" + name);
				titleText.setText(name);
			}
		}
	}

	/**
	 * Raw AsyncTask: execute is given a String[], which as an Object... argument becomes the
	 * varargs array itself, so the String[] casts in doInBackground hold. doInBackground runs on a
	 * worker thread and onPostExecute runs on the main thread.
	 */
	private class ExamTypeListTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... arg0) {
			return fetchExamTypes((String[]) arg0);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleExamTypes((String) result);
		}

		protected String fetchExamTypes(String... params) {
			String username = params[0];
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			JSONObject object = new JSONObject();
			try {
				object.put("username", username);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			paramMap.put("command", "YKExamTypeList");
			paramMap.put("json", object.toString());
			String result = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL, paramMap);
			Log.e("TAG", "examTypeListDrug" + "=====" + result);
			return result;
		}

		protected void handleExamTypes(String result) {
			// An empty result is treated as a network failure and only shows the msg_network
			// toast.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(getActivity(), getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A missing or null "Status" counts as "FAIL", so the error branch runs
					// instead of an exception.
					String status = !jsonObject.isNull("Status") ? jsonObject.getString("Status") : "FAIL";
					if ("OK".equals(status)) {
						JSONArray array = jsonObject.getJSONArray("Data");
						DataTable data = DataTableParser.parse(array);
						examTypeData = data;
						// An already open popup keeps the adapter it was given; only later popups
						// use the new one.
						examTypeAdapter = new ExamTypeAdapter(getActivity(), data);
					} else {
						if ("1".equals(jsonObject.getString("IsLogin"))) {
							String message = jsonObject.getString("Message");
							UiHelper.showReloginDialog(getActivity(), message, loginHandler, 100);
						} else {
							Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取所剩考试时间任务
	 * 
	 */
	private class ExamDateTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return fetchExamDate((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleExamDate((String) result);
		}

		protected String fetchExamDate(String... params) {
			String username = params[0];
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			JSONObject object = new JSONObject();
			String result = null;
			try {
				paramMap.put("command", "YKExamDate");
				object.put("UserName", username);
				paramMap.put("json", object.toString());
				result = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL, paramMap);
				System.out.println("获取考试时间：" + result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Data holds a JSON string with a "day" field; for example, day "30" shows "30天". "FAIL"
		 * shows "--", and any other status leaves the text unchanged.
		 */
		protected void handleExamDate(String result) {
			super.onPostExecute(result);

			if (StringUtil.isEmpty(result)) {
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("Status");
					if ("OK".equals(status)) {
						String data = jsonObject.getString("Data");
						String day = new JSONObject(data).getString("day");
						examDayText.setText(day + "天");
						System.out.println("考试时间：" + day);
					}
					if ("FAIL".equals(status)) {
						examDayText.setText("--");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取用户累计学习时间任务
	 * 
	 */
	private class StudyDateTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return fetchStudyDate((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleStudyDate((String) result);
		}

		/**
		 * Posts YKMemberStudyDate with the key "UserName", capitalized as in ExamDateTask, where
		 * the other commands use "username".
		 */
		protected String fetchStudyDate(String... params) {
			String username = params[0];
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			JSONObject object = new JSONObject();
			String result = null;
			try {
				object.put("UserName", username);
				paramMap.put("command", "YKMemberStudyDate");
				paramMap.put("json", object.toString());
				result = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL, paramMap);
				System.out.println("药考用户累计学习时间：" + result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * On "OK" this sets the day count and updates the global AppContext.loggedIn from the
		 * isBuy field of Data. "FAIL" shows "--".
		 */
		protected void handleStudyDate(String result) {
			super.onPostExecute(result);

			if (StringUtil.isEmpty(result)) {
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("Status");
					if ("OK".equals(status)) {
						String data = jsonObject.getString("Data");
						JSONObject dataObject = new JSONObject(data);
						String day = dataObject.getString("day");
						studyDayText.setText(day + "天");
						if ("true".endsWith(dataObject.getString("isBuy"))) {
							AppContext.loggedIn = true;
						} else {
							AppContext.loggedIn = false;
						}
						System.out.println("累计学习时间：" + day);
					}
					if ("FAIL".equals(status)) {
						studyDayText.setText("--");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Keeps username and result of its latest request in fields of the task instance, so each task
	 * object holds only its own call.
	 */
	private class CommendTask extends AsyncTask {

		String username;

		String result;

		@Override
		protected Object doInBackground(Object... arg0) {
			return fetchCommend((String[]) arg0);
		}

		@Override
		protected void onPostExecute(Object arg0) {
			handleCommend((String) arg0);
		}

		protected String fetchCommend(String... param) {
			username = param[0];
			result = null;
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			JSONObject object = new JSONObject();
			try {
				object.put("username", username);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			paramMap.put("command", "YKCommendClassList");
			paramMap.put("json", object.toString());
			result = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL, paramMap);
			Log.e(TAG, "YKCommendClassList result " + result);
			return result;
		}

		protected void handleCommend(String result) {
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String status = !jsonObject.isNull("Status") ? jsonObject.getString("Status") : "FAIL";
					if ("OK".equals(status)) {
						JSONArray array = new JSONArray(jsonObject.getString("Data"));
						// Rows of the previous table are deleted from index 0 until none remain,
						// and then the field points to a newly parsed table.
						if (commendData != null && commendData.getRowCount() != 0) {
							// 清空旧的推荐数据
							while (0 < commendData.getRowCount()) {
								commendData.deleteRow(0);
							}
						}
						commendData = DataTableParser.parse(array);
						// A non-empty list gets a new CommendListAdapter each time. An empty one
						// hides the list and shows a toast instead of leaving old rows visible.
						if (commendData.getRowCount() > 0) {
							homepageList.setVisibility(View.VISIBLE);
							CommendListAdapter commendAdapter = new CommendListAdapter(commendData);
							homepageList.setAdapter(commendAdapter);
						} else {
							homepageList.setVisibility(View.GONE);
							Toast.makeText(getActivity(), "暂无推荐课程", Toast.LENGTH_SHORT).show();
						}
					} else {
						if ("1".equals(jsonObject.getString("IsLogin"))) {
							jsonObject.getString("Message");
						} else {
							// Failures without IsLogin "1" are reported through mainHandler as
							// MSG_NETWORK_ERROR.
							mainHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private class CourseListTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return fetchCourses((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleCourses((String) result);
		}

		/**
		 * The page size and index arrive as strings because all task parameters are passed in one
		 * String[].
		 */
		protected String fetchCourses(String... params) {
			String username = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			JSONObject object = new JSONObject();
			try {
				object.put("username", username);
				object.put("pagesize", pageSize);
				object.put("pageindex", pageIndex);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			paramMap.put("command", "YKCourseList");
			paramMap.put("json", object.toString());
			String result = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL, paramMap);
			Log.e(TAG, "homepageCourseList:" + result);
			return result;
		}

		protected void handleCourses(String result) {
			// Hides the mask that loadCourseList showed, before any result check, so the mask
			// clears on every outcome of this task.
			maskView.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String status = !jsonObject.isNull("Status") ? jsonObject.getString("Status") : "FAIL";
					if ("OK".equals(status)) {
						JSONArray array = jsonObject.getJSONArray("Data");
						// An empty page means no courses at all while noMoreData is false: the
						// list is hidden and the shop dialog offered. Otherwise only a "no more
						// data" toast is shown.
						if (array.length() == 0) {
							if (!noMoreData) {// 没有数据
								coursePullList.setVisibility(View.GONE);
								showBuyDialog();
							} else {
								Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
							}
						} else {// 有数据
							if (!jsonObject.isNull("MapData")) {
								JSONObject mapDataJson = new JSONObject(jsonObject.getString("MapData"));
								isSign = mapDataJson.getString("IsSign");
							}
							// Each page is saved locally for this user and exam type and read back
							// into localCourseData. Then pageIndex advances and the page itself
							// goes to mainHandler as what 3 for display.
							DataTable data = DataTableParser.parse(array);
							PaperManager.addColumnIfMissing("ZECourse", "isSign");
							CourseDataStore.saveCourses(data, userName, examType, isSign);
							localCourseData = CourseDataStore.loadCourses(userName, examType);
							pageIndex++;
							Message msg = new Message();
							msg.what = 3;
							msg.obj = data;
							mainHandler.sendMessage(msg);
						}
					} else {
						if ("1".equals(jsonObject.getString("IsLogin"))) {
							String message = jsonObject.getString("Message");
							UiHelper.showReloginDialog(getActivity(), message, loginHandler, 300);
						} else {
							mainHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
						}
					}
				} catch (JSONException e) {
					// A malformed response is reported the same way as a server failure.
					mainHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 购买对话框
	 */
	final void showBuyDialog() {
		// Builds a two-button prompt: the left button ("在线商城") opens the shop through
		// ShopFatherClickListener, and the right one ("取消") closes the dialog. Both listeners
		// receive the dialog so they can dismiss it.
		Dialog tipDialog = UiHelper.createResultDialog(getActivity(), R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
		TextView content = (TextView) tipDialog.findViewById(R.id.one_word_two_button_text);
		Button buttonLeft = (Button) tipDialog.findViewById(R.id.one_word_two_button_btleft);
		Button buttonRight = (Button) tipDialog.findViewById(R.id.one_word_two_button_btright);
		content.setText("您尚未购买任何辅导班，是否进入在线商城 ？");
		buttonRight.setText("取消");
		buttonLeft.setText("在线商城");
		buttonRight.setOnClickListener(new CloseDialogListener(this, tipDialog));
		buttonLeft.setOnClickListener(new ShopFatherClickListener(this, tipDialog));
	}

	/**
	 * 保存课程列表最后更新时间
	 */
	final void saveLastUpdate() {
		try {
			// Stores the current time in the default locale format, which initViews later shows as
			// the list's last update time. Any failure is only printed.
			ConfigPrefs.putStringLogged(getActivity(), "mycourse_lastupdate", new Date().toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新考试专业
	 */
	public void saveExamType() {
		// Copies the "examtypevalue" preference into ZEMember.prop1 for the current user, so that
		// restoreExamType can show it after an offline login.
		new CountQuery("update zemember set prop1=? where username=?", ConfigPrefs.getString2(getActivity(), "examtypevalue"), ConfigPrefs.getString2(getActivity(), "username")).executeNoQuery();// 改变专业名称
	}

	private class TodayPlanTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return fetchTodayPlan((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleTodayPlan((String) result);
		}

		/**
		 * Posts todayPlanDrug with username and examtype, the two values given to loadTodayPlan.
		 */
		protected String fetchTodayPlan(String... params) {
			String result = null;
			String username = params[0];
			String examType = params[1];
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			JSONObject object = new JSONObject();
			try {
				object.put("username", username);
				object.put("examtype", examType);
				paramMap.put("command", "todayPlanDrug");
				paramMap.put("json", object.toString());
				result = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL, paramMap);
				Log.e(TAG, "todayPlanDrug=：" + result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleTodayPlan(String result) {
			super.onPostExecute(result);

			if (StringUtil.isEmpty(result)) {
				Toast.makeText(getActivity(), getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("Status");
					if ("OK".equals(status)) {
						// A Data string of exactly "{}" means no plan, and the server message is
						// shown. Any other Data is passed unparsed as the TodayTaskData extra to
						// V2TodayTaskListActivity.
						if ("{}".equals(jsonObject.getString("Data"))) {
							Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent(getActivity(), V2TodayTaskListActivity.class);
							intent.putExtra("TodayTaskData", jsonObject.getString("Data"));
							startActivity(intent);
						}
					}
					// Checked separately from "OK", so any status other than "OK" or "FAIL"
					// produces no feedback.
					if ("FAIL".equals(status)) {
						if ("1".equals(jsonObject.getString("IsLogin"))) {
							String message = jsonObject.getString("Message");
							UiHelper.showReloginDialog(getActivity(), message, loginHandler, 105);
						} else {
							Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// onResume also runs after the first onCreateView. loadData has already started the
		// recommended-class fetch by then, so this call cancels that task if it is still running
		// and starts a new one.
		if ("online".equals(ConfigPrefs.getString2(getActivity(), "logintype"))) {
			UpdateManager.getInstance().checkUpdate(getActivity(), false);

			loadCommendClasses(userName);
		}
	}
}
