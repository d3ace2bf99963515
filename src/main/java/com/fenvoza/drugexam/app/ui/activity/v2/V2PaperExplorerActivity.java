/*
 * Shows a paper's questions one at a time in a read-only review mode, marking the user's recorded
 * answer as right or wrong, and lets the user swipe between questions. onCreate reads the question
 * id, use level and total count from the intent. initViews then loads the question table, finds
 * the starting index, builds an ID-to-answer map and renders the first question through
 * showQuestion. showQuestion resets the views, then fills title, body, options, explanation and
 * answer, using a TextView for plain text and a WebView for sub/superscript or image markup, and
 * sends embedded audio or video to the play button or VideoView. Swipes reach a GestureDetector
 * through dispatchTouchEvent and call nextQuestion or previousQuestion. When the loaded rows run
 * out but totalNum says more exist, nextQuestion starts RandomAnswerTask, which stores the fetched
 * questions, reloads questionRows and advances again.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.fenvoza.android.widget.QuestionNoDoneLayout;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.ExamController;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class V2PaperExplorerActivity extends BaseActivity {
	/**
	 * Set to true at the end of fillAnswerGrid, once the grid of question numbers has been built.
	 */
	boolean loaded;
	private AppContext appContext;
	private RelativeLayout detailsLayout;
	private GestureDetector gestureDetector;

	private RelativeLayout footerOne;
	private RelativeLayout footerTwo;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private TextView titleView;
	CheckBox checkAnswer1;
	CheckBox checkAnswer2;
	CheckBox checkAnswer3;
	CheckBox checkAnswer4;
	CheckBox checkAnswer5;
	private ImageView rightWrongIcon1;
	private ImageView rightWrongIcon2;
	private ImageView rightWrongIcon3;
	private ImageView rightWrongIcon4;
	private ImageView rightWrongIcon5;

	/**
	 * Row currently on screen, assigned by showQuestion; checkAnswers reads its ID and Answer
	 * columns.
	 */
	private DataRow currentRow;
	/**
	 * Top-level question rows for this paper, user, exam type and use level, in display order.
	 * currentIndex points into it, and handleResult replaces it after a page of new questions is
	 * stored.
	 */
	private DataTable questionRows;
	private DataTable answerRows;
	/**
	 * Question ID to stored answer, filled by loadAnswers; fillAnswerGrid compares each entry with
	 * the row's Answer to pick a status code.
	 */
	private HashMap<String, String> answerMap;
	String paperId;
	/**
	 * Last video file name derived from a body, explanation or answer; playback reads it from
	 * PAPER_RES_DIR + paperId + "_1/" + this name.
	 */
	private String mp4FileName;
	/**
	 * Set by showQuestionBody to the part of the embedded mp3 path after the last slash.
	 */
	String mp3FileName;
	private String examType;
	private TextView currentAnswerView;
	private TextView explainView;
	Button playButton;
	Handler loginHandler;

	/**
	 * Overwritten in onCreate by the "useLevel" extra. A value of "2" makes nextQuestion send flag
	 * "N" instead of "Y", and "1" makes handleResult use relogin code 100 instead of 200.
	 */
	private String useLevel = "1";
	private TextView headCenterView;
	private WebView questionWebView;
	private WebView option1WebView;
	private WebView option2WebView;
	private WebView option3WebView;
	private WebView option4WebView;
	private WebView option5WebView;
	private WebView explainWebView;
	String userName;

	/**
	 * Copied from currentRow in showQuestion; a box is marked right only when this string exactly
	 * equals correctAnswer.
	 */
	private String userAnswer;
	private String correctAnswer;

	private ProgressDialog progressDialog;

	/**
	 * Checked by requestRandomAnswers, which cancels it if it has not reached FINISHED.
	 */
	RandomAnswerTask randomAnswerTask;
	Context context;
	String questionId;
	/**
	 * Zero-based position in questionRows; the number shown before each title is currentIndex + 1.
	 */
	int currentIndex = 0;
	/**
	 * Sent as the page size of a fetch, while the page index is computed in nextQuestion from the
	 * row count divided by 10.
	 */
	int pageSize = 10;
	private int pageCount = 0;
	/**
	 * From the "TotalNum" extra, 0 when the extra is absent; 0 turns off fetching more questions
	 * in nextQuestion.
	 */
	private int totalNum = 0;

	Handler uiHandler;
	MediaPlayer mediaPlayer;
	VideoView videoView;
	private ScrollView centerScroll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_paper_explorer);
		// The extras must be read before initViews, because initViews uses questionId to find the
		// start index and useLevel in both queries.
		questionId = getIntent().getStringExtra("quesId");
		useLevel = getIntent().getStringExtra("useLevel");
		totalNum = getIntent().getIntExtra("TotalNum", 0);
		initViews();
		bindListeners();
	}

	private void initViews() {
		// Phones are locked to portrait; tablets keep the system orientation.
		if (!UiHelper.isTablet(this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = this;
		paperId = getIntent().getStringExtra("PaperID");
		appContext = (AppContext) AppContext.getAppContext();
		userName = ConfigPrefs.getString2(this, "username");
		examType = ConfigPrefs.getString2(this, "examtype");
		titleView = (TextView) findViewById(R.id.question_details_title);
		checkAnswer1 = (CheckBox) findViewById(R.id.question_details_checkAns1);
		checkAnswer2 = (CheckBox) findViewById(R.id.question_details_checkAns2);
		checkAnswer3 = (CheckBox) findViewById(R.id.question_details_checkAns3);
		checkAnswer4 = (CheckBox) findViewById(R.id.question_details_checkAns4);
		checkAnswer5 = (CheckBox) findViewById(R.id.question_details_checkAns5);
		// The option boxes are disabled because this screen only displays recorded answers; they
		// are checked in code, not by the user.
		checkAnswer1.setEnabled(false);
		checkAnswer2.setEnabled(false);
		checkAnswer3.setEnabled(false);
		checkAnswer4.setEnabled(false);
		checkAnswer5.setEnabled(false);
		currentAnswerView = (TextView) findViewById(R.id.question_details_current_ans);
		explainView = (TextView) findViewById(R.id.question_details_ans_explorer);
		headCenterView = (TextView) findViewById(R.id.another_main_head_center);

		detailsLayout = (RelativeLayout) findViewById(R.id.question_details_list_show_or_hide);
		footerOne = (RelativeLayout) findViewById(R.id.rl_layout_question_foot_one);
		footerTwo = (RelativeLayout) findViewById(R.id.rl_layout_question_foot_two);
		leftButton = (ImageButton) findViewById(R.id.another_main_head_left);
		rightButton = (ImageButton) findViewById(R.id.another_main_head_right);

		rightWrongIcon1 = (ImageView) findViewById(R.id.question_details_rightOrwrong1);
		rightWrongIcon2 = (ImageView) findViewById(R.id.question_details_rightOrwrong2);
		rightWrongIcon3 = (ImageView) findViewById(R.id.question_details_rightOrwrong3);
		rightWrongIcon4 = (ImageView) findViewById(R.id.question_details_rightOrwrong4);
		rightWrongIcon5 = (ImageView) findViewById(R.id.question_details_rightOrwrong5);
		// The right header button is hidden, although bindListeners still attaches a listener to
		// it.
		rightButton.setVisibility(View.GONE);
		answerMap = new HashMap<String, String>();
		// The rows come back in the order they are numbered on screen; the loop below needs a
		// non-null questionId, and if no ID matches, currentIndex stays 0 and the first question
		// is shown.
		questionRows = AnswerHelper.getQuestionsByLevel(paperId,
				"0", userName, examType, useLevel);
		// 在questionRows中找到所选择的questionId对应的下标
		for (int i = 0; i < questionRows.getRowCount(); i++) {
			DataRow row = questionRows.getDataRow(i);
			if (questionId.equals(row.getString("ID"))) {
				currentIndex = i;
				break;
			}
		}
		// Reads ID, user answer and answer for this user's top-level (ParentID=0) questions at
		// this level and exam type; loadAnswers keys each ID to the value of the "answer" column.
		answerRows = new CountQuery(
				"select ZEQuestion.ID,ZEQuestion.useranswer,ZEQuestion.answer "
						+ "from ZEQuestion where ZEQuestion.AddUser=? "
						+ "and ZEQuestion.useLevel=?and ZEQuestion.prop2=? and ZEQuestion.ParentID=0",
				userName, useLevel, examType).executeDataTable();
		loadAnswers(answerRows, answerMap);
		// Stores this screen's handler in the static AppContext.mainHandler, so code that reads
		// that field gets this activity's handler while it is set.
		uiHandler = new PaperExplorerHandler(this);
		loginHandler = new PaperExplorerLoginHandler(this);
		AppContext.mainHandler = uiHandler;
		playButton = (Button) findViewById(R.id.question_details_playmedia);
		// Tag 0 goes with the "点击播放" label; showQuestion and onStop restore this pair whenever
		// audio is reset.
		playButton.setTag(0);
		centerScroll = (ScrollView) findViewById(R.id.question_details_center);
		questionWebView = (WebView) findViewById(R.id.question_details_webview);
		videoView = (VideoView) findViewById(R.id.question_details_videoview);
		option1WebView = (WebView) findViewById(R.id.question_details_checkAns1_webview);
		option2WebView = (WebView) findViewById(R.id.question_details_checkAns2_webview);
		option3WebView = (WebView) findViewById(R.id.question_details_checkAns3_webview);
		option4WebView = (WebView) findViewById(R.id.question_details_checkAns4_webview);
		option5WebView = (WebView) findViewById(R.id.question_details_checkAns5_webview);
		explainWebView = (WebView) findViewById(R.id.question_details_ans_explorer_webview);
		// The question and option WebViews get the shared settings; explainWebView is not passed
		// here and keeps its defaults.
		setupWebView(questionWebView);
		setupWebView(option1WebView);
		setupWebView(option2WebView);
		setupWebView(option3WebView);
		setupWebView(option4WebView);
		setupWebView(option5WebView);
		// Runs last because showQuestion touches every view reference assigned above.
		showQuestion(currentIndex);
		headCenterView.setText("详情");
	}

	/**
	 * The GestureDetector constructor without a Context is deprecated, hence the suppression; the
	 * detector receives events from dispatchTouchEvent rather than from a view.
	 */
	@SuppressWarnings("deprecation")
	private void bindListeners() {
		// 绑定手势滑动
		gestureDetector = new GestureDetector(new SwipeGestureListener());
		playButton.setOnClickListener(new AudioPlayClickListener(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		leftButton.setOnClickListener(new PaperExplorerRefreshListener(this));
		rightButton.setOnClickListener(new PaperExplorerToggleListener(this));
		footerOne.setOnClickListener(new PaperExplorerNavListener(this));
		footerTwo.setOnClickListener(new PaperExplorerMenuListener(this));
	}

	/** 展示列表数 */
	final void showList() {
		// showList and hideList swap the list layout with the footer and centre area; handleBack
		// checks detailsLayout visibility to choose which applies.
		detailsLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.question_details_footer).setVisibility(View.GONE);
		findViewById(R.id.question_details_center).setVisibility(View.GONE);
	}

	/** 隐藏列表数 */
	final void hideList() {
		detailsLayout.setVisibility(View.GONE);
		findViewById(R.id.question_details_footer).setVisibility(View.VISIBLE);
		findViewById(R.id.question_details_center).setVisibility(View.VISIBLE);
	}

	/**
	 * Renders the row at the given index. It first clears what the previous question left (media
	 * player, play button, icons, option WebViews, hidden boxes), then draws the title and body,
	 * picks checkbox or radio drawables, fills explanation and answer, and finally lays out
	 * options and marks the recorded answer.
	 */
	void showQuestion(int currentIndex) {
		// Scrolls to the top even when there is nothing to show, so a reload never leaves the old
		// scroll offset.
		UiHelper.scrollToTop(centerScroll);
		// With no rows the method returns here and leaves every view as it was.
		if (questionRows == null || questionRows.getRowCount() == 0) {
			return;
		}
		// The index must lie in 0..rowCount-1; nextQuestion and previousQuestion only move it
		// inside that range.
		currentRow = questionRows.getDataRow(currentIndex);
		Log.i("quesRow", currentRow.toString());
		titleView.setVisibility(View.VISIBLE);
		questionWebView.setVisibility(View.GONE);
		videoView.setVisibility(View.GONE);
		playButton.setTag(0);
		playButton.setText("点击播放");
		playButton.setVisibility(View.GONE);
		// Releases audio from the previous question so it does not keep playing over the new one.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Index 5 is the case in setRightIcon that hides all five icons.
		setRightIcon(5);
		checkAnswer1.setVisibility(View.VISIBLE);
		checkAnswer2.setVisibility(View.VISIBLE);
		checkAnswer3.setVisibility(View.VISIBLE);
		checkAnswer4.setVisibility(View.VISIBLE);
		checkAnswer5.setVisibility(View.VISIBLE);
		option1WebView.setVisibility(View.GONE);
		option2WebView.setVisibility(View.GONE);
		option3WebView.setVisibility(View.GONE);
		option4WebView.setVisibility(View.GONE);
		option5WebView.setVisibility(View.GONE);
		explainWebView.setVisibility(View.VISIBLE);
		// Subquestions of grouped types (A3, A4, A3A4, CaseAnalysis, with a parentid other than
		// "0") show the shared stem from prop3 above their numbered title; all other rows show
		// only the numbered title.
		if (("A3".equals(currentRow.getString("type"))
				|| "A4".equals(currentRow.getString("type"))
				|| "A3A4".equals(currentRow.getString("type"))
				|| "CaseAnalysis".equals(currentRow.getString("type")))
				&& !"0".equals(currentRow.getString("parentid"))) {
			// Stored text may have its tags escaped; turning &lt; and &gt; back into brackets lets
			// the sub/sup checks below find the tags and lets the WebView render them.
			String prop3 = currentRow.getString("prop3").replaceAll("&lt;", "<")
					.replaceAll("&gt;", ">");
			String title = currentRow.getString("Title").replaceAll("&lt;", "<")
					.replaceAll("&gt;", ">");
			// Sub- or superscript needs HTML rendering, so the WebView replaces the TextView. For
			// example, prop3 "Case" with title "H<sub>2</sub>O" at index 2 loads
			// "Case\n3.H<sub>2</sub>O"; in HTML the "\n" shows as a space, while the TextView
			// branch keeps the line break.
			if (title.contains("<sub>") || title.contains("<sup>")
					|| prop3.contains("<sub>") || prop3.contains("<sup>")) {
				titleView.setVisibility(View.GONE);
				questionWebView.setVisibility(View.VISIBLE);
				questionWebView.clearCache(true);
				String tmpTitle = "<html><body style='color:#2685c7'>" + prop3
						+ "\n" + (currentIndex + 1) + "." + title
						+ "</html></body>";
				questionWebView.loadDataWithBaseURL("", tmpTitle, "text/html",
						"UTF-8", "");
			} else {
				titleView.setVisibility(View.VISIBLE);
				questionWebView.setVisibility(View.GONE);
				titleView.setText(prop3 + "\n" + (currentIndex + 1) + "."
						+ title);
			}
			// The stem, not the subquestion title, goes to showQuestionBody, so image or media
			// detection for grouped subquestions looks at prop3.
			showQuestionBody(prop3, currentIndex);
		} else {
			String title = currentRow.getString("Title").replaceAll("&lt;", "<")
					.replaceAll("&gt;", ">");
			if (title.contains("<sub>") || title.contains("<sup>")) {
				titleView.setVisibility(View.GONE);
				questionWebView.setVisibility(View.VISIBLE);
				questionWebView.clearCache(true);
				String tmpTitle = "<html><body style='color:#2685c7'>" + title
						+ "</html></body>";
				questionWebView.loadDataWithBaseURL("",
						(currentIndex + 1) + "." + tmpTitle, "text/html",
						"UTF-8", "");
			} else {
				titleView.setVisibility(View.VISIBLE);
				questionWebView.setVisibility(View.GONE);
				titleView.setText((currentIndex + 1) + "." + title);
			}
			// showQuestionBody may override the visibility and text set above when the body holds
			// an image, audio or video.
			showQuestionBody(title, currentIndex);
		}
		// Only X and CaseAnalysis rows get the checkbox look; all other types get the radio look,
		// but the widgets stay CheckBoxes either way.
		if ("X".equals(currentRow.getString("type"))
				|| "CaseAnalysis".equals(currentRow.getString("type"))) {
			checkAnswer1.setButtonDrawable(R.drawable.checkbox_selecter);
			checkAnswer2.setButtonDrawable(R.drawable.checkbox_selecter);
			checkAnswer3.setButtonDrawable(R.drawable.checkbox_selecter);
			checkAnswer4.setButtonDrawable(R.drawable.checkbox_selecter);
			checkAnswer5.setButtonDrawable(R.drawable.checkbox_selecter);
		} else {
			checkAnswer1.setButtonDrawable(R.drawable.radiobutton_selecter);
			checkAnswer2.setButtonDrawable(R.drawable.radiobutton_selecter);
			checkAnswer3.setButtonDrawable(R.drawable.radiobutton_selecter);
			checkAnswer4.setButtonDrawable(R.drawable.radiobutton_selecter);
			checkAnswer5.setButtonDrawable(R.drawable.radiobutton_selecter);
		}
		// 设置解析
		String explainInfo = currentRow.getString("ExplainInfo");
		// A non-empty explanation goes to showExplain; otherwise both explanation views are hidden
		// and the "解析：略" text is set on a view that stays hidden.
		if (explainInfo != null && !"".equals(explainInfo)) {
			explainView.setVisibility(View.VISIBLE);
			showExplain(explainInfo);
		} else {
			explainView.setVisibility(View.GONE);
			explainWebView.setVisibility(View.GONE);
			explainView.setText("解析：略");
		}
		// 设置答案
		String answer = currentRow.getString("Answer");
		// The answer line is shown only for a non-empty Answer; otherwise it is hidden with
		// placeholder text.
		if (answer != null && !"".equals(answer)) {
			currentAnswerView.setVisibility(View.VISIBLE);
			showAnswer(answer);
		} else {
			currentAnswerView.setVisibility(View.GONE);
			currentAnswerView.setText("答案：略");
		}
		// Only single letters "A" to "E" match the branches below, so a recorded answer such as
		// "AB" checks no box and shows no mark.
		userAnswer = currentRow.getString("useranswer");
		correctAnswer = currentRow.getString("Answer");
		// Options are joined with "_FENVOZA_", so "A.x_FENVOZA_B.y" gives two entries. A value with no
		// separator gives one entry, which means the row is a subquestion using its parent's
		// options, and those are read by parentid.
		String options[] = currentRow.getString("Options").split("_FENVOZA_");
		// 针对A3、A4写的样式
		if (options.length == 1) {
			// A null or empty parent result becomes "", which splits into one empty entry and so
			// takes the branch that hides all five boxes.
			CountQuery cq = new CountQuery(
					"select options from ZEQuestion where id = ?",
					currentRow.getString("parentid"));
			String result = cq.executeString();
			if (StringUtil.isEmpty(result)) {
				result = "";
			}
			String parentOptions[] = result.split("_FENVOZA_");
			// One entry from the parent as well means there are no options to show, so all five
			// boxes are hidden and nothing is marked.
			if (parentOptions.length == 1) {
				checkAnswer1.setVisibility(View.GONE);
				checkAnswer2.setVisibility(View.GONE);
				checkAnswer3.setVisibility(View.GONE);
				checkAnswer4.setVisibility(View.GONE);
				checkAnswer5.setVisibility(View.GONE);
			} else {
				// Each option count from 2 to 5 fills that many boxes in order, hides the rest,
				// then checks only the box whose letter equals userAnswer.
				if (parentOptions.length == 2) {
					showOption(checkAnswer1, parentOptions[0], 0);
					showOption(checkAnswer2, parentOptions[1], 1);
					checkAnswer3.setVisibility(View.GONE);
					checkAnswer4.setVisibility(View.GONE);
					checkAnswer5.setVisibility(View.GONE);
					// 设置上次回答的答案
					if ("A".equals(userAnswer)) {
						// For example, userAnswer "A" and correctAnswer "A" gives right = true and
						// a right mark on box 1; with correctAnswer "C", box 1 gets a wrong mark
						// instead. The correct option itself is never marked here.
						boolean right = correctAnswer.equals(userAnswer);
						checkAnswer1.setChecked(true);
						if (right)
							showOptionResult(checkAnswer1, parentOptions[0], 0,
									true, 0);
						else
							showOptionResult(checkAnswer1, parentOptions[0], 0,
									false, 0);
					} else if ("B".equals(userAnswer)) {
						boolean right = correctAnswer.equals(userAnswer);
						checkAnswer2.setChecked(true);
						if (right)
							showOptionResult(checkAnswer2, parentOptions[1], 1,
									true, 1);
						else
							showOptionResult(checkAnswer2, parentOptions[1], 1,
									false, 1);
					}
				} else if (parentOptions.length == 3) {
					// Three parent options: boxes D and E are hidden, so only "A" to "C" can be
					// restored.
					showOption(checkAnswer1, parentOptions[0], 0);
					showOption(checkAnswer2, parentOptions[1], 1);
					showOption(checkAnswer3, parentOptions[2], 2);
					checkAnswer4.setVisibility(View.GONE);
					checkAnswer5.setVisibility(View.GONE);
					// 设置上次回答的答案
					if ("A".equals(userAnswer)) {
						checkAnswer1.setChecked(true);
						boolean right = correctAnswer.equals(userAnswer);
						if (right)
							showOptionResult(checkAnswer1, parentOptions[0], 0,
									true, 0);
						else
							showOptionResult(checkAnswer1, parentOptions[0], 0,
									false, 0);
					} else if ("B".equals(userAnswer)) {
						boolean right = correctAnswer.equals(userAnswer);
						checkAnswer2.setChecked(true);
						if (right)
							showOptionResult(checkAnswer2, parentOptions[1], 1,
									true, 1);
						else
							showOptionResult(checkAnswer2, parentOptions[1], 1,
									false, 1);
					} else if ("C".equals(userAnswer)) {
						boolean right = correctAnswer.equals(userAnswer);
						checkAnswer3.setChecked(true);
						if (right)
							showOptionResult(checkAnswer3, parentOptions[2], 2,
									true, 2);
						else
							showOptionResult(checkAnswer3, parentOptions[2], 2,
									false, 2);
					}
				} else if (parentOptions.length == 4) {
					// Four parent options: only box E is hidden.
					showOption(checkAnswer1, parentOptions[0], 0);
					showOption(checkAnswer2, parentOptions[1], 1);
					showOption(checkAnswer3, parentOptions[2], 2);
					showOption(checkAnswer4, parentOptions[3], 3);
					checkAnswer5.setVisibility(View.GONE);
					// 设置上次回答的答案
					if ("A".equals(userAnswer)) {
						checkAnswer1.setChecked(true);
						boolean right = correctAnswer.equals(userAnswer);
						if (right)
							showOptionResult(checkAnswer1, parentOptions[0], 0,
									true, 0);
						else
							showOptionResult(checkAnswer1, parentOptions[0], 0,
									false, 0);
					} else if ("B".equals(userAnswer)) {
						boolean right = correctAnswer.equals(userAnswer);
						checkAnswer2.setChecked(true);
						if (right)
							showOptionResult(checkAnswer2, parentOptions[1], 1,
									true, 1);
						else
							showOptionResult(checkAnswer2, parentOptions[1], 1,
									false, 1);
					} else if ("C".equals(userAnswer)) {
						boolean right = correctAnswer.equals(userAnswer);
						checkAnswer3.setChecked(true);
						if (right)
							showOptionResult(checkAnswer3, parentOptions[2], 2,
									true, 2);
						else
							showOptionResult(checkAnswer3, parentOptions[2], 2,
									false, 2);
					} else if ("D".equals(userAnswer)) {
						boolean right = correctAnswer.equals(userAnswer);
						checkAnswer4.setChecked(true);
						if (right)
							showOptionResult(checkAnswer4, parentOptions[3], 3,
									true, 3);
						else
							showOptionResult(checkAnswer4, parentOptions[3], 3,
									false, 3);
					}
				} else if (parentOptions.length == 5) {
					// Five parent options use every box, so none is hidden and any letter from "A"
					// to "E" can be restored.
					showOption(checkAnswer1, parentOptions[0], 0);
					showOption(checkAnswer2, parentOptions[1], 1);
					showOption(checkAnswer3, parentOptions[2], 2);
					showOption(checkAnswer4, parentOptions[3], 3);
					showOption(checkAnswer5, parentOptions[4], 4);
					if ("A".equals(userAnswer)) {
						checkAnswer1.setChecked(true);
						boolean right = correctAnswer.equals(userAnswer);
						if (right)
							showOptionResult(checkAnswer1, parentOptions[0], 0,
									true, 0);
						else
							showOptionResult(checkAnswer1, parentOptions[0], 0,
									false, 0);
					} else if ("B".equals(userAnswer)) {
						checkAnswer2.setChecked(true);
						boolean right = correctAnswer.equals(userAnswer);
						if (right)
							showOptionResult(checkAnswer2, parentOptions[1], 1,
									true, 1);
						else
							showOptionResult(checkAnswer2, parentOptions[1], 1,
									false, 1);
					} else if ("C".equals(userAnswer)) {
						checkAnswer3.setChecked(true);
						boolean right = correctAnswer.equals(userAnswer);
						if (right)
							showOptionResult(checkAnswer3, parentOptions[2], 2,
									true, 2);
						else
							showOptionResult(checkAnswer3, parentOptions[2], 2,
									false, 2);
					} else if ("D".equals(userAnswer)) {
						checkAnswer4.setChecked(true);
						boolean right = correctAnswer.equals(userAnswer);
						if (right)
							showOptionResult(checkAnswer4, parentOptions[3], 3,
									true, 3);
						else
							showOptionResult(checkAnswer4, parentOptions[3], 3,
									false, 3);
					} else if ("E".equals(userAnswer)) {
						checkAnswer5.setChecked(true);
						boolean right = correctAnswer.equals(userAnswer);
						if (right)
							showOptionResult(checkAnswer5, parentOptions[4], 4,
									true, 4);
						else
							showOptionResult(checkAnswer5, parentOptions[4], 4,
									false, 4);
					}
				}
			}
		} else {
			// The row carries its own options; this follows the same pattern as the parent branch
			// above, using options in place of parentOptions.
			if (options.length == 2) {
				showOption(checkAnswer1, options[0], 0);
				showOption(checkAnswer2, options[1], 1);
				checkAnswer3.setVisibility(View.GONE);
				checkAnswer4.setVisibility(View.GONE);
				checkAnswer5.setVisibility(View.GONE);
				// 设置上次回答的答案
				if ("A".equals(userAnswer)) {
					checkAnswer1.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer1, options[0], 0, true, 0);
					else
						showOptionResult(checkAnswer1, options[0], 0, false, 0);
				} else if ("B".equals(userAnswer)) {
					checkAnswer2.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer2, options[1], 1, true, 1);
					else
						showOptionResult(checkAnswer2, options[1], 1, false, 1);
				}
			} else if (options.length == 3) {
				// Three options: D and E hidden, and a recorded "D" or "E" marks nothing.
				showOption(checkAnswer1, options[0], 0);
				showOption(checkAnswer2, options[1], 1);
				showOption(checkAnswer3, options[2], 2);
				checkAnswer4.setVisibility(View.GONE);
				checkAnswer5.setVisibility(View.GONE);
				// 设置上次回答的答案
				if ("A".equals(userAnswer)) {
					checkAnswer1.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer1, options[0], 0, true, 0);
					else
						showOptionResult(checkAnswer1, options[0], 0, false, 0);
				} else if ("B".equals(userAnswer)) {
					checkAnswer2.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer2, options[1], 1, true, 1);
					else
						showOptionResult(checkAnswer2, options[1], 1, false, 1);
				} else if ("C".equals(userAnswer)) {
					checkAnswer3.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer3, options[2], 2, true, 2);
					else
						showOptionResult(checkAnswer3, options[2], 2, false, 2);
				}
			} else if (options.length == 4) {
				// Four options: only E is hidden.
				showOption(checkAnswer1, options[0], 0);
				showOption(checkAnswer2, options[1], 1);
				showOption(checkAnswer3, options[2], 2);
				showOption(checkAnswer4, options[3], 3);
				checkAnswer5.setVisibility(View.GONE);
				// 设置上次回答的答案
				if ("A".equals(userAnswer)) {
					checkAnswer1.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer1, options[0], 0, true, 0);
					else
						showOptionResult(checkAnswer1, options[0], 0, false, 0);
				} else if ("B".equals(userAnswer)) {
					checkAnswer2.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer2, options[1], 1, true, 1);
					else
						showOptionResult(checkAnswer2, options[1], 1, false, 1);
				} else if ("C".equals(userAnswer)) {
					checkAnswer3.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer3, options[2], 2, true, 2);
					else
						showOptionResult(checkAnswer3, options[2], 2, false, 2);
				} else if ("D".equals(userAnswer)) {
					checkAnswer4.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer4, options[3], 3, true, 3);
					else
						showOptionResult(checkAnswer4, options[3], 3, false, 3);
				}
			} else if (options.length == 5) {
				// Five options: all boxes shown, letters "A" to "E" each map to box index 0 to 4.
				showOption(checkAnswer1, options[0], 0);
				showOption(checkAnswer2, options[1], 1);
				showOption(checkAnswer3, options[2], 2);
				showOption(checkAnswer4, options[3], 3);
				showOption(checkAnswer5, options[4], 4);
				// 设置上次回答的答案
				if ("A".equals(userAnswer)) {
					checkAnswer1.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer1, options[0], 0, true, 0);
					else
						showOptionResult(checkAnswer1, options[0], 0, false, 0);
				} else if ("B".equals(userAnswer)) {
					checkAnswer2.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer2, options[1], 1, true, 1);
					else
						showOptionResult(checkAnswer2, options[1], 1, false, 1);
				} else if ("C".equals(userAnswer)) {
					checkAnswer3.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer3, options[2], 2, true, 2);
					else
						showOptionResult(checkAnswer3, options[2], 2, false, 2);
				} else if ("D".equals(userAnswer)) {
					checkAnswer4.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer4, options[3], 3, true, 3);
					else
						showOptionResult(checkAnswer4, options[3], 3, false, 3);
				} else if ("E".equals(userAnswer)) {
					checkAnswer5.setChecked(true);
					boolean right = correctAnswer.equals(userAnswer);
					if (right)
						showOptionResult(checkAnswer5, options[4], 4, true, 4);
					else
						showOptionResult(checkAnswer5, options[4], 4, false, 4);
				}
			}
		}
	}

	/**
	 * Indexes 0 to 4 show the right icon next to that option, 5 hides all five icons, and any
	 * other value does nothing. setWrongIcon uses the same ImageViews, so whichever call runs last
	 * sets the image.
	 */
	private void setRightIcon(int index) {
		switch (index) {
		case 0:
			rightWrongIcon1.setVisibility(View.VISIBLE);
			rightWrongIcon1.setImageResource(R.drawable.right_icon);
			break;
		case 1:
			rightWrongIcon2.setVisibility(View.VISIBLE);
			rightWrongIcon2.setImageResource(R.drawable.right_icon);
			break;
		case 2:
			rightWrongIcon3.setVisibility(View.VISIBLE);
			rightWrongIcon3.setImageResource(R.drawable.right_icon);
			break;
		case 3:
			rightWrongIcon4.setVisibility(View.VISIBLE);
			rightWrongIcon4.setImageResource(R.drawable.right_icon);
			break;
		case 4:
			rightWrongIcon5.setVisibility(View.VISIBLE);
			rightWrongIcon5.setImageResource(R.drawable.right_icon);
			break;
		case 5:
			rightWrongIcon1.setVisibility(View.GONE);
			rightWrongIcon2.setVisibility(View.GONE);
			rightWrongIcon3.setVisibility(View.GONE);
			rightWrongIcon4.setVisibility(View.GONE);
			rightWrongIcon5.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Mirrors setRightIcon with the wrong icon; case 5 hides the same five views.
	 */
	private void setWrongIcon(int index) {
		switch (index) {
		case 0:
			rightWrongIcon1.setVisibility(View.VISIBLE);
			rightWrongIcon1.setImageResource(R.drawable.wrong_icon);
			break;
		case 1:
			rightWrongIcon2.setVisibility(View.VISIBLE);
			rightWrongIcon2.setImageResource(R.drawable.wrong_icon);
			break;
		case 2:
			rightWrongIcon3.setVisibility(View.VISIBLE);
			rightWrongIcon3.setImageResource(R.drawable.wrong_icon);
			break;
		case 3:
			rightWrongIcon4.setVisibility(View.VISIBLE);
			rightWrongIcon4.setImageResource(R.drawable.wrong_icon);
			break;
		case 4:
			rightWrongIcon5.setVisibility(View.VISIBLE);
			rightWrongIcon5.setImageResource(R.drawable.wrong_icon);
			break;
		case 5:
			rightWrongIcon1.setVisibility(View.GONE);
			rightWrongIcon2.setVisibility(View.GONE);
			rightWrongIcon3.setVisibility(View.GONE);
			rightWrongIcon4.setVisibility(View.GONE);
			rightWrongIcon5.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/** 显示题目内容 */
	private void showQuestionBody(String body, int currentIndex) {
		// 显示图片信息
		if (ExamController.isImageFile(body)) {
			titleView.setVisibility(View.GONE);
			questionWebView.setVisibility(View.VISIBLE);
			String imageBody = body.replace("../Upload/image", "file://"
					+ AppConstants.PAPER_RES_DIR + "/" + paperId + "_1");
			questionWebView.clearCache(true);
			questionWebView.loadDataWithBaseURL("", (currentIndex + 1) + "."
					+ imageBody, "text/html", "UTF-8", "");
		}
		// 显示MP3信息
		if (ExamController.isAudioFile(body)) {
			titleView.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.VISIBLE);
			// Requires the body to contain "<embed", "src='" and ".mp3", since otherwise indexOf
			// returns -1 and substring throws. For example, "Listen<embed
			// src='../Upload/a/b.mp3'/>" at index 2 gives title "3.Listen" and mp3FileName
			// "b.mp3".
			String str = body.substring(0, body.indexOf("<embed"));
			titleView.setText((currentIndex + 1) + "." + str);
			// 截取mp3文件名
			String temp1 = body.substring(body.indexOf("src='") + 5,
					body.indexOf(".mp3") + 4);
			mp3FileName = temp1.substring(temp1.lastIndexOf("/") + 1,
					temp1.length());
		}
		// 显示MP4信息
		if (ExamController.isVideoFile(body)) {
			titleView.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.VISIBLE);
			// The video file name is the text between "src='" and ".wmv", cut after its last slash
			// and given ".mp4"; "src='../v/clip.wmv'" gives "clip.mp4".
			String str = body.substring(0, body.indexOf("<embed"));
			titleView.setText((currentIndex + 1) + "." + str);
			String temp1 = body.substring(body.indexOf("src='") + 5,
					body.indexOf(".wmv"));
			temp1 = temp1.substring(temp1.lastIndexOf("/") + 1, temp1.length());
			mp4FileName = temp1 + ".mp4";
			videoView.setVideoPath("file://" + AppConstants.PAPER_RES_DIR
					+ paperId + "_1/" + mp4FileName);
			videoView.setMediaController(new MediaController(this));
			videoView.requestFocus();
			// Playback starts at once; onPause and onResume pause and restart it while the
			// VideoView is visible.
			videoView.start();
		}
	}

	/** 再次进入试卷，自动回答用户上次答案 */
	private void checkAnswers() {
		// Looks up the stored answer for the current row and hands it, with the row's Answer and
		// the five boxes, to ExamController for checking and marking.
		String answer = answerMap.get(currentRow.getString("ID"));
		String correctAnswer = currentRow.getString("Answer");
		ExamController.restoreAnswersWithMark(this, answer, correctAnswer,
				checkAnswer1, checkAnswer2, checkAnswer3, checkAnswer4,
				checkAnswer5);
	}

	private void loadAnswers(DataTable answerRows, HashMap<String, String> map) {
		// A row that throws is skipped, so one bad row does not stop the rest; a repeated ID keeps
		// the later row's value.
		for (int i = 0; i < answerRows.getRowCount(); i++) {
			try {
				map.put(answerRows.getString(i, "ID"), answerRows.getString(i, "answer"));
			} catch (Exception e) {
			}
		}
	}

	/** 前进至下一题 */
	final void nextQuestion() {
		// Three cases: another loaded row exists, so advance; the rows are used up but totalNum
		// says more exist, so fetch a page; otherwise show the last-question toast.
		Log.e("wms", "questionTask的值是" + currentIndex + " 数据库中的值是"
				+ questionRows.getRowCount() + "总的体量是" + totalNum);
		// 题目是否做完
		if (currentIndex < questionRows.getRowCount() - 1) {
			// Checks are cleared before advancing because showQuestion only checks the recorded
			// box and would otherwise leave the previous question's check in place.
			ExamController.clearCheckBoxes(new CheckBox[] { checkAnswer1,
					checkAnswer2, checkAnswer3, checkAnswer4, checkAnswer5 });
			showQuestion(++currentIndex);
		} else if (totalNum != 0 && currentIndex < totalNum - 1) { // 表示没有做完
			String answerFlag = useLevel.equals("2") ? "N" : "Y";
			// Integer division counts full pages already held. With 10 rows, currentIndex 9 and
			// totalNum 30, it requests page index 1 with size 10; handleResult then reloads the
			// rows and calls this method again, which now takes the first branch.
			pageCount = questionRows.getRowCount() / 10;
			requestRandomAnswers(userName, answerFlag, pageSize + "", pageCount
					+ "", "0");
		} else {
			Toast.makeText(this, "已经是最后一道题！", Toast.LENGTH_SHORT).show();
		}

	}

	/** 回到前一题 */
	final void previousQuestion() {
		// Going back never fetches; at index 0 only a toast is shown.
		if (currentIndex > 0) {
			ExamController.clearCheckBoxes(new CheckBox[] { checkAnswer1,
					checkAnswer2, checkAnswer3, checkAnswer4, checkAnswer5 });
			showQuestion(--currentIndex);
		} else {
			Toast.makeText(this, "已经是第一道题！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Image options show the letter label on the box and the markup, without its "A." to "E."
	 * text, in the matching option WebView; which selects both the label and the WebView. For
	 * example, "A.<img src='x.png'>" loads "<img src='x.png'>" with label "A.". String.replace
	 * removes every occurrence of that letter prefix, not just the first. Text options go straight
	 * into the box.
	 */
	private void showOption(CheckBox checkAnswer, String opt, int which) {
		if (ExamController.isImageFile(opt)) {
			checkAnswer.setText("");
			if (which == 0) {
				checkAnswer.setText("A.");
				option1WebView.setVisibility(View.VISIBLE);
				option1WebView.clearCache(true);
				opt = opt.replace("A.", "");
				option1WebView.loadDataWithBaseURL("", opt, "text/html",
						"UTF-8", "");
			} else if (which == 1) {
				checkAnswer.setText("B.");
				option2WebView.setVisibility(View.VISIBLE);
				option2WebView.clearCache(true);
				opt = opt.replace("B.", "");
				option2WebView.loadDataWithBaseURL("", opt, "text/html",
						"UTF-8", "");
			} else if (which == 2) {
				checkAnswer.setText("C.");
				option3WebView.setVisibility(View.VISIBLE);
				option3WebView.clearCache(true);
				opt = opt.replace("C.", "");
				option3WebView.loadDataWithBaseURL("", opt, "text/html",
						"UTF-8", "");
			} else if (which == 3) {
				checkAnswer.setText("D.");
				option4WebView.setVisibility(View.VISIBLE);
				option4WebView.clearCache(true);
				opt = opt.replace("D.", "");
				option4WebView.loadDataWithBaseURL("", opt, "text/html",
						"UTF-8", "");
			} else if (which == 4) {
				checkAnswer.setText("E.");
				option5WebView.setVisibility(View.VISIBLE);
				option5WebView.clearCache(true);
				opt = opt.replace("E.", "");
				option5WebView.loadDataWithBaseURL("", opt, "text/html",
						"UTF-8", "");
			}

		} else {
			checkAnswer.setText(opt);
		}
	}

	private void showExplain(String str) {
		// Un-escapes brackets first so the image, video and sub/sup checks below see real tags.
		str = str.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
		// An image explanation is loaded into the WebView with the "解析：" prefix.
		if (ExamController.isImageFile(str)) {
			explainWebView.setVisibility(View.VISIBLE);
			explainWebView.clearCache(true);
			explainWebView.loadDataWithBaseURL("", "解析：" + str, "text/html",
					"UTF-8", "");
		} else if (ExamController.isVideoFile(str)) {
			videoView.setVisibility(View.VISIBLE);
			if (str.indexOf(".wmv") != 0) {
				// The video name is derived as in showQuestionBody: between "src='" and ".wmv",
				// after the last slash, plus ".mp4".
				String temp1 = str.substring(str.indexOf("src='") + 5,
						str.indexOf(".wmv"));
				temp1 = temp1.substring(temp1.lastIndexOf("/") + 1,
						temp1.length());
				mp4FileName = temp1 + ".mp4";
			}
			videoView.setVideoPath("file://" + AppConstants.PAPER_RES_DIR
					+ paperId + "_1/" + mp4FileName);
			videoView.setMediaController(new MediaController(this));
			videoView.requestFocus();
			videoView.start();
			// Strips each "<embed ... />" non-greedily, so "See<embed src='a.wmv'/> here" becomes
			// "See here" before display.
			String explain = str.replaceAll("<embed(.*?)/>", "");
			if (str.contains("<sub>") || str.contains("<sup>")) {
				explainView.setVisibility(View.GONE);
				explainWebView.setVisibility(View.VISIBLE);
				explainWebView.clearCache(true);
				explainWebView.loadDataWithBaseURL("", "解析：" + explain, "text/html",
						"UTF-8", "");
			} else {
				explainView.setVisibility(View.VISIBLE);
				explainWebView.setVisibility(View.GONE);
				explainView.setText("解析：" + explain);
			}
		} else {
			// Plain explanations use the TextView unless they contain sub or sup tags, which need
			// the WebView.
			if (str.contains("<sub>") || str.contains("<sup>")) {
				explainView.setVisibility(View.GONE);
				explainWebView.setVisibility(View.VISIBLE);
				explainWebView.clearCache(true);
				explainWebView.loadDataWithBaseURL("", "解析：" + str, "text/html",
						"UTF-8", "");
			} else {
				explainView.setVisibility(View.VISIBLE);
				explainWebView.setVisibility(View.GONE);
				explainView.setText("解析：" + str);
			}
		}
	}

	private void showAnswer(String str) {
		// A video answer also loads and starts the video; in both cases the raw answer string,
		// including any markup, follows "答案：".
		if (ExamController.isVideoFile(str)) {
			videoView.setVisibility(View.VISIBLE);
			String temp1 = str.substring(str.indexOf("src='") + 5,
					str.indexOf(".wmv"));
			temp1 = temp1.substring(temp1.lastIndexOf("/") + 1, temp1.length());
			mp4FileName = temp1 + ".mp4";
			videoView.setVideoPath("file://" + AppConstants.PAPER_RES_DIR
					+ paperId + "_1/" + mp4FileName);
			videoView.setMediaController(new MediaController(this));
			videoView.requestFocus();
			videoView.start();
			currentAnswerView.setText("答案：" + str);
		} else {
			currentAnswerView.setText("答案：" + str);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/** 事件分发处理 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Feeding every event to the detector before normal dispatch lets swipes register even
		// over the scroll view and WebViews; the event is still delivered to the views as usual.
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	/** 绑定手势滑动 */
	class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

		// 监听双击事件
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		// 监听滑动
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Only horizontal travel over 150 pixels counts. With e1.x = 400 and e2.x = 200 the
			// difference is 200, so it moves to the next question; the opposite direction moves
			// back, and shorter swipes do nothing.
			if (((e1.getX() - e2.getX()) > 150)) {
				nextQuestion();
			} else if (((e2.getX() - e1.getX()) > 150)) {
				previousQuestion();
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

	}

	@Override
	public void onBackPressed() {
		handleBack();

	}

	/** 处理返回事件 */
	final void handleBack() {
		// Back first closes the list if it is open; only a back press with the list hidden
		// finishes the activity with the custom transition.
		if (detailsLayout.getVisibility() == View.VISIBLE) {
			hideList();
		} else {
			finish();
			overridePendingTransition(R.anim.activity_in2,
					R.anim.activity_out2);
		}
	}

	/** 用于填充顶部的题目详情，在查看答案时显示相对应的图标 */
	public void fillAnswerGrid(Activity activity) {
		// Rebuilds the grid from scratch each time (removeAllViews first), so repeated calls do
		// not add duplicates; numbers are 1-based positions in questionRows.
		QuestionNoDoneLayout drawView = (QuestionNoDoneLayout) activity
				.findViewById(R.id.question_list_scrollview_detail_layout);
		int allQues = questionRows.getRowCount();
		drawView.removeAllViews();
		// 0代表未答，2代表正确，3代表错误
		for (int i = 0; i < allQues; i++) {
			DataRow r = questionRows.getDataRow(i);
			String quesId = r.getString("ID");
			String correctAnswer = r.getString("Answer");
			String userAnswer = answerMap.get(quesId);
			// An answer that is missing or empty gives code 0; otherwise the row's Answer must be
			// non-null for the equals check. For example, stored "A" against Answer "A" gives 2,
			// and against "B" gives 3.
			if (StringUtil.isEmpty(userAnswer) || userAnswer == null) {
				drawView.addQuestionNo(i + 1 + "", 0, allQues);
			} else if (correctAnswer.equals(userAnswer)) {
				drawView.addQuestionNo(i + 1 + "", 2, allQues);
			} else {
				drawView.addQuestionNo(i + 1 + "", 3, allQues);
			}
		}
		loaded = true;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView(WebView webView) {
		// JavaScript, UTF-8 default encoding and the SINGLE_COLUMN layout are set for each WebView
		// passed in; setRenderPriority is deprecated, hence the suppression.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@Override
	protected void onResume() {
		// The login check runs before super.onResume. Then an existing player is started again and
		// a visible video resumes.
		UiHelper.loginIfContextMissing(appContext, this);
		super.onResume();
		/** 继续播放音频和视频文件 */
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (videoView.getVisibility() == View.VISIBLE) {
			videoView.start();
		}
	}

	@Override
	protected void onPause() {
		// Pauses rather than releases, so onResume can continue from the same position.
		super.onPause();
		/** 暂停音频和视频文件 */
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
		if (videoView.getVisibility() == View.VISIBLE) {
			videoView.pause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		/** 释放音频并暂停视频文件 */
		if (mediaPlayer != null) {
			// onStop releases the player, unlike onPause, so the play button is reset to tag 0 and
			// its start label to match; the video is only paused.
			mediaPlayer.release();
			mediaPlayer = null;
			playButton.setTag(0);
			playButton.setText("点击播放");
		}
		if (videoView.getVisibility() == View.VISIBLE) {
			videoView.pause();
		}
	}

	/** 显示正确或者错误的答案，直接显示图标 */
	@SuppressWarnings("deprecation")
	private void showOptionResult(CheckBox checkAnswer, String opt,
			int which, boolean right, int index) {
		// Options holding an image or any angle bracket are marked with the icon beside option
		// index. Plain text options instead get an inline right-aligned image appended, and the
		// side icons are hidden first with setRightIcon(5).
		if (ExamController.isImageFile(opt) || opt.contains("<")
				|| opt.contains(">")) {
			if (right) {
				setRightIcon(index);
			} else {
				setWrongIcon(index);
			}
		} else {
			setRightIcon(5);
			Html.ImageGetter imgGetter = new PaperExplorerImageGetter(this);
			String str = null;
			// The src values are passed as they stand to PaperExplorerImageGetter, which resolves
			// them into drawables; the right and wrong cases differ only in this value.
			if (right) {
				str = "<img align=\"right\" src=\"2130837765\">";
			} else {
				str = "<img align=\"right\" src=\"2130837910\">";
			}
			Log.e("newTitle", "====" + opt);
			// Html.fromHtml parses the option text as well, but this branch is reached only when
			// opt has no angle brackets, so only the appended img tag becomes markup.
			checkAnswer.setText(Html.fromHtml(opt + str, imgGetter, null));
		}
	}

	/** 重新出题 */
	void requestRandomAnswers(String username, String answerFlag,
			String pageSize, String pageIndex, String paperMode) {
		// A task still pending or running is cancelled before a new one starts, so two fetches do
		// not overlap through this field.
		if (randomAnswerTask != null
				&& randomAnswerTask.getStatus() != AsyncTask.Status.FINISHED) {
			randomAnswerTask.cancel(true);
		}
		// The dialog can be cancelled with Back but not by touching outside; handleResult
		// dismisses it on each outcome it reaches.
		progressDialog = ProgressDialog.show(context, "", "试题请求中...", true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		// A String[] is an Object[], so it is passed as the varargs array itself, and the cast to
		// String[] in doInBackground succeeds. The order is username, answerFlag, pageSize,
		// pageIndex, paperMode.
		new RandomAnswerTask().execute(new String[] { username, answerFlag,
				pageSize, pageIndex, paperMode });
	}

	/**
	 * The network post runs on a background thread in doInBackground; JSON handling and view
	 * updates run on the main thread in onPostExecute.
	 */
	private class RandomAnswerTask extends AsyncTask<Object, Integer, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			return fetchRandomAnswers((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		protected String fetchRandomAnswers(String... params) {
			String username = params[0];
			String answerFlag = params[1];
			String pageSize = params[2];
			String pageIndex = params[3];
			String paperMode = params[4];
			// Builds a JSON object from the user name, flag, page size and page index, then posts
			// it as the "json" form field with command "YKRandomAnswer" to MOBILE_URL.
			ParamMap<String, String> paramMap = new ParamMap<String, String>();
			JSONObject paramObj = new JSONObject();
			try {
				paramObj.put("username", username);
				paramObj.put("answerFlag", answerFlag);
				paramObj.put("pagesize", pageSize);
				paramObj.put("pageindex", pageIndex);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			paramMap.put("command", "YKRandomAnswer");
			paramMap.put("json", paramObj.toString());
			String content = NetworkUtil.postForm(context,
					AppConstants.MOBILE_URL, paramMap);
			Log.i("randomAnswer", content);
			return content;
		}

		protected void handleResult(String content) {
			// An empty reply counts as a network failure. A missing Status counts as "FAIL". On
			// "OK" the Data array is stored and the rows reloaded; otherwise IsLogin "1" opens the
			// relogin dialog and any other value shows the server's Message.
			if (StringUtil.isEmpty(content)) {
				progressDialog.dismiss();
				Toast.makeText(context,
						getResources().getString(R.string.msg_network),
						Toast.LENGTH_SHORT).show();
			} else {
				JSONObject result = null;
				try {
					result = new JSONObject(content);
					String status = result.isNull("Status") ? "FAIL" : result
							.getString("Status");
					if ("OK".equals(status)) {
						progressDialog.dismiss();
						DataTable dt = DataTableParser.parse(result
								.getJSONArray("Data"));
						// The new rows are stored locally for this user, paper, level and exam
						// type, so the AnswerHelper query that follows includes them.
						PaperManager.insertQuestionsWithUseAnswer(userName, dt,
								paperId, useLevel, examType);
						// 更新questionTable
						questionRows = AnswerHelper.getQuestionsByLevel(paperId,
								"0", userName, examType, useLevel);
						Log.e("wang", questionRows.getRowCount() + "我查找得到的数量是");
						// Runs only after questionRows is reloaded, so nextQuestion compares
						// currentIndex with the larger table; for example, index 9 with 20 rows
						// now moves to index 10.
						nextQuestion();
					} else {
						progressDialog.dismiss();
						String isLogin = result.getString("IsLogin");
						if ("1".equals(isLogin)) {
							String msg = result.getString("Message");
							// Level "1" passes request code 100 to the relogin dialog and any
							// other level passes 200, so loginHandler can tell the two apart.
							if ("1".equals(useLevel)) {
								UiHelper.showReloginDialog(V2PaperExplorerActivity.this,
										msg, loginHandler, 100);
							} else {
								UiHelper.showReloginDialog(V2PaperExplorerActivity.this,
										msg, loginHandler, 200);
							}
						} else {
							Toast.makeText(context, result.getString("Message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					// A malformed reply is only logged; no toast is shown for it.
					e.printStackTrace();
				}
			}
		}
	}
}
