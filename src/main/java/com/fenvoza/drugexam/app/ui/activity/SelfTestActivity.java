/*
 * Drives the self-test screen, which has two panels switched by a segment control: a form that
 * builds a custom paper on the server, and a pull-to-refresh list of the user's papers. Every
 * network request runs on a new worker thread that blocks in NetworkUtil.postForm. The result
 * comes back as a what-coded Message to the single main-thread handler, which updates views, opens
 * popups or schedules retries. Building a paper is a chain: the exam-type row loads tags into a
 * popup, confirming tags loads chapters and opens SubjectTreeActivity, its result supplies chapter
 * ids, and the make button posts name, tag ids, chapter ids, count and seconds. Online paper lists
 * are saved through PaperManager and read back a page at a time, while other logins read
 * PaperManager directly.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sevenheaven.segmentcontrol.SegmentControl;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.ExamTypePopupAdapter;
import com.fenvoza.drugexam.app.adapter.MyPaperAdapter;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks from the tag popup's two buttons (onClick) and from its list rows (onItemClick);
 * every other view gets a lambda listener in bindListeners.
 */
public class SelfTestActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * What codes for the one shared handler. Each must differ from the others and from the literal
	 * codes 1 and 3 that loadPaperList posts, because a single switch dispatches them all.
	 */
	private static final int MSG_PAPER_CREATED = 20;
	private static final int MSG_CREATE_FAILED = 16;

	/**
	 * handleRequestError posts these retry codes either at once or after 10000 ms; the chapter and
	 * other retries carry the failed request's parameter in obj.
	 */
	private static final int MSG_RETRY_LIST = 7;
	private static final int MSG_RETRY_CHAPTERS = 8;
	private static final int MSG_RETRY_OTHER = 9;
	private static final int MSG_CHAPTERS_LOADED = 2;
	private static final int MSG_LIST_LOADED = 17;
	private static final int MSG_ERROR = 22;
	private static final int MSG_UNUSED = 257;

	/**
	 * Request kinds for fetchPaperType and handleRequestError. TYPE_ALL_PAPERS is also stored as
	 * the list view's tag, and the item click handler acts only when that tag is present.
	 */
	private static final int TYPE_ALL_PAPERS = 1001;
	private static final int TYPE_CHAPTERS = 1002;
	private static final int TYPE_OTHER = 1003;
	
	private final static int MSG_NET_ERROR = 1998;

	public static final int TYPE_SELF_TEST_FIRST = 1011;
	public static final int TYPE_SELF_TEST_SECOND = 1012;
	public static final int TYPE_SELF_TEST_THIRD = 1013;
	public static final int TYPE_SELF_TEST_FOURTH = 1014;
	
	String questionCount;

	private String tagText;
	private String username;
	private String tagNames;
	private String chapterJsonText;
	public String selectedData;

	int pageIndex;
	/**
	 * Shared by worker and timer threads: fetchPaperType and createPaper reset it to 0, and the
	 * Timer in createPaper adds 1 for each second spent waiting for the reply.
	 */
	int retryCount;

	private String tagIds;
	/**
	 * While useServerData is "true", returns the chapter JSON text exactly as the server sent it.
	 * Once onActivityResult has accepted a SubjectTreeActivity result, it serializes the returned
	 * chapterTable instead.
	 */
	public String getSelectedData() {
		if (useServerData.equals("true")) {
			selectedData = chapterJsonText;
		} else {
			selectedData = DataTableParser.toJSONArray(chapterTable).toString();
		}
		return selectedData;
	}

	private SegmentControl segmentControl;

	String fetchedFlag = "true";
	private RelativeLayout myClassLayout;
	private RelativeLayout myWrongLayout;

	private RelativeLayout myTestLayout;
	private RelativeLayout myFaqLayout;
	private RelativeLayout homeLayout;

	private ImageView myTestIcon;
	private TextView myTestLabel;

	private RelativeLayout examTypeLayout;

	DataTable tempTable;
	MyPaperAdapter paperAdapter;

	ListViewWithHeadAndFoot listView;
	ScrollView startTestScroll;
	EditText paperNameEdit;
	String paperName,examSeconds;
	EditText questionCountEdit;
	EditText examTimeEdit;
	/**
	 * Holds "true" or "false" as text; only onActivityResult changes it, to "false".
	 */
	String useServerData = "true";

	Handler handler;
	View tagView;
	View emptyView;
	private TextView titleText;
	TextView examTypeText;
	TextView disciplineText;
	ImageButton examTypeButton;
	ProgressBar examTypeProgress;
	ImageButton disciplineButton;
	ProgressBar disciplineProgress;
	TextView questionCountText;
	private JSONArray chapterJson;
	private DataTable chapterTable;

	ProgressDialog progressDialog;
	ProgressDialog loadingDialog;

	DataTable paperTable;
	DataTable cachedTable;

	PopupWindow tagPopup;

	private ImageButton backButton;
	private Button makeButton;
	ListView tagListView;
	private String examTypeName;
	String chapterIds;
	int totalQuestions;

	/**
	 * Overlay shown while an online list load runs. Each list-load reply (codes 1, 3 and
	 * MSG_NET_ERROR) hides it again.
	 */
	View maskView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_selftest);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Order matters: the views must exist before listeners bind to them, and the handler must
		// exist before initData passes it to listView.bindAdapter.
		initViews();
		bindListeners();
		createHandler();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initViews() {
		AppContext.userName = "SelfTestActivity";
		// Phones are locked to portrait; tablets keep the orientation the system chooses.
		boolean tablet = UiHelper.isTablet(SelfTestActivity.this);
		if (!tablet) {
			// 竖屏显示
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}
		disciplineText = (TextView) findViewById(R.id.textView_layout_make_selftest_discipline);
		examTypeText = (TextView) findViewById(R.id.textView_layout_make_selttest_examtype);
		examTypeLayout = (RelativeLayout) findViewById(R.id.relativelayout_layout_make_selttest_examtype);

		// 底部导航按钮
		myClassLayout = (RelativeLayout) findViewById(R.id.rl_home_myclass);
		myTestLayout = (RelativeLayout) findViewById(R.id.rl_home_mytest);
		myWrongLayout = (RelativeLayout) findViewById(R.id.rl_home_mywrong);
		homeLayout = (RelativeLayout) findViewById(R.id.rl_home_home);
		myFaqLayout = (RelativeLayout) findViewById(R.id.rl_home_myfaqquestion);

		myTestIcon = (ImageView) findViewById(R.id.iv_home_mytest);
		myTestIcon.setImageResource(R.drawable.text_select);

		/* 文字 */
		myTestLabel = (TextView) findViewById(R.id.tv_home_mytest);
		myTestLabel.setTextColor(getResources().getColor(R.color.logotext));

		startTestScroll = (ScrollView) findViewById(R.id.start_test_paper_sv);
		segmentControl = (SegmentControl) findViewById(R.id.segment_control);
		segmentControl
				.setOnSegmentControlClickListener((nIndex) -> {
					// Only segments 0 and 1 are handled: 0 shows the paper form, and 1 shows the
					// paper list, which also starts a load.
					switch (nIndex) {
					case 0:
						showPanel(0);
						break;
					case 1:
						showPanel(1);
						break;
					default:
						break;
					}
				});
		listView = (ListViewWithHeadAndFoot) findViewById(R.id.selftest_listview);
		maskView = findViewById(R.id.testpaper_zhezhao);
		maskView.setVisibility(View.GONE);
		startTestScroll.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);

		examTypeButton = (ImageButton) findViewById(R.id.ib_layout_make_selttest_examtype);
		examTypeProgress = (ProgressBar) findViewById(R.id.pb_layout_make_selttest_examtype);
		disciplineButton = (ImageButton) findViewById(R.id.ib_layout_make_selftest_discipline);
		disciplineProgress = (ProgressBar) findViewById(R.id.pb_layout_make_selftest_discipline);
		// The discipline row's button and spinner are hidden here, and nothing else in this class
		// shows them again.
		disciplineButton.setVisibility(View.GONE);
		disciplineProgress.setVisibility(View.GONE);
		questionCountText = (TextView) findViewById(R.id.tv_layout_make_selftest_nowquecount);
		questionCountText.setText("");
		makeButton = (Button) findViewById(R.id.layout_make_selftest_btn);

		// 标题
		titleText = (TextView) findViewById(R.id.tv_layout_activty_head_title);
		titleText.setText("自我测试");
		backButton = (ImageButton) findViewById(R.id.activty_main_head_left);

		backButton.setImageResource(R.drawable.return_white);
		paperNameEdit = (EditText) findViewById(R.id.et_layout_make_selftest_papername);
		questionCountEdit = (EditText) findViewById(R.id.et_layout_make_selftest_makequecount);
		examTimeEdit = (EditText) findViewById(R.id.et_layout_make_selftest_makequetime);
		examTypeButton.setVisibility(View.VISIBLE);
		examTypeProgress.setVisibility(View.GONE);
		String dt = ConfigPrefs
				.getString2(SelfTestActivity.this,
						"mytestpaper_lastupdate");
		if (!StringUtil.isEmpty(dt)) {
			listView.setLastUpdatedTextView(dt);
		}

		// Inflated once and reused as the content of every PopupWindow that MSG_LIST_LOADED
		// creates, so the confirm and cancel buttons and the list keep the listeners set here.
		tagView = LayoutInflater.from(this).inflate(R.layout.layout_tag,
				(ViewGroup) null);

		tagView.findViewById(R.id.tag_true).setOnClickListener(this);
		tagView.findViewById(R.id.tag_cancel).setOnClickListener(this);
		tagListView = (ListView) tagView.findViewById(R.id.tag_list);
		tagListView.setOnItemClickListener(this);

	}

	/**
	 * Any index other than 0 means the list panel. Online logins show the mask and fetch page 0 on
	 * a worker thread; other logins read PaperManager on the main thread.
	 */
	private void showPanel(int panid) {
		switch (panid) {
		case 0:
			maskView.setVisibility(View.GONE);
			startTestScroll.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			break;
		default:
			maskView.setVisibility(View.GONE);
			startTestScroll.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			String type = ConfigPrefs.getString2(SelfTestActivity.this,
					"logintype");
			if ("online".equals(type)) {
				maskView.setVisibility(View.VISIBLE);
				pageIndex = 0;
				startOnlineLoad();
			} else {
				loadLocalPapers();
			}
			break;
		}
	}

	private void bindListeners() {
		// 标签
		examTypeLayout.setOnClickListener((v) -> {
			// The spinner replaces the arrow until MSG_LIST_LOADED restores it, so after a failure
			// it keeps spinning while handleRequestError retries.
			examTypeButton.setVisibility(View.GONE);
			examTypeProgress.setVisibility(View.VISIBLE);
			startPaperCreateThread(TYPE_ALL_PAPERS, "");
		});
		// 返回
		backButton.setOnClickListener((view) -> {
			finish();
		});
		// 组卷
		makeButton.setOnClickListener((view) -> {
			// The inputs are copied into fields before the worker starts because createPaper reads
			// them from that thread. They are sent as typed, with no checks here.
			paperName = paperNameEdit.getText().toString();
			questionCount = questionCountEdit.getText().toString();
			examSeconds = examTimeEdit.getText().toString();
			startSubmitThread();
		});

		listView.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = new Intent();
			// The tag is set only by a list reply (handler code 3) or by a non-empty local load,
			// so taps that come earlier open nothing.
			Object tag = listView.getTag();
			if (tag != null) {
				int flag = (Integer) tag;
				switch (flag) {
				case TYPE_ALL_PAPERS: {
					DataRow selectedRow = (DataRow) parent.getAdapter()
							.getItem(position);
					// The question count is the local list row's number (PaperManager.queryType18Papers
					// names it so). A count of 0 opens MyEmptyPaperActivity instead of AnswerActivity.
					int questionCount = Integer.parseInt(selectedRow
							.getString("number"));
					intent.putExtra("loadId", selectedRow.getString("id"));
					intent.putExtra("loadTime", selectedRow
							.getString("examsecond"));
					intent.putExtra("paperId", selectedRow.getString("id"));
					if (questionCount == 0) {
						intent.setClass(SelfTestActivity.this,
								MyEmptyPaperActivity.class);
					} else {
						intent.setClass(SelfTestActivity.this,
								AnswerActivity.class);
					}
					startActivity(intent);
					break;
				}
				}
			}
		});

		listView.setOnItemLongClickListener((parent, view, position, id) -> {
			DataRow selectedRow = (DataRow) parent.getAdapter()
					.getItem(position);
			final Dialog dialog = UiHelper.createResultDialog(
					SelfTestActivity.this,
					R.layout.dialog_one_word_two_button,
					R.style.alertdialog_style_one, 0, null);
			TextView text = (TextView) dialog
					.findViewById(R.id.one_word_two_button_text);
			Button button1 = (Button) dialog
					.findViewById(R.id.one_word_two_button_btleft);
			Button button2 = (Button) dialog
					.findViewById(R.id.one_word_two_button_btright);
			text.setText("确定要删除该套试卷么？");
			button1.setText("确定");
			button2.setText("取消");
			button1.setOnClickListener((dialogView) -> {
				// The list is reloaded once the delete task has finished. The online branch
				// restarts from page 0.
				try {
					// execute().get() blocks the main thread until the delete task finishes. An
					// exception is only printed, and the reload below still runs.
					new MyMovePaperAsyncTask(SelfTestActivity.this,
							selectedRow.getString("id")).execute().get();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
				String type = ConfigPrefs.getString2(SelfTestActivity.this,
						"logintype");
				if ("online".equals(type)) {
					pageIndex = 0;
					startOnlineLoad();
				} else {
					// The same local reload as loadLocalPapers, except that the refresh indicators
					// and the list tag are left unchanged.
					paperTable = PaperManager.queryType18Papers(-1, username);
					if (paperTable == null || paperTable.getRowCount() == 0) {
						listView.setVisibility(View.GONE);
						Toast.makeText(SelfTestActivity.this, "您没有试卷信息",
								Toast.LENGTH_SHORT).show();
					} else {
						listView.setVisibility(View.VISIBLE);
						paperAdapter.updateData(paperTable);
					}
				}
			});
			button2.setOnClickListener((dialogView) -> {
				dialog.dismiss();
			});
			// Returning true consumes the long press, so the item click does not also fire.
			return true;
		});

		// Pull-down refresh resets pageIndex, so the online branch asks for page 0 again; the
		// local branch reloads every row.
		listView.setonRefreshListener(() -> {
			// 下拉刷新事件
			pageIndex = 0;
			String type = ConfigPrefs.getString2(SelfTestActivity.this,
					"logintype");
			if ("online".equals(type)) {
				startOnlineLoad();
			} else {
				loadLocalPapers();
			}
		});

		// 我的职业
		myClassLayout.setOnClickListener((v) -> {
			// Each bottom tab finishes this screen before starting its target; the self-test tab
			// starts this same activity again, which rebuilds the screen from onCreate.
			this.finish();
			Intent myclassIntent = new Intent(SelfTestActivity.this,
					MyAcademyActivity.class);
			SelfTestActivity.this.startActivity(myclassIntent);
		});
		// 自我测试
		myTestLayout.setOnClickListener((v) -> {
			this.finish();
			Intent mytestpaperIntent = new Intent(this,
					SelfTestActivity.class);
			this.startActivity(mytestpaperIntent);
		});
		// 我的错题
		myWrongLayout.setOnClickListener((v) -> {
			this.finish();
			Intent mywrongIntent = new Intent(SelfTestActivity.this,
					MyWrongQuestionActivity.class);
			SelfTestActivity.this.startActivity(mywrongIntent);
		});
		// 我的疑问
		myFaqLayout.setOnClickListener((v) -> {
			this.finish();
			Intent myfaqIntent = new Intent(SelfTestActivity.this,
					FAQQuestionActivity.class);
			SelfTestActivity.this.startActivity(myfaqIntent);
		});
		// 首页
		homeLayout.setOnClickListener((v) -> {
			this.finish();
			Intent mainintent = new Intent(SelfTestActivity.this,
					DrugexamMainActivity.class);
			SelfTestActivity.this.startActivity(mainintent);
		});

	}

	private void createHandler() {
		// Created in onCreate on the main thread, so handleMessage runs there; it is the only
		// place where worker results reach views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				int flag = message.what;
				switch (flag) {
				case MSG_PAPER_CREATED:
					showCreateSuccessDialog();
					break;
				// Sent only when createPaper waited 10 or more seconds; faster failures arrive as
				// MSG_ERROR.
				case MSG_CREATE_FAILED:
					Toast.makeText(SelfTestActivity.this, "网络出错，取消组卷",
							Toast.LENGTH_SHORT).show();
					break;
				// Each retry runs the original request again on a new worker thread.
				case MSG_RETRY_LIST:
					startPaperCreateThread(TYPE_ALL_PAPERS, "");
					break;
				case MSG_RETRY_CHAPTERS:
					startPaperCreateThread(TYPE_CHAPTERS, (String) message.obj);
					break;
				case MSG_RETRY_OTHER:
					startPaperCreateThread(TYPE_OTHER, (String) message.obj);
					break;
				case MSG_CHAPTERS_LOADED:
					DataTable myPaperList = (DataTable) message.obj;
					chapterTable = myPaperList;
					/**
					 * 隐藏加载图标
					 */
					examTypeProgress.setVisibility(View.GONE);
					examTypeButton.setVisibility(View.VISIBLE);
					// SubjectTreeActivity's reply is handled in onActivityResult. tagNames comes
					// from the last tag confirmation in onClick, and chapterJsonText was set on
					// the worker before this message was posted.
					Intent intent = new Intent();
					intent.setClass(SelfTestActivity.this,
							SubjectTreeActivity.class);
					// 跳转的时候携带章节数据和标签名称
					intent.putExtra("chapterJson", chapterJsonText);
					intent.putExtra("catalog", tagNames);
					SelfTestActivity.this.startActivityForResult(intent,
							SubjectTreeActivity.requestCode);
					break;
				case MSG_LIST_LOADED:
					// 试卷类型加载完成，显示标签选择框
					DataTable typeTable = (DataTable) message.obj;
					tempTable = typeTable;
					examTypeProgress.setVisibility(View.GONE);
					examTypeButton.setVisibility(View.VISIBLE);
					tagListView.setAdapter(new ExamTypePopupAdapter(
							typeTable));
					// A new focusable PopupWindow wraps the shared tagView for every load and
					// drops down below the exam-type row.
					tagPopup = new PopupWindow(tagView,
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, true);
					tagPopup.showAsDropDown(examTypeLayout);
					break;
				// Codes 1 and 3 are the literal what values that loadPaperList posts, for a server
				// "Fail" and for a parsed page.
				case 1:
					// 我的试卷列表加载失败
					Toast.makeText(SelfTestActivity.this,
							(String) message.obj, Toast.LENGTH_SHORT).show();
					maskView.setVisibility(View.GONE);
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
					break;
				case 3:
					// 我的试卷列表加载完成
					DataTable myPaperListTable = (DataTable) message.obj;
					// A null obj falls back to local papers, and an empty page hides the list.
					// Otherwise the page replaces the adapter data and the refresh time is saved.
					// In every case the mask and both list indicators are cleared and the tag that
					// enables item taps is set.
					if (message.obj == null) {
						// 加载本地试卷
						loadLocalPapers();
					} else if (myPaperListTable.getRowCount() == 0) {
						listView.setVisibility(View.GONE);
						Toast.makeText(SelfTestActivity.this, "您没有试卷信息",
								Toast.LENGTH_SHORT).show();
					} else {
						listView.setVisibility(View.VISIBLE);
						paperTable = myPaperListTable;
						paperAdapter.updateData(paperTable);
						saveLastUpdate();
					}
					maskView.setVisibility(View.GONE);
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
					listView.setTag(TYPE_ALL_PAPERS);
					break;
				case MSG_ERROR:
					Toast.makeText(SelfTestActivity.this,
							(String) message.obj, Toast.LENGTH_SHORT).show();
					break;
				// Sent by loadPaperList for an empty or unparsable reply. The local query below
				// goes into a local variable that shadows the paperTable field, so the field keeps
				// its earlier rows.
				case MSG_NET_ERROR:
					maskView.setVisibility(View.GONE);
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
					String localType = ConfigPrefs.getString2(
							SelfTestActivity.this, "logintype");
					if ("online".equals(localType)) {
						// 在线
						listView.setVisibility(View.GONE);
						Toast.makeText(SelfTestActivity.this, "加载我的试卷失败",
								Toast.LENGTH_SHORT).show();
					} else {
						// 本地
						DataTable paperTable = PaperManager.queryType18Papers(-1,
								username);
						if (paperTable == null || paperTable.getRowCount() == 0) {
							listView.setVisibility(View.GONE);
						} else {
							listView.setVisibility(View.VISIBLE);
							paperAdapter.updateData(paperTable);
						}
					}
					break;
				}
			}

		};
	}

	/**
	 * Reads the login name used by every request and local query, and binds the adapter to an
	 * empty table until the first load.
	 */
	final void initData() {

		hideKeyboard();

		username = ConfigPrefs
				.getString2(SelfTestActivity.this, "username");

		pageIndex = 0;
		paperTable = new DataTable();

		paperAdapter = new MyPaperAdapter(SelfTestActivity.this, paperTable,
				R.layout.item_my_paper);
		listView.setAdapter(paperAdapter);
		listView.bindAdapter(paperAdapter, handler);
	}

	/**
	 * 在线加载自组卷类型或章节
	 * 
	 * @param type
	 * @param parameter
	 */
	final void fetchPaperType(int type, String parameter) {
		// Runs on a worker thread from startPaperCreateThread. retryCount is reset here and not
		// increased in this method, so the error paths below normally pass 0 and take the branch
		// that shows a toast and retries after a delay.
		retryCount = 0;

		/**
		 * 拼装接口参数，章节 id 以逗号分隔，传空则全部加载
		 */

		ParamMap<String, String> map = new ParamMap<String, String>();
		map.put("command", "YKMemberPaperType");

		// The form sends this object as text under the key "json"; for example, chapters for tags
		// 12 and 15 send {"UserName":"u","CatalogID":"12, 15"}.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("UserName", username);
			if (type == TYPE_ALL_PAPERS) {
				jsonObj.put("CatalogID", "");
			} else {
				/**
				 * 章节内容
				 */
				jsonObj.put("CatalogID", parameter);
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		map.put("json", jsonObj.toString());

		String postForm = NetworkUtil.postForm(SelfTestActivity.this,
				AppConstants.MOBILE_URL, map);
		Log.i("info", "class用户自组卷类型接口：" + postForm);

		// An empty reply, a Status of exactly "Fail", or unparsable JSON all go to
		// handleRequestError. A missing Status, Message or Data key counts as unparsable, because
		// getString throws in that case.
		if (StringUtil.isEmpty(postForm)) {
			handleRequestError(retryCount, type, parameter, "");
			return;
		}

		try {
			JSONObject jsObj = new JSONObject(postForm);
			if (jsObj.getString("Status").equals("Fail")) {
				/**
				 * 加载失败的信息
				 */
				handleRequestError(retryCount, type, parameter,
						jsObj.getString("Message"));
				return;
			} else {
				// The Data value is itself the text of a JSON array. A successful reply posts a
				// message only for the two types handled below.
				if (type == TYPE_ALL_PAPERS) {
					String data = jsObj.getString("Data");
					System.out.println("打印的数据是。。。" +data);
					DataTable table = DataTableParser.parse(new JSONArray(data));
					Message msg = new Message();
					msg.what = MSG_LIST_LOADED;
					msg.obj = table;
					handler.sendMessage(msg);
				}
				if (type == TYPE_CHAPTERS) {
					// 如果能成功加载到数据
					chapterJsonText = jsObj.getString("Data");
					System.out.println("章节内容：" + chapterJsonText);
					chapterJson = new JSONArray(chapterJsonText);
					DataTable table = DataTableParser.parse(chapterJson);
					table.sortBy(0, "name");
					Message msg = new Message();
					msg.what = MSG_CHAPTERS_LOADED;
					msg.obj = table;
					handler.sendMessage(msg);
				}
			}
		} catch (JSONException e) {
			handleRequestError(retryCount, type, parameter, "");
			e.printStackTrace();
		}

	}

	final void createPaper() {
		retryCount = 0;
		// The Timer first fires after one second and then once each second while postForm blocks.
		// A reply after 12.5 s therefore leaves retryCount at 12, and sendCreateFailure reports
		// that as a network failure.
		final Timer timer = new Timer();
		// 每秒累计一次等待时间
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				retryCount++;
			}

		}, 1000, 1000);

		ParamMap<String, String> map = new ParamMap<String, String>();
		map.put("command", "YKMemberCreatPaper");

		JSONObject jsonObj = new JSONObject();
		try {
			// tagIds and chapterIds stay null until a tag confirmation and a SubjectTreeActivity
			// result set them, and org.json's put removes a key whose value is null. Counts and
			// ExamSeconds are the raw typed text.
			jsonObj.put("UserName", username);
			jsonObj.put("Name", paperName);
			jsonObj.put("CID", tagIds);
			jsonObj.put("IDS", chapterIds);
			jsonObj.put("Counts", questionCount);
			jsonObj.put("ExamSeconds", examSeconds);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		map.put("json", jsonObj.toString());

		String postForm = NetworkUtil.postForm(SelfTestActivity.this,
				AppConstants.MOBILE_URL, map);
		// Cancelled as soon as postForm returns, so the count read by sendCreateFailure stops at
		// the time spent waiting.
		timer.cancel();
		Log.i("info", "组卷result=" + postForm);

		if (StringUtil.isEmpty(postForm)) {
			sendCreateFailure();
			return;
		}

		try {
			JSONObject jsObj = new JSONObject(postForm);
			// "FAIL" and the "Fail" that the other requests of this screen check both count as
			// failure here. Any other Status is taken as success.
			if (jsObj.getString("Status").equalsIgnoreCase("FAIL")) {
				sendCreateFailure();
				return;
			} else {
				handler.sendEmptyMessage(MSG_PAPER_CREATED);
			}
		} catch (JSONException e) {
			sendCreateFailure();
			e.printStackTrace();
		}
	}

	/**
	 * Below 10, posts the message text as a toast and schedules the same request again after 10000
	 * ms. At 10 or more, the request is restarted at once with no toast. Each retry re-enters
	 * fetchPaperType, which resets retryCount to 0. Pending retries are dropped by
	 * removeCallbacksAndMessages in onClick (cancel), onKeyDown and onDestroy.
	 */
	private void handleRequestError(int retryCount, int type,
			String parameter, String message) {
		if (retryCount >= 10) {
			if (type == TYPE_ALL_PAPERS) {
				handler.sendEmptyMessage(MSG_RETRY_LIST);
			} else if (type == TYPE_CHAPTERS) {
				Message msg = new Message();
				msg.what = MSG_RETRY_CHAPTERS;
				msg.obj = parameter;
				handler.sendMessage(msg);
			} else if (type == TYPE_OTHER) {
				Message msg = new Message();
				msg.what = MSG_RETRY_OTHER;
				msg.obj = parameter;
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = MSG_ERROR;
			msg.obj = message;
			handler.sendMessage(msg);
			if (type == TYPE_ALL_PAPERS) {
				handler.sendEmptyMessageDelayed(MSG_RETRY_LIST, 10000);
			} else if (type == TYPE_CHAPTERS) {
				Message msg1 = new Message();
				msg1.what = MSG_RETRY_CHAPTERS;
				msg1.obj = parameter;
				handler.sendMessageDelayed(msg1, 10000);
			} else if (type == TYPE_OTHER) {
				Message msg1 = new Message();
				msg1.what = MSG_RETRY_OTHER;
				msg1.obj = parameter;
				handler.sendMessageDelayed(msg1, 10000);
			}
		}
	}

	/**
	 * Splits failures by the seconds counted in createPaper: 10 or more gives the network toast,
	 * fewer gives the "try again" toast. Unlike handleRequestError, nothing is retried
	 * automatically.
	 */
	private void sendCreateFailure() {
		if (retryCount >= 10) {
			handler.sendEmptyMessage(MSG_CREATE_FAILED);
		} else {
			handler.obtainMessage(MSG_ERROR, "组卷失败，请重试").sendToTarget();
		}
	}

	/**
	 * Each call starts a new thread, so repeated taps can run requests side by side; their replies
	 * reach the handler in the order they finish.
	 */
	final void startPaperCreateThread(final int type, final String parameter) {
		new Thread() {
			@Override
			public void run() {
				fetchPaperType(type, parameter);
			}
		}.start();
	}

	final void startSubmitThread() {
		new Thread() {
			@Override
			public void run() {
				createPaper();
			}
		}.start();
	}

	/**
	 * Sums the "count" column and stores the total in totalQuestions; counts "3" and "5" give 8. A
	 * count that does not parse ends the loop, and the sum of the earlier rows is kept.
	 */
	private int countQuestions(DataTable table) {
		int sum = 0;
		totalQuestions = 0;
		try {
			for (DataRow dr : table) {
				String spec = dr.getString("count");
				sum += Integer.parseInt(spec);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		totalQuestions = sum;
		return sum;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A resultCode of 999 carries an int questionCount. A value of zero returns at once, which
		// also skips the chapter check below.
		if (999 == resultCode) {
			Bundle extras = data.getExtras();
			totalQuestions = extras.getInt("questionCount");
			if(totalQuestions == 0)
			{
				return;
			}
			questionCountText.setText(totalQuestions + "");
		}

		/**
		 * 接受自定义组卷的章节id
		 */

		if (requestCode == SubjectTreeActivity.requestCode
				&& resultCode == SubjectTreeActivity.resultCode) {
			
			// The returned table replaces the server-loaded chapterTable, and chapterIds becomes
			// the IDS field of createPaper. Setting useServerData to "false" makes getSelectedData
			// serialize this table from now on.
			chapterTable = (DataTable) data
					.getSerializableExtra("data");
			
			String chapterCounts = data
					.getStringExtra("count");
			String chapterNames = data
					.getStringExtra("name");
			chapterIds = data.getStringExtra("id");
			Integer isCheckedNum = data.getIntExtra(
					"checkedNum", 0);
			System.out.println("章节id：" + chapterIds);
			System.out.println("章节name：" + chapterNames);
			System.out.println("章节count：" + chapterCounts);
			System.out.println("章节选中：" + isCheckedNum);
			questionCountText.setText(chapterCounts + "");
			disciplineText.setText("已选" + isCheckedNum + "章节");
			useServerData = "false";
		}
	}

	final void showCreateSuccessDialog() {
		Dialog dialog = UiHelper.createResultDialog(this,
				R.layout.dialog_one_word_two_button,
				R.style.alertdialog_style_one, 0, null);
		TextView label = (TextView) dialog
				.findViewById(R.id.one_word_two_button_text);
		Button b1 = (Button) dialog
				.findViewById(R.id.one_word_two_button_btleft);
		Button b2 = (Button) dialog
				.findViewById(R.id.one_word_two_button_btright);
		label.setText("组卷成功,请去我的自组卷列表页进行学习!");
		b1.setText("进入列表");
		b2.setText("关闭");
		b2.setOnClickListener((view) -> {
			dialog.dismiss();
		});

		// Switching to the list panel through showPanel(1) also reloads the papers.
		b1.setOnClickListener((view) -> {
			dialog.dismiss();
			showPanel(1);
		});
	}

	/**
	 * The worker reads pageIndex, so callers set it before calling this.
	 */
	final void startOnlineLoad() {
		new Thread() {
			@Override
			public void run() {
				loadPaperList();
			}
		}.start();
	}

	/**
	 * Fetches the user's papers, saves them through PaperManager, then reads back page pageIndex
	 * and advances it, so successive loads walk through pages 0, 1, 2 and so on.
	 */
	final void loadPaperList() {
		/**
		 * 接口请求参数
		 */
		ParamMap<String, String> map = new ParamMap<String, String>();
		map.put("command", "YKMemberPaperList");

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("UserName", username);
			jsonObj.put("PageIndex", "" + pageIndex);
			jsonObj.put("HavaPage", "true");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		map.put("json", jsonObj.toString());

		/**
		 * post 方式进行接口请求
		 */
		String postForm = NetworkUtil.postForm(SelfTestActivity.this,
				AppConstants.MOBILE_URL, map);
		Log.i("info", "paperDetail" + postForm);
		// An empty reply or any JSON error, including a missing key, posts MSG_NET_ERROR. A Status
		// of "Fail" posts code 1 with the server's Message text.
		if (StringUtil.isEmpty(postForm)) {
			handler.sendEmptyMessage(MSG_NET_ERROR);
			return;
		}

		try {
			JSONObject jsObj = new JSONObject(postForm);
			if (jsObj.getString("Status").equals("Fail")) {
				Message message = new Message();
				message.what = 1;
				message.obj = jsObj.getString("Message");
				handler.sendMessage(message);
				return;
			} else {
				/**
				 * 解析原始数据对象封装
				 */
				String data = jsObj.getString("Data");
				/**
				 * 解析后保存到本地，再按页读取
				 */
				DataTable table = DataTableParser.parse(new JSONArray(data));
				// Rows are stored before the page is queried, so the list shows what the local
				// store returns, not the raw reply.
				PaperManager.savePaperList(table,username );
				DataTable tableData = new DataTable();

				tableData = PaperManager.queryType18Papers(pageIndex,
						username);

				// Advanced only on success, so a failed load asks for the same page next time.
				pageIndex++;
				Message msg = new Message();
				msg.what = 3;
				msg.obj = tableData;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(MSG_NET_ERROR);
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the main thread with the same -1 argument as every other local reload in this class.
	 * With no rows it hides the list and shows a toast, and the refresh indicators and list tag
	 * are left as they were.
	 */
	final void loadLocalPapers() {
		paperTable = PaperManager.queryType18Papers(-1, username);
		if (paperTable == null || paperTable.getRowCount() == 0) {
			listView.setVisibility(View.GONE);
			Toast.makeText(SelfTestActivity.this, "您没有试卷信息", Toast.LENGTH_SHORT)
					.show();
		} else {
			listView.setVisibility(View.VISIBLE);
			paperAdapter.updateData(paperTable);
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
			listView.setTag(TYPE_ALL_PAPERS);
		}
	}

	/**
	 * Stores the current time as locale-formatted text; a failure is only printed.
	 */
	final void saveLastUpdate() {
		try {
			ConfigPrefs.putStringLogged(SelfTestActivity.this,
					"mypaper_lastupdate",
					new Date().toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}

		}, AppContext.requestTimeout + 20);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// onClick reads the toggled state back through each row's "isSelect" value.
		ExamTypePopupAdapter adapter = (ExamTypePopupAdapter) parent
				.getAdapter();
		adapter.toggleSelect(position);
	}

	final void hideKeyboard() {
		// peekDecorView is null before the window decor exists, and a view without a window token
		// is not attached yet; in either case there is no keyboard to hide.
		View localView = this.getWindow().peekDecorView();
		if (localView != null && localView.getWindowToken() != null) {
			((InputMethodManager) getSystemService("input_method"))
					.hideSoftInputFromWindow(localView.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tag_cancel: {
			tagPopup.dismiss();

			// Clearing every pending message also drops any delayed retry that handleRequestError
			// queued.
			handler.removeCallbacksAndMessages(null);
			break;
		}
		case R.id.tag_true: {
			DataTable rootTable = ((ExamTypePopupAdapter) tagListView
					.getAdapter()).getItems();

			// Collects the ids, names and summed counts of the rows whose isSelect is "true".
			ArrayList<String> tagIdList = new ArrayList<String>();
			ArrayList<String> tagNameList = new ArrayList<String>();
			int tagTotalCount = 0;

			if (tagListView != null) {
				for (Iterator<DataRow> iterator = rootTable.iterator(); iterator
						.hasNext();) {
					DataRow dr = iterator.next();
					if (TextUtils.equals("true", dr.getString("isSelect"))) {
						tagIdList.add(dr.getString("id"));
						tagNameList.add(dr.getString("name"));
						tagTotalCount += Integer.parseInt(dr.getString("count"));
					}
				}

				System.out.println("标签id："
						+ tagIdList.toString().replace("[", "").replace("]", ""));
				System.out.println("标签名称："
						+ tagNameList.toString().replace("[", "")
								.replace("]", ""));
				System.out.println("总题量：" + tagTotalCount);

				// ArrayList.toString joins items with ", " inside brackets, so ids 12 and 15
				// become "12, 15" and an empty selection becomes "". This text is the CatalogID of
				// the chapter request and the CID of createPaper.
				tagIds = tagIdList.toString().replace("[", "").replace("]", "");
				tagNames = tagNameList.toString().replace("[", "")
						.replace("]", "");

				/**
				 * 显示组卷标签选中的标签显示和底部总的题量
				 */
				examTypeText.setText("点击查看详细");
				questionCountText.setText(tagTotalCount + "");

				/**
				 * 根据选中的标签加载对应的章节
				 */
				startPaperCreateThread(TYPE_CHAPTERS, tagIds);

			}
			// The popup closes at once while the chapter request runs; its result arrives as
			// MSG_CHAPTERS_LOADED.
			tagPopup.dismiss();
			break;
		}
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and clears queued messages; returning true stops the default
		// back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();

			handler.removeCallbacksAndMessages(null);

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The header back button and the bottom tabs finish this screen too.
		handler.removeCallbacksAndMessages(null);
	}
}
