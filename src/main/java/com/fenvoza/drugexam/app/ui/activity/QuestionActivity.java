/*
 * Shows one exam question at a time from the table that ExamController.startExam returns. It
 * renders the title and options as plain text, HTML in WebViews, an audio button or a video, and
 * stores the chosen letters in ExamController.answerMap, keyed by question ID. onCreate binds
 * views, creates the handlers, attaches listeners and then loads the paper, opening at the first
 * unanswered question. Swipes and footer listeners move currentIndex through nextQuestion and
 * previousQuestion; each clears the checkboxes before showQuestion redraws. showQuestion calls
 * resetViews first because showTitle and setOptionText mostly switch views on and rely on it to
 * hide what the last question left visible.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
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
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.ExamController;
import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * 答题界面
 */
public class QuestionActivity extends BaseActivity {

	/**
	 * Five boxes, A to E, serve every question type; only their drawable changes, and saveAnswer
	 * reads them in this order to build the answer string.
	 */
	CheckBox optionACheckBox; // 答案CheckBox
	CheckBox optionBCheckBox;
	CheckBox optionCCheckBox;
	CheckBox optionDCheckBox;
	CheckBox optionECheckBox;

	private TextView titleText; // 标题text
	private TextView progressText; // 当前进度
	private TextView headerTitleText;// 问卷名字
	TextView timeText; // 剩余答题时间

	private ScrollView centerScrollView;// 显示题目的ScrollView

	private RelativeLayout footOneLayout; // 底部第一个按钮
	private RelativeLayout footTwoLayout; // 底部第二个按钮
	private RelativeLayout footThreeLayout; // 底部第三个按钮
	private RelativeLayout footFourLayout; // 底部第四个按钮
	private RelativeLayout footFiveLayout; // 底部第5个按钮
	
	private int answerCount; // 做题数
	/**
	 * Row at currentIndex in paperData, replaced by each showQuestion call; saveAnswer reads its
	 * ID and writes its Status.
	 */
	DataRow currentQuestion; // 当前题目对象
	RelativeLayout questionListLayout;// 答题卡的layout

	/**
	 * Its tag is set back to 0 and its text to "点击播放" whenever a question is reset or the audio
	 * player is released in onStop.
	 */
	Button playMediaButton; // 播放多媒体按钮 
	VideoView videoView;  //播放视频的控件
	/**
	 * Non-null only while an audio clip is loaded; resetViews and onStop release it and set it
	 * back to null so no two clips play at once.
	 */
	MediaPlayer mediaPlayer; // 语音播放
	/**
	 * Bare file name after the last "/" of the audio src, extracted by showTitle.
	 */
	String mediaFileName;// 音频文件名
	private String videoFileName;//视频文件名

	String paperId; // 试卷id
	private AppContext appContext; // 全局变量appContext;
	String username; // 全局变量username
	String paperType; // 试卷类型
	/**
	 * Zero-based position in paperData; nextQuestion and previousQuestion keep it between 0 and
	 * getPaperSize() - 1.
	 */
	int currentIndex; // 题目下标
	private DataTable paperData; // 此次做题的题目集合

	/**
	 * Also published as AppContext.mainHandler in initHandlers.
	 */
	private Handler updateHandler; // 更新UI的handler
	Handler messageHandler; // 接受提示信息的handler

	private GestureDetector gestureDetector; // 手势检测器
	
	private WebView titleWebView; // 显示html标题
	private WebView optionAWebView; //显示html选项A
	private WebView optionBWebView; //显示html选项B
	private WebView optionCWebView;//显示html选项C
	private WebView optionDWebView;//显示html选项D
	private WebView optionEWebView;//显示html选项E


	
	/**
	 * 单击点击事件监听器
	 */
	View.OnClickListener checkClickListener = new OptionClickListener(this);

