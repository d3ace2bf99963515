/*
 * Plays one courseware video and fills the tabs, note panel and catalog around it from server
 * replies. onCreate binds views, then reads the intent and preferences, then asks for the
 * courseware list. Every server call goes through request, which packs key/value pairs into a JSON
 * form posted by RequestTask; onReply then runs on the UI thread and picks its branch by reply
 * type. Playback, tab and note state live in package-visible fields that the separate listener
 * classes and MediaPlayHandler read and change. Progress and auto-hide work as runnables posted on
 * that handler.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.dolit.media.player.widget.VideoView;

import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.CoursewareAdapter;
import com.fenvoza.drugexam.app.data.CoursewareSync;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.model.ArticleInfo;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 2.0课件在线播放页：视频（VideoView 流播放）下方是目录、讲义、考点三个标签，另有笔记与练习。
 * 目录标签下点击条目切换课件，考点标签下点击条目查看考点详情；播放进度按课件保存并上传。
 */
public class V2MediaPlayActivity extends BaseActivity {
	/**
	 * Reply types carried by each RequestTask so that onReply knows how to read the answer.
	 */
	private static final int REPLY_LIST = 0, REPLY_NOTE = 1, REPLY_ADD_NOTE = 2, REPLY_POINT = 3;

	VideoView videoView;
	/**
	 * Aliases videoView; togglePlayback checks it for null before toggling.
	 */
	VideoView mediaPlayer;
	SeekBar seekBar;
	TextView currentTimeText;
	private TextView totalTimeText;
	View headLayout;
	View bottomLayout;
	View backLayout;
	View chapterLayout;
	View examPointPanel;
	View handoutPanel;
	View pageLayout;
	View promptLayout;
	View noteLayout;
	EditText noteEditText;
	ImageView noteIcon;
	TextView noteTab;
	View examPointBg, handoutBg, listBg;
	TextView examPointText, handoutText, listText;
	private WebView handoutWebView;
	private WebView pointWebView;
	private TextView pointYearText;
	private PullToRefreshListView catalogListView;
	private CoursewareAdapter catalogAdapter;
	int highlightColor, normalTextColor, selectedTextColor;
	Animation controlAnimation;
	ProgressDialog downloadDialog;
	ProgressDialog submitDialog;
	Handler handler;

	/**
	 * The three names hold one PlaybackProgressUpdater instance, so removing the callback through
	 * progressRunnable also cancels anything posted under the other two names.
	 */
	Runnable progressRunnable = new PlaybackProgressUpdater(this);
	Runnable progressUpdater = progressRunnable;
	Runnable timerRunnable = progressRunnable;
	/**
	 * Posted 10 seconds after the controls are shown, and removed while the seek bar is dragged.
	 */
	Runnable hideControlsTask = new HideControlsRunnable(this);

