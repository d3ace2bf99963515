/*
 * Plays a courseware video full screen on a SurfaceView while showing the handout page in a
 * WebView, and lets the user write and save a note for the courseware. onCreate wires the views,
 * reads the ArticleInfo and DataTable from the intent and loads the handout, but the MediaPlayer
 * is only built in surfaceCreated, once the surface exists. That method prepares the player and
 * binds listener objects that call back into startPlayback, pausePlayback, updateDuration and
 * toggleControls. The fields playPosition, savedPosition and seekRequested carry the resume point
 * across surface recreation and pauses, and one Handler carries delayed control hiding, progress
 * ticks and numbered messages. Notes are saved and loaded by AsyncTasks that post JSON commands
 * and react to a Status of OK or FAIL.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.FileUtils;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.CoursewareSync;
import com.fenvoza.drugexam.app.model.ArticleInfo;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own surface callback, so the player's life follows the surface's life, and as click
 * listener for the note edit panel only; the playback buttons go to controlClickListener instead.
 */
public class MediaPlayerActivity extends BaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener {
	/**
	 * Message codes sent to the PlayerHandler: 1 after a note is saved, 2 half a second after a
	 * configuration change, and 3 300 ms after the surface is destroyed.
	 */
	public static final int MSG_SYNC_COURSEWARES = 1;
	public static final int MSG_FIT_VIDEO = 2;
	public static final int MSG_RELEASE_PLAYER = 3;
	/**
	 * Delay before the controls auto-hide after a seek, multiplied by 1000 in scheduleHideControls
	 * to get 30000 ms.
	 */
	public static final int DEFAULT_HIDE_SECONDS = 30;
	private static final String TAG = "MediaPlayerActivity";
	MediaPlayer mediaPlayer;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	/**
	 * Position in milliseconds where startPlayback seeks before starting; it is updated by
	 * pausing, by seek bar drags and by surfaceCreated.
	 */
	long playPosition;
	boolean seekTracking;
	boolean playing;
	View bottomLayout;
	TextView playingTimeView;
	Button skipButton;
	SeekBar seekBar;
	String relaType = "courseware";
	ArticleInfo videoInfo;
	Handler handler;
	ImageView jyView;
	LinearLayout handoutsView;
	int downY = 0;
	int moveY = 0;
	int courseId;
	View headLayout;
	private WebView webView;
	private String videoPath;
	private Resources resources;
	/**
	 * Position captured in onPause; when it is above zero it overrides the stored resume point the
	 * next time the surface is created.
	 */
	private long savedPosition;
	/**
	 * When true, the next surfaceCreated starts from 0 and ignores any stored resume point; it is
	 * cleared again there and in startPlayback.
	 */
	boolean seekRequested;
	int pendingState;
	DataTable coursewareData;
	View.OnClickListener controlClickListener = new MediaPlayerControlListener(
			this);
	Runnable progressUpdater = new ProgressUpdater(this);
	/**
	 * Tracks whether the head and bottom bars are on screen, so each toggleControls call flips it;
	 * the bars start out visible.
	 */
	boolean controlsVisible = true;
	boolean controlsShown = false;
	Animation controlAnimation = null;
	Runnable hideControlsTask = new HideControlsRunnable(this);
	int touchStartY = 0;
	ProgressDialog progressDialog;
	ProgressDialog loadingDialog;
	private AppContext appContext;
	LinearLayout noteEditView;
	private EditText noteEditText;
	private ImageButton noteBackButton;
	private ImageButton notePublishButton;
	private MarqueeTextView noteTitleView;
	private NoteSaveTask noteSaveTask;
	String userName;
	private NoteLoadTask noteLoadTask;
	private TextView totalTimeView;
	/**
	 * Reference step for the vertical drag that changes the volume in onTouchEvent, which restarts
	 * from this value after each 50-pixel step.
	 */
	int touchVolumeStep;
	private AudioManager audioManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature and flags must be requested before setContentView, or
		// requestWindowFeature throws.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.media_play_layout);
		// Runs before loadCourseware, which needs webView, videoInfo and userName from initViews.
		initViews();
		initHandler();
		loadCourseware();
	}

	/**
	 * Looks up all views, reads the courseware from the intent and sets up the WebView; the
	 * MediaPlayer is not created here but later, in surfaceCreated.
	 */
	private void initViews() {
		noteEditView = (LinearLayout) findViewById(R.id.mediaplayer_noteedit_view);
		noteTitleView = (MarqueeTextView) findViewById(R.id.noteEditTitle);
		notePublishButton = (ImageButton) findViewById(R.id.bookNotePublish);
		noteBackButton = (ImageButton) findViewById(R.id.bookNoteBack);
		// 输入框
		noteEditText = (EditText) findViewById(R.id.notesEditText);
		// 发布，返回按钮的点击事件
		noteBackButton.setOnClickListener(this);
		notePublishButton.setOnClickListener(this);
		this.userName = ConfigPrefs
				.getString2(MediaPlayerActivity.this, "username");
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		appContext = (AppContext) AppContext.getInstance();
		Intent inte = getIntent();
		videoInfo = (ArticleInfo) inte.getSerializableExtra("videoInformation");
		// videoInfo comes from the intent without a check, so launching without the
		// videoInformation extra fails with an exception here.
		courseId = CoursewareSync.getVideoAttachment(videoInfo.getCoursewareId());
		savedPosition = 0;
		coursewareData = (DataTable) getIntent().getSerializableExtra(
				"coursewareDt");
		seekBar = (SeekBar) findViewById(R.id.mediaplayer_seekbar);
		handoutsView = (LinearLayout) findViewById(R.id.mediaplayer_handouts_view);
		totalTimeView = (TextView) findViewById(R.id.mediaplayer_totalTime);
		/* 当前时间显示 */
		playingTimeView = (TextView) findViewById(R.id.mediaplayer_playingTime);
		jyView = (ImageView) findViewById(R.id.mediaplayer_jy);
		skipButton = (Button) findViewById(R.id.mediaplayer_head_skip);
		bottomLayout = findViewById(R.id.mediaplayer_bottom_layout);
		headLayout = findViewById(R.id.mediaplayer_head_layout);
		surfaceView = (SurfaceView) findViewById(R.id.mediaplayer_surface);
		surfaceHolder = surfaceView.getHolder();
		// Registering this activity as the callback is what later triggers surfaceCreated, where
		// the player is built and playback is prepared.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);
		// webview 方式
		webView = (WebView) findViewById(R.id.meidaplayer_webview);
		WebSettings webSettings = webView.getSettings();
		// 默认不能进行js交互,开启
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置缓存模式
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 初始缩放比例
		webView.setInitialScale(300);
		// 设置webview有无滚动条
		webView.setHorizontalScrollBarEnabled(false);
		// 手机屏幕自适应
		webSettings.setLoadWithOverviewMode(true);
		// 自适应布局
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Called with the user and the course and courseware ids before playback starts.
		CoursewareSync.ensureSchedule(userName, videoInfo.getCourseId(),
				videoInfo.getCoursewareId());
		// Shows the seek bar only in landscape; onConfigurationChanged applies the same rule when
		// the device rotates.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			seekBar.setVisibility(View.GONE);
		} else {
			seekBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Chooses the handout source: with no download path it builds an online URL only for the
	 * online login type, otherwise it loads the local Jy.html that sits next to the downloaded
	 * Video.mp4.
	 */
	private void loadCourseware() {// 用来加载课件页面
		String coursewarePath = CoursewareSync.queryDownloadPath(videoInfo
				.getCoursewareId());
		if (StringUtil.isEmpty(coursewarePath)) {
			// 加载模式
			String loginType = ConfigPrefs.getString2(this, "logintype");
			if ("online".equals(loginType)) {
				// The KEY query value is the encrypted string of the user name joined directly to
				// the courseware id, so the server can check both against each other.
				String decStr = CryptoHelper.encryptString(
						"REPLACE_WITH_24_BYTE_KEY", userName + videoInfo
								.getCoursewareId());
				String urlStr = AppConstants.COURSEWARE_HTML_URL + "?"
						+ "UserName=" + userName + "&KID="
						+ videoInfo.getCoursewareId() + "&KEY="
						+ decStr;
				// 直接加载在线页面
				webView.loadUrl(urlStr);
			} else {
				Toast.makeText(MediaPlayerActivity.this, "请在线登录",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Derives the handout path from the video path by swapping the file name, e.g. a path
			// ending in /123/Video.mp4 becomes /123/Jy.html in the same folder.
			String htmlPath = coursewarePath.replace("Video.mp4", "Jy.html");
			if (FileUtils.exists(htmlPath)) {
				webView.loadUrl("file://" + htmlPath);
			} else {
				// The base URL and history URL are both left empty, so the message is shown as a
				// plain inline page.
				webView.loadDataWithBaseURL("", "讲义文件不存在，如需学习请重新下载。",
						"text/html", "UTF-8", "");
			}
		}
	}

	private void initHandler() {
		handler = new PlayerHandler(this);
	}

	@Override
	protected void onDestroy() {
		// For a local video file only (not http or rtsp), overwrites its first 1024 bytes with
		// zeros before the activity goes away; errors are only logged.
		if (!StringUtil.isEmpty(videoPath)) {
			if (!videoPath.startsWith("http") && !videoPath.startsWith("rtsp")) {
				try {
					RandomAccessFile raf = new RandomAccessFile(videoPath, "rw");
					raf.seek(0);
					raf.write(new byte[1024]);
					raf.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		super.onDestroy();
	}

	/**
	 * Must run after mediaPlayer is created, because it attaches the player listeners;
	 * surfaceCreated calls it again on each new surface, replacing every listener.
	 */
	private void bindPlayerListeners() {
		findViewById(R.id.mediaplayer_pre).setOnClickListener(
				controlClickListener);
		findViewById(R.id.mediaplayer_next).setOnClickListener(
				controlClickListener);
		findViewById(R.id.mediaplayer_play).setOnClickListener(
				controlClickListener);
		findViewById(R.id.mediaplayer_head_back).setOnClickListener(
				controlClickListener);
		findViewById(R.id.mediaplayer_jy).setOnClickListener(
				controlClickListener);
		findViewById(R.id.mediaplayer_coursewarelist).setOnClickListener(
				controlClickListener);
		findViewById(R.id.mediaplayer_coursewarenote).setOnClickListener(
				controlClickListener);
		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener());
		webView.setOnTouchListener(new ControlsTouchListener(this));
		mediaPlayer.setOnPreparedListener(new PreparedListener(this));
		mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
		mediaPlayer.setOnErrorListener(new PlayErrorListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
		mediaPlayer.setOnInfoListener(new MediaPlayerInfoListener(this));
		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(
				this));
		skipButton.setOnClickListener(new SeekClickListener(this));
	}

	/**
	 * Surface size or format changed: the player is pointed at the holder again, and any failure
	 * is only logged.
	 */
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		try {
			if(mediaPlayer != null){
				mediaPlayer.setDisplay(surfaceholder);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works out the start position, then builds and prepares a new MediaPlayer for the video.
	 * Example: with seekRequested false, a stored position of 40000 ms and savedPosition 65000 ms
	 * from onPause, playPosition ends up at 65000.
	 */
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		videoPath = videoInfo.getVideoPath();
		if (seekRequested) {
			playPosition = 0;
			savedPosition = 0;
		} else {
			playPosition = CoursewarePlayHelper.getSavedPosition(this,
					videoInfo.getCourseId(), videoInfo.getCoursewareId());
		}
		if (savedPosition > 0) {
			playPosition = savedPosition;
		}
		// Stores the chosen start point in the helper's shared playPosition; the seek bar listener
		// only ever raises this value.
		CoursewarePlayHelper.setPlayPosition(playPosition);
		seekRequested = false;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDisplay(surfaceHolder);
		mediaPlayer.setLooping(false);
		try {
			// Opens at most one loading dialog; onPause dismisses it.
			if(loadingDialog == null || !loadingDialog.isShowing()){
				loadingDialog = new ProgressDialog(MediaPlayerActivity.this);
				loadingDialog.setMessage("视频加载中...");
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
			}
		
			mediaPlayer.reset();
			String path = videoPath;
			Log.i("info", "path=" + path);
			// Only local paths go through the decrypt step; a missing local file shows a toast,
			// but setDataSource is still tried and its exception is caught below.
			if (!(path.startsWith("http") || path.startsWith("rtsp"))) {
				File f = new File(path);
				if (f.exists()) {
					String newpath = path.replace("mp4", "dat");
					String keyStr = ConfigPrefs.buildKey();
					CryptoHelper.decryptFile(path, newpath, keyStr);
				} else {
					Toast.makeText(getApplicationContext(), "视频不存在",
							Toast.LENGTH_SHORT).show();
				}
			}
			mediaPlayer.setDataSource(videoPath);
			bindPlayerListeners();
			// Streams use prepareAsync so the UI thread is not blocked; local files are prepared
			// synchronously before this method returns.
			if (path.startsWith("http") || path.startsWith("rtsp")) {
				mediaPlayer.prepareAsync();
			} else {
				mediaPlayer.prepare();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Stops the progress ticks at once, and sends the release message 300 ms later only when a
	 * player was built.
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		handler.removeCallbacks(progressUpdater);
		if (mediaPlayer != null) {
			handler.sendEmptyMessageDelayed(MSG_RELEASE_PLAYER, 300);
		}
	}

	/**
	 * A vertical drag changes the volume while the handouts panel is hidden. Example: down at
	 * y=200 and a move to y=260 gives 60 > 50, so the volume goes down one step and the reference
	 * moves to 260, which means one step per 50+ pixels of drag.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchStartY = (int) event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int y = (int) event.getY();
			if (handoutsView.getVisibility() == View.GONE) {
				if (y - touchStartY > 50) {
					touchStartY = y;
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				}
				if (touchStartY - y > 50) {
					touchStartY = y;
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				}
			}
		}
		// Lifting the finger toggles the control bars unless the handouts panel is visible; in
		// that case the event is reported as not handled.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (handoutsView.getVisibility() != View.VISIBLE) {
				toggleControls();
			} else {
				return false;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Shows the total length and sets the seek bar range in milliseconds from the prepared player;
	 * if the player is not ready, the exception is only logged.
	 */
	final void updateDuration() {
		try {
			// The time zone's raw offset is taken off before formatting, while the seek bar
			// maximum below uses the unadjusted duration.
			long totalTime = mediaPlayer.getDuration()
					- TimeZone.getDefault().getRawOffset();
			String totalTimeStr = CoursewarePlayHelper
					.formatClock(totalTime);
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(totalTime);
			totalTimeView.setText(totalTimeStr);
			long total = mediaPlayer.getDuration();
			seekBar.setMax((int) total);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seeks to playPosition and starts the player, switches the button to the pause icon and
	 * starts the progress ticks one second later.
	 */
	final void startPlayback() {
		try {
			seekRequested = false;
			ImageButton playButton = (ImageButton) findViewById(R.id.mediaplayer_play);
			playButton.setImageDrawable(getResources().getDrawable(
					R.drawable.pausebutton));
			// A resume point at or past the end would finish at once, so playback restarts from 0;
			// e.g. 125000 ms against a 120000 ms duration gives 0.
			if (playPosition >= mediaPlayer.getDuration()) {
				playPosition = 0;
			}
			mediaPlayer.seekTo((int) playPosition);
			mediaPlayer.start();
			Log.i("info", "mediaPlayer.start");
			playing = true;
			handler.postDelayed(progressUpdater, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses only when the player reports a video width other than 0; otherwise the state is left
	 * as it is, apart from stopping the ticks.
	 */
	final void pausePlayback() {
		try {
			handler.removeCallbacks(progressUpdater);
			if (mediaPlayer != null && mediaPlayer.getVideoWidth() != 0) {// 判定片源是否视频
				this.playPosition = mediaPlayer.getCurrentPosition();// 记录本次播放的时间
				CoursewarePlayHelper.lastSavedTime = this.playPosition;
				ImageButton playButton = (ImageButton) findViewById(R.id.mediaplayer_play);
				playButton
						.setImageDrawable(getResources().getDrawable(
								R.drawable.playbutton));
				mediaPlayer.pause();
				playing = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removing the pending task first keeps only one hide timer, so each new call restarts the
	 * 30-second countdown.
	 */
	final void scheduleHideControls() {
		handler.removeCallbacks(hideControlsTask);
		handler.postDelayed(hideControlsTask, DEFAULT_HIDE_SECONDS * 1000);
	}

	@Override
	public void onBackPressed() {
		// The flag passed to the exit dialog listener is 0 when a player exists (already paused
		// here) and 1 when none was created.
		if (mediaPlayer != null) {
			pausePlayback();
			showExitDialog(MediaPlayerActivity.this, mediaPlayer,
					videoInfo.getCourseId(), 0);
		} else {
			showExitDialog(MediaPlayerActivity.this, mediaPlayer,
					videoInfo.getCourseId(), 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UiHelper.loginIfContextMissing(appContext, this);
	}

	/**
	 * Saves where playback stood so a recreated surface resumes there; if no player exists, the
	 * exception resets the value to 0.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		try {
			savedPosition = mediaPlayer.getCurrentPosition();// 记住暂停时的时间
		} catch (Exception e) {
			savedPosition = 0;
		}
	}

	public void showExitDialog(Activity context, MediaPlayer mediaPlayer,
			String courseId, int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("是否退出视频播放?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new PlaybackExitListener(this,
				mediaPlayer, type, context, courseId));
		builder.setNegativeButton("取消", new DismissAndRefreshListener(this));
		builder.create().show();
	}

	/**
	 * Flips both bars with their animations; the visibility is set before each animation starts,
	 * and showing the bars also queues an auto-hide after 10000 ms, unlike the 30-second delay
	 * used after a seek.
	 */
	final void toggleControls() {
		if (!controlsVisible) {
			handler.removeCallbacks(hideControlsTask);
			controlAnimation = AnimationUtils.loadAnimation(this,
					R.anim.mediaplayer_show_bottom_layout);
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.startAnimation(controlAnimation);

			controlAnimation = AnimationUtils.loadAnimation(this,
					R.anim.mediaplayer_show_head_layout);
			headLayout.setVisibility(View.VISIBLE);
			headLayout.startAnimation(controlAnimation);
			controlsVisible = true;
			controlsShown = true;
			handler.postDelayed(hideControlsTask, 10000);

		} else {
			controlAnimation = AnimationUtils.loadAnimation(this,
					R.anim.mediaplayer_hide_bottom_layout);
			bottomLayout.setVisibility(View.GONE);
			bottomLayout.startAnimation(controlAnimation);

			controlAnimation = AnimationUtils.loadAnimation(this,
					R.anim.mediaplayer_hide_head_layout);
			headLayout.setVisibility(View.GONE);
			headLayout.startAnimation(controlAnimation);
			controlsVisible = false;
			controlsShown = false;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The fit message is delayed 500 ms, so it is handled after the layout for the new
		// orientation has been applied.
		handler.sendEmptyMessageDelayed(MSG_FIT_VIDEO, 500);
		int orientation = newConfig.orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			seekBar.setVisibility(View.VISIBLE);
		} else {
			seekBar.setVisibility(View.GONE);
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Seek bar events hold off auto-hiding while the handouts panel is visible; releasing the
	 * thumb moves the player to the chosen millisecond.
	 */
	class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
			if (handoutsView.getVisibility() == View.VISIBLE) {
				handler.removeCallbacks(hideControlsTask);
			}
		}

		public void onStartTrackingTouch(SeekBar seekbar) {
			if (handoutsView.getVisibility() == View.VISIBLE) {
				handler.removeCallbacks(hideControlsTask);
			}
			seekTracking = true;
		}

		public void onStopTrackingTouch(SeekBar seekbar) {
			playPosition = seekbar.getProgress();
			// Only raises the shared high-water position: dragging back to 10000 ms after reaching
			// 50000 ms leaves it at 50000.
			if (playPosition > CoursewarePlayHelper.playPosition) {
				CoursewarePlayHelper.playPosition = playPosition;
			}
			try {
				mediaPlayer.seekTo((int) playPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
			seekTracking = false;
			if (handoutsView.getVisibility() == View.VISIBLE) {
				handler.removeCallbacks(hideControlsTask);
			} else {
				scheduleHideControls();
			}
		}

	}

	/**
	 * Handles the note panel: back hides the keyboard and the panel, publish sends the text unless
	 * it is empty.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookNoteBack:
			hideKeyboard();
			noteEditView.setVisibility(View.GONE);
			break;
		case R.id.bookNotePublish:
			hideKeyboard();
			String content = noteEditText.getText().toString();
			if ("".equals(content)) {
				Toast.makeText(MediaPlayerActivity.this, "笔记内容不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				this.saveNote(userName, videoInfo.getCoursewareId(), relaType,
						content);
			}
			break;
		}
	}

	/**
	 * Cancels an unfinished save before starting a new one, so only the latest text is posted; the
	 * argument order must match requestSaveNote.
	 */
	private void saveNote(String userName, String relaID, String relaType,
			String content) {
		if (noteSaveTask != null) {
			if (noteSaveTask.getStatus() != AsyncTask.Status.FINISHED) {
				noteSaveTask.cancel(true);
			}
		}
		noteSaveTask = new NoteSaveTask();
		noteSaveTask.execute(userName, relaID, relaType, content);
	}

	/**
	 * Same cancel-then-restart pattern as saveNote, for loading the user's note on this
	 * courseware.
	 */
	final void loadNote(String userName, String relaId, String relaType) {
		if (noteLoadTask != null) {
			if (noteLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
				noteLoadTask.cancel(true);
			}
		}
		noteLoadTask = new NoteLoadTask();
		noteLoadTask.execute(userName, relaId, relaType);
	}

	/**
	 * Skips hiding when the decor view or its window token is not yet there, since the input
	 * manager needs the token.
	 */
	private void hideKeyboard() {
		Window win = getWindow();
		View view = win.peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Posts the YKSaveMemberNote command off the UI thread and handles the JSON reply on it;
	 * arguments are user name, related id, related type and note text, in that order.
	 */
	private class NoteSaveTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... param) {
			String[] val = new String[param.length];
			for (int i = 0; i < val.length; i++) {
				val[i] = (String) param[i];
			}
			return requestSaveNote(val);
		}

		@Override
		protected void onPostExecute(Object result) {
			String jsonStr = (String) result;
			onNoteSaved(jsonStr);
		}

		protected String requestSaveNote(String... param) {
			String userName = param[0];
			String relaID = param[1];
			String relaType = param[2];
			String content = param[3];
			String result = null;
			ParamMap<String, String> map = new ParamMap<String, String>();
			JSONObject json = new JSONObject();
			try {
				json.put("UserName", userName);
				json.put("RelaID", relaID);
				json.put("RelaType", relaType);
				json.put("Note", content);
				map.put("command", "YKSaveMemberNote");
				map.put("json", json.toString());
				// A network failure leaves result as returned by postForm; only JSON building
				// errors are caught here.
				result = NetworkUtil.postForm(MediaPlayerActivity.this,
						AppConstants.MOBILE_URL, map);
				System.out.println("写笔记result：" + result);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;
		}

		/**
		 * On OK with a message, closes the panel, shows the message and sends the sync message; on
		 * FAIL, IsLogin "1" opens the relogin dialog with code 100, otherwise the message is shown
		 * as a toast.
		 */
		protected void onNoteSaved(String result) {
			super.onPostExecute(result);
			try {
				JSONObject obj = new JSONObject(result);
				String status = obj.getString("Status");
				if ("OK".equals(status)) {
					if (!obj.isNull("Message")) {
						noteEditView.setVisibility(View.GONE);
						String message = obj.getString("Message");
						UiHelper.showMessageToast(MediaPlayerActivity.this, message);
						handler.sendEmptyMessage(MSG_SYNC_COURSEWARES);
					}
				}
				if ("FAIL".equals(status)) {
					if ("1".equals(obj.getString("IsLogin"))) {
						if (!obj.isNull("Message")) {
							String message = obj.getString("Message");
							UiHelper.showReloginDialog(MediaPlayerActivity.this,
									message, handler, 100);
						}
					} else {
						if (!obj.isNull("Message")) {
							String message = obj.getString("Message");
							UiHelper.showMessageToast(MediaPlayerActivity.this, message);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the saved note with YKGetMemberNote and fills the edit box; the related type is
	 * always sent as courseware, whatever the third argument holds.
	 */
	private class NoteLoadTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... param) {
			String[] val = new String[param.length];
			for (int i = 0; i < val.length; i++) {
				val[i] = (String) param[i];
			}
			return requestNote(val);
		}

		@Override
		protected void onPostExecute(Object result) {
			String jsonStr = (String) result;
			onNoteLoaded(jsonStr);
		}

		protected String requestNote(String... param) {
			String userName = param[0];
			String relaID = param[1];
			String relaType = param[2];
			String result = null;
			ParamMap<String, String> map = new ParamMap<String, String>();
			JSONObject json = new JSONObject();
			try {
				json.put("UserName", userName);
				json.put("RelaID", relaID);
				json.put("RelaType", "courseware");
				map.put("command", "YKGetMemberNote");
				map.put("json", json.toString());
				result = NetworkUtil.postForm(MediaPlayerActivity.this,
						AppConstants.MOBILE_URL, map);
				System.out.println("用户笔记信息：" + result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * An empty reply is shown as a network error; otherwise the Data field is parsed as a
		 * second JSON object whose note value fills the box, and a FAIL needing login uses relogin
		 * code 101.
		 */
		protected void onNoteLoaded(String result) {
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(MediaPlayerActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = obj.getString("Status");
					if ("OK".equals(status)) {
						String content = obj.getString("Data");
						JSONObject object = new JSONObject(content);

						noteEditText.setText(object.optString("note"));
						System.out.println("笔记内容：" + object.optString("note"));
					}
					if ("FAIL".equals(status)) {
						if ("1".equals(obj.getString("IsLogin"))) {
							UiHelper.showReloginDialog(MediaPlayerActivity.this,
									obj.getString("Message"), handler,
									101);
						} else {
							Toast.makeText(MediaPlayerActivity.this,
									obj.getString("Message"), Toast.LENGTH_SHORT)
									.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
