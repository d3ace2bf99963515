/*
 * Loads a paper's questions and the current user's saved answers from local tables in onCreate,
 * with the answers keyed by question id. It then shows one question at a time through
 * showQuestion, and nextQuestion steps through them in order. reload swaps the question view for
 * the answer card, and refreshQuestion or goBack swaps it back; both the back key and the header's
 * left button route through goBack. Audio state is kept in playButton's tag, where 1 means a
 * player is held; it is released on every question change and in onStop, and the video view is
 * hidden for each new question.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.fenvoza.android.widget.QuestionNoDoneLayout;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.ExamController;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.HashMap;

/**
 * 答案详情: a finished paper, question by question, read from the local tables. The user's answer
 * is checked and marked right or wrong, with the correct answer and the explanation below it; the
 * answer card shows every question's result and jumps to it (PaperExplorerHandler, message 3).
 */
public class PaperExplorerActivity extends BaseActivity {

	CheckBox optionA, optionB, optionC, optionD, optionE;
	Button playButton; // 音频播放按钮
	VideoView videoView;
	/**
	 * Released by releaseAudio, and only while playButton's tag is 1.
	 */
	MediaPlayer mediaPlayer;
	String mediaFileName; // 音频文件名
	private String videoFileName; // 视频文件名
	/** Whether initPlayer has set up the video view. */
	boolean loaded;
	/**
	 * Set from the PaperID extra; it selects the local rows and names the media folder paperId +
	 * "_1".
	 */
	String paperId;
	/**
	 * Position of the shown question, starting at 0; in this class only nextQuestion advances it.
	 */
	int questionIndex;

