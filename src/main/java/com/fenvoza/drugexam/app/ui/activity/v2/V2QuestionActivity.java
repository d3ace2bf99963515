/*
 * Shows one exam question at a time from a locally stored question table, lets the user tick
 * options, and moves between questions through footer taps or horizontal swipes. In online mode
 * the table is filled page by page: PaperFetchTask, or RandomPaperTask when the paper id is "0",
 * posts a request, the reply rows are inserted through PaperManager, and loadQuestionSet reloads
 * the table and shows currentIndex. Position is kept jointly in currentIndex, pageCounter,
 * pageStep, pageIndex and maxPageIndex. goNextQuestion advances these past the last loaded row to
 * trigger a page request, and undoNextStep rolls them back when that page brings no new row.
 * Ticked answers are stored as letter strings in ExamController.answerMap, keyed by the integer
 * question ID, and as JSON objects in answerMap, keyed by the id string. AnswerSaveTask posts
 * answers and then either finishes the activity or opens the result screen.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.QuestionNumberAdapter;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.model.entity.CourseItem;
import com.fenvoza.drugexam.app.model.entity.QuestionDetail;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.ExamController;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handling is split into listener objects that are each built with a reference to this
 * activity. Most of the package-private methods below are left non-private so that those objects
 * can reach them.
 */