	/**
	 * 头部点击事件监听器
	 */
	View.OnClickListener headClickListener = new HeadClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindViews must run before bindListeners and loadPaperData, because both dereference the
		// view fields it fills.
		setContentView(R.layout.layout_questions);
		bindViews();
		initHandlers();
		bindListeners();
		loadPaperData();
	}

	/**
	 * 加载数据库中的数据
	 */
	private void loadPaperData() {
		// Phones are locked to portrait; tablets keep free rotation.
		if (!UiHelper.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		appContext = (AppContext) AppContext.getAppContext();
		username = ConfigPrefs.getString2(this, "username");
		paperId = getIntent().getStringExtra("PaperID");
		paperData = ExamController.startExam(this, paperId, getIntent()
				.getStringExtra("PaperName"));
		// Resumes at the first question this user has not answered in this paper, rather than at
		// question 1.
		currentIndex = AnswerHelper.findFirstUnanswered(paperData, paperId,
				username);
		// The begin time is stored only when none exists yet, so reopening a paper keeps its
		// original start.
		if (StringUtil.isEmpty(AnswerHelper.getBeginTime(paperId, username))) {
			AnswerHelper.setBeginTime(paperId, username);
		}
		paperType = PaperManager.getPaperUseType(paperId);
		// Use type "8" marks the answer finished straight away; onBackPressed also checks this
		// type to choose its dialog.
		if (paperType.equals("8")) {
			AnswerHelper.finishAnswer(paperId, username);
		}
		// Runs after paperId and paperData are set, because showQuestion and showTitle build local
		// resource paths from paperId.
		showQuestion(currentIndex);
		headerTitleText.setText(getIntent().getStringExtra("PaperName"));
	}

	/**
	 * 控件绑定
	 */
	private void bindViews() {
		// The same static is set again in onResume, so it holds this activity's name whenever the
		// activity is in the foreground.
		AppContext.userName = "QuestionActivity";
		footOneLayout = (RelativeLayout) findViewById(R.id.rl_layout_question_foot_one);
		footTwoLayout = (RelativeLayout) findViewById(R.id.rl_layout_question_foot_two);
		footThreeLayout = (RelativeLayout) findViewById(R.id.rl_layout_question_foot_three);
		footFourLayout = (RelativeLayout) findViewById(R.id.rl_layout_question_foot_four);
		footFiveLayout = (RelativeLayout) findViewById(R.id.rl_layout_question_foot_five);
		titleText = (TextView) findViewById(R.id.question_title);
		optionACheckBox = (CheckBox) findViewById(R.id.questions_checkAns1);
		optionBCheckBox = (CheckBox) findViewById(R.id.questions_checkAns2);
		optionCCheckBox = (CheckBox) findViewById(R.id.questions_checkAns3);
		optionDCheckBox = (CheckBox) findViewById(R.id.questions_checkAns4);
		optionECheckBox = (CheckBox) findViewById(R.id.questions_checkAns5);

		centerScrollView = (ScrollView) findViewById(R.id.question_center);
		progressText = (TextView) findViewById(R.id.question_progress);
		headerTitleText = (TextView) findViewById(R.id.another_main_head_center);
		timeText = (TextView) findViewById(R.id.question_time);

		questionListLayout = (RelativeLayout) findViewById(R.id.question_list_show_or_hide);
		playMediaButton = (Button) findViewById(R.id.question_playmedia);
		playMediaButton.setTag(0); // 将下标也设置为0


		// 标题
		titleWebView = (WebView) findViewById(R.id.question_title_webview);
		// 选项a
		optionAWebView = (WebView) findViewById(R.id.question_checkAns1_webview);
		// 选项b
		optionBWebView = (WebView) findViewById(R.id.question_checkAns2_webview);
		// 选项c
		optionCWebView = (WebView) findViewById(R.id.question_checkAns3_webview);
		// 选项d
		optionDWebView = (WebView) findViewById(R.id.question_checkAns4_webview);
		// 选项e
		optionEWebView = (WebView) findViewById(R.id.question_checkAns5_webview);
		
		
		// The title and all five option WebViews get identical settings from configureWebView.
		configureWebView(titleWebView);
		configureWebView(optionAWebView);
		configureWebView(optionBWebView);
		configureWebView(optionCWebView);
		configureWebView(optionDWebView);
		configureWebView(optionEWebView);
		
		videoView    = (VideoView) findViewById(R.id.question_title_videoview);
	}

	/**
	 * handler
	 */
	private void initHandlers() {
		updateHandler = new QuestionHandler(this);
		messageHandler = new ReloginHandler(this);
		// Exposes updateHandler through a static field so code outside this activity can post UI
		// updates to it.
		AppContext.mainHandler = updateHandler;
	}

	/**
	 * bindListeners
	 */
	private void bindListeners() {
		// The detector receives events from dispatchTouchEvent, not from a view's touch listener.
		gestureDetector = new GestureDetector(new GestureListener());
		optionACheckBox.setOnClickListener(checkClickListener);
		optionBCheckBox.setOnClickListener(checkClickListener);
		optionCCheckBox.setOnClickListener(checkClickListener);
		optionDCheckBox.setOnClickListener(checkClickListener);
		optionECheckBox.setOnClickListener(checkClickListener);
		findViewById(R.id.another_main_head_left).setOnClickListener(
				headClickListener);
		findViewById(R.id.another_main_head_right).setOnClickListener(
				headClickListener);
		// A tap on the answer-card layout goes to the same listener as the two header buttons.
		questionListLayout.setOnClickListener(headClickListener);
		playMediaButton.setOnClickListener(new AudioPlayClickListener(this));
		footOneLayout.setOnClickListener(new FootOneClickListener(this));
		footTwoLayout.setOnClickListener(new FootTwoClickListener(this));
		footThreeLayout.setOnClickListener(new FootThreeClickListener(this));
		footFourLayout.setOnClickListener(new FootFourClickListener(this));
		footFiveLayout.setOnClickListener(new NextClickListener(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
	}

	/**
	 * 问题卡集合现实
	 */
	final void showQuestionList() {
		// The answer card replaces the footer, the progress/time bar and the question area;
		// showQuestionView reverses exactly these four views.
		questionListLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.question_footer).setVisibility(View.GONE);
		findViewById(R.id.question_progress_and_time).setVisibility(View.GONE);
		findViewById(R.id.question_center).setVisibility(View.GONE);
	}

	/**
	 * 题目集合现实
	 */
	final void showQuestionView() {
		questionListLayout.setVisibility(View.GONE);
		findViewById(R.id.question_footer).setVisibility(View.VISIBLE);
		findViewById(R.id.question_progress_and_time).setVisibility(
				View.VISIBLE);
		findViewById(R.id.question_center).setVisibility(View.VISIBLE);
	}

	/**
	 * 赋题
	 */
	final void showQuestion(int index) {
		// 滚动到ScrollView的顶部
		UiHelper.scrollToTop(centerScrollView); // 显示题目还有选项
		// Takes the row at index from the table that startExam returned.
		currentQuestion = paperData.getDataRow(index);// 获取此条记录的详细信息
		System.out.println("没答题的数据：" + currentQuestion);
		// Must come before the branches below, which hide unused boxes and show WebViews on top of
		// the default state that resetViews sets.
		resetViews(); // 显示或隐藏某个view
		// 设置单选点击图片 X代表不定项选择题
		if ("X".equals(currentQuestion.getString("type"))
				|| "CaseAnalysis".equals(currentQuestion.getString("type"))) {
			// Types "X" and "CaseAnalysis" get square checkbox drawables and every other type gets
			// radio drawables; this changes appearance only.
			optionACheckBox.setButtonDrawable(R.drawable.checkbox_selecter);
			optionBCheckBox.setButtonDrawable(R.drawable.checkbox_selecter);
			optionCCheckBox.setButtonDrawable(R.drawable.checkbox_selecter);
			optionDCheckBox.setButtonDrawable(R.drawable.checkbox_selecter);
			optionECheckBox.setButtonDrawable(R.drawable.checkbox_selecter);
		} else { // 其它类型的题型
			optionACheckBox.setButtonDrawable(R.drawable.radiobutton_selecter);
			optionBCheckBox.setButtonDrawable(R.drawable.radiobutton_selecter);
			optionCCheckBox.setButtonDrawable(R.drawable.radiobutton_selecter);
			optionDCheckBox.setButtonDrawable(R.drawable.radiobutton_selecter);
			optionECheckBox.setButtonDrawable(R.drawable.radiobutton_selecter);
		}
		// A3/A4题共用一个题目
		if (("A3".equals(currentQuestion.getString("type"))
				|| "A4".equals(currentQuestion.getString("type"))
				|| "A3A4".equals(currentQuestion.getString("type"))
				|| "CaseAnalysis".equals(currentQuestion.getString("type")) || "C"
					.equals(currentQuestion.getString("type")))
				&& !"0".equals(currentQuestion.getString("parentid"))) {
			// Sub-questions of the shared-stem types, with a parentid other than "0", load the
			// parent's title from ZEQuestion. For index 4 the text view then reads
			// "parent\n5.subtitle".
			String parentTitle = new CountQuery(
					"select title from ZEQuestion where id=?",
					currentQuestion.getString("parentid")).executeString();
			titleText.setText(parentTitle + "\n" + (index + 1) + "."
					+ currentQuestion.getString("Title"));
			String subTitle = currentQuestion.getString("Title");
			// For an image stem the escaped sub-title is appended after <br/> so the WebView shows
			// both. Otherwise only the stem goes to showTitle, whose audio and video branches
			// overwrite titleText, so the sub-title is appended again below.
			if (ExamController.isImageFile(parentTitle)) {
				showTitle(parentTitle + "<br/>" + escapeHtml(subTitle), index);
			} else {
				showTitle(parentTitle, index);
			}
			if (ExamController.isAudioFile(parentTitle)
					|| ExamController.isVideoFile(parentTitle)) {
				titleText.append("\n" + subTitle);
			}
			
		} else {
			titleText.setText((index + 1) + "." + currentQuestion.getString("Title"));
			showTitle(currentQuestion.getString("Title"), index);
		}
		// 设置选项
		String options[] = currentQuestion.getString("Options").split("_FENVOZA_");
		// 设置选项
		if (options.length == 1) {
			// A single part means Options holds no "_FENVOZA_" separator, including an empty value.
			// The parent's options are used instead, and empty parent options become "", which
			// splits to one part and hides all five boxes. Only 2 to 5 parts fill boxes.
			String parentOptions = new CountQuery(
					"select options from ZEQuestion where id = ?",
					currentQuestion.getString("parentid")).executeString();
			if (StringUtil.isEmpty(parentOptions))
				parentOptions = "";
			options = parentOptions.split("_FENVOZA_");
			if (options.length == 1) {
				optionACheckBox.setVisibility(View.GONE);
				optionBCheckBox.setVisibility(View.GONE);
				optionCCheckBox.setVisibility(View.GONE);
				optionDCheckBox.setVisibility(View.GONE);
				optionECheckBox.setVisibility(View.GONE);
			} else if (options.length == 2) {
				
				setOptionText(optionACheckBox, options[0], 0);
				setOptionText(optionBCheckBox, options[1], 1);
				
				optionCCheckBox.setVisibility(View.GONE);
				optionDCheckBox.setVisibility(View.GONE);
				optionECheckBox.setVisibility(View.GONE);
			} else if (options.length == 3) {
				setOptionText(optionACheckBox, options[0], 0);
				setOptionText(optionBCheckBox, options[1], 1);
				setOptionText(optionCCheckBox, options[2], 2);

				optionDCheckBox.setVisibility(View.GONE);
				optionECheckBox.setVisibility(View.GONE);
			} else if (options.length == 4) {
				setOptionText(optionACheckBox, options[0], 0);
				setOptionText(optionBCheckBox, options[1], 1);
				setOptionText(optionCCheckBox, options[2], 2);
				setOptionText(optionDCheckBox, options[3], 3);

				optionECheckBox.setVisibility(View.GONE);
			} else if (options.length == 5) {
				
				setOptionText(optionACheckBox, options[0], 0);
				setOptionText(optionBCheckBox, options[1], 1);
				setOptionText(optionCCheckBox, options[2], 2);
				setOptionText(optionDCheckBox, options[3], 3);
				setOptionText(optionECheckBox, options[4], 4);
			}
		} else if (options.length == 2) {
			setOptionText(optionACheckBox, options[0], 0);
			setOptionText(optionBCheckBox, options[1], 1);
			
			optionCCheckBox.setVisibility(View.GONE);
			optionDCheckBox.setVisibility(View.GONE);
			optionECheckBox.setVisibility(View.GONE);
		} else if (options.length == 3) {
			setOptionText(optionACheckBox, options[0], 0);
			setOptionText(optionBCheckBox, options[1], 1);
			setOptionText(optionCCheckBox, options[2], 2);

			optionDCheckBox.setVisibility(View.GONE);
			optionECheckBox.setVisibility(View.GONE);
		} else if (options.length == 4) {
			setOptionText(optionACheckBox, options[0], 0);
			setOptionText(optionBCheckBox, options[1], 1);
			setOptionText(optionCCheckBox, options[2], 2);
			setOptionText(optionDCheckBox, options[3], 3);
			
			optionECheckBox.setVisibility(View.GONE);
		} else if (options.length == 5) {
			setOptionText(optionACheckBox, options[0], 0);
			setOptionText(optionBCheckBox, options[1], 1);
			setOptionText(optionCCheckBox, options[2], 2);
			setOptionText(optionDCheckBox, options[3], 3);
			setOptionText(optionECheckBox, options[4], 4);
		}
		// For example "进度：3/20" when index is 2 and the paper has 20 questions.
		progressText.setText("进度：" + (index + 1) + "/"
				+ ExamController.getPaperSize());
		// Restores the letters saved earlier for this question ID, so returning to a question
		// shows its previous answer.
		if (ExamController.answerMap.get(currentQuestion.getInt("ID")) != null) {
			ExamController
					.setCheckedAnswers(ExamController.answerMap.get(currentQuestion
							.getInt("ID")), new CheckBox[] { optionACheckBox,
							optionBCheckBox, optionCCheckBox, optionDCheckBox,
							optionECheckBox });
		}
	}
	
	/**
	 * Picks the rendering from the title's content kind. The three checks are separate ifs, so a
	 * title that matches more than one kind runs every matching branch.
	 */
	private void showTitle(String title,int index){
		if (ExamController.isAudioFile(title)) {
			titleText.setVisibility(View.VISIBLE);
			titleWebView.setVisibility(View.GONE);
			playMediaButton.setVisibility(View.VISIBLE);
			// Keeps the text before "<embed" as the visible title; the title must contain
			// "<embed", or substring receives -1 and throws.
			String cocukTitle = title.substring(0,
					title.indexOf("<embed"));
			titleText.setText(((index + 1) + ".")
					+ cocukTitle);
			// 绝对路径
			String mp3Path = "";
			if (title.contains(".mp3")) {
				mp3Path = title.substring(title.indexOf("src='") + 5,
						title.indexOf(".mp3") + 4);
			} else if (title.contains(".wav")) {
				mp3Path = title.substring(title.indexOf("src='") + 5,
						title.indexOf(".wav") + 4);
			}
			mediaFileName = mp3Path.substring(mp3Path.lastIndexOf("/") + 1,
					mp3Path.length());
			
		}
		if (ExamController.isVideoFile(title)) {
			titleText.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.VISIBLE);
			String cocukTitle = title.substring(0,title.indexOf("<embed"));
			titleText.setText(((index + 1) + ".")+ cocukTitle);
			if(title.indexOf(".wmv")!=0){
				// Cuts the src just before ".wmv", keeps the name after the last "/" and appends
				// ".mp4". For example "src='../v/clip.wmv'" gives "clip.mp4".
				String videoPath = title.substring(title.indexOf("src='") + 5,title.indexOf(".wmv"));
				videoFileName=videoPath.substring(videoPath.lastIndexOf("/")+1,videoPath.length());
				videoFileName+=".mp4";
			}
			// Plays from PAPER_RES_DIR + paperId + "_1/"; playback starts as soon as the title is
			// shown.
			videoView.setVideoPath("file://"+AppConstants.PAPER_RES_DIR+paperId+"_1/"+videoFileName);
			Log.i("info", "file://"+AppConstants.PAPER_RES_DIR+paperId+"_1/"+videoFileName);
			videoView.setMediaController(new MediaController(this));
			videoView.requestFocus();
			videoView.start();
		}
		if (ExamController.isImageFile(title)) {
			titleText.setVisibility(View.GONE);
			titleWebView.setVisibility(View.VISIBLE);
			// Rewrites the relative "../Upload/image" prefix to the local directory of this
			// paper's resources, so img tags load from the device.
			String str = title.replace("../Upload/image","file://"+AppConstants.PAPER_RES_DIR+"/"+paperId+"_1");
			// 每次都清除下,否则历史记录还会显示
			titleWebView.clearCache(true);
			// The question number is prefixed to the HTML so the WebView shows the same numbering
			// as the text title.
			titleWebView.loadDataWithBaseURL("", (index+1)+"."+str, "text/html", "UTF-8", "");
			
		}
	}
	
	private void setOptionText(CheckBox checkBox,String option, int index) {
		// An image option wraps the HTML in a style that limits images to 95% width. The checkbox
		// then shows only its letter, and the matching WebView shows the HTML with that letter
		// prefix removed.
		if (ExamController.isImageFile(option)) {
			String str = "<html>"+ option.replace("../Upload/image",
							"file://" + AppConstants.PAPER_RES_DIR + "/" + paperId+ "_1") + "<style>img{max-width:95%;height:auto}</style><html>";
			if (index == 0) {
				checkBox.setText(Html.fromHtml("A."));
				optionAWebView.setVisibility(View.VISIBLE);
				// 每次都清除下,否则历史记录还会显示
				optionAWebView.clearCache(true);
				// replace removes every "A." in the HTML, not only the leading one.
				optionAWebView.loadDataWithBaseURL("", str.replace("A.", ""), "text/html", "UTF-8", "");
			} else if (index == 1) {
				checkBox.setText(Html.fromHtml("B."));
				optionBWebView.setVisibility(View.VISIBLE);
				// 每次都清除下,否则历史记录还会显示
				optionBWebView.clearCache(true);
				optionBWebView.loadDataWithBaseURL("", str.replace("B.", ""), "text/html", "UTF-8", "");
			} else if (index == 2) {
				checkBox.setText(Html.fromHtml("C."));
				optionCWebView.setVisibility(View.VISIBLE);
				optionCWebView.clearCache(true);
				optionCWebView.loadDataWithBaseURL("", str.replace("C.", ""), "text/html", "UTF-8", "");			 
			} else if (index == 3) {
				checkBox.setText(Html.fromHtml("D."));
				optionDWebView.setVisibility(View.VISIBLE);
				optionDWebView.clearCache(true);
				optionDWebView.loadDataWithBaseURL("", str.replace("D.", ""), "text/html", "UTF-8", "");
			} else if (index == 4) {
				checkBox.setText(Html.fromHtml("E."));
				optionEWebView.setVisibility(View.VISIBLE);
				optionEWebView.clearCache(true);
				optionEWebView.loadDataWithBaseURL("", str.replace("E.", ""), "text/html", "UTF-8", "");
			}
		} else {
			// Plain options are escaped first so Html.fromHtml shows "<" literally.
			checkBox.setText(Html.fromHtml(escapeHtml(option)));
		}
	}

	/**
	 * 显示下一题
	 */
	final void nextQuestion() {
		// Clearing the boxes before the redraw stops the last question's ticks from carrying over;
		// showQuestion restores any answer saved for the new question.
		if (currentIndex < ExamController.getPaperSize() - 1) {
			ExamController.clearCheckBoxes(new CheckBox[] { optionACheckBox,
					optionBCheckBox, optionCCheckBox, optionDCheckBox,
					optionECheckBox });
			// Hides the answer card in case navigation started from it.
			questionListLayout.setVisibility(View.GONE);
			showQuestion(++currentIndex);
		} else {
			Toast.makeText(this, "已经是最后一道题！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示上一题
	 */
	final void previousQuestion() {
		// At index 0 only a toast is shown and currentIndex stays unchanged.
		if (currentIndex > 0) {
			ExamController.clearCheckBoxes(new CheckBox[] { optionACheckBox,
					optionBCheckBox, optionCCheckBox, optionDCheckBox,
					optionECheckBox });
			showQuestion(--currentIndex);
		} else {
			Toast.makeText(this, "已经是第一道题！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 保留答案
	 */
	final void saveAnswer() {
		// Status 1 is set on the in-memory row as soon as an answer is saved, even if no box is
		// checked.
		currentQuestion.set("Status", 1);
		// Letters are appended in A to E order. With B and D checked the result is "BD"; with none
		// checked it is "", which still overwrites any earlier entry for this ID.
		StringBuilder ans = new StringBuilder("");
		if (optionACheckBox.isChecked()) {
			ans.append("A");
		}
		if (optionBCheckBox.isChecked()) {
			ans.append("B");
		}
		if (optionCCheckBox.isChecked()) {
			ans.append("C");
		}
		if (optionDCheckBox.isChecked()) {
			ans.append("D");
		}
		if (optionECheckBox.isChecked()) {
			ans.append("E");
		}
		ans.append("");
		ExamController.answerMap.put(currentQuestion.getInt("ID"), ans.toString());
	}

	/**
	 * 显示或隐藏某个view
	 */
	private void resetViews() {
		// Returns every question-dependent view to its default state: text title on, all five
		// boxes visible, all WebViews, the video and the play button hidden.
		titleText.setVisibility(View.VISIBLE);
		titleWebView.setVisibility(View.GONE);
		videoView.setVisibility(View.GONE);
		playMediaButton.setTag(0);
		playMediaButton.setText("点击播放");
		playMediaButton.setVisibility(View.GONE);
		// 保证不与上一题的录音同时播放
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		optionACheckBox.setVisibility(View.VISIBLE);
		optionBCheckBox.setVisibility(View.VISIBLE);
		optionCCheckBox.setVisibility(View.VISIBLE);
		optionDCheckBox.setVisibility(View.VISIBLE);
		optionECheckBox.setVisibility(View.VISIBLE);
		optionAWebView.setVisibility(View.GONE);
		optionBWebView.setVisibility(View.GONE);
		optionCWebView.setVisibility(View.GONE);
		optionDWebView.setVisibility(View.GONE);
		optionEWebView.setVisibility(View.GONE);

	}
    private void configureWebView(WebView webView){
    	WebSettings webSettings = webView.getSettings();
		// JavaScript and cross-origin access from file URLs are turned off for all six WebViews,
		// which load only local question HTML.
		webSettings.setJavaScriptEnabled(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		//防止中文乱码 
		webSettings.setDefaultTextEncodingName("utf-8");
		// SINGLE_COLUMN layout fits content to the view width, so no horizontal scrolling is
		// needed.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
    }
	/**
	 * 当有手指按在屏幕上时会调用该方法（手指未移动或拿开屏幕）
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 触摸事件先交给手势检测器处理
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's result is ignored and normal dispatch still runs, so swipes over
		// checkboxes or the scroll view are seen without blocking their clicks.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 重写手机back键的处理
	 */
	@Override
	public void onBackPressed() {
		// Type "8" papers, already marked finished in loadPaperData, get the quit-confirm dialog;
		// all others get the save-and-quit dialog.
		if (paperType.equals("8")) {
			ExamController.showQuitConfirmDialog(this);
		} else
			ExamController.showSaveQuitDialog(this);
	}

	/**
	 * 负责开始出current Activity
	 */
	@Override
	protected void onResume() {
		AppContext.userName = "QuestionActivity";
		// Runs before super.onResume and before media restarts, using the appContext that
		// loadPaperData stored.
		UiHelper.loginIfContextMissing(appContext, this);
		super.onResume();
		// Resumes audio only if onStop has not released it; after onStop, mediaPlayer is null and
		// nothing restarts.
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (videoView.getVisibility() == View.VISIBLE) {
			videoView.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any exception while pausing is swallowed so onPause always returns normally.
		try {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
			if (videoView.getVisibility() == View.VISIBLE) {
				videoView.pause();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping releases the audio instead of pausing it, and resets the button so the next tap
		// starts from scratch.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			playMediaButton.setTag(0);
			playMediaButton.setText("点击播放");
		}
		if (videoView.getVisibility() == View.VISIBLE) {
			videoView.pause();
		}
	}

	/**
	 * 手势事件
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		/**
		 * FLing事件，手指由迅速滑动时触发
		 * 
		 * @param e1
		 *            首次手指活动事件
		 * @param e2
		 *            末次手指活动事件
		 * @param velocityX
		 * @param velocityY
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// Swipes count only while the answer card is hidden.
			if (questionListLayout.getVisibility() == View.GONE) {
				// A horizontal travel of more than 150 px decides direction. For example, e1.x =
				// 400 and e2.x = 200 give 200 > 150, so the next question is shown; the reverse
				// goes back unless getPaperProp4 returns "N".
				if (e1.getX() - e2.getX() > 150.0F) {
					nextQuestion(); // 显示下一题
				} else if (e2.getX() - e1.getX() > 150.0F) {
					if ("N".equals(PaperManager.getPaperProp4(paperId))) {
						Toast.makeText(QuestionActivity.this, "此试卷不允许回看试题！",
								Toast.LENGTH_SHORT).show();
					} else {
						previousQuestion(); // 显示上一题
					}
				}
			}
			// Returns the superclass result, so the fling is not reported as consumed.
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		/**
		 * Scroll事件，手指在向某方向滑动时，有连续的inMotion事件返回 事件
		 * 
		 * @param e1
		 *            触发事件的的initial down
		 * @param e2
		 *            触发事件的MOTION_MOVE事件
		 * @param distanceX
		 *            事件发生时光标在Ｘ轴移动的变化量
		 * @param distanceY
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	/**
	 * "<" is replaced whenever present; ">" is replaced only when no "<" occurs. "a<b>c" becomes
	 * "a&lt;b>c".
	 */
	public String escapeHtml(String str) {
		if (str.contains("<")) {
			str = str.replace("<", "&lt;");
		} else if (str.contains(">")) {
			str = str.replace(">", "&gt;");
		}
		return str;
	}
}
