/*
 * Shows a chapter's courseware as a pull-to-refresh list split into four tabs, and lets the user
 * read handouts in a WebView and read or save notes. When logged in online, a CourseListTask posts
 * the list request and saves the reply to the local database through CoursewareSync;
 * loadOnlineCourses then reads a page back into dataList, the table the adapter displays. Offline,
 * loadOfflineCourses reads the local database directly. NoteFetchTask and NoteSaveTask post note
 * requests and update the editor, the noteflag column and the list. The three tasks share one
 * pattern: a new one cancels the unfinished previous one, and their replies run on the UI thread,
 * where they touch the shared fields and views.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.CoursewareListAdapter;
import com.fenvoza.drugexam.app.data.CoursewareSync;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2CourseWareListActivity extends BaseActivity{
	
	/**
	 * Pull-to-refresh list set to Mode.BOTH in initViews; its inner ListView gets the long-click
	 * listener, while the wrapper gets the item-click and refresh listeners.
	 */
	PullToRefreshListView listView;
	List<ImageView> tabIcons;
	private RelativeLayout readBookHeadLayout;
	private RelativeLayout backLayout2;
	private RelativeLayout headLayout2;
	private ImageButton downListBtn;
	/**
	 * Table the adapter is built on; the load paths clear and refill it in place rather than
	 * replacing the object.
	 */
	DataTable dataList;
	/**
	 * Latest query result; its rows are copied into dataList and never shown directly.
	 */
	DataTable resultList;
	CoursewareListAdapter coursewareAdapter;
	/**
	 * @type (1为视频,3为讲义,2为练习,4为笔记)
	 */
	private static final int DEFAULT_TAB = 1;
	/**
	 * Active tab number; onResume uses it to pick the selected icon, the text colors and the tab
	 * sent with the list request.
	 */
	int currentTab = DEFAULT_TAB;

	Context context;

	private TextView courseTitleTv;
	private String chapterName;

	String courseId;
	RelativeLayout headLayout;
	

	ImageView videoIcon;
	ImageView practiceIcon;
	ImageView handoutIcon;
	ImageView noteIcon;
	private TextView videoTv;
	private TextView practiceTv;
	private TextView handoutTv;
	private TextView noteTv;
	private RelativeLayout rootOneLayout;
	private RelativeLayout rootTwoLayout;
	private RelativeLayout rootThreeLayout;
	private RelativeLayout rootFourLayout;
	private TextView headTitleTv;
	private RelativeLayout backLayout;


	private CourseListTask courseListTask;
	private String lastCatalogId;
	private NoteFetchTask noteFetchTask;
	private NoteSaveTask noteSaveTask;
	private MarqueeTextView noteEditTitle;
	/**
	 * 选择tab
	 * @param selected
	 */
	void selectTab(ImageView selected) {
		// Compares by reference, so exactly one icon is selected when the argument is in tabIcons,
		// and none otherwise.
		for (ImageView v : tabIcons) {
			if (selected == v) {
				v.setSelected(true);
			} else {
				v.setSelected(false);
			}
		}
	}

	/**
	 * Tab number carried through the list request: set from the sixth task parameter in the
	 * background and read in showCourseList as the tab for loadOnlineCourses.
	 */
	private String pageIndex;

	/**
	 * When true, the next loadOnlineCourses clears dataList and builds a new adapter; when false
	 * it appends and only notifies, which needs coursewareAdapter to exist already.
	 */
	Boolean rebuildAdapter = true;
	private boolean isLoading = false;
	private int scrollPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_layout_coursewarelist);
		// Adds the noteflag column before any query runs, so the update in showNoteSaved finds it.
		PaperManager.addColumnIfMissing("ZECourseware", "noteflag");
		// The handlers are created before initViews so refreshHandler is ready for the adapters
		// and loginHandler for relogin dialogs; bindListeners runs last because it needs the views
		// looked up in initViews.
		initRefreshHandler();
		initLoginHandler();
		initViews();
		bindListeners();

	}

	
	/**
	 * Rows per page; together with pageOffset it is sent to the server as pagesize and pageindex
	 * and passed to queryCoursewaresPaged for the local page.
	 */
	int pageSize = 10;
	int pageOffset = 0;
	private ProgressDialog loadingDialog;
	ProgressDialog progressDialog;
	private String loginType;
	Handler refreshHandler;
	boolean fromNoteView = false;
	boolean fromHandoutView = false;
	/**
	 * Set while a handout or note detail replaces the list; onBackPressed reads it with currentTab
	 * to decide whether Back restores the list or finishes.
	 */
	boolean inDetailView = false;
	
	private void initViews() {
		context = this;
		// The intent extras give the course, catalog and chapter; catalogId is later sent as
		// catalogID in the list request.
		courseId = getIntent().getStringExtra("courseId");
		catalogId = getIntent().getStringExtra("catalogId");
		chapterName = getIntent().getStringExtra("chapterName");
		currentTab = DEFAULT_TAB;
		dataList = new DataTable();
		courseTitleTv = (TextView) findViewById(R.id.courseware_title);
		courseTitleTv.setText(chapterName);
		loginType = ConfigPrefs.getString2(this, "logintype");
		// Shown at once and dismissed by whichever load path finishes; Back can cancel it, but a
		// touch outside cannot.
		loadingDialog = ProgressDialog.show(this, "", "加载中...", true, true);
		loadingDialog.setCanceledOnTouchOutside(false);
		userName = ConfigPrefs.getString2(context, "username");
		examType = ConfigPrefs.getString2(context, "examtype");
		listView = (PullToRefreshListView) findViewById(R.id.pullListview);
		backLayout = (RelativeLayout)findViewById(R.id.backRl);
		headLayout = (RelativeLayout)findViewById(R.id.headRl);
		backLayout2 = (RelativeLayout)findViewById(R.id.backR2);
		headLayout2 = (RelativeLayout)findViewById(R.id.headR2);
		headTitleTv = (TextView) findViewById(R.id.titleTv2);
		downListBtn = (ImageButton)findViewById(R.id.ib_layout_courseware_downlist);
		headTitleTv.setText(chapterName);
		readBookHeadLayout = (RelativeLayout)findViewById(R.id.readBookHear);
		bottomView = findViewById(R.id.bottom);
		
		noteEditTitle  = (MarqueeTextView) findViewById(R.id.noteEditTitle);
		noteEditTitle.setText("笔记详情");
		// The WebView loads without cache, uses a wide viewport with overview mode and zoom
		// controls, and starts at 300 percent scale.
		webView = (WebView) findViewById(R.id.class_list_webview);
		WebSettings settings = webView.getSettings();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setInitialScale(300);
		settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  

		noteEditView = (LinearLayout) findViewById(R.id.mediaplayer_noteedit_view);
		notePublishBtn = (ImageButton) findViewById(R.id.bookNotePublish);
		noteBackBtn = (ImageButton) findViewById(R.id.bookNoteBack);
		noteEditText = (EditText) findViewById(R.id.notesEditText);
		rootOneLayout = (RelativeLayout)findViewById(R.id.rlRootOne);
		rootTwoLayout = (RelativeLayout)findViewById(R.id.rlRootTwo);
		rootThreeLayout = (RelativeLayout)findViewById(R.id.rlRootThree);
		rootFourLayout = (RelativeLayout)findViewById(R.id.rlRootFour);
		videoTv = (TextView)findViewById(R.id.coursewarelist_video_tv);
		handoutTv = (TextView)findViewById(R.id.coursewarelist_handout_tv);
		noteTv = (TextView)findViewById(R.id.coursewarelist_note_tv);
		practiceTv = (TextView)findViewById(R.id.coursewarelist_practice_tv);
		// Icons are added in tab order: video, practice, handout, note. selectTab checks against
		// this list.
		tabIcons = new ArrayList<ImageView>();
		videoIcon = (ImageView) findViewById(R.id.video);
		practiceIcon = (ImageView) findViewById(R.id.prac);
		handoutIcon = (ImageView) findViewById(R.id.Handout);
		noteIcon = (ImageView) findViewById(R.id.note);
		tabIcons.add(videoIcon);
		tabIcons.add(practiceIcon);
		tabIcons.add(handoutIcon);
		tabIcons.add(noteIcon);
		videoIcon.setSelected(true);
		updateTabColors(DEFAULT_TAB);
		// BOTH enables pull-down and pull-up, and both go to the same refresh listener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
	}

	private void initRefreshHandler() {
		refreshHandler = new CourseWareListHandler(this);
	}
	
	Handler loginHandler;
	private void initLoginHandler(){
		loginHandler = new CourseWareActionHandler(this);
	}

	private void bindListeners() {
		downListBtn.setOnClickListener(new OpenDownloadingListListener(this));
		
		backLayout.setOnClickListener(new FinishClickListener(this));
		backLayout2.setOnClickListener(new ShowMaterialListListener(this));
		noteBackBtn.setOnClickListener(new ResetNoteEditListener(this));
		notePublishBtn.setOnClickListener(new SaveNoteClickListener(this));
		rootOneLayout.setOnClickListener(new SwitchTabClickListener(this));
		rootTwoLayout.setOnClickListener(new CourseWareTypeTwoClickListener(this));
		rootThreeLayout.setOnClickListener(new CourseWareTypeThreeClickListener(this));
		rootFourLayout.setOnClickListener(new CourseWareTypeFourClickListener(this));
		((ListView) listView.getRefreshableView()).setOnItemLongClickListener(new CourseWareLongClickListener(this));
		listView.setOnItemClickListener(new CourseWareItemClickListener(this));
		listView.setOnRefreshListener(new CourseWareRefreshListener(this));
	}

	/**加载课件列表：在线时请求服务器，离线时读取本地数据*/
	private void loadCoursewares(){
		// Online, the request carries DEFAULT_TAB, so its reply reloads the video tab. Offline, it
		// reads every stored row without paging and shows a one-button dialog when there are none.
		if ("online".equals(ConfigPrefs.getString2(this, "logintype"))) {
			fetchCourseList(userName, this.courseId, this.catalogId,  String.valueOf(pageSize),  String.valueOf(pageOffset),  String.valueOf(DEFAULT_TAB));
		} else {
			loadingDialog.dismiss();
			resultList = CoursewareSync.queryCoursewares(userName, courseId, catalogId);
			if(resultList == null || resultList.getRowCount() == 0){
				Dialog dialog = UiHelper.createResultDialog(this, R.layout.dialog_one_word_two_button,R.style.alertdialog_style_one, 0, null);
				TextView text = (TextView)dialog.findViewById(R.id.one_word_two_button_text);
				Button btnLeft = (Button)dialog.findViewById(R.id.one_word_two_button_btleft);
				Button btnRight = (Button)dialog.findViewById(R.id.one_word_two_button_btright);
				ImageView iv = (ImageView)dialog.findViewById(R.id.iv_line);
				// Hiding the right button and its divider leaves the dialog with a single confirm
				// button.
				btnRight.setVisibility(View.GONE);
				iv.setVisibility(View.GONE);
				text.setText("本地暂无听课内容，请在线登录查看");
				btnLeft.setText("确定");
				btnLeft.setOnClickListener(new CourseWareBackClickListener(this));
			}else{
				// The adapter is built on dataList, not on the resultList just read.
				coursewareAdapter = new CoursewareListAdapter(this,  dataList, currentTab, refreshHandler);
				listView.setAdapter(coursewareAdapter);
			}
		}
	}
	/**
	 * 一次查询前 (pageIndex+1)*pageSize 条课件并追加到列表
	 * 
	 * @param pageSize
	 *            每组数量
	 * @param pageIndex
	 *            当前组号（第1组为0）
	 * @param currentTab2
	 *            页面选择第几项
	 */
	void loadCoursePage(int pageSize, int pageIndex, int currentTab2) {
		// The row count grows with the page number: pageSize 10 and pageIndex 2 ask for the first
		// 30 rows from offset 0, and every returned row is appended to dataList.
		resultList = CoursewareSync.queryCoursewaresPaged(userName,this.courseId,catalogId, (pageIndex+1)*pageSize, 0);
		for (int i = 0; i < resultList.getRowCount(); i++) {
			dataList.insertRow(resultList.getDataRow(i));
			if(currentTab2 == 2){
				// A practice paper counts as done when ZEPaperQuestionRela has any row for its
				// PaperID.
				int c = new CountQuery("select count(*) from ZEPaperQuestionRela where PaperID=?", resultList.getDataRow(i).getString("PaperID")).executeInt();
				if(c != 0){
					// 已完成
					dataList.set(i, "isComplete", "1");
				}
			}
		}
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();

	}

	/**类型切换加载数据*/
	final void switchTab(int tab) {
			// deleteRow shifts later rows down, so row 0 is removed repeatedly until the table is
			// empty; i is never advanced.
			for (int i = 0; i < dataList.getRowCount();) {
				dataList.deleteRow(i);
			}
			// The tabs differ only in the download-list button, which is shown for tabs 1 and 2.
			// Each tab resets pageOffset to 0, and a tab outside 1 to 4 just leaves the list
			// empty. The offline branch reads currentTab, not tab, when marking practice rows.
			if(tab == 1){
				downListBtn.setVisibility(View.VISIBLE);
				pageOffset = 0;
				if ("online".equals(ConfigPrefs.getString2(context, "logintype"))) {
					loadOnlineCourses(1,false);
				} else {
					loadOfflineCourses();
				}
			}else if(tab == 2){
				downListBtn.setVisibility(View.VISIBLE);
				pageOffset = 0;
				if ("online".equals(ConfigPrefs.getString2(context, "logintype"))) {
					loadOnlineCourses(2,false);
				} else {
					loadOfflineCourses();
				}
			}else if(tab == 3){
				downListBtn.setVisibility(View.GONE);
				pageOffset = 0;
				if ("online".equals(ConfigPrefs.getString2(context, "logintype"))) {
					loadOnlineCourses(3,false);
				} else {
					loadOfflineCourses();
				}
			}else if(tab == 4){
				downListBtn.setVisibility(View.GONE);
				pageOffset = 0;
				if ("online".equals(ConfigPrefs.getString2(context, "logintype"))) {
					loadOnlineCourses(4,false);
				} else {
					loadOfflineCourses();
				}
			}
	}
	
	/**
	 * 从本地数据库加载已同步的课件（在线模式）
	 * tab： 页面选择第几项
	 * isLoadMore: 是否为上拉加载
	 */
	void loadOnlineCourses(int tab, boolean isLoadMore) {
		// Reads one page at pageOffset from the local store. With rebuildAdapter false, the rows
		// are appended after those already shown, for example a second page of 10 after the first
		// 10.
		resultList =  CoursewareSync.queryCoursewaresPaged(userName, this.courseId, catalogId,  pageSize, pageOffset);
		if(rebuildAdapter){//重建适配器时先清空数据
			for (int i = 0; i < dataList.getRowCount();) {
				dataList.deleteRow(i);
			}
		}

		// 对应逻辑 （1为视频,3为讲义,2为练习,4为笔记）
		for (int i = 0; i < resultList.getRowCount(); i++) {
			dataList.insertRow(resultList.getDataRow(i));
			// Practice rows are marked at getRowCount()-1, the row just inserted, so the marks
			// stay right when appending to a non-empty table.
			if (tab == 2) {
				int c = new CountQuery(
						"select count(*) from ZEPaperQuestionRela where PaperID=?",
						resultList.getDataRow(i).getString("PaperID")).executeInt();
				// Set to "0" first so every appended practice row carries isComplete. It is raised
				// to "1" when answers exist.
				dataList.set(dataList.getRowCount() - 1, "isComplete", "0");
				if (c != 0) {
					// 已完成
					dataList.set(dataList.getRowCount() - 1, "isComplete", "1");
				}
			}
		}
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
		// 重建适配器
		if (rebuildAdapter) {
			coursewareAdapter = new CoursewareListAdapter(this, dataList, tab, refreshHandler);
			listView.setAdapter(coursewareAdapter);
		} else {
			coursewareAdapter.notifyDataSetChanged();
		}
	}
	View bottomView;

	/**
	 * Swaps the list for the materials view; hideMaterialsView swaps them back.
	 */
	final void showMaterialsView() {
		findViewById(R.id.pullListview).setVisibility(View.GONE);
		findViewById(R.id.class_list_hide_materials_view).setVisibility(View.VISIBLE);
	}

	private void hideMaterialsView() {
		findViewById(R.id.pullListview).setVisibility(View.VISIBLE);
		findViewById(R.id.class_list_hide_materials_view).setVisibility(View.GONE);
	}

	/**
	 * Posts the course-list request off the UI thread and handles the reply on it; its parameters
	 * follow fetchCourseList's order.
	 */
	private class CourseListTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return requestCourseList(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showCourseList(result);
		};

		protected String requestCourseList(String... params) {
			String userName = params[0];
			String courseId = params[1];
			String paperStyleId = params[2];
			String extInt = params[3];
			String currentPage = params[4];
			// The sixth parameter is not sent to the server; it is kept in the shared pageIndex
			// field so showCourseList knows which tab to reload.
			pageIndex = params[5];
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			JSONObject json = new JSONObject();
			try {
				json.put("username", userName);
				json.put("courseID", courseId);
				json.put("catalogID", paperStyleId);
				json.put("pagesize", extInt);
				json.put("pageindex", currentPage);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The server receives a form holding the command name and the whole JSON body as one
			// string field.
			paramMap.put("command", "YKCoursewareList.tmp");
			paramMap.put("json", json.toString());
			String result = NetworkUtil.postForm(context, AppConstants.MOBILE_URL,
					paramMap);
			Log.i("coursewareList.v2", result);
			return result;
		}

		protected void showCourseList(String result) {
			// The refresh indicator and loading dialog are closed before the reply is checked, so
			// they end on every outcome, failures included.
			listView.onRefreshComplete();
			loadingDialog.dismiss();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(context,
						getResources().getString(R.string.msg_network),
						Toast.LENGTH_SHORT).show();
			} else {
				try {

					JSONObject res = new JSONObject(result);
					String strResult = null;
					// A reply without Status is treated as a failure.
					if (!res.isNull("Status")) {
						strResult = res.getString("Status");
					} else {
						strResult = "FAIL";
					}
					Log.e("coursewareList", res.toString());
					if ("OK".equals(strResult)) {
						// 服务器传回数据
						JSONArray data = res.getJSONArray("Data");
						// An empty Data array leaves the current list untouched. The toast shows
						// only when showNoMoreToast is set, and onResume and Back clear that flag.
						if(data.length() == 0){
							if(showNoMoreToast)
								Toast.makeText(context, "暂无更多课程", Toast.LENGTH_SHORT).show();
							return;
						}
						// Server rows are stored first and the list is then rebuilt from the local
						// store, so the online and offline paths display the same table.
						DataTable dtCoursewares = DataTableParser.parse(data);
						// 向数据库同步一次刷新后的结果
						CoursewareSync.saveServerCoursewares(
								V2CourseWareListActivity.this, dtCoursewares, courseId, catalogId);
						
						// For example, after onResume with currentTab 2, pageIndex holds "2", so
						// the practice rows get their isComplete marks.
						loadOnlineCourses(Integer.valueOf(pageIndex),false);
					} else {
						// IsLogin "1" means the session must be renewed. The relogin dialog gets
						// loginHandler and code 100 here; the save and fetch replies use 200 and
						// 300.
						if ("1".equals(res.getString("IsLogin"))) {
							String msg = res.getString("Message");
							UiHelper.showReloginDialog(V2CourseWareListActivity.this, msg,loginHandler , 100);
						} else {
							Toast.makeText(context, res.getString("Message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	boolean showNoMoreToast = false;
	final void fetchCourseList(String userName, String courseId,
			String paperStyleId, String extInt, String currentPage,
			String pageIndex) {
		// Only the newest request's reply is handled, because an unfinished earlier task is
		// cancelled first.
		if (courseListTask != null
				&& courseListTask.getStatus() != AsyncTask.Status.FINISHED) {
			courseListTask.cancel(true);
		}
		courseListTask = new CourseListTask();
		courseListTask.execute(userName, courseId, paperStyleId, extInt,
				currentPage, pageIndex);
	}

	private int pageIndex1;

	@Override
	public void onBackPressed() {
		// Back from a handout or note detail restores the list, bottom bar and header without
		// reloading, and sets rebuildAdapter so the next online load builds a fresh adapter. From
		// anywhere else it closes the activity.
		if (currentTab == 3 && inDetailView) {
			bottomView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			headLayout.setVisibility(View.VISIBLE);
			fromHandoutView = true;
			inDetailView = false;
			rebuildAdapter = true;
			showNoMoreToast = false;
			findViewById(R.id.class_list_hide_materials_view).setVisibility(View.GONE);
		}else if (currentTab == 4 && inDetailView) {
			// The note detail also hides the note editor.
			noteEditView.setVisibility(View.GONE);
			bottomView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			headLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.mediaplayer_noteedit_view).setVisibility(View.GONE);
			findViewById(R.id.class_list_hide_materials_view).setVisibility(View.GONE);
			fromNoteView = true;
			rebuildAdapter = true;
			showNoMoreToast = false;
			inDetailView = false;
		} else {
			finish();
		}
	}

	private String examType;
	LinearLayout noteEditView;
	EditText noteEditText;
	private ImageButton noteBackBtn;
	private ImageButton notePublishBtn;
	String catalogId;
	String userName;
	WebView webView;

	/**
	 * Black marks the chosen tab and gray the rest; values outside 1 to 4 change nothing.
	 */
	final void updateTabColors(int i) {
		switch (i) {
		case 1:
			videoTv.setTextColor(Color.BLACK);
			practiceTv.setTextColor(Color.GRAY);
			handoutTv.setTextColor(Color.GRAY);
			noteTv.setTextColor(Color.GRAY);
			break;
		case 2:
			videoTv.setTextColor(Color.GRAY);
			practiceTv.setTextColor(Color.BLACK);
			handoutTv.setTextColor(Color.GRAY);
			noteTv.setTextColor(Color.GRAY);
			break;
		case 3:
			videoTv.setTextColor(Color.GRAY);
			practiceTv.setTextColor(Color.GRAY);
			handoutTv.setTextColor(Color.BLACK);
			noteTv.setTextColor(Color.GRAY);
			break;
		case 4:
			videoTv.setTextColor(Color.GRAY);
			practiceTv.setTextColor(Color.GRAY);
			handoutTv.setTextColor(Color.GRAY);
			noteTv.setTextColor(Color.BLACK);
			break;
		default:
			break;
		}
	}

	/**
	 * Unlike loadOnlineCourses, this always clears dataList and builds a new adapter, and it marks
	 * practice rows using currentTab.
	 */
	private void loadOfflineCourses() {
		if(loadingDialog.isShowing())
			loadingDialog.dismiss();
		resultList = CoursewareSync.queryCoursewaresPaged(userName,
				this.courseId, catalogId, pageSize,
				pageOffset);
		Log.i("count:", resultList.getRowCount()+"");
		for (int i = 0; i < dataList.getRowCount();) {
			dataList.deleteRow(i);
		}
		for (int i = 0; i < resultList.getRowCount(); i++) {
			dataList.insertRow(resultList.getDataRow(i));
			int c;
			if (currentTab == 2) {
				// 练习已完成！！
				c = new CountQuery(
						"select count(*) from ZEPaperQuestionRela where PaperID=?",
						resultList.getDataRow(i).getString("PaperID")).executeInt();
				// Index i matches the inserted row because dataList was emptied just above.
				dataList.set(i, "isComplete", "0");
				if (c != 0) {
					dataList.set(i, "isComplete", "1");
				}
			}
		}
		coursewareAdapter = new CoursewareListAdapter(this,
				dataList, currentTab, refreshHandler);
		listView.setAdapter(coursewareAdapter);
		coursewareAdapter.notifyDataSetChanged();

		// Offline loads never pass through showCourseList, so the pull indicator is ended here,
		// one second later.
		listView.postDelayed(new Runnable() {
			public void run() {
				listView.onRefreshComplete();
			}
		}, 1000);
	}

	
	/*
	 * 获取笔记内容
	 */
	
	void fetchNote(String userName, String kid) {
		// Cancels an unfinished fetch, so only the newest reply fills the editor.
		if (noteFetchTask != null && noteFetchTask.getStatus() != AsyncTask.Status.FINISHED) {
			noteFetchTask.cancel(true);
		}
		noteFetchTask = new NoteFetchTask();
		noteFetchTask.execute(userName, kid);
	}

	private class NoteFetchTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return requestNote(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showNote(result);
		};

		protected String requestNote(String... params) {
			String userName = params[0];
			String kid = params[1];
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			JSONObject json = new JSONObject();
			// Stays null if building the JSON fails, and showNote then reports a network error.
			String result = null;
			try {
				json.put("UserName", userName);
				json.put("KID", kid);
				paramMap.put("command", "YKMyNote");
				paramMap.put("json", json.toString());
				result = NetworkUtil.postForm(V2CourseWareListActivity.this,
						AppConstants.MOBILE_URL, paramMap);
				System.out.println("用户笔记信息：" + result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void showNote(String result) {
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(V2CourseWareListActivity.this, "网络异常",Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject res = new JSONObject(result);
					if ("OK".equals(res.getString("Status"))) {
						// Data arrives as a string holding a JSON array, and the first object's
						// note text fills the editor. An empty array throws JSONException, which
						// is caught and printed.
						String message1 = res.getString("Data");
						JSONArray jsonArray = new JSONArray(message1);
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						noteEditText.setText(jsonObject.getString("note"));
						System.out.println("笔记内容：" + jsonObject.getString("note"));
					} else {
						if ("1".equals(res.getString("IsLogin"))) {
							String msg = res.getString("Message");
							UiHelper.showReloginDialog(
									V2CourseWareListActivity.this, msg,
									loginHandler, 300);
						} else {
							Toast.makeText(context, res.getString("Message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	/**
	 * 保存笔记
	 * @param userName
	 * @param kid
	 * @param note
	 */
	String pendingNote;
	String pendingNoteId;
	/**
	 * ID of the ZECourseware row whose noteflag becomes Y after a successful save; it has to hold
	 * the right row before saveNote is called.
	 */
	String courseWareId;
	void saveNote(String userName, String kid,String note) {
		// As with the other tasks, an unfinished save is cancelled before a new one starts.
		if (noteSaveTask != null && noteSaveTask.getStatus() != AsyncTask.Status.FINISHED) {
			noteSaveTask.cancel(true);
		}
		noteSaveTask = new NoteSaveTask();
		noteSaveTask.execute(userName, kid, note);
	}
	
	private class NoteSaveTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return requestNoteSave(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showNoteSaved(result);
		};

		protected String requestNoteSave(String... params) {
			String userName = params[0];
			String kid = params[1];
			String note = params[2];
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			JSONObject json = new JSONObject();
			String result = null;
			try {
				json.put("UserName", userName);
				json.put("KID", kid);
				json.put("Note", note);
				paramMap.put("command", "YKAddNote");
				paramMap.put("json", json.toString());
				result = NetworkUtil.postForm(V2CourseWareListActivity.this,
						AppConstants.MOBILE_URL, paramMap);
				System.out.println("写笔记result：" + result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void showNoteSaved(String result) {
			super.onPostExecute(result);
			try {
				JSONObject res = new JSONObject(result);
				if ("OK".equals(res.getString("Status"))) {
					// A save takes effect only when the reply is OK and carries a Message;
					// otherwise the editor stays open and nothing is updated.
					if (!res.isNull("Message")) {
						noteEditView.setVisibility(View.GONE);
						String message = res.getString("Message");
						UiHelper.showMessageToast(
								V2CourseWareListActivity.this, message);
						// Marks the row as having a note in the local table, using the column
						// added in onCreate.
						CountQuery countQuery = new CountQuery("update ZECourseware set noteflag=? where ID=?");
						countQuery.add("Y");
						countQuery.add(courseWareId);
						countQuery.executeNoQuery();
						bottomView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.VISIBLE);
						headLayout.setVisibility(View.VISIBLE);
						findViewById(R.id.mediaplayer_noteedit_view).setVisibility(View.GONE);
						findViewById(R.id.class_list_hide_materials_view).setVisibility(View.GONE);
						// Message 1 goes to refreshHandler once the list views are visible again.
						refreshHandler.sendEmptyMessage(1);
					}
				} else {
					if ("1".equals(res.getString("IsLogin"))) {
						String msg = res.getString("Message");
						UiHelper.showReloginDialog(
								V2CourseWareListActivity.this, msg,
								loginHandler, 200);
					} else {
						Toast.makeText(context, res.getString("Message"),
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	final void hideKeyboard() {
		// peekDecorView returns null before the window is set up, and without a window token there
		// is nothing to hide the keyboard from, so both are checked.
		View view = getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UiHelper.loginIfContextMissing(this, this);
		// Each return starts with a fresh adapter and silent empty pages, then restores the icon
		// and color for currentTab; any value other than 1, 2 or 3 selects the note icon.
		rebuildAdapter = true;
		showNoMoreToast = false;
		if(currentTab == 1){
			selectTab(videoIcon);
		}else if(currentTab == 3){
			selectTab(handoutIcon);
		}else if(currentTab == 2){
			selectTab(practiceIcon);
		}else{
			selectTab(noteIcon);
		}
		updateTabColors(currentTab);
		// Online, the tab is sent as the last parameter so the reply reloads the same tab;
		// offline, the local page is read directly.
		if ("online".equals(ConfigPrefs.getString2(this,
				"logintype"))) {
			fetchCourseList(userName, this.courseId, this.catalogId,
					pageSize + "", pageOffset + "",
					currentTab + "");
		}else loadOfflineCourses();
	}
}