	private DataTable questions;
	/**
	 * Maps a question id to the user's answer string; a question with no saved row maps to null
	 * and counts as unanswered.
	 */
	private final HashMap<String, String> answers = new HashMap<String, String>();
	private TextView titleText, progressText, answerText, explainText;
	private Button videoButton;
	private View questionView, questionListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_question_explorer);
		if (!UiHelper.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		paperId = getIntent().getStringExtra("PaperID");
		String paperName = getIntent().getStringExtra("PaperName");
		((TextView) findViewById(R.id.explorer_head_center))
				.setText(StringUtil.isEmpty(paperName) ? ExamController.paperTitle : paperName);
		titleText = (TextView) findViewById(R.id.explorer_title);
		progressText = (TextView) findViewById(R.id.explorer_progress);
		answerText = (TextView) findViewById(R.id.explorer_answer);
		explainText = (TextView) findViewById(R.id.explorer_explain);
		optionA = (CheckBox) findViewById(R.id.explorer_option1);
		optionB = (CheckBox) findViewById(R.id.explorer_option2);
		optionC = (CheckBox) findViewById(R.id.explorer_option3);
		optionD = (CheckBox) findViewById(R.id.explorer_option4);
		optionE = (CheckBox) findViewById(R.id.explorer_option5);
		playButton = (Button) findViewById(R.id.explorer_playmedia);
		// Tag 0 means no audio is held; releaseAudio reads the tag as an Integer, so it must be
		// set before the first question is shown.
		playButton.setTag(0);
		videoButton = (Button) findViewById(R.id.explorer_playvideo);
		videoView = (VideoView) findViewById(R.id.explorer_videoview);
		questionView = findViewById(R.id.explorer_center);
		questionListView = findViewById(R.id.explorer_list);

		findViewById(R.id.explorer_head_left).setOnClickListener(new PaperExplorerBackListener(this));
		findViewById(R.id.explorer_head_right).setOnClickListener(new PaperExplorerReloadListener(this));
		findViewById(R.id.explorer_next).setOnClickListener(new PaperExplorerNextListener(this));
		playButton.setOnClickListener(new PaperExplorerMusicListener(this));
		videoButton.setOnClickListener(new PaperExplorerSubmitListener(this));
		// Replaces whatever handler AppContext.mainHandler held, so messages sent from the answer
		// card reach this screen.
		AppContext.mainHandler = new PaperExplorerHandler(this);

		questions = AnswerHelper.getPaperQuestions(paperId);
		// Answers are read for the user name stored in preferences, so each user sees only their
		// own answers.
		DataTable details = AnswerHelper.getAnswerDetails(ConfigPrefs.getString2(this, "username"), paperId);
		for (int i = 0; i < details.getRowCount(); i++) {
			answers.put(details.getString(i, "questionid"), details.getString(i, "answer"));
		}
		// Checked after the views and listeners are set up, so an empty paper shows a toast and
		// closes; showQuestion(0) is reached only when there is at least one row.
		if (questions.getRowCount() == 0) {
			Toast.makeText(this, "暂无答案详情", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		showQuestion(0);
	}

	/** Shows question index with the user's answer marked against the correct one. */
	final void showQuestion(int index) {
		DataRow question = questions.getDataRow(index);
		// Stops the previous question's audio before mediaFileName can be replaced.
		releaseAudio();
		videoView.setVisibility(View.GONE);
		String title = question.getString("title");
		titleText.setText((index + 1) + "." + title);
		playButton.setVisibility(ExamController.isAudioFile(title) ? View.VISIBLE : View.GONE);
		videoButton.setVisibility(ExamController.isVideoFile(title) ? View.VISIBLE : View.GONE);
		if (title.contains("<embed") && title.contains("src='")) {
			// src='../r/q1.mp3' names q1.mp3; a .wmv video is stored as .mp4 (QuestionActivity)
			titleText.setText((index + 1) + "." + title.substring(0, title.indexOf("<embed")));
			// The +5 skips the five characters src=' and the next quote ends the path; the text
			// after the last slash is the file name, so src='media/a/v2.wmv' gives mediaFileName
			// v2.wmv and videoFileName v2.mp4.
			String src = title.substring(title.indexOf("src='") + 5);
			src = src.substring(0, src.indexOf("'"));
			mediaFileName = src.substring(src.lastIndexOf("/") + 1);
			videoFileName = mediaFileName.replace(".wmv", ".mp4");
		}
		CheckBox[] boxes = { optionA, optionB, optionC, optionD, optionE };
		// Options are joined by _FENVOZA_, and only the first five are shown:
		// "A_FENVOZA_B_FENVOZA_C" shows three boxes and hides D and E, while a string with no
		// separator hides all five because options.length > 1 fails.
		String[] options = question.getString("options").split("_FENVOZA_");
		for (int i = 0; i < boxes.length; i++) {
			boxes[i].setChecked(false);
			boxes[i].setVisibility(i < options.length && options.length > 1 ? View.VISIBLE : View.GONE);
			boxes[i].setText(i < options.length ? options[i] : "");
		}
		String correct = question.getString("answer");
		String mine = answers.get(question.getString("id"));
		// Marks the boxes by comparing the user's answer with the correct one; mine is null when
		// the question was never answered.
		ExamController.restoreAnswersWithMark(this, mine, correct, boxes);
		answerText.setText("正确答案：" + correct + "　您的答案："
				+ (StringUtil.isEmpty(mine) ? "未答" : mine));
		explainText.setText("解析：" + question.getString("explaininfo"));
		// For example, index 4 in a paper of 20 rows shows 进度：5/20.
		progressText.setText("进度：" + (index + 1) + "/" + questions.getRowCount());
	}

	final void nextQuestion() {
		// At the last row the index stays where it is and a toast says this is the last question.
		if (questionIndex < questions.getRowCount() - 1) {
			showQuestion(++questionIndex);
		} else {
			Toast.makeText(this, "已经是最后一道题！", Toast.LENGTH_SHORT).show();
		}
	}

	/** The answer card: each question right (2), wrong (3) or unanswered (0). */
	final void reload() {
		QuestionNoDoneLayout layout = (QuestionNoDoneLayout) findViewById(R.id.explorer_list_layout);
		layout.removeAllViews();
		int size = questions.getRowCount();
		for (int i = 0; i < size; i++) {
			String mine = answers.get(questions.getString(i, "id"));
			// The comparison is an exact string match, so an answer of "BA" against a correct "AB"
			// counts as wrong (3).
			int state = StringUtil.isEmpty(mine) ? 0 : mine.equals(questions.getString(i, "answer")) ? 2 : 3;
			layout.addQuestionNo("" + (i + 1), state, size);
		}
		questionView.setVisibility(View.GONE);
		questionListView.setVisibility(View.VISIBLE);
	}

	/** Back from the answer card to the question. */
	final void refreshQuestion() {
		questionListView.setVisibility(View.GONE);
		questionView.setVisibility(View.VISIBLE);
	}

	final void goBack() {
		// While the answer card is open, back returns to the question instead of closing the
		// screen.
		if (questionListView.getVisibility() == View.VISIBLE) {
			refreshQuestion();
		} else {
			finish();
		}
	}

	/**
	 * Attaches the prepared listener and a media controller to the given activity's video view,
	 * and sets loaded to record that this setup has run.
	 */
	final void initPlayer(PaperExplorerActivity activity) {
		activity.videoView.setOnPreparedListener(new PaperExplorerVideoPreparedListener(activity));
		activity.videoView.setMediaController(new MediaController(activity));
		activity.loaded = true;
	}

	final void startVideo() {
		videoView.setVisibility(View.VISIBLE);
		videoView.setVideoPath("file://" + AppConstants.PAPER_RES_DIR + paperId + "_1/" + videoFileName);
		videoView.requestFocus();
		videoView.start();
	}

	private void releaseAudio() {
		// The player is released only when the tag says one is held, so a player that was never
		// started is not released; the tag and the label are reset in every case.
		if (mediaPlayer != null && ((Integer) playButton.getTag()).intValue() == 1) {
			mediaPlayer.release();
		}
		playButton.setTag(0);
		playButton.setText("点击播放");
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void onStop() {
		super.onStop();
		releaseAudio();
		videoView.stopPlayback();
	}
}