public class V2QuestionActivity extends BaseActivity {
	/**
	 * Read from ConfigPrefs key "username" in initViews. It is sent in every server request and
	 * used as a key for AnswerHelper's stored answers and begin time.
	 */
	String username;
	/**
	 * The five answer boxes, always handled in A to E order. setOptionContent addresses them as
	 * indexes 0 to 4, and saveCurrentAnswer turns them into the letters A to E.
	 */
	CheckBox optionA, optionB, optionC, optionD, optionE;
	/**
	 * Taken from the intent extra "PaperID". The value "0" selects the random-paper request, and
	 * the id is also part of local resource paths as paperId + "_1".
	 */
	String paperId;
	private String examType;
	/**
	 * Rebuilt by saveCurrentAnswer on every tick. It is copied into answerMap only when the user
	 * navigates away while answerChanged is true.
	 */
	JSONObject answerJson;
	/**
	 * A zero-based row index into questionSet; the screen shows it as index + 1. In online mode it
	 * may briefly point one past the loaded rows while the next page is requested.
	 */
	int currentIndex;// 设置当前问题为第一题
	/**
	 * Replaced by ExamController.resumeExam each time loadQuestionSet runs, so rows inserted from
	 * a page reply become visible.
	 */
	DataTable questionSet;
	DataRow currentQuestion;
	TextView currentAnswerText, explainText;
	LinearLayout explainLayout;
	/**
	 * When true, Back opens the exit dialog instead of finishing. It is cleared only after the
	 * server accepts a save.
	 */
	boolean hasPendingSave = false;
	/**
	 * Chooses what a successful save does: true opens V2AnswerResultActitvity, false finishes this
	 * screen.
	 */
	boolean showResultOnExit = false;
	private static final String TAG = "QuestionActivityv2";
	private AppContext appContext;
	private RelativeLayout footOneLayout;
	private RelativeLayout footTwoLayout;
	private RelativeLayout footThreeLayout;
	private RelativeLayout footFourLayout;
	private RelativeLayout footFiveLayout;
	private ImageView footOneIcon;
	private ImageView footTwoIcon;
	private ImageView footThreeIcon;
	private ImageView footFourIcon;
	private ImageView footFiveIcon;
	private TextView footTwoLabel;
	private TextView footThreeLabel;
	private TextView footFourLabel;
	private TextView titleText, timeText;
	private ProgressDialog progressDialog;
	private int pageOffset;
	private String extraInfo;
	/**
	 * Position inside the current ten-question page, from 0 to 9. It is advanced by goNextQuestion
	 * and wraps to 0 when it reaches 10.
	 */
	private int pageCounter = 0;
	/**
	 * Counts backward steps. goPreviousQuestion lowers pageIndex once this reaches 10.
	 */
	private int pageStep = 0;
	/**
	 * Highest page index considered loaded. It is computed from the row count on first load and
	 * raised each time forward navigation wraps into a new page.
	 */
	private int maxPageIndex = 0;
	/**
	 * The zero-based page number sent as "pageindex" in page requests.
	 */
	int pageIndex = 0;
	/**
	 * Sent as "pagesize" in page requests. The paging arithmetic in this class uses the literal
	 * 10, so the two must stay equal.
	 */
	int pageSize = 10;
	/**
	 * Only the first loadQuestionSet computes the resume position. Later reloads after a page
	 * reply keep the currentIndex that goNextQuestion has already set.
	 */
	private boolean firstLoad = true;
	private String videoFileName;
	private String audioFileName;
	private String paperName;
	private GestureDetector gestureDetector;
	/**
	 * Replaced with an empty array after the server accepts a save.
	 */
	JSONArray answerArray = new JSONArray();
	/**
	 * Answer JSON keyed by the question id string. Insertion order is kept, and a repeated id
	 * overwrites its earlier entry in place. The map is replaced with an empty one after a
	 * successful save.
	 */
	LinkedHashMap<String, JSONObject> answerMap = new LinkedHashMap<String, JSONObject>();
	/**
	 * Set by saveCurrentAnswer and cleared when goNextQuestion or goPreviousQuestion commits
	 * answerJson into answerMap.
	 */
	boolean answerChanged = false;
	private PaperFetchTask paperTask;
	private RandomPaperTask randomTask;
	private Handler refreshHandler;
	private Handler loginHandler;
	private ArrayList<CourseItem> paperItems;
	private ArrayList<QuestionDetail> randomItems;
	private QuestionDetail selectedItem;
	private MediaPlayer mediaPlayer;
	private MarqueeTextView headCenterText;
	private ImageButton headRightButton;
	/**
	 * The server COUNT as an int. It stays 0 until the first successful page reply, and
	 * loadQuestionSet treats 0 as "not yet known".
	 */
	private int questionTotal;
	/**
	 * Shown as the denominator of the progress text. Online it comes from the server COUNT;
	 * offline it is the stored row count. goNextQuestion parses it as an int.
	 */
	private String totalCount;
	private RelativeLayout listPanel;
	private WebView titleWebView;
	private WebView optionAWebView, optionBWebView, optionCWebView,
			optionDWebView, optionEWebView;
	WebView explainWebView;
	private ScrollView questionScroll;
	private VideoView titleVideoView;
	Context context;
	String[] optionValues;
	/**
	 * One listener instance is shared by all five answer boxes.
	 */
	View.OnClickListener optionClickListener = new QuestionMultiSelectListener(
			this);
	/**
	 * Shared by the header's left button and the question-number panel.
	 */
	View.OnClickListener navClickListener = new QuestionHeadLeftListener(this);
	private QuestionNumberAdapter examRecord;
	private ArrayList<CourseItem> cachedItems = new ArrayList<CourseItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view must be set before initViews looks up any view.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_layout_questions);

		// initViews may already start a page request, but the reply is delivered on the main
		// thread only after onCreate returns, so loginHandler is ready by then. bindListeners
		// depends on the views found in initViews.
		initViews();
		initRefreshHandler();
		initLoginHandler();
		bindListeners();
	}

	/*
	 *  加载本地试题集，并定位到上次答题的位置
	 */
	private void loadQuestionSet() {
		// Reloads the table so that rows just inserted from a page reply are included. The method
		// runs after every successful online page reply and once at startup when stored rows exist
		// offline.
		questionSet = ExamController.resumeExam(this, paperId,
				examType, "0", getIntent().getStringExtra("PaperName"),username);

		// Re-enables Next, which goNextQuestion disables while a page request is in flight.
		footFiveLayout.setClickable(true);
		// Offline there is no server count, so the total shown is the number of stored rows.
		if (!"online".equals(ConfigPrefs.getString2(this, "logintype"))) {
			totalCount = questionSet.getRowCount() + "";
		}
		if (firstLoad) {
			// On the first load, resume one past the last answered question. If that passes the
			// server total, clamp to the last question. A questionTotal of 0 (not yet known) clamps
			// to the last stored row instead.
			currentIndex = AnswerHelper.findLastAnswered(questionSet, paperId,
					username);
			// Example: if the last answered row is 7, the resume index becomes 8. With
			// questionTotal 8 the next check clamps it back to 7.
			currentIndex += 1;
			Log.i("questiontask", currentIndex + "");
			Log.i("dataquestion", currentIndex + "");
			if (currentIndex >= questionTotal && questionTotal != 0) {
				currentIndex = questionTotal - 1;
			}
			if (questionTotal == 0 && currentIndex >= questionSet.getRowCount()
					&& questionSet.getRowCount() > 0) {
				currentIndex = questionSet.getRowCount() - 1;
			}
			Log.i("questiontask----", currentIndex + "");
			firstLoad = false;
			// Example: currentIndex 23 gives pageCounter 3, pageStep 3 and pageIndex 2. With 30
			// stored rows, maxPageIndex is 30 / 10 = 3, then drops to 2 because 30 % 10 is 0, then
			// rises back to 3 because pageCounter is above 0.
			pageCounter = currentIndex % 10;
			pageStep = currentIndex % 10;
			pageIndex = currentIndex / 10;
			maxPageIndex = questionSet.getRowCount() / 10;
			if (questionSet.getRowCount() % 10 == 0) {
				maxPageIndex -= 1;
			}
			if (pageCounter > 0) {
				maxPageIndex += 1;
			}
		}
		// The begin time is written only when none is stored for this paper and user, so a resumed
		// session keeps its first start time.
		if (StringUtil.isEmpty(AnswerHelper.getBeginTime(paperId,
				username))) {
			AnswerHelper.setBeginTime(paperId,
					username);
		}

		// Clears the previous question's ticks; showQuestion then re-ticks any answer already
		// stored for the new question.
		ExamController.clearCheckBoxes(new CheckBox[] { optionA, optionB,
				optionC, optionD, optionE });
		showQuestion(currentIndex);

	}

	/**
	 * Steps back from a Next press whose page brought no new rows, and lets Next be tapped again.
	 */
	private void undoNextStep() {
		// This runs after every page reply, whether it succeeded or failed. When loadQuestionSet
		// has loaded enough rows to reach currentIndex, the condition below is false and only the
		// clickable flag changes.
		footFiveLayout.setClickable(true);
		if (!firstLoad && questionSet != null
				&& currentIndex >= questionSet.getRowCount()) {
			currentIndex--;
			// This mirrors the wrap in goNextQuestion. Example: currentIndex 20 with 20 rows and
			// pageCounter 0 becomes currentIndex 19, pageIndex one lower, maxPageIndex one lower,
			// and pageCounter 9.
			if (pageCounter == 0) {
				pageIndex--;
				maxPageIndex -= 1;
				pageCounter = 9;
			} else {
				pageCounter -= 1;
			}
		}
	}

	private void initRefreshHandler() {
		refreshHandler = new QuestionResultHandler(this);
	}

	private void initLoginHandler() {
		// The login handler is passed to UiHelper.showReloginDialog together with request code 101
		// for paper fetches and 100 for random fetches and saves.
		loginHandler = new QuestionHandler(this);
	}

	private void initViews() {
		// The same static assignment is repeated in onResume.
		AppContext.userName = TAG;
		context = this;
		appContext = (AppContext) AppContext.getAppContext();
		paperId = getIntent().getStringExtra("PaperID");
		Log.e("wang", "我的试卷id" + paperId);
		// Phones are locked to portrait; tablets keep the default orientation handling.
		if (!Boolean.valueOf(UiHelper.isTablet(this))) {
			// 非平板设备强制竖屏显示
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		headRightButton = (ImageButton) findViewById(R.id.main_head_right);
		// The header's right button and, further down, the question-number footer cell are hidden
		// on this screen.
		headRightButton.setVisibility(View.GONE);
		footOneLayout = (RelativeLayout) findViewById(R.id.rl_layout_question_foot_one);
		footOneIcon = (ImageView) findViewById(R.id.iv_coachclass_schedule_foot_left);
		footTwoIcon = (ImageView) findViewById(R.id.rlFootTwoiv);
		footTwoIcon.setImageResource(R.drawable.quesiontno);
		footTwoLabel = (TextView) findViewById(R.id.tv_layout_question_foot_two);
		footTwoLabel.setText("题号");
		footThreeIcon = (ImageView) findViewById(R.id.rlFootThreeiv);
		footThreeIcon.setImageResource(R.drawable.checkanserno);
		footThreeLabel = (TextView) findViewById(R.id.tv_layout_question_foot_three);
		footThreeLabel.setText("查看答案");
		footFourIcon = (ImageView) findViewById(R.id.rlFootFouriv);
		footFourIcon.setImageResource(R.drawable.anserresultno);
		footFourLabel = (TextView) findViewById(R.id.tv_layout_question_foot_four);
		footFourLabel.setText("答对答错");
		explainLayout = (LinearLayout) findViewById(R.id.questions_ans_explorer_layout);
		currentAnswerText = (TextView) findViewById(R.id.questions_current_ans);
		explainText = (TextView) findViewById(R.id.answer_Explain);
		footFiveIcon = (ImageView) findViewById(R.id.rlFootFiveiv);
		footTwoLayout = (RelativeLayout) findViewById(R.id.rl_layout_question_foot_two);
		footTwoLayout.setVisibility(View.GONE);
		footThreeLayout = (RelativeLayout) findViewById(R.id.rl_layout_question_foot_three);
		footFourLayout = (RelativeLayout) findViewById(R.id.rl_layout_question_foot_four);
		footFiveLayout = (RelativeLayout) findViewById(R.id.rl_layout_question_foot_five);
		// 显示文本widget
		titleText = (TextView) findViewById(R.id.question_title);
		optionA = (CheckBox) findViewById(R.id.questions_checkAns1);
		optionB = (CheckBox) findViewById(R.id.questions_checkAns2);
		optionC = (CheckBox) findViewById(R.id.questions_checkAns3);
		optionD = (CheckBox) findViewById(R.id.questions_checkAns4);
		optionE = (CheckBox) findViewById(R.id.questions_checkAns5);
		questionScroll = (ScrollView) findViewById(R.id.questions_center);
		progressText = (TextView) findViewById(R.id.questions_progress);
		headCenterText = (MarqueeTextView) findViewById(R.id.main_head_center);
		timeText = (TextView) findViewById(R.id.questions_time);
		listPanel = (RelativeLayout) findViewById(R.id.questions_list_show_or_hide);
		// 显示网页的WebVIew
		titleWebView = (WebView) findViewById(R.id.questions_title_webview);
		optionAWebView = (WebView) findViewById(R.id.questions_checkAns1_webview);
		optionBWebView = (WebView) findViewById(R.id.questions_checkAns2_webview);
		optionCWebView = (WebView) findViewById(R.id.questions_checkAns3_webview);
		optionDWebView = (WebView) findViewById(R.id.questions_checkAns4_webview);
		optionEWebView = (WebView) findViewById(R.id.questions_checkAns5_webview);
		// 解析的WebView
		explainWebView = (WebView) findViewById(R.id.questions_details_ans_explorer_webview_v2);

		// webview的配置
		setupWebView(titleWebView);
		setupWebView(optionAWebView);
		setupWebView(optionBWebView);
		setupWebView(optionCWebView);
		setupWebView(optionDWebView);
		setupWebView(optionEWebView);
		setupWebView(explainWebView);
		// 根据传入的标题进行标题的选择
		paperName = getIntent().getStringExtra("PaperName");
		// Both an empty and a missing name fall back to "答题", for the header and for
		// ExamController.paperTitle alike.
		if ("".equals(paperName) || paperName == null) {
			ExamController.paperTitle = "答题";
			headCenterText.setText("答题");
		} else {
			ExamController.paperTitle = paperName;
			headCenterText.setText(getIntent().getStringExtra("PaperName"));
		}
		// 试题标题部分视频
		titleVideoView = (VideoView) findViewById(R.id.questions_title_videoview);
		username = ConfigPrefs.getString2(this, "username");
		examType = ConfigPrefs.getString2(this, "examtype");
		// The progress dialog can be cancelled with Back but not by touching outside it. The
		// offline branch dismisses it immediately.
		progressDialog = ProgressDialog.show(context, "", "试题请求中...",true,true);
		progressDialog.setCanceledOnTouchOutside(false);
		if ("online".equals(ConfigPrefs.getString2(this, "logintype"))) {
			// Online mode also reads the stored answers first, so that the page holding the resume
			// point is the one requested.
			questionSet = ExamController.resumeExam(this, paperId, examType,
					"0", getIntent().getStringExtra("PaperName"),username);
			currentIndex = AnswerHelper.findLastAnswered(questionSet, paperId,
					username);
			// Example: last answered index 9 gives (9 + 1) % 10 == 0, so pageIndex becomes 1 and
			// the second page is requested. For index 12, 13 % 10 is not 0 and page 0 is
			// requested.
			if ((currentIndex + 1) % 10 == 0) {
				pageIndex += ((currentIndex + 1) / 10);
			}
			// Paper id "0" means a random paper, which is fetched without a paper id.
			if (paperId.equals("0")) {
				fetchRandomPaper(username, pageSize + "", pageIndex + "");
			} else {
				fetchPaper(username, pageSize + "", pageIndex + "");
			}
		} else {
			progressDialog.dismiss();
			questionSet = ExamController.resumeExam(this, paperId, examType,
					"0", getIntent().getStringExtra("PaperName"),username);
			// Offline mode can only show rows already stored. With none, a one-button notice is
			// shown instead.
			if (questionSet.getRowCount() > 0) {
				loadQuestionSet();
			}else{
				// 构造自定义的提示弹出框,本地做题
				Dialog resultDialog = null;
				resultDialog = UiHelper
						.createResultDialog(
								this,
								R.layout.v2_dialog_one_word_two_button,
								R.style.alertdialog_style_one, 0, null);
				// 设置父视图,以实现内部控件可控
				TextView textView = (TextView) resultDialog
						.findViewById(R.id.one_word_two_button_text);
				Button leftButton = (Button) resultDialog
						.findViewById(R.id.one_word_two_button_btleft);
				Button rightButton = (Button) resultDialog
						.findViewById(R.id.one_word_two_button_btright);
				ImageView imgLineView = (ImageView) resultDialog
						.findViewById(R.id.iv_line);
				// 初始化显示内容
				rightButton.setVisibility(View.GONE);
				imgLineView.setVisibility(View.GONE);
				textView.setText("本地暂无试题，请在线答题");
				leftButton.setText("确定");
				// 对确定按钮的点击事件进行处理
				leftButton.setOnClickListener(new QuestionCloseListener(this));
			}
		}
		// Flag 6 puts the footer into its default, unselected icon state.
		setFooterIcons(6);
	}

	private void bindListeners() {
		// The detector is fed from dispatchTouchEvent, so left and right swipes are seen even over
		// the scroll view and web views.
		gestureDetector = new GestureDetector(new FlingListener());// 用于左右滑动切换试题
		optionA.setOnClickListener(optionClickListener);
		optionB.setOnClickListener(optionClickListener);
		optionC.setOnClickListener(optionClickListener);
		optionD.setOnClickListener(optionClickListener);
		optionE.setOnClickListener(optionClickListener);
		findViewById(R.id.main_head_left).setOnClickListener(navClickListener);
		listPanel.setOnClickListener(navClickListener);
		
		// The footer cells, from left to right, are review, question number, show answer, finish
		// and next. The number cell was hidden in initViews.
		footOneLayout.setOnClickListener(new QuestionReviewListener(this));
		footTwoLayout.setOnClickListener(new QuestionModeListener(this));
		footThreeLayout.setOnClickListener(new QuestionAnswerListener(this));
		footFourLayout.setOnClickListener(new QuestionFinishListener(this));
		// 可以点击下一题
		footFiveLayout.setOnClickListener(new QuestionNextListener(this));
	}

	/**
	 * Showing the number panel hides the footer, the progress and time row, and the question area.
	 * hideListPanel restores them, and swipes are ignored while the panel is visible.
	 */
	final void showListPanel() {
		listPanel.setVisibility(View.VISIBLE);
		findViewById(R.id.question_footer).setVisibility(View.GONE);
		findViewById(R.id.question_progress_and_time).setVisibility(View.GONE);
		findViewById(R.id.question_center).setVisibility(View.GONE);

	}

	final void hideListPanel() {
		listPanel.setVisibility(View.GONE);
		findViewById(R.id.question_footer).setVisibility(View.VISIBLE);
		findViewById(R.id.question_progress_and_time).setVisibility(
				View.VISIBLE);
		findViewById(R.id.question_center).setVisibility(View.VISIBLE);
	}

	void showQuestion(final int index) {
		
		// Each question starts scrolled to the top.
		UiHelper.scrollToTop(questionScroll);
		// An index past the loaded rows only shows a toast and leaves the current question on
		// screen. This happens when a page request brought nothing new.
		if (index >= questionSet.getRowCount()) {

			Toast.makeText(context, "暂时无法获取更多试题，请联系管理员！", Toast.LENGTH_SHORT)
					.show();

		} else {
			Log.e("QuestionV2", "QuestionV2===" + index);
			currentQuestion = questionSet.getDataRow(index);
			Log.i("QuestionV2", "" + currentQuestion.toString());
			// All boxes are shown and the option web views hidden first; the option-count branches
			// below then hide what is not needed.
			resetOptionVisibility();
			// Types "X" and "CaseAnalysis" get the checkbox-style drawable and every other type
			// the radio-style drawable. Only the look changes; all five stay CheckBoxes.
			if ("X".equals(currentQuestion.getString("type"))
					|| "CaseAnalysis".equals(currentQuestion
							.getString("type"))) {
				optionA.setButtonDrawable(R.drawable.checkbox_selecter);
				optionB.setButtonDrawable(R.drawable.checkbox_selecter);
				optionC.setButtonDrawable(R.drawable.checkbox_selecter);
				optionD.setButtonDrawable(R.drawable.checkbox_selecter);
				optionE.setButtonDrawable(R.drawable.checkbox_selecter);
			} else {
				optionA.setButtonDrawable(R.drawable.radiobutton_selecter);
				optionB.setButtonDrawable(R.drawable.radiobutton_selecter);
				optionC.setButtonDrawable(R.drawable.radiobutton_selecter);
				optionD.setButtonDrawable(R.drawable.radiobutton_selecter);
				optionE.setButtonDrawable(R.drawable.radiobutton_selecter);
			}
			// 第一步将试题题目的&lt;转换为<,将&gt;转换为>,以便显示里面可能使用的标签语言
			String title = currentQuestion.getString("Title");
			title = title.replaceAll("&lt;", "<");
			title = title.replaceAll("&gt;", ">");
			String prop3 = "";
			// For these group types, a row whose parentid is not "0" is a sub-question. Its shared
			// stem from prop3 is shown above the numbered title.
			if ("A3".equals(currentQuestion.getString("type"))
					|| "A4".equals(currentQuestion.getString("type"))
					|| "A3A4".equals(currentQuestion.getString("type"))
					|| "CaseAnalysis".equals(currentQuestion.getString("type"))
					|| "C".equals(currentQuestion.getString("type"))) {
				if (!"0".equals(currentQuestion.getString("parentid"))) {
					prop3 = currentQuestion.getString("prop3");
					prop3 = prop3.replaceAll("&lt;", "<");
					prop3 = prop3.replaceAll("&gt;", ">");
					// Plain setText would show sub and sup tags as raw text, so such titles go to
					// the WebView. Everything else stays in the TextView.
					if (title.contains("<sub>") || title.contains("<sup>")
							|| prop3.contains("<sub>") || prop3.contains("<sup>")) {
						// 是上下标，使用WEBview或者ImageView直接显示
						titleText.setVisibility(View.GONE);
						titleWebView.setVisibility(View.VISIBLE);
						titleWebView.clearCache(true);
						// Example: stem "Case text", index 2 and title "Dose?" render as "Case
						// text", a line break, then "3.Dose?".
						String head = "<html><body style='color:#2685c7'>"
								+ prop3 + "\n" + (index + 1) + "." + title
								+ "</html></body>";
						titleWebView.loadDataWithBaseURL("", head, "text/html",
								"UTF-8", "");
					} else {
						titleText.setVisibility(View.VISIBLE);
						titleWebView.setVisibility(View.GONE);
						// 没有上下标，使用Textview显示
						titleText.setText(prop3 + "\n" + (index + 1) + "."
								+ title);
					}
					// For sub-questions, media is looked for in the stem text; otherwise it is
					// looked for in the title.
					showMediaForQuestion(prop3, index);
				} else {
					if (title.contains("<sub>") || title.contains("<sup>")) {
						// 是上下标，使用WEBview或者ImageView直接显示
						titleText.setVisibility(View.GONE);
						titleWebView.setVisibility(View.VISIBLE);
						titleWebView.clearCache(true);
						String head = "<html><body style='color:#2685c7'>"+ title + "</html></body>";
						titleWebView.loadDataWithBaseURL("", (index + 1) + "."	+ head, "text/html", "UTF-8", "");
					} else {
						titleText.setVisibility(View.VISIBLE);
						titleWebView.setVisibility(View.GONE);
						titleText.setText((index + 1) + "." + title);
					}
					showMediaForQuestion(title, index);
				}

			} else {
				if (title.contains("<sub>") || title.contains("<sup>")) {
					// 是上下标，使用WEBview或者ImageView直接显示
					titleText.setVisibility(View.GONE);
					titleWebView.setVisibility(View.VISIBLE);
					titleWebView.clearCache(true);
					String head = "<html><body style='color:#2685c7'>"+title+"</html></body>";
					titleWebView.loadDataWithBaseURL("", (index + 1) + "."
							+ head, "text/html", "UTF-8", "");
				} else {
					titleText.setVisibility(View.VISIBLE);
					titleWebView.setVisibility(View.GONE);
					titleText.setText((index + 1) + "." + title);
				}
				showMediaForQuestion(title, index);
			}

			// 试题答案的设置
			String[] optionValues = currentQuestion.getString("Options").split("_FENVOZA_");
			if (optionValues.length == 1) {
				String op;
				// A row without its own options borrows the options of its parent question from
				// the local ZEQuestion table. An empty result becomes "", which splits into one
				// element and hides all five boxes.
				String result = new CountQuery(
						"select options from ZEQuestion where id = ?",
						currentQuestion.getString("parentid"))
						.executeString();
				if (StringUtil.isEmpty(result)) {
					op = "";
				} else {
					op = result;
				}
				String[] options1 = op.split("_FENVOZA_");
				// Each count shows that many boxes in A to E order and hides the rest. A count
				// above five matches no branch, so all boxes stay visible with whatever text they
				// had before.
				if (options1.length == 1) {
					optionA.setVisibility(View.GONE);
					optionB.setVisibility(View.GONE);
					optionC.setVisibility(View.GONE);
					optionD.setVisibility(View.GONE);
					optionE.setVisibility(View.GONE);
				} else if (options1.length == 2) {
					setOptionContent(optionA, options1[0], 0);
					setOptionContent(optionB, options1[1], 1);
					optionC.setVisibility(View.GONE);
					optionD.setVisibility(View.GONE);
					optionE.setVisibility(View.GONE);
				} else if (options1.length == 3) {
					setOptionContent(optionA, options1[0], 0);
					setOptionContent(optionB, options1[1], 1);
					setOptionContent(optionC, options1[2], 2);
					optionD.setVisibility(View.GONE);
					optionE.setVisibility(View.GONE);

				} else if (options1.length == 4) {
					setOptionContent(optionA, options1[0], 0);
					setOptionContent(optionB, options1[1], 1);
					setOptionContent(optionC, options1[2], 2);
					setOptionContent(optionD, options1[3], 3);
					optionE.setVisibility(View.GONE);
				} else if (options1.length == 5) {
					setOptionContent(optionA, options1[0], 0);
					setOptionContent(optionB, options1[1], 1);
					setOptionContent(optionC, options1[2], 2);
					setOptionContent(optionD, options1[3], 3);
					setOptionContent(optionE, options1[4], 4);
				}
			} else if (optionValues.length == 2) {
				setOptionContent(optionA, optionValues[0], 0);
				setOptionContent(optionB, optionValues[1], 1);
				optionC.setVisibility(View.GONE);
				optionD.setVisibility(View.GONE);
				optionE.setVisibility(View.GONE);
			} else if (optionValues.length == 3) {
				setOptionContent(optionA, optionValues[0], 0);
				setOptionContent(optionB, optionValues[1], 1);
				setOptionContent(optionC, optionValues[2], 2);
				optionD.setVisibility(View.GONE);
				optionE.setVisibility(View.GONE);
			} else if (optionValues.length == 4) {
				setOptionContent(optionA, optionValues[0], 0);
				setOptionContent(optionB, optionValues[1], 1);
				setOptionContent(optionC, optionValues[2], 2);
				setOptionContent(optionD, optionValues[3], 3);
				optionE.setVisibility(View.GONE);
			} else if (optionValues.length == 5) {
				setOptionContent(optionA, optionValues[0], 0);
				setOptionContent(optionB, optionValues[1], 1);
				setOptionContent(optionC, optionValues[2], 2);
				setOptionContent(optionD, optionValues[3], 3);
				setOptionContent(optionE, optionValues[4], 4);
			}
			// Example: index 4 with totalCount "50" shows "进度：5/50".
			progressText.setText("进度：" + (index + 1) + "/"
					+ totalCount);
			// 显示已经选择的答案
			if (ExamController.answerMap.get(currentQuestion.getInt("ID")) != null) {
				ExamController.setCheckedAnswers(
						ExamController.answerMap.get(Integer.valueOf(currentQuestion.getInt("ID"))),
						new CheckBox[] { optionA, optionB, optionC, optionD,
								optionE });
			}

		}
	}

	private void showMediaForQuestion(String originalTitle, int index) {
		// The audio branch expects an "<embed" tag with a src='...' attribute. Only the text
		// before the tag is shown, and the file name is taken from the src.
		if (ExamController.isAudioFile(originalTitle)) {

			titleText.setVisibility(View.VISIBLE);

			String title = originalTitle.substring(0,
					originalTitle.indexOf("<embed"));

			titleText.setText((index + 1) + "." + title);
			String er = "";
			// 我们的资源文件后缀名都是mp3格式的，但是我们发现个别试卷中的资源文件存在wav格式的
			// 所以我们取后缀名为为mp3或者wav格式的字符进行拼接
			if (originalTitle.contains(".mp3")) {
				// Example: "...src='../res/a/x.mp3'..." yields er "../res/a/x.mp3", and the next
				// step keeps "x.mp3" as audioFileName.
				er = originalTitle.substring(
						originalTitle.indexOf("src='") + 5,
						originalTitle.indexOf(".mp3") + 4);

			} else if (originalTitle.contains(".wav")) {
				er = originalTitle.substring(
						originalTitle.indexOf("src='") + 5,
						originalTitle.indexOf(".wav") + 4);
			}
			audioFileName = er.substring(er.lastIndexOf("/") + 1, er.length());
		}
		// 视频地址中的.wmv文件名换成本地的.mp4文件播放
		if (ExamController.isVideoFile(originalTitle)) {
			titleText.setVisibility(View.VISIBLE);
			titleVideoView.setVisibility(View.VISIBLE);

			String title = originalTitle.substring(0,
					originalTitle.indexOf("<embed"));

			titleText.setText((index + 1) + "." + title);

			if (originalTitle.indexOf(".wmv") != 0) {

				String er = originalTitle.substring(
						originalTitle.indexOf("src='") + 5,
						originalTitle.indexOf(".wmv"));

				String mp4 = er.substring(er.lastIndexOf("/") + 1, er.length())
						+ ".mp4";
				videoFileName = mp4;

			}

			// The path is built from videoFileName as it stands, so when no name was set for this
			// title the last name set remains in use.
			titleVideoView.setVideoPath("file://" + AppConstants.PAPER_RES_DIR
					+ paperId + "_1/" + videoFileName);

			Log.i("info", "file://" + AppConstants.PAPER_RES_DIR + paperId
					+ "_1/" + videoFileName);
			titleVideoView.setMediaController(new MediaController(this));
			titleVideoView.requestFocus();
			titleVideoView.start();

		}
		// 图片是手机在自己的文件里，这是试卷号加上_1，然后是图片的名字（../Upload/image和该地址一样）比如/2/2_1/23.jpg
		if (ExamController.isImageFile(originalTitle)) {
			// Image titles hide the TextView and load the whole title, image tags included, into
			// the WebView after rewriting the upload path to the local resource directory.
			titleText.setVisibility(View.GONE);
			titleWebView.setVisibility(View.VISIBLE);
			String WebString = originalTitle.replace("../Upload/image", "file://"
					+ AppConstants.PAPER_RES_DIR + "/" + paperId + "_1");

			titleWebView.clearCache(true);
			titleWebView.loadDataWithBaseURL("", (index + 1) + "." + WebString,
					"text/html", "UTF-8", "");
		}

	}
	/*
	 * 处理试题中选项的展示，主要是为了处理当试题的选项中包含图片的展示，
	 * 只要包含图片就使用WebView展示选项内容
	 */
	private void setOptionContent(CheckBox radioButton, String optionContent,int index) {
		// 如果答案的选项包含有图片路径，那么以下处理
		if (ExamController.isImageFile(optionContent)) {
			// Image paths are rewritten to local files, and a style rule limits images to 95% of
			// the view width so they do not overflow the option area.
			optionContent = optionContent
					.replace("../Upload/image", "file://"
							+ AppConstants.PAPER_RES_DIR + "/"
							+ paperId + "_1");
			String option ="<html>"+ optionContent+"<style>img{max-width:95%;height:auto}</style><html>";

			// The index picks the web view that matches the box. The box keeps only its letter,
			// and the web view shows the content with that letter prefix removed.
			switch (index) {
			case 0:
				// 改变RadioButton的选项，使得其显示ABCDE
				radioButton.setText(Html.fromHtml("A."));
				// 显示WebView，与此同时设置图片。
				this.optionAWebView.setVisibility(View.VISIBLE);
				this.optionAWebView.clearCache(true);
				setupWebView(this.optionAWebView);
				// replace removes every "A." in the content, not just the leading one.
				this.optionAWebView.loadDataWithBaseURL("", option.replace("A.", ""),"text/html", "UTF-8", "");
				break;
			case 1:
				radioButton.setText(Html.fromHtml("B."));
				optionBWebView.setVisibility(View.VISIBLE);
				optionBWebView.clearCache(true);
				setupWebView(this.optionAWebView);
				optionBWebView.loadDataWithBaseURL("", option.replace("B.", ""),"text/html", "UTF-8", "");
				break;
			case 2:
				radioButton.setText(Html.fromHtml("C."));
				optionCWebView.setVisibility(View.VISIBLE);
				optionCWebView.clearCache(true);
				setupWebView(this.optionAWebView);
				optionCWebView.loadDataWithBaseURL("", option.replace("C.", ""),"text/html", "UTF-8", "");
				break;
			case 3:
				radioButton.setText(Html.fromHtml("D."));
				optionDWebView.setVisibility(View.VISIBLE);
				optionDWebView.clearCache(true);
				setupWebView(this.optionAWebView);
				optionDWebView.loadDataWithBaseURL("", option.replace("D.", ""),"text/html", "UTF-8", "");
				break;
			case 4:
				radioButton.setText(Html.fromHtml("E."));
				optionEWebView.setVisibility(View.VISIBLE);
				optionEWebView.clearCache(true);
				setupWebView(this.optionAWebView);
				optionEWebView.loadDataWithBaseURL("", option.replace("E.", ""),"text/html", "UTF-8", "");
				break;
			default:
				break;
			}

		} else {
			// 如果选项中包含小于大于号就将其替换成转义字符，否则不显示
			optionContent = escapeAngleBrackets(optionContent);
			radioButton.setText(Html.fromHtml(optionContent));
		}
	}
	final void goNextQuestion() {
		// The last ticked answer is committed to answerMap only when it changed since the previous
		// commit, and the answers are saved through ExamController before moving.
		if (answerChanged) {
			answerMap.put(currentQuestion.getString("id"), answerJson);
			answerChanged = false;
		}
		ExamController.saveAnswers(this);
		// An empty total is read as "1". With currentIndex 0 this makes the next check report the
		// last question.
		if (StringUtil.isEmpty(totalCount)) {
			totalCount = "1";
		}
		// Example: with totalCount "30", Next on index 29 only shows the last-question toast.
		if (Integer.parseInt(totalCount) == currentIndex + 1) {
			Toast.makeText(this, "已经是最后一道题！", Toast.LENGTH_SHORT).show();
		} else {
			// At the last loaded row, offline mode stops here. Online mode moves the index and
			// page counters one step past the loaded rows and requests the next page.
			// loadQuestionSet then shows the new row, or undoNextStep steps back if none arrived.
			if (currentIndex == questionSet.getRowCount() - 1) {
				if (!"online".equals(ConfigPrefs.getString2(this, "logintype"))) {
					Toast.makeText(this, "问题已答完，请在线下载", Toast.LENGTH_SHORT)
							.show();
					return;

				}
				Log.i("ming", "我现在的题号是" + currentIndex);
				currentIndex++;
				// Example: pageCounter 9 becomes 10, which wraps it to 0, raises pageIndex and
				// maxPageIndex by one, and requests that next page.
				pageCounter += 1;
				if (pageCounter == 10) {
					pageIndex++;
					maxPageIndex += 1;
					pageCounter = 0;
				}
				Log.e("wang", "pageIndex   " + pageIndex + "   MaxpageIndex  "
						+ maxPageIndex + "  addNumber  " + pageCounter);
				progressDialog.show();
				// Next stays disabled until the page reply is handled, so repeated taps cannot
				// start overlapping page requests.
				footFiveLayout.setClickable(false);
				if (paperId.equals("0")) {
					fetchRandomPaper(username, pageSize + "", pageIndex + "");
				} else {
					fetchPaper(username, pageSize + "", pageIndex + "");
				}
				return;
			} else {
				// Inside the loaded rows no request is needed: the ticks are cleared, the number
				// panel is closed and the next row is shown directly.
				ExamController.clearCheckBoxes(new CheckBox[] { optionA,
						optionB, optionC, optionD, optionE });
				listPanel.setVisibility(View.GONE);
				currentIndex++;
				pageCounter += 1;
				if (pageCounter == 10) {
					pageIndex++;
					maxPageIndex += 1;
					pageCounter = 0;
				}
				Log.e("wang", "pageIndex   " + pageIndex + "MaxpageIndex  "
						+ maxPageIndex + "addNumber  " + pageCounter);
				// 页面刷新到下一页面
				showQuestion(currentIndex);
			}
		}

		// Reached after a local move or the last-question toast, but not after the offline or
		// page-request early returns.
		explainLayout.setVisibility(View.INVISIBLE);
		setFooterIcons(5);
	}

	final void goPreviousQuestion() {
		// This uses the same commit and save as goNextQuestion, so an answer is kept whichever way
		// the user leaves a question.
		if (answerChanged) {
			answerMap.put(currentQuestion.getString("id"), answerJson);
			answerChanged = false;
		}
		ExamController.saveAnswers(this);
		Log.e("wang", "当前的题目下表" + currentIndex);
		Log.e("wang", "试题的长度是" + questionSet.getRowCount());
		if (currentIndex > 0) {
			ExamController.clearCheckBoxes(new CheckBox[] { optionA, optionB,
					optionC, optionD, optionE });
			currentIndex = currentIndex - 1;
			// Every step back adds to pageStep. After ten steps back pageIndex drops by one and
			// pageStep restarts at 0; pageCounter is not touched here.
			pageStep += 1;
			ExamController.clearCheckBoxes(new CheckBox[] { optionA, optionB,
					optionC, optionD, optionE });
			Log.e("wang", "pageIndex   " + pageIndex + "MaxpageIndex  "
					+ maxPageIndex + "addNumber  " + pageCounter);
			showQuestion(currentIndex);
			
			if (pageStep == 10) {
				pageIndex--;
				pageStep = 0;
			}
		} else {
			// At index 0 nothing moves, but the footer and explanation are still reset below.
			Toast.makeText(this, "已经是第一道题！", Toast.LENGTH_SHORT).show();
		}
		// 判断变换当前页面底部选项的图片
		setFooterIcons(1);
		explainLayout.setVisibility(View.INVISIBLE);
	}

	final void saveCurrentAnswer() {
		// Any tick marks the row as answered through Status 1 and flags the change so that
		// navigation commits answerJson.
		answerChanged = true;
		currentQuestion.set("Status", 1);
		StringBuilder answerBuffer = new StringBuilder("");
		// Letters are collected in A to E order whatever the tap order. Example: ticking D and
		// then A stores "AD", and ticking nothing stores "".
		if (optionA.isChecked()) {
			answerBuffer.append("A");
		}
		if (optionB.isChecked()) {
			answerBuffer.append("B");
		}
		if (optionC.isChecked()) {
			answerBuffer.append("C");
		}
		if (optionD.isChecked()) {
			answerBuffer.append("D");
		}
		if (optionE.isChecked()) {
			answerBuffer.append("E");
		}

		answerBuffer.append("");
		// The JSON carries the question id, the chosen letters and the row's correct answer; a
		// JSONException here is only printed.
		answerJson = new JSONObject();
		try {
			answerJson.put("questionid", currentQuestion.getString("id"));
			answerJson.put("answer", answerBuffer.toString());
			answerJson.put("rightanswer", currentQuestion.getString("answer"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Written immediately, so showQuestion can restore the ticks when the user comes back to
		// this question.
		ExamController.answerMap.put(currentQuestion.getInt("ID"), answerBuffer
				.toString());
	}

	private void resetOptionVisibility() {
		// 确保每个选项都设为显示状态
		titleText.setVisibility(View.VISIBLE);
		optionA.setVisibility(View.VISIBLE);
		optionB.setVisibility(View.VISIBLE);
		optionC.setVisibility(View.VISIBLE);
		optionD.setVisibility(View.VISIBLE);
		optionE.setVisibility(View.VISIBLE);
		optionBWebView.setVisibility(View.GONE);
		optionCWebView.setVisibility(View.GONE);
		optionDWebView.setVisibility(View.GONE);
		optionEWebView.setVisibility(View.GONE);
		// 每次重进的时候将用于展示选项图片的WebView隐藏
		optionAWebView.setVisibility(View.GONE);
	}

	private void setupWebView(WebView webView) {
		android.webkit.WebSettings titleWebSetting = titleWebView
				.getSettings();
		titleWebSetting.setJavaScriptEnabled(false);

		// 设置渲染的优先级
		titleWebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		titleWebSetting.setDefaultTextEncodingName("utf-8");

		// 单列布局
		titleWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's result is ignored and normal dispatch always runs, so taps and scrolls
		// still reach the child views while swipes are detected.
		gestureDetector.onTouchEvent(ev); // 让GestureDetector响应触碰事件
		return super.dispatchTouchEvent(ev); // 让Activity响应触碰事件
	}

	class FlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// Swipes count only while the number panel is hidden. A horizontal travel of more than
			// 150 pixels is needed, and velocity is not checked.
			if (listPanel.getVisibility() == View.GONE) {
				if (e1.getX() - e2.getX() > 150) { // 触碰点从右向左移动超过150像素,进入下一题
					goNextQuestion();
				} else if (e2.getX() - e1.getX() > 150) { // 触碰点从左向右移动超过150像素,进入上一题
					// Papers whose prop4 is "N" do not allow going back, so a right swipe only
					// shows a toast.
					if ("N".equals(PaperManager
							.getPaperProp4(paperId))) {
						Toast.makeText(V2QuestionActivity.this, "此试卷不允许回看试题！",
								Toast.LENGTH_SHORT).show();
					} else {
						goPreviousQuestion();
					}

				}
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

	}

	public void showExitDialog() {
		// A two-button vertical dialog offers save and quit, or continue; each button's listener
		// receives the dialog itself.
		Dialog quitDialog = UiHelper.createResultDialog(this,
				R.layout.dialog_two_button_vertical,
				R.style.alertdialog_style_one, 0, null);
		quitDialog
				.findViewById(R.id.question_save_quit)
				.setOnClickListener(new QuestionExitDialogListener(this, quitDialog));
		quitDialog.findViewById(R.id.question_save_goon).setOnClickListener(
				new QuestionDismissListener(this,quitDialog));
	}

	@Override
	public void onBackPressed() {
		// Back always clears showResultOnExit first. With answers waiting to be saved the exit
		// dialog decides what happens; otherwise the screen closes at once.
		showResultOnExit = false;
		if (hasPendingSave) {
			showExitDialog();
		} else {

			finish();
		}
	}

	@Override
	protected void onResume() {
		// 设置登录界面与此类静态传递变量
		AppContext.userName = TAG;
		UiHelper.loginIfContextMissing(appContext, this);
		super.onResume();
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (titleVideoView.getVisibility() == View.VISIBLE) {
			titleVideoView.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private TextView progressText;

	void fetchPaper(String username, String size, String index) {
		// A page request that is still running is cancelled before a new one starts. The three
		// strings arrive as params[0] to params[2] in requestPaper.
		if (paperTask != null
				&& paperTask.getStatus() != AsyncTask.Status.FINISHED) {
			paperTask.cancel(true);
		}
		new PaperFetchTask().execute(new String[] { username, size, index });
	}

	final void fetchRandomPaper(String username, String size, String index) {
		if (randomTask != null
				&& randomTask.getStatus() != AsyncTask.Status.FINISHED) {
			randomTask.cancel(true);
		}
		new RandomPaperTask().execute(new String[] { username, size, index });
	}

	
	/**
	 * A raw AsyncTask. The String[] passed to execute becomes the varargs array itself, so the
	 * cast in doInBackground gets the original strings back. onPostExecute runs on the main
	 * thread.
	 */
	private class PaperFetchTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			
			return requestPaper((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handlePaperResponse((String) result);
		}

		/**
		 * Runs on the background thread. The request carries username, pagesize, pageindex and the
		 * paper id, and is sent as form field "json" under the command "YKRandomExam".
		 */
		protected String requestPaper(String... params) {
			String username = params[0];
			String pagesize = params[1];
			String pageindex = params[2];
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			paperItems = new ArrayList<CourseItem>();
			JSONObject optionsdJson = new JSONObject();
			try {
				optionsdJson.put("username", username);
				optionsdJson.put("pagesize", pagesize);
				optionsdJson.put("id", paperId);
				optionsdJson.put("pageindex", pageindex);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			paramMap.put("command", "YKRandomExam");
			paramMap.put("json", optionsdJson.toString());
			String result = NetworkUtil.postForm(context, AppConstants.MOBILE_URL,
					paramMap);
			Log.e(TAG, "GetChapterListtask result:=" + result);
			return result;
		}

		protected void handlePaperResponse(String response) {
			// An empty reply is reported as a network error. A reply without Status counts as
			// "FAIL"; a non-OK reply with IsLogin "1" opens the relogin dialog with code 101, and
			// any other non-OK reply shows the server message.
			progressDialog.dismiss();
			if (StringUtil.isEmpty(response)) {
				Toast.makeText(context,
						getResources().getString(R.string.msg_network),
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject json = new JSONObject(response);
					String status = "FAIL";
					if (!json.isNull("Status")) {
						status = json.getString("Status");// 加入对Web端的OK判断
					}
					if ("OK".equals(status)) {

						JSONArray contentJson = json.getJSONArray("Data");
						totalCount = json.getString("COUNT");
						// A non-numeric COUNT throws NumberFormatException, which the
						// JSONException catch below does not cover.
						questionTotal = Integer.parseInt(totalCount);
						DataTable questions = DataTableParser.parse(contentJson);

						// The rows are stored locally before loadQuestionSet reads them back, so
						// the displayed table always comes from local storage.
						PaperManager.insertQuestionsWithParent(
								username,
								questions, paperId, examType);

						loadQuestionSet();
					} else {
						String isLogin = json.getString("IsLogin");
						if ("1".equals(isLogin)) {
							String textString = json.getString("Message");
							UiHelper.showReloginDialog(V2QuestionActivity.this,
									textString, loginHandler, 101);
						} else {
							Toast.makeText(context,
									json.getString("Message"),
									Toast.LENGTH_SHORT).show();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs for every outcome. After a successful load that reached currentIndex it only
			// re-enables Next; otherwise it undoes the forward step goNextQuestion took.
			undoNextStep();
		}
	}

	
	/**
	 * Same flow as PaperFetchTask, but the paper id is sent empty and the relogin dialog uses code
	 * 100.
	 */
	private class RandomPaperTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return requestRandomPaper((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleRandomResponse((String) result);
		}

		protected String requestRandomPaper(String... params) {
			String username = params[0];
			String pagesize = params[1];
			String pageindex = params[2];
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			JSONObject optionsdJson = new JSONObject();
			randomItems = new ArrayList<QuestionDetail>();
			try {
				optionsdJson.put("username", username);
				optionsdJson.put("id", "");
				optionsdJson.put("pagesize", pagesize);
				optionsdJson.put("pageindex", pageindex);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			paramMap.put("command", "YKRandomExam");
			paramMap.put("json", optionsdJson.toString());
			String result = NetworkUtil.postForm(context, AppConstants.MOBILE_URL,
					paramMap);
			Log.e(TAG, "result=:" + result);
			return result;
		}

		protected void handleRandomResponse(String response) {
			progressDialog.dismiss();
			if (StringUtil.isEmpty(response)) {
				Toast.makeText(context,
						getResources().getString(R.string.msg_network),
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject json = new JSONObject(response);
					String status = "FAIL";
					if (!json.isNull("Status")) {
						status = json.getString("Status");// 加入对Web端的OK判断
					}
					if ("OK".equals(status)) {
						// Data given as "" or "[]" counts as no questions: a toast is shown,
						// nothing is stored, and undoNextStep then steps back.
						if ("".equals(json.getString("Data"))	|| "[]".equals(json.getString("Data"))) {

							Toast.makeText(V2QuestionActivity.this, "暂无试题数据", Toast.LENGTH_SHORT).show();

						} else {

							JSONArray contentJson = json.getJSONArray("Data");
							totalCount = json.getString("COUNT");
							questionTotal = Integer.parseInt(totalCount);
							DataTable questions = DataTableParser.parse(contentJson);

							PaperManager.insertQuestionsWithParent(username,questions, paperId, examType);

							loadQuestionSet();
						}

					} else {
						String isLogin = json.getString("IsLogin");
						if ("1".equals(isLogin)) {
							String textString = json.getString("Message");
							UiHelper.showReloginDialog(V2QuestionActivity.this,
									textString, loginHandler, 100);
						} else {
							Toast.makeText(context,
									json.getString("Message"),
									Toast.LENGTH_SHORT).show();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			undoNextStep();

		}
	}

	void submitAnswers(String username,	String answers) {
		// The running random-page request, if any, is cancelled before the answers are uploaded.
		// The two strings become params[0] and params[1] in postAnswers.
		if (randomTask != null
				&& randomTask.getStatus() != AsyncTask.Status.FINISHED) {
			randomTask.cancel(true);
		}
		new AnswerSaveTask().execute(new String[] { username, answers });
	}

	/*
	 * 上传用户的做题记录
	 */
	private class AnswerSaveTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return postAnswers((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleSaveResponse((String) result);
		}

		/**
		 * Sends the user name and the answer data under the command "YKRandomAnswerSave".
		 */
		protected String postAnswers(String... params) {
			String username = params[0];
			String data = params[1];
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			JSONObject optionsdJson = new JSONObject();
			randomItems = new ArrayList<QuestionDetail>();
			try {
				optionsdJson.put("username", username);
				optionsdJson.put("data", data);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			paramMap.put("command", "YKRandomAnswerSave");
			paramMap.put("json", optionsdJson.toString());
			String result = NetworkUtil.postForm(context, AppConstants.MOBILE_URL,
					paramMap);
			Log.i("RandomAnswerSave", result);
			return result;
		}

		protected void handleSaveResponse(String response) {
			// Only a Status of "OK" counts as saved. It opens the result screen or finishes, then
			// clears the pending flag and empties both answer stores; any other reply keeps them
			// for another try.
			progressDialog.dismiss();
			if (StringUtil.isEmpty(response)) {
				Toast.makeText(context,
						getResources().getString(R.string.msg_network),
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					Log.e("wang", "答案上传结果" + response.toString());
					JSONObject json = new JSONObject(response);
					String status = "FAIL";
					if (!json.isNull("Status")) {
						status = json.getString("Status");// 加入对Web端的OK判断
					}
					if ("OK".equals(status)) {
						if (showResultOnExit) {
							// 需要查看结果时跳转到答卷结果界面
							Intent answerResultIntent = new Intent(V2QuestionActivity.this,V2AnswerResultActitvity.class);
							answerResultIntent.putExtra("paperId", paperId);
							startActivity(answerResultIntent);
						} else {
							finish();
						}
						hasPendingSave = false;
						answerArray = new JSONArray();
						answerMap = new LinkedHashMap<String, JSONObject>();
					} else {
						String isLogin = json.getString("IsLogin");
						if ("1".equals(isLogin)) {
							String textString = json.getString("Message");
							UiHelper.showReloginDialog(V2QuestionActivity.this,
									textString, loginHandler, 100);
						} else {
							Toast.makeText(context, json.getString("Message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	// 处理底部五个选项的图标展示，分别对应的是，前一道，题号，查看答案，答对答错，下一道
	final void setFooterIcons(int flag) {
		// Only flag 3 shows the answer-viewed icon with a black label. Flags 1, 2, 4, 5 and 6 all
		// set the same default state, and any other value leaves the footer unchanged.
		switch (flag) {
		case 1:
			footOneIcon.setImageResource(R.drawable.question_left);
			footTwoIcon.setImageResource(R.drawable.quesiontno);
			footThreeIcon.setImageResource(R.drawable.checkanserno);
			footFourIcon.setImageResource(R.drawable.anserresultno);
			footFiveIcon.setImageResource(R.drawable.question_right);
			footThreeLabel.setTextColor(android.graphics.Color.GRAY);
			footFourLabel.setTextColor(android.graphics.Color.GRAY);
			break;
		case 2:
			footOneIcon.setImageResource(R.drawable.question_left);
			footTwoIcon.setImageResource(R.drawable.quesiontno);
			footThreeIcon.setImageResource(R.drawable.checkanserno);
			footFourIcon.setImageResource(R.drawable.anserresultno);
			footFiveIcon.setImageResource(R.drawable.question_right);
			footThreeLabel.setTextColor(android.graphics.Color.GRAY);
			footFourLabel.setTextColor(android.graphics.Color.GRAY);
			break;
		case 3:
			footOneIcon.setImageResource(R.drawable.question_left);
			footTwoIcon.setImageResource(R.drawable.quesiontno);
			footThreeIcon.setImageResource(R.drawable.checkanseryes);
			footFourIcon.setImageResource(R.drawable.anserresultno);
			footFiveIcon.setImageResource(R.drawable.question_right);
			footThreeLabel.setTextColor(android.graphics.Color.BLACK);
			footFourLabel.setTextColor(android.graphics.Color.GRAY);
			break;
		case 4:
			footOneIcon.setImageResource(R.drawable.question_left);
			footTwoIcon.setImageResource(R.drawable.quesiontno);
			footThreeIcon.setImageResource(R.drawable.checkanserno);
			footFourIcon.setImageResource(R.drawable.anserresultno);
			footFiveIcon.setImageResource(R.drawable.question_right);
			footThreeLabel.setTextColor(android.graphics.Color.GRAY);
			footFourLabel.setTextColor(android.graphics.Color.GRAY);
			break;
		case 5:
			footOneIcon.setImageResource(R.drawable.question_left);
			footTwoIcon.setImageResource(R.drawable.quesiontno);
			footThreeIcon.setImageResource(R.drawable.checkanserno);
			footFourIcon.setImageResource(R.drawable.anserresultno);
			footFiveIcon.setImageResource(R.drawable.question_right);
			footThreeLabel.setTextColor(android.graphics.Color.GRAY);
			footFourLabel.setTextColor(android.graphics.Color.GRAY);
			break;
		case 6:
			footOneIcon.setImageResource(R.drawable.question_left);
			footTwoIcon.setImageResource(R.drawable.quesiontno);
			footThreeIcon.setImageResource(R.drawable.checkanserno);
			footFourIcon.setImageResource(R.drawable.anserresultno);
			footFiveIcon.setImageResource(R.drawable.question_right);
			footThreeLabel.setTextColor(android.graphics.Color.GRAY);
			footFourLabel.setTextColor(android.graphics.Color.GRAY);
			break;

		default:
			break;
		}

	}

	private void setOptionWithIcon(CheckBox checkBox, String originalOption, int rightORWrong,
			boolean isCheck) {

		// Html.fromHtml passes each img src value to this getter's getDrawable, which turns it
		// into the right-aligned marker image.
		QuestionImageGetter imgGetter = 
				new QuestionImageGetter(this);
		String textstr = null;
		// isCheck true selects the marker for a correct choice and false the marker for a wrong
		// one.
		if (isCheck) {
			textstr = "<img align=\"right\" src=\"2130837765\">";
		} else {
			textstr = "<img align=\"right\" src=\"2130837910\">";
		}
		// The option text is escaped first, so only the appended img tag is read as markup.
		checkBox.setText(Html.fromHtml(escapeAngleBrackets(originalOption) + textstr, imgGetter, null));

	}

	void showCheckedAnswer(String[] optionValues, String rightOption) {
		// 显示当前的选中的选项
		if (optionValues.length == 5) {
			if (optionA.isChecked()) {
				if ("A".equals(rightOption)) {
					setOptionWithIcon(optionA, optionValues[0], 0, true);
				} else {
					setOptionWithIcon(optionA, optionValues[0], 0, false);
				}

			} else if (optionB.isChecked()) {
				if ("B".equals(rightOption)) {
					setOptionWithIcon(optionB, optionValues[1], 1, true);
				} else {
					setOptionWithIcon(optionB, optionValues[1], 1, false);
				}
			} else if (optionC.isChecked()) {
				if ("C".equals(rightOption)) {
					setOptionWithIcon(optionC, optionValues[2], 2, true);
				} else {
					setOptionWithIcon(optionC, optionValues[2], 2, false);
				}
			} else if (optionD.isChecked()) {
				if ("D".equals(rightOption)) {
					setOptionWithIcon(optionD, optionValues[3], 3, true);
				} else {
					setOptionWithIcon(optionD, optionValues[3], 3, false);
				}
			} else if (optionE.isChecked()) {
				if ("E".equals(rightOption)) {
					setOptionWithIcon(optionE, optionValues[4], 4, true);
				} else {
					setOptionWithIcon(optionE, optionValues[4], 4, false);
				}
			}
		} else if (optionValues.length == 4) {
			if (optionA.isChecked()) {
				if ("A".equals(rightOption)) {
					setOptionWithIcon(optionA, optionValues[0], 0, true);
				} else {
					setOptionWithIcon(optionA, optionValues[0], 0, false);
				}

			} else if (optionB.isChecked()) {
				if ("B".equals(rightOption)) {
					setOptionWithIcon(optionB, optionValues[1], 1, true);
				} else {
					setOptionWithIcon(optionB, optionValues[1], 1, false);
				}
			} else if (optionC.isChecked()) {
				if ("C".equals(rightOption)) {
					setOptionWithIcon(optionC, optionValues[2], 2, true);
				} else {
					setOptionWithIcon(optionC, optionValues[2], 2, false);
				}
			} else if (optionD.isChecked()) {
				if ("D".equals(rightOption)) {
					setOptionWithIcon(optionD, optionValues[3], 3, true);
				} else {
					setOptionWithIcon(optionD, optionValues[3], 3, false);
				}
			}

		} else if (optionValues.length == 3) {
			if (optionA.isChecked()) {
				if ("A".equals(rightOption)) {
					setOptionWithIcon(optionA, optionValues[0], 0, true);
				} else {
					setOptionWithIcon(optionA, optionValues[0], 0, false);
				}

			} else if (optionB.isChecked()) {
				if ("B".equals(rightOption)) {
					setOptionWithIcon(optionB, optionValues[1], 1, true);
				} else {
					setOptionWithIcon(optionB, optionValues[1], 1, false);
				}
			} else if (optionC.isChecked()) {
				if ("C".equals(rightOption)) {
					setOptionWithIcon(optionC, optionValues[2], 2, true);
				} else {
					setOptionWithIcon(optionC, optionValues[2], 2, false);
				}
			}
		} else if (optionValues.length == 2) {
			if (optionA.isChecked()) {
				if ("A".equals(rightOption)) {
					setOptionWithIcon(optionA, optionValues[0], 0, true);
				} else {
					setOptionWithIcon(optionA, optionValues[0], 0, false);
				}

			} else if (optionB.isChecked()) {
				if ("B".equals(rightOption)) {
					setOptionWithIcon(optionB, optionValues[1], 1, true);
				} else {
					setOptionWithIcon(optionB, optionValues[1], 1, false);
				}
			}
		} else if (optionValues.length == 1) {
			if (optionA.isChecked()) {
				if ("A".equals(rightOption)) {
					setOptionWithIcon(optionA, optionValues[0], 0, true);
				} else {
					setOptionWithIcon(optionA, optionValues[0], 0, false);
				}

			}
		}
	}

	/**
	 * Turns "<" into "&lt;" so Html.fromHtml shows it as text rather than reading it as a tag.
	 */
	public String escapeAngleBrackets(String optionContent) {
		// Example: "x<5" becomes "x&lt;5", and every "<" in the string is replaced.
		if (optionContent.contains("<")) {
			optionContent = optionContent.replace("<", "&lt;");
		} else if (optionContent.contains(">")) {
			optionContent = optionContent.replace("<", "&gt;");
		}
		return optionContent;
	}
}