	ArticleInfo videoInfo;
	ArticleInfo currentCourseware;
	DataTable catalogList = new DataTable();
	String username;
	String account;
	String paperId;
	String chapterId;
	String selectedChapterId;
	String selectedChapterName;
	String videoPath;
	String recordContent = "";
	String currentTab = "0";
	String localFlag = "N";
	String finishedFlag = "0";
	String examPointFlag = "1";
	String freeFlag;
	private String isFree;
	private String isPlan;
	long videoPosition;
	long playTime;
	int videoDuration;
	int completionCount;
	int touchDownY, touchMoveY;
	boolean isVideoMode, isExerciseMode;
	boolean listMode, noteMode, examPointMode = true;
	boolean playCompleted, videoPlaying, isSeeking;
	boolean controlsVisible = true;
	boolean autoHideEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initData loads into handoutWebView and may call playVideo, which both
		// need the views bound first, and the list request needs the username and videoInfo that
		// initData sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_v2_media_play_actiity);
		initViews();
		initData();
		loadCoursewareList(username, videoInfo.getId(), currentTab, "", "");
	}

	private void initViews() {
		videoView = (VideoView) findViewById(R.id.mvideoView);
		mediaPlayer = videoView;
		seekBar = (SeekBar) findViewById(R.id.mediaplayer_seekbar);
		currentTimeText = (TextView) findViewById(R.id.mediaplayer_playingTime);
		totalTimeText = (TextView) findViewById(R.id.mediaplayer_totalTime);
		headLayout = findViewById(R.id.mediaplayer_head_layout);
		bottomLayout = findViewById(R.id.mediaplayer_bottom_layout);
		// One view is stored in three fields, so hiding chapterLayout after a failed reply also
		// hides the exam point panel.
		backLayout = chapterLayout = examPointPanel = findViewById(R.id.mediaplayer_exampoint_view);
		handoutPanel = findViewById(R.id.mediaplayer_handouts_view);
		handoutWebView = (WebView) findViewById(R.id.meidaplayer_webview);
		handoutWebView.getSettings().setJavaScriptEnabled(true);
		pageLayout = handoutWebView;
		pointWebView = (WebView) findViewById(R.id.webview);
		pointYearText = (TextView) findViewById(R.id.exampoint_year);
		promptLayout = findViewById(R.id.rl_zhezhao);
		noteLayout = findViewById(R.id.mediaplayer_noteedit_view);
		noteEditText = (EditText) findViewById(R.id.notesEditText);
		noteIcon = (ImageView) findViewById(R.id.imageView2);
		noteTab = (TextView) findViewById(R.id.textView2);
		examPointBg = findViewById(R.id.exampoint_view);
		handoutBg = findViewById(R.id.handout_view);
		listBg = findViewById(R.id.list_view);
		examPointText = (TextView) findViewById(R.id.exampoint_tv);
		handoutText = (TextView) findViewById(R.id.handout_tv);
		listText = (TextView) findViewById(R.id.list_tv);
		catalogListView = (PullToRefreshListView) findViewById(R.id.videopullToRefreshListView);
		highlightColor = getResources().getColor(R.color.head_blue);
		normalTextColor = getResources().getColor(R.color.gray);
		selectedTextColor = getResources().getColor(R.color.black);
		// Created before any listener is attached, because the click, seek and playback listeners
		// post to it.
		handler = new MediaPlayHandler(this);

		View.OnClickListener clickListener = new MediaPlayClickListener(this);
		// One listener instance serves every id here; an id missing from the layout makes
		// findViewById return null and the setOnClickListener call throw.
		int[] clickable = { R.id.exampoint_layout, R.id.handout_layout, R.id.list_layout, R.id.bookNotePublish,
				R.id.bookNoteBack, R.id.backRl, R.id.mediaplayer_coursewarelist, R.id.mediaplayer_videofull,
				R.id.pracnoiv, R.id.practice_bottom, R.id.note_bottom_layout, R.id.examPoint,
				R.id.mediaplayer_head_back, R.id.mediaplayer_play, R.id.mediaplayer_jy };
		for (int id : clickable) {
			findViewById(id).setOnClickListener(clickListener);
		}
		catalogListView.setOnItemClickListener(new CatalogItemClickListener2(this));
		videoView.setOnTouchListener(new VideoTouchListener(this));
		seekBar.setOnSeekBarChangeListener(new SeekListener());
		// All tabs are first set to gray, then the exam point tab is highlighted, matching
		// examPointMode starting true and currentTab starting at "0".
		resetTabStates();
		examPointBg.setBackgroundColor(highlightColor);
		examPointText.setTextColor(highlightColor);
		updateTabStates();
	}

	private void initData() {
		username = ConfigPrefs.getString2(this, "username");
		account = username;
		videoInfo = (ArticleInfo) getIntent().getSerializableExtra("videoInformation");
		currentCourseware = videoInfo;
		paperId = getIntent().getStringExtra("paperID");
		isPlan = getIntent().getStringExtra("isPlan");
		freeFlag = getIntent().getStringExtra("flag");
		// With flag "1" the course id and free state come from the intent; otherwise isFree is
		// "0", the schedule is ensured and the saved position is read, so videoPosition stays 0 on
		// the flag "1" path.
		if ("1".equals(freeFlag)) {
			videoInfo.setRemark(getIntent().getStringExtra("courseId"));
			isFree = getIntent().getStringExtra("isFree");
		} else {
			isFree = "0";
			CoursewareSync.ensureSchedule(username, videoInfo.getBody(), videoInfo.getRemark());
			videoPosition = CoursewarePlayHelper.getSavedPosition(this, videoInfo.getBody(), videoInfo.getRemark());
		}
		CoursewarePlayHelper.setPlayPosition(videoPosition);
		ConfigPrefs.putStringLogged(this, "courseId", videoInfo.getRemark());
		((TextView) findViewById(R.id.titleTv)).setText(videoInfo.getTitle());
		// The KEY parameter is the encryption of the username followed by the course id held in
		// remark.
		String key = CryptoHelper.encryptString("REPLACE_WITH_DES_KEY", username + videoInfo.getRemark());
		handoutWebView.loadUrl(AppConstants.COURSEWARE_HTML_URL + "?UserName=" + username + "&KID="
				+ videoInfo.getRemark() + "&KEY=" + key);
		// A video starts here only when the author field holds a path; otherwise it waits for
		// PlayURL in the list reply.
		if (!StringUtil.isEmpty(videoInfo.getAuthor())) {
			playVideo(videoInfo.getAuthor());
		}
	}

	/** 播放指定地址的视频（从保存的位置开始） */
	final void playVideo(String path) {
		// Once set, videoPath stops a later list reply from starting another video.
		videoPath = path;
		mediaPlayer = videoView;
		playCompleted = false;
		// The prompt covers the video until onVideoReady hides it.
		promptLayout.setVisibility(View.VISIBLE);
		videoView.setOnPreparedListener(new MediaPreparedListener(this));
		videoView.setOnCompletionListener(new CompletionRetryListener(this));
		videoView.setOnErrorListener(new MediaPlayErrorListener(this));
		videoView.setVideoPath(path);
		videoView.requestFocus();
	}

	/** 视频准备就绪：显示总时长，开始计时 */
	final void onVideoReady() {
		promptLayout.setVisibility(View.GONE);
		videoDuration = videoView.getDuration();
		totalTimeText.setText(CoursewarePlayHelper.formatDuration(videoDuration));
		// The seek bar's range is the player's duration, so seek bar progress can be passed
		// straight to seekTo.
		seekBar.setMax(videoDuration);
		videoPlaying = true;
		((ImageButton) findViewById(R.id.mediaplayer_play)).setImageResource(R.drawable.video_pause);
	}

	final void togglePlayback() {
		// After a playback error the player is gone, and there is nothing to toggle.
		if (mediaPlayer == null)
			return;
		ImageButton play = (ImageButton) findViewById(R.id.mediaplayer_play);
		if (mediaPlayer.isPlaying()) {
			// The position is kept in playTime when pausing, and the progress callback is removed
			// so it stops updating.
			playTime = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
			stopProgressUpdates();
			videoPlaying = false;
			play.setImageResource(R.drawable.video_play);
		} else {
			mediaPlayer.start();
			// The first progress update comes one second after playback resumes.
			handler.postDelayed(progressRunnable, 1000);
			videoPlaying = true;
			play.setImageResource(R.drawable.video_pause);
		}
	}

	final void stopProgressUpdates() {
		handler.removeCallbacks(progressRunnable);
	}

	/** 横屏时显示或隐藏顶部、底部控制条 */
	final void toggleControls() {
		boolean show = !controlsVisible;
		controlAnimation = AnimationUtils.loadAnimation(this,
				show ? R.anim.mediaplayer_show_bottom_layout : R.anim.mediaplayer_hide_bottom_layout);
		bottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		bottomLayout.startAnimation(controlAnimation);
		// Each layout loads its own animation, and controlAnimation ends up holding the head
		// animation.
		controlAnimation = AnimationUtils.loadAnimation(this,
				show ? R.anim.mediaplayer_show_head_layout : R.anim.mediaplayer_hide_head_layout);
		headLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		headLayout.startAnimation(controlAnimation);
		controlsVisible = show;
		// Any pending hide is cancelled first, so showing the controls starts a fresh 10 second
		// countdown and hiding them leaves nothing pending.
		handler.removeCallbacks(hideControlsTask);
		if (show) {
			handler.postDelayed(hideControlsTask, 10000);
		}
	}

	final void showPortraitLayout() {
		findViewById(R.id.mediaplay_relation_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.linearlayout_bottom).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.mediaplayer_videofull)).setImageResource(R.drawable.video_full);
	}

	final void showLandscapeLayout() {
		findViewById(R.id.mediaplay_relation_layout).setVisibility(View.GONE);
		findViewById(R.id.linearlayout_bottom).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.mediaplayer_videofull)).setImageResource(R.drawable.video_nofull);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Layout switching is left to MediaPlayHandler, which gets message 4 half a second after
		// the change.
		handler.sendEmptyMessageDelayed(4, 500);
	}

	/** 三个标签恢复为未选中 */
	final void resetTabStates() {
		// Indicators and labels both go back to the gray color, and the tabs are enabled again.
		for (View indicator : new View[] { examPointBg, handoutBg, listBg }) {
			indicator.setBackgroundColor(normalTextColor);
		}
		for (TextView text : new TextView[] { examPointText, handoutText, listText }) {
			text.setTextColor(normalTextColor);
		}
		enableTabs();
	}

	private void enableTabs() {
		findViewById(R.id.exampoint_layout).setEnabled(true);
		findViewById(R.id.handout_layout).setEnabled(true);
		findViewById(R.id.list_layout).setEnabled(true);
	}

	/** 目录标签下点击条目切换课件，考点标签下点击条目查看考点 */
	final void updateTabStates() {
		// isVideoMode and isExerciseMode mirror listMode and examPointMode; the catalog stays
		// hidden until a list reply with rows shows it.
		isVideoMode = listMode;
		isExerciseMode = examPointMode;
		catalogListView.setVisibility(View.GONE);
	}

	/** 目录中高亮正在播放的课件 */
	final void selectCatalog(int index) {
		catalogAdapter.refresh(index);
	}

	final void hideNoteKeyboard() {
		View view = getWindow().peekDecorView();
		// peekDecorView can return null before the window exists, and a detached view has no
		// token, so the keyboard is hidden only when both are present.
		if (view != null && view.getWindowToken() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onBackPressed() {
		// Back is routed through the head back button's click handling, so both paths show the
		// same exit flow.
		findViewById(R.id.mediaplayer_head_back).performClick();
	}

	/** 退出提示，确认时保存进度（path 为课程 ID） */
	final void confirmExitWithPath(Activity activity, VideoView player, String path, int mode) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否退出视频播放?")
				.setPositiveButton("确认", new SaveProgressDialogListener(this, mode, activity, path))
				.setNegativeButton("取消", new ResumePlayDialogListener(this)).create().show();
	}

	/** 退出提示，不保存进度 */
	final void confirmExit(Activity activity, VideoView player, int mode) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否退出视频播放?")
				.setPositiveButton("确认", new ExitDialogListener(this))
				.setNegativeButton("取消", new ContinuePlayDialogListener(this)).create().show();
	}

	/** 课件的目录、讲义或考点列表（tab："2" 目录、"1" 讲义、"0" 考点） */
	final void loadCoursewareList(String username, String coursewareId, String tab, String pageSize,
			String pageIndex) {
		// tab is passed twice: to the task so the adapter is built for that tab, and as the "type"
		// field of the request.
		request(REPLY_LIST, tab, "YKCoursewareList.tmp", "username", username, "coursewareID", coursewareId,
				"type", tab, "pagesize", pageSize, "pageindex", pageIndex, "isfree", isFree, "isplan", isPlan);
	}

	final void loadNote(String username, String coursewareId) {
		request(REPLY_NOTE, null, "YKMyNote", "UserName", username, "KID", coursewareId);
	}

	final void addNote(String username, String coursewareId, String note) {
		request(REPLY_ADD_NOTE, null, "YKAddNote", "UserName", username, "KID", coursewareId, "Note", note);
	}

	/** 考点详情（考点标签下点击的条目） */
	final void loadQuestions(String account, String pointId) {
		chapterId = pointId;
		request(REPLY_POINT, null, "YKExamPointDetail", "username", account, "pointID", pointId);
	}

	/** 课件的练习：试卷提示菜单（下载、答题、查看答案） */
	final void queryPaper(String account, String coursewareId) {
		PaperManager.showPaperDialog(videoInfo.getName(), paperId, this, handler, 1);
	}

	final void downloadPaper(String account, String coursewareId, String paperId) {
		PaperManager.showPaperDialog(videoInfo.getName(), paperId, this, handler, 1);
	}

	/** 上传该课件的学习进度 */
	final void submitRecord(final String account, final String coursewareId, String record, String a, String b) {
		// Message 202 is sent before the upload starts; the upload runs off the UI thread and
		// message 101 follows it.
		handler.sendEmptyMessage(202);
		new Thread() {
			@Override
			public void run() {
				CoursewarePlayHelper.uploadSchedule(V2MediaPlayActivity.this, videoInfo.getBody(), coursewareId);
				handler.sendEmptyMessage(101);
			}
		}.start();
	}

	/**
	 * pairs alternates key and value; an odd count throws inside the try, the stack trace is
	 * printed and no request is sent.
	 */
	private void request(int type, String tab, String command, String... pairs) {
		try {
			JSONObject json = new JSONObject();
			for (int i = 0; i < pairs.length; i += 2) {
				// In Android's org.json, putting a null value removes the key, so a missing isFree
				// or isPlan extra leaves that field out of the request.
				json.put(pairs[i], pairs[i + 1]);
			}
			ParamMap<String, String> params = new ParamMap<String, String>();
			params.put("command", command);
			params.put("json", json.toString());
			new RequestTask(type, tab).execute(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class RequestTask extends AsyncTask<ParamMap<String, String>, Void, String> {
		private final int type;
		private final String tab;

		RequestTask(int type, String tab) {
			this.type = type;
			this.tab = tab;
		}

		@Override
		protected String doInBackground(ParamMap<String, String>... params) {
			// Runs off the UI thread; the reply string is handed to onPostExecute on the UI
			// thread.
			return NetworkUtil.postForm(V2MediaPlayActivity.this, AppConstants.MOBILE_URL, params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Parse failures in onReply are only printed, so a malformed reply leaves the
				// screen unchanged.
				onReply(type, tab, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void onReply(int type, String tab, String result) throws Exception {
		// An empty result is treated as a network failure and shows only a toast.
		if (StringUtil.isEmpty(result)) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject reply = new JSONObject(result);
		if (!"OK".equals(reply.optString("Status"))) {
			// Only a point detail reply can trigger the relogin dialog; every other failure hides
			// the exam point panel and shows the server message.
			if (type == REPLY_POINT && "1".equals(reply.optString("IsLogin"))) {
				UiHelper.showReloginDialog(this, reply.getString("Message"), handler, 102);
			} else {
				chapterLayout.setVisibility(View.GONE);
				Toast.makeText(this, reply.optString("Message"), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (type == REPLY_LIST) {
			String playUrl = reply.optString("PlayURL");
			// PlayURL is used only when no video path was set yet, for example when the intent's
			// author field was empty.
			if (StringUtil.isEmpty(videoPath) && !StringUtil.isEmpty(playUrl)) {
				playVideo(playUrl);
			}
			if (!StringUtil.isEmpty(reply.optString("HTML"))) {
				handoutWebView.loadDataWithBaseURL("", reply.getString("HTML"), "text/html", "UTF-8", "");
			}
			// Each list reply replaces the table and the adapter, and the list view is shown only
			// when rows came back.
			catalogList = DataTableParser.parse(reply.getJSONArray("Data"));
			catalogAdapter = new CoursewareAdapter(this, catalogList, tab);
			catalogListView.setAdapter(catalogAdapter);
			catalogListView.setVisibility(catalogList.getRowCount() == 0 ? View.GONE : View.VISIBLE);
			enableTabs();
		} else if (type == REPLY_NOTE) {
			JSONArray notes = reply.getJSONArray("Data");
			// Only the first note is shown, and an empty array clears the editor.
			noteEditText.setText(notes.length() == 0 ? "" : notes.getJSONObject(0).getString("note"));
		} else if (type == REPLY_ADD_NOTE) {
			noteLayout.setVisibility(View.GONE);
			UiHelper.showMessageToast(this, reply.getString("Message"));
		} else {
			// The point detail reads only the first Data element, and the year label is prefixed
			// with selectedChapterName.
			JSONObject point = reply.getJSONArray("Data").getJSONObject(0);
			pointYearText.setText(selectedChapterName + "【年份】" + point.getString("year"));
			pointWebView.loadDataWithBaseURL("", point.getString("content"), "text/html", "utf-8", "");
		}
	}

	private class SeekListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			// playTime follows every progress change, whether it comes from the user or from code.
			playTime = progress;
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			// Removing the hide task keeps the controls on screen while the user drags.
			isSeeking = true;
			handler.removeCallbacks(hideControlsTask);
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			// playPosition is only ever raised: after reaching 120000, dragging back to 60000
			// leaves it at 120000, while the video still seeks to 60000.
			if (bar.getProgress() > CoursewarePlayHelper.playPosition) {
				CoursewarePlayHelper.playPosition = bar.getProgress();
			}
			videoView.seekTo(bar.getProgress());
			isSeeking = false;
		}
	}
}
