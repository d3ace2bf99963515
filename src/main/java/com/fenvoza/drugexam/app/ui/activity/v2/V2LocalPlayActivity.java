/*
 * Plays one courseware video, either from a downloaded local file or from a streamed URL, with its
 * handout page in a WebView and tabs for an exam-point list, a catalog list and notes. onCreate
 * reads the intent, lays the screen out for the current orientation, asks the server for the
 * courseware list, and loads the handout from a local Jy.html file or an online URL. The list
 * reply's PlayURL then sets the media path and calls surfaceCreated, which builds a fresh
 * MediaPlayer, picks the start position and prepares it. One LocalPlayHandler and two shared
 * Runnables (progress updates and hiding the controls) connect the player, the seek bar and the
 * lifecycle callbacks. Each network call runs in its own AsyncTask, and its reply is shown on the
 * UI thread.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.FileUtils;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.android.net.DeviceInfo;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.CoursewareAdapter;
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
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 2.0课件播放页
 */
public class V2LocalPlayActivity extends BaseActivity implements SurfaceHolder.Callback {

	/**
	 * Message codes for the handler: MSG_RELEASE_PLAYER is sent 300 ms after the surface is
	 * destroyed, and MSG_LAYOUT_REFRESH is sent 500 ms after a configuration change.
	 */
	public static final int MSG_UNUSED_30 = 30;
	public static final int MSG_LAYOUT_REFRESH = 4;
	public static final int MSG_RELEASE_PLAYER = 3;

	int viewState;
	/**
	 * When true, surfaceCreated starts at 0 and ignores any stored position. It starts as false,
	 * so the first surface restores the saved position. surfaceCreated and startPlayback both set
	 * it back to false.
	 */
	boolean firstPlay;

	/** 单位：毫秒 */
	long playbackPosition;
	/**
	 * Unlike pendingSeek, playbackPosition is in milliseconds, because the seek bar's max is the
	 * raw player duration.
	 */
	int pendingSeek;

	SeekBar seekBar;
	LinearLayout handoutsLayout;
	private TextView totalTimeText;
	TextView playingTimeText;
	private ImageView infoButton;

	private LinearLayout relationLayout;
	private LinearLayout bottomLayout;

	private ImageView practiceButton;
	private ImageView coursewareListButton;
	private ImageView examPointButton;
	private ImageView fullscreenButton;
	View bottomControlLayout;
	ImageButton headBackButton;
	/**
	 * A new instance is made on every surfaceCreated. The old one is released in showList, or
	 * later through MSG_RELEASE_PLAYER.
	 */
	MediaPlayer mediaPlayer;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	/**
	 * Set by startPlayback and pausePlayback. onStop pauses only while this is true.
	 */
	boolean isPlaying;
	/**
	 * True only while the user drags the seek bar, between onStartTrackingTouch and
	 * onStopTrackingTouch.
	 */
	boolean isSeeking;

	String pendingUrl;
	String pendingTitle;
	/**
	 * Path of the downloaded video taken from the download record in loadCourseware. It is played
	 * when localPlayFlag is "Y".
	 */
	String localVideoPath;
	/**
	 * Path last given to the player. onDestroy overwrites the start of this file when it is a
	 * local path.
	 */
	private String playPath;
	String userName;

	WebView mediaWebView;
	/**
	 * Rows of the current list tab. showList replaces it on each reply, and it becomes an empty
	 * DataTable when the reply's Data is empty.
	 */
	DataTable pointList;

	private CoursewareAdapter pointAdapter;
	PullToRefreshListView pointListView;
	private LinearLayout handoutLayout;
	private LinearLayout examPointLayout;
	TextView examPointTab;
	View examPointIndicator;
	private LinearLayout listLayout;
	TextView handoutTab;
	View handoutIndicator;
	TextView listTab;

	View listIndicator;
	ImageView logoImage;
	TextView hintText;

	int blackColor;
	private int noSelectedColor;
	int grayColor;
	/**
	 * Only while this is true does a PlayURL key in the list reply restart the player.
	 */
	boolean autoPlayEnabled = true;
	ArticleInfo videoInfo;
	private String isFree;
	int headBlueColor;
	LinearLayout loadingLayout;
	String selectedTab;
	String selectedTab2 = "1";
	/** 当前标签的列表类型（"0" 考点、"1" 讲义、"2" 列表），重新登录后按它重新加载 */
	String pendingHtml = "0";
	/** 列表标签显示时为 true，这时点击条目才切换课件 */
	boolean finished;
	boolean syncEnabled;
	/**
	 * Whether the landscape head and bottom controls are shown. toggleControls flips it.
	 */
	boolean controlsVisible = true;
	boolean controlsTimerActive = false;
	int downY = 0;
	Animation controlAnimation = null;
	private int retryCount;
	/**
	 * Position captured in onPause. When above 0, it overrides the stored position in
	 * surfaceCreated, so returning to the screen resumes where the user left.
	 */
	private long savedPosition;
	int moveY = 0;
	boolean firstLoad = true;
	boolean pendingRefresh = false;
	private RelativeLayout overlayLayout;
	private View maskView;
	/**
	 * Reference Y for volume swipes. It moves to the current Y after each 50 px step, so every
	 * further 50 px counts as one more step.
	 */
	int touchStartY = 0;

	ExamPointDetailTask examPointDetailTask;
	private CoursewareListTask coursewareListTask;
	/** 为 true 时 loadCourseware 只加载讲义，不再请求课件列表 */
	private boolean htmlOnly;

	private AppContext appContext;

	LinearLayout noteEditLayout;
	private ImageButton noteBackButton;
	EditText noteEditText;
	private ImageButton notePublishButton;

	private AudioManager audioManager;

	private NoteAddTask noteAddTask;
	private NoteLoadTask noteLoadTask;
	String paperId;
	/**
	 * Handler shared by the playback runnables, the delayed messages and the relogin dialogs.
	 */
	Handler handler;

	private LinearLayout practiceBottomLayout;
	private String examType;

	/**
	 * "1" means the course id and isFree come from the intent. Any other value takes the id from
	 * videoInfo's remark, forces isFree to "0", restores the stored playback position and uses the
	 * saving exit dialog.
	 */
	String flag;
	private String courseId;
	private ProgressDialog noteLoadingDialog;
	private ProgressDialog loadingDialog;

	private String isPlan;
	ProgressDialog submitDialog;
	ProgressDialog downloadDialog;

	String pointTitle;
	private ProgressDialog pageLoadingDialog;
	/**
	 * "Y" plays localVideoPath. Any other value plays videoInfo's author field.
	 */
	String localPlayFlag;

	private RelativeLayout backLayout;
	private String courseTitle;
	private TextView titleTextView;
	private WebView contentWebView;
	private TextView examYearText;
	LinearLayout examPointViewLayout;
	String pointId;

	/**
	 * One listener handles every button and tab click, apart from backLayout and the list items.
	 */
	View.OnClickListener clickListener = new LocalPlayClickListener2(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run before loadCourseware, because loadCourseware reads videoInfo,
		// userName and mediaWebView. The handler must exist before any task reply or surface
		// callback arrives.
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView. Android rejects the request
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置当前窗口特征为：窗口无标题
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置窗口为软件全屏状态
		// Keeps the display awake for the whole life of this window, not only while playing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.layout_courseplayv2);

		initViews();
		initHandler();
		loadCourseware();
		initListeners();
	}

	private void initViews() {

		courseTitle = getIntent().getStringExtra("title");
		pointId = getIntent().getStringExtra("pointId");
		courseId = getIntent().getStringExtra("courseId");
		isPlan = getIntent().getStringExtra("isPlan");
		localPlayFlag = getIntent().getStringExtra("localplay");
		Log.e("siplan", "isPlan" + isPlan);
		// The dialog is shown and then dismissed at once. The object is kept in loadingDialog, and
		// showDetail dismisses it again later.
		loadingDialog = ProgressDialog.show(this, "", "加载中...", true, true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.dismiss();

		titleTextView = (TextView) findViewById(R.id.titleTv);
		titleTextView.setText(courseTitle);
		contentWebView = (WebView) findViewById(R.id.webview);
		backLayout = (RelativeLayout) findViewById(R.id.backRl);
		examPointViewLayout = (LinearLayout) findViewById(R.id.mediaplayer_exampoint_view);
		examYearText = (TextView) findViewById(R.id.exampoint_year);
		loadingLayout = (LinearLayout) findViewById(R.id.progressDialog);
		headBlueColor = getResources().getColor(R.color.head_blue);
		noSelectedColor = getResources().getColor(R.color.noselected_tvcolor);
		blackColor = getResources().getColor(R.color.black);
		grayColor = getResources().getColor(R.color.gray);

		// 视频播放页
		pointListView = (PullToRefreshListView) findViewById(R.id.videopullToRefreshListView);

		examPointLayout = (LinearLayout) findViewById(R.id.exampoint_layout);

		overlayLayout = (RelativeLayout) findViewById(R.id.rl_zhezhao);
		overlayLayout.setBackgroundColor(getResources().getColor(
				R.color.full_transparent));

		handoutLayout = (LinearLayout) findViewById(R.id.handout_layout);
		examPointTab = (TextView) findViewById(R.id.exampoint_tv);
		examPointTab.setTextColor(headBlueColor);
		examPointIndicator = findViewById(R.id.exampoint_view);
		handoutTab = (TextView) findViewById(R.id.handout_tv);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		handoutIndicator = findViewById(R.id.handout_view);
		listTab = (TextView) findViewById(R.id.list_tv);
		practiceBottomLayout = (LinearLayout) findViewById(R.id.practice_bottom);
		listIndicator = findViewById(R.id.list_view);

		noteEditLayout = (LinearLayout) findViewById(R.id.mediaplayer_noteedit_view);
		notePublishButton = (ImageButton) findViewById(R.id.bookNotePublish);
		noteBackButton = (ImageButton) findViewById(R.id.bookNoteBack);
		noteEditText = (EditText) findViewById(R.id.notesEditText);
		// userName is sent with every server request and goes into the handout key.
		userName = ConfigPrefs.getString2(
				V2LocalPlayActivity.this, "username");
		examType = ConfigPrefs.getString2(
				V2LocalPlayActivity.this, "examtype");
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		appContext = (AppContext) AppContext.getInstance();
		// Must be present. Its getRemark and getBody are called below without a null check.
		videoInfo = (ArticleInfo) getIntent().getSerializableExtra(
				"videoInformation");
		maskView = findViewById(R.id.rl_zhezhao);
		retryCount = 0;
		savedPosition = 0;
		flag = getIntent().getStringExtra("flag");
		// In the "1" branch, the remark is replaced by the intent's courseId. From then on,
		// getRemark serves as the course id (KID) for the list request, the download lookup and
		// the handout URL.
		if ("1".equals(flag)) {
			videoInfo.setRemark(getIntent().getStringExtra("courseId"));
			isFree = getIntent().getStringExtra("isFree");
			ConfigPrefs.putStringLogged(this, "courseId", courseId);
		} else {
			isFree = "0";
			// Other entries go through CoursewareSync.ensureSchedule with body and remark before
			// the remark is saved as "courseId".
			CoursewareSync.ensureSchedule(userName, videoInfo.getBody(),
					videoInfo.getRemark());
			ConfigPrefs.putStringLogged(this, "courseId", videoInfo.getRemark());
		}
		paperId = getIntent().getStringExtra("paperID");
		Log.e("MediaPlay", "paperID=:" + paperId);
		seekBar = (SeekBar) findViewById(R.id.mediaplayer_seekbar);
		handoutsLayout = (LinearLayout) findViewById(R.id.mediaplayer_handouts_view);
		totalTimeText = (TextView) findViewById(R.id.mediaplayer_totalTime);
		playingTimeText = (TextView) findViewById(R.id.mediaplayer_playingTime);
		infoButton = (ImageView) findViewById(R.id.mediaplayer_jy);
		bottomControlLayout = findViewById(R.id.mediaplayer_bottom_layout);
		headBackButton = (ImageButton) findViewById(R.id.mediaplayer_head_back);
		surfaceView = (SurfaceView) findViewById(R.id.mediaplayer_surface);
		surfaceHolder = surfaceView.getHolder();
		// This setting is deprecated and ignored from API 11 on, where the buffer type is chosen
		// automatically. It matters only on older releases.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// With this callback registered, no player exists until the surface is ready.
		// surfaceCreated is where the MediaPlayer is built.
		surfaceHolder.addCallback(this);
		mediaWebView = (WebView) findViewById(R.id.meidaplayer_webview);
		WebSettings webSettings = mediaWebView.getSettings();
		// JavaScript is enabled for the handout pages. LOAD_NO_CACHE makes every handout load go
		// to the network again.
		mediaWebView.getSettings().setJavaScriptEnabled(true);
		mediaWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mediaWebView.setHorizontalScrollBarEnabled(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		relationLayout = (LinearLayout) findViewById(R.id.mediaplay_relation_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.linearlayout_bottom);
		coursewareListButton = (ImageView) findViewById(R.id.mediaplayer_coursewarelist);
		practiceButton = (ImageView) findViewById(R.id.pracnoiv);
		examPointButton = (ImageView) findViewById(R.id.examPoint);
		fullscreenButton = (ImageView) findViewById(R.id.mediaplayer_videofull);
		logoImage = (ImageView) findViewById(R.id.imageView2);
		hintText = (TextView) findViewById(R.id.textView2);
		webSettings.setLoadWithOverviewMode(true);
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	// 按屏幕方向布局，请求课件列表并加载讲义
	private void loadCourseware() {
		// The layout follows the orientation at call time. Later rotations are handled through
		// MSG_LAYOUT_REFRESH.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			showPortraitLayout();
		} else {
			showLandscapeLayout();
		}
		// Page size and index are sent as empty strings and the type as "0", so the first request
		// always asks for list type "0".
		if (!htmlOnly)
			loadCoursewareList(userName, videoInfo.getRemark(), "0", "", "");
		// An empty result means this courseware has no downloaded copy, so the handout must come
		// from the server.
		final String localPath = CoursewareSync.queryDownloadPath(videoInfo.getRemark());
		if (StringUtil.isEmpty(localPath)) {
			String userUnitID = ConfigPrefs.getString2(
					V2LocalPlayActivity.this, "logintype");

			// Only the "online" value of the "logintype" preference loads the remote handout. Any
			// other login type just shows a toast.
			if ("online".equals(userUnitID)) {
				// KEY is CryptoHelper.encryptString applied to userName followed by the remark.
				// The URL has the form COURSEWARE_HTML_URL?UserName=<name>&KID=<remark>&KEY=<key>.
				String key = CryptoHelper.encryptString(
						"REPLACE_WITH_DES_KEY", userName
								+ videoInfo.getRemark());
				String url = AppConstants.COURSEWARE_HTML_URL + "?UserName"
						+ '=' + userName + '&' + "KID" + '=' + videoInfo.getRemark()
						+ '&' + "KEY" + '=' + key;
				mediaWebView.loadUrl(url);
			} else {
				Toast.makeText(this, "请在线登录", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			localVideoPath = localPath;
			// The handout sits next to the video, e.g. ".../123/Video.mp4" becomes
			// ".../123/Jy.html". replace changes every occurrence of "Video.mp4" in the path.
			String localHtmlPath = localPath.replace("Video.mp4", "Jy.html");
			if (FileUtils.exists(localHtmlPath))
				mediaWebView.loadUrl("file://" + localHtmlPath);
			else
				mediaWebView.loadDataWithBaseURL("", "讲义文件不存在，如需学习请重新下载。",
						"text/html", "UTF-8", "");

		}
	}

	private void initHandler() {
		handler = new LocalPlayHandler(this);
	}

	@Override
	protected void onDestroy() {
		// 清除本地视频文件头部数据
		if (!StringUtil.isEmpty(playPath) && !playPath.startsWith("http")
				&& !playPath.startsWith("rtsp")) {
			try {
				RandomAccessFile file = new RandomAccessFile(playPath, "rw");
				file.seek(0L);
				file.write(new byte[1024]);
				file.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	private void initListeners() {
		findViewById(R.id.mediaplayer_play).setOnClickListener(clickListener);
		findViewById(R.id.mediaplayer_head_back).setOnClickListener(clickListener);
		findViewById(R.id.mediaplayer_videofull).setOnClickListener(clickListener);
		findViewById(R.id.mediaplayer_jy).setOnClickListener(clickListener);
		findViewById(R.id.mediaplayer_coursewarelist).setOnClickListener(clickListener);
		findViewById(R.id.pracnoiv).setOnClickListener(clickListener);
		findViewById(R.id.examPoint).setOnClickListener(clickListener);
		findViewById(R.id.note_bottom_layout).setOnClickListener(clickListener);
		findViewById(R.id.practice_bottom).setOnClickListener(clickListener);

		examPointLayout.setOnClickListener(clickListener);
		handoutLayout.setOnClickListener(clickListener);
		listLayout.setOnClickListener(clickListener);
		noteBackButton.setOnClickListener(clickListener);
		notePublishButton.setOnClickListener(clickListener);
		// The back area has its own listener. Catalog rows go to CatalogItemClickListener.
		backLayout.setOnClickListener(new LocalPlayClickListener3(this));
		pointListView.setOnItemClickListener(new CatalogItemClickListener(this));
	}


	/**
	 * Removes row 0 until no rows remain, then returns. It only logs when the table is already
	 * empty. pointList must be non-null.
	 */
	final void clearPointList() {
		if (pointList.getRowCount() != 0) {
			while (0 < pointList.getRowCount()) {
				pointList.deleteRow(0);
			}
			return;
		}
		Log.e("VideoPointList", "列表中数据为空");
	}

	public void selectItem(int currentIndex) {
		// Requires pointAdapter, which exists only after showList received a non-empty Data array.
		pointAdapter.refresh(currentIndex);
	}

	private void enableTabs() {
		// Called on every list reply, whether OK or not, so the tabs become usable once the server
		// has answered.
		findViewById(R.id.handout_layout).setEnabled(true);
		findViewById(R.id.exampoint_layout).setEnabled(true);
		findViewById(R.id.list_layout).setEnabled(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {

		// Rebinds the display when the surface changes. Failures are only printed.
		try {
			if (mediaPlayer != null) {
				mediaPlayer.setDisplay(holder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// For non-local play, videoInfo's author holds the path. showList sets it to the resolved
		// URL before calling this method.
		if ("Y".equals(localPlayFlag)) {
			playPath = localVideoPath;
		} else {
			playPath = videoInfo.getAuthor();
		}

		// Priority order: firstPlay gives 0. A flag other than "1" restores CoursewarePlayHelper's
		// saved position for body and remark, and flag "1" gives 0. After that, a positive
		// savedPosition from onPause wins. For example, a stored 120000 with onPause at 45000
		// starts at 45000.
		if (firstPlay) {
			playbackPosition = 0;
			savedPosition = 0;
		} else if (!"1".equals(flag)) {
			playbackPosition = CoursewarePlayHelper.getSavedPosition(V2LocalPlayActivity.this, videoInfo.getBody(), videoInfo.getRemark());//播放位置
			Log.i("videoTime_:", "" + playbackPosition);
		} else {
			playbackPosition = 0;
		}
		if (savedPosition > 0) {
			playbackPosition = savedPosition;
		}
		CoursewarePlayHelper.setPlayPosition(playbackPosition);
		firstPlay = false;

		// A fresh player every time. Callers release the previous instance before re-entering, as
		// showList does.
		mediaPlayer = new MediaPlayer();// 创建MediaPlayer
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDisplay(surfaceHolder);
		mediaPlayer.setLooping(false);

		try {
			// The loading view is shown before preparing.
			if (loadingLayout == null
					|| loadingLayout.getVisibility() == View.GONE) {
				loadingLayout.setVisibility(View.VISIBLE);// 加载视频loading
			}
			mediaPlayer.reset();
			String path = playPath;
			Log.i("info", "path=" + path);

			// Local files must exist. A missing file only hides the loading view and shows
			// "视频不存在".
			if (!path.startsWith("http") && !path.startsWith("rtsp")) {

				File file = new File(path);


				if (file.exists() == false) {
					if (loadingLayout.getVisibility() == View.VISIBLE) {
						loadingLayout.setVisibility(View.GONE);
					}
					Toast.makeText(getApplicationContext(), "视频不存在",
							Toast.LENGTH_SHORT).show();
				} else {

					// The key comes from ConfigPrefs.buildKey. decryptFile receives the path and
					// the same path with "mp4" replaced by "dat". The player then opens playPath
					// itself.
					String key = ConfigPrefs.buildKey();

					CryptoHelper.decryptFile(path,
							path.replace("mp4", "dat"), key);
				}
			}
			// 为多媒体对象设置播放路径
			mediaPlayer.setDataSource(this.playPath);
			// Listeners are attached after the data source is set and before prepare, so callbacks
			// from preparation are received.
			initPlayerListeners();

			// Streams prepare asynchronously so the UI thread is not blocked. Local files prepare
			// synchronously.
			if (path.startsWith("http") || path.startsWith("rtsp")) {
				mediaPlayer.prepareAsync();// 准备播放
			} else {
				mediaPlayer.prepare();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also re-registers the seek bar and WebView touch listeners each time a player is built.
	 */
	private void initPlayerListeners() {
		seekBar.setOnSeekBarChangeListener(new SeekProgressListener());
		mediaWebView.setOnTouchListener(new PlayerTouchListener(this));
		mediaPlayer.setOnPreparedListener(new LocalPlayPreparedListener(this));
		mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
		mediaPlayer.setOnErrorListener(new LocalPlayErrorListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new LocalPlayBufferingListener(this));
		mediaPlayer.setOnInfoListener(new LocalPlayInfoListener(this));
		mediaPlayer.setOnCompletionListener(new LocalPlayCompletionListener(this));
	}

	class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
									  boolean fromUser) {
			// While the handout view is open, any pending auto-hide of the controls is cancelled.
			if (handoutsLayout.getVisibility() == View.VISIBLE) {
				handler.removeCallbacks(hideControlsTask);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if (handoutsLayout.getVisibility() == View.VISIBLE) {
				handler.removeCallbacks(hideControlsTask);
			}
			isSeeking = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Progress is in milliseconds because updateDuration sets max to the player duration.
			playbackPosition = seekBar.getProgress();
			// CoursewarePlayHelper.playPosition keeps the furthest point reached and only grows.
			// With 60000 stored, seeking to 30000 leaves 60000, while seeking to 90000 stores
			// 90000.
			if (playbackPosition > CoursewarePlayHelper.playPosition) {
				CoursewarePlayHelper.playPosition = playbackPosition;
			}
			try {
				mediaPlayer.seekTo((int) playbackPosition);

			} catch (Exception e) {
				e.printStackTrace();
			}
			isSeeking = false;
			// With the handout closed, releasing the thumb restarts the 30-second auto-hide, which
			// applies in landscape only.
			if (handoutsLayout.getVisibility() == View.VISIBLE) {
				handler.removeCallbacks(hideControlsTask);
			} else {
				scheduleHideControls();
			}
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Progress updates stop at once. Release of the player is deferred 300 ms to the handler
		// through MSG_RELEASE_PLAYER.
		handler.removeCallbacks(progressUpdater);
		if (mediaPlayer != null)
			handler.sendEmptyMessageDelayed(MSG_RELEASE_PLAYER, 300);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A vertical drag with the handout closed changes the music volume one step per 50 px.
		// Starting at Y=200, a move to 260 lowers the volume and resets the reference to 260, and
		// a move to 320 lowers it again. Dragging upward raises it the same way.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.touchStartY = (int) event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int currentY = (int) event.getY();
			if (handoutsLayout.getVisibility() == View.GONE) {
				if (currentY - this.touchStartY > 50) { // 滑动距离为50,完成音量降低一格
					this.touchStartY = currentY;
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_LOWER,
							AudioManager.FLAG_SHOW_UI);
				}
				if (this.touchStartY - currentY > 50) {
					this.touchStartY = currentY;
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_RAISE,
							AudioManager.FLAG_SHOW_UI);
				}
			}
		}
		// Lifting the finger toggles the controls. With the handout open, it returns false without
		// calling super.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (handoutsLayout.getVisibility() == View.VISIBLE) {
				return false;
			}
			toggleControls();
		}
		return super.onTouchEvent(event);
	}

	final void updateDuration() {
		try {
			// The default time zone's raw offset is subtracted before formatClock. In a UTC+8
			// zone, 28800000 ms is taken off the duration.
			final long duration = mediaPlayer.getDuration()
					- TimeZone.getDefault().getRawOffset();
			String durationText = CoursewarePlayHelper.formatClock(duration);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(duration);
			totalTimeText.setText(durationText);
			// The max is the raw duration in milliseconds, so seek bar progress maps one-to-one to
			// player positions.
			seekBar.setMax(mediaPlayer.getDuration());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void startPlayback() {
		try {
			firstPlay = false;
			((ImageButton) findViewById(R.id.mediaplayer_play))
					.setImageResource(R.drawable.video_pause);
			// A position at or past the end restarts from 0. With a duration of 600000 and a
			// position of 600000, playback seeks to 0.
			if (playbackPosition >= mediaPlayer.getDuration()) {
				playbackPosition = 0;
			}
			mediaPlayer.seekTo((int) playbackPosition);
			mediaPlayer.start();
			isPlaying = true;
			// The first progress update runs one second after start.
			handler.postDelayed(progressUpdater, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void pausePlayback() {
		try {
			// The updater is removed before the early return, so progress stops even when nothing
			// is paused.
			handler.removeCallbacks(progressUpdater);
			// If the player is missing or reports a video width of 0, nothing is paused or saved.
			if (mediaPlayer == null
					|| mediaPlayer.getVideoWidth() == 0) {
				return;
			}
			// The pause point is saved in the "videoTime" preference and in
			// CoursewarePlayHelper.lastSavedTime.
			playbackPosition = mediaPlayer.getCurrentPosition();
			ConfigPrefs.putLong(
					V2LocalPlayActivity.this, "videoTime", playbackPosition);
			CoursewarePlayHelper.lastSavedTime = playbackPosition;
			((ImageButton) findViewById(R.id.mediaplayer_play))
					.setImageResource(R.drawable.video_play);
			mediaPlayer.pause();
			isPlaying = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Started by startPlayback. Removed by pausePlayback and surfaceDestroyed.
	 */
	Runnable progressUpdater = new LocalPlayTimeUpdater(this);

	final void scheduleHideControls() {
		// Auto-hide applies only in landscape. The delay is 10000 * 3 = 30000 ms. Removing the
		// task first keeps at most one pending.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			handler.removeCallbacks(hideControlsTask);
			handler.postDelayed(hideControlsTask, 10000 * 3);
		}
	}

	/**
	 * Posted by scheduleHideControls and toggleControls. Cancelled by seek bar events and
	 * showList.
	 */
	Runnable hideControlsTask = new LocalPlayHideControlsTask(this);

	@Override
	public void onBackPressed() {
		// Playback is paused before the dialog. exitType is 0 when a player exists and 1
		// otherwise. Flag "1" uses the dialog that saves nothing.
		if (mediaPlayer != null) {
			pausePlayback();
			if (!"1".equals(flag)) {
				showSaveExitDialog(this, mediaPlayer, videoInfo.getBody(), 0);
			} else {
				showExitDialog(this, mediaPlayer, 0);
			}
		} else if (!"1".equals(flag)) {
			showSaveExitDialog(this, mediaPlayer, videoInfo.getBody(), 1);
		} else {
			showExitDialog(this, mediaPlayer, 1);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// UiHelper.loginIfContextMissing runs on every return to the screen.
		UiHelper.loginIfContextMissing(appContext, this);

	}

	@Override
	protected void onStop() {
		if (isPlaying) {
			pausePlayback();
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (loadingLayout != null || loadingLayout.getVisibility() == View.VISIBLE) {
			loadingLayout.setVisibility(View.GONE);
		}
		try {

			// Captures the position for the next surfaceCreated. If the call throws, for example
			// with no player, savedPosition becomes 0 so the stored position is used instead.
			savedPosition = mediaPlayer.getCurrentPosition();
		} catch (Exception e) {

			savedPosition = 0;
		}

	}

	/***
	 * 展示是否关闭播放界面对话框
	 */
	public void showSaveExitDialog(Activity activity, final MediaPlayer mediaPlayer,
				  final String recordId, final int exitType) {
		// Confirm hands the player, exitType and videoInfo's body as the record id to
		// LocalPlayExitSaveListener. Cancel goes to LocalPlayDialogContinueListener.
		AlertDialog.Builder builderTip = new AlertDialog.Builder(activity);
		builderTip.setMessage("是否退出视频播放?");
		builderTip.setTitle("提示");
		builderTip.setPositiveButton("确认",
				new LocalPlayExitSaveListener(this, mediaPlayer, exitType, activity, recordId));
		builderTip.setNegativeButton("取消",
				new LocalPlayDialogContinueListener(this));
		builderTip.create().show();

	}

	/***
	 * 展示是否关闭播放界面对话框(带播放页面关闭功能)
	 */
	public void showExitDialog(Activity activity, final MediaPlayer mediaPlayer,
				  final int exitType) {
		// Same prompt, but confirm gets only the player. Cancel goes to
		// LocalPlayDialogRetryListener.
		AlertDialog.Builder builderTip = new AlertDialog.Builder(activity);
		builderTip.setMessage("是否退出视频播放?");
		builderTip.setTitle("提示");
		builderTip.setPositiveButton("确认", new LocalPlayExitDialogListener(this, mediaPlayer));
		builderTip.setNegativeButton("取消", new LocalPlayDialogRetryListener(this));
		builderTip.create().show();

	}

	/**
	 * 横屏时显示或隐藏顶部、底部控制条
	 */
	final void toggleControls() {
		// Has no effect in portrait.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (!controlsVisible) {
				// Showing cancels any pending hide and schedules a new one after 10000 ms. This
				// delay is shorter than the 30000 ms used by scheduleHideControls.
				handler.removeCallbacks(hideControlsTask);
				controlAnimation = AnimationUtils.loadAnimation(this, R.anim.mediaplayer_show_bottom_layout);
				bottomControlLayout.setVisibility(View.VISIBLE);
				bottomControlLayout.startAnimation(controlAnimation);
				controlAnimation = AnimationUtils.loadAnimation(this, R.anim.mediaplayer_show_head_layout);
				headBackButton.setVisibility(View.VISIBLE);
				headBackButton.startAnimation(controlAnimation);
				controlsVisible = true;
				controlsTimerActive = true;
				handler.postDelayed(hideControlsTask, 10000);
			} else {
				// Hiding schedules nothing. The controls stay hidden until the next tap.
				controlAnimation = AnimationUtils.loadAnimation(this, R.anim.mediaplayer_hide_bottom_layout);
				bottomControlLayout.setVisibility(View.GONE);
				bottomControlLayout.startAnimation(controlAnimation);
				controlAnimation = AnimationUtils.loadAnimation(this, R.anim.mediaplayer_hide_head_layout);
				headBackButton.setVisibility(View.GONE);
				headBackButton.startAnimation(controlAnimation);
				controlsVisible = false;
				controlsTimerActive = false;
			}
		}
	}

	/**
	 * 横屏状态下页面布局
	 */
	final void showLandscapeLayout() {
		// Landscape hides the relation and bottom panels and shows the overlay buttons for
		// handout, practice, list and exam point.
		seekBar.setVisibility(View.VISIBLE);
		relationLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		infoButton.setVisibility(View.VISIBLE);
		practiceButton.setVisibility(View.VISIBLE);
		coursewareListButton.setVisibility(View.VISIBLE);
		examPointButton.setVisibility(View.VISIBLE);
		fullscreenButton
				.setImageResource(R.drawable.video_nofull);
	}
	/**
	 * 竖屏状态下页面布局
	 */
	final void showPortraitLayout() {
		// Portrait is the reverse of landscape: the panels are shown and the overlay buttons are
		// hidden.
		seekBar.setVisibility(View.VISIBLE);
		relationLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		infoButton.setVisibility(View.GONE);
		practiceButton.setVisibility(View.GONE);
		coursewareListButton.setVisibility(View.GONE);
		examPointButton.setVisibility(View.GONE);
		fullscreenButton
				.setImageResource(R.drawable.video_full);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The relayout is posted as MSG_LAYOUT_REFRESH 500 ms later. Only the seek bar is made
		// visible at once.
		handler.sendEmptyMessageDelayed(MSG_LAYOUT_REFRESH,500);
		seekBar.setVisibility(View.VISIBLE);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Resets all three tab titles and indicators to the unselected color.
	 */
	final void applyTabColors() {
		// 把标签都设置成未选中颜色
		examPointIndicator.setBackgroundColor(noSelectedColor);
		handoutIndicator.setBackgroundColor(noSelectedColor);
		listIndicator.setBackgroundColor(noSelectedColor);
		examPointTab.setTextColor(noSelectedColor);
		handoutTab.setTextColor(noSelectedColor);
		listTab.setTextColor(noSelectedColor);
	}

	/**
	 * 课程列表
	 */
	private class CoursewareListTask extends AsyncTask {

		String username;
		String coursewareId;
		String listType;
		String pageSize;
		String pageIndex;
		String response;

		protected String requestList(String... params) {
			this.username = params[0];
			this.coursewareId = params[1];
			this.listType = params[2];
			this.pageSize = params[3];
			this.pageIndex = params[4];
			this.response = null;

			ParamMap<String, String> paramMap = new ParamMap<>();
			JSONObject json = new JSONObject();

			try {
				json.put("username", this.username);
				json.put("coursewareID", this.coursewareId);
				json.put("type", this.listType);
				json.put("pagesize", this.pageSize);
				json.put("pageindex", this.pageIndex);
				// isfree and isplan come from the activity fields set in initViews.
				json.put("isfree", isFree);
				json.put("isplan", isPlan);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			paramMap.put("command", "YKCoursewareList.tmp");
			paramMap.put("json", json.toString());

			// Posts the form to MOBILE_URL with command YKCoursewareList.tmp and the JSON as the
			// "json" field. The result may be empty.
			this.response = NetworkUtil.postForm(V2LocalPlayActivity.this, AppConstants.MOBILE_URL, paramMap);
			Log.i("videoPointList", this.response);
			return this.response;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The cast works because execute receives a String[] as its whole varargs array, so
			// the runtime array type is String[].
			return this.requestList((String[]) params);
		}

		// 视频知识点列表展示
		protected void showList(String result) {

			// An empty reply hides the mask and shows a network error toast.
			if (StringUtil.isEmpty(result)) {
				maskView.setVisibility(View.GONE);
				Toast.makeText(V2LocalPlayActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			} else {

				try {

					Log.e("videoPointlist", result.toString());
					JSONObject resultJson = new JSONObject(result);
					String status;
					// A reply without Status is treated as FAIL.
					if (!resultJson.isNull("Status")) {

						status = resultJson.getString("Status");
					} else {

						status = "FAIL";
					}

					Log.i("courseList", resultJson.toString());
					if ("OK".equals(status)) {
						enableTabs();
						maskView.setVisibility(View.GONE);
						// Each top-level key is handled on its own. A reply may carry any mix of
						// PlayURL, HTML and Data.
						Iterator<?> keys = resultJson.keys();
						while (keys.hasNext()) {
							String key = keys.next().toString();

							// A PlayURL restarts the player. An empty resolved path releases the
							// old player and shows an error. Otherwise the author field is set,
							// the old player is released, and surfaceCreated is called directly.
							// Even local play restarts only while a network is available.
							if (autoPlayEnabled && "PlayURL".equals(key)) {
								String playUrl = resultJson.getString("PlayURL");
								String path = resolvePlayUrl(playUrl);
								if (StringUtil.isEmpty(path)) {

									handler.removeCallbacks(hideControlsTask);
									if (mediaPlayer != null) {
										mediaPlayer.release();

									}
									loadingLayout.setVisibility(View.GONE);
									UiHelper.showMessageToast(V2LocalPlayActivity.this,
											"视频路径有误，请联系管理员!");
								} else {
									Log.i("videoInformation.setMediaPath(path)", path);

									if (!"Y".equals(localPlayFlag)) {
										videoInfo.setAuthor(path);
									} else {
										videoInfo.setAuthor(localVideoPath);
									}
									handler.removeCallbacks(hideControlsTask);
									if (mediaPlayer != null) {
										mediaPlayer.release();
									}
									if (NetworkUtil.isNetworkAvailable(V2LocalPlayActivity.this)) {

										surfaceCreated(surfaceHolder);
									} else {
										Toast.makeText(V2LocalPlayActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

									}
								}
							}
							// An empty HTML value falls back to loadCourseware with htmlOnly set,
							// so the local or online handout loads without another list request.
							if ("HTML".equals(key)) {
								String html = resultJson.getString("HTML");
								if (StringUtil.isEmpty(html)) {
									htmlOnly = true;
									loadCourseware();
									htmlOnly = false;
								} else {
									mediaWebView.loadDataWithBaseURL("", html, "text/html",
											"UTF-8", "");

								}
							}
							// A non-empty Data array becomes a DataTable with a new
							// CoursewareAdapter for this listType. An empty array leaves an empty
							// table and hides the list.
							if ("Data".equals(key)) {
								JSONArray data = resultJson.getJSONArray("Data");
								if (data.length() != 0 && data != null
										&& !"[]".equals(data)) {
									findViewById(R.id.handout_layout)
											.setEnabled(true);
									findViewById(R.id.exampoint_layout)
											.setEnabled(true);
									findViewById(R.id.list_layout)
											.setEnabled(true);
									pointListView.setVisibility(View.VISIBLE);
									handoutsLayout.setVisibility(View.GONE);
									// 把json转为DataTable
									pointList = DataTableParser
											.parse(data);

									pointAdapter = new CoursewareAdapter(V2LocalPlayActivity.this, pointList, listType);
									pointListView.setAdapter(pointAdapter);
								} else {
									// 数据长度为0的情况
									pointList = new DataTable();
									pointListView.setVisibility(View.GONE);
									handoutsLayout.setVisibility(View.GONE);

								}
							}

						}
					} else {
						// On a non-OK status, IsLogin "1" opens the relogin dialog with code 100.
						// Any other value hides the loading view, list and handout and shows
						// Message. A missing IsLogin or Message key throws and is only printed.
						enableTabs();
						maskView.setVisibility(View.GONE);
						if ("1".equals(resultJson.getString("IsLogin")
						)) {
							String message = resultJson.getString("Message");
							UiHelper.showReloginDialog(
									V2LocalPlayActivity.this, message, handler, 100);
						} else {
							loadingLayout.setVisibility(View.GONE);
							pointListView.setVisibility(View.GONE);
							handoutsLayout.setVisibility(View.GONE);
							Toast.makeText(V2LocalPlayActivity.this, resultJson.getString("Message")
									, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		protected void onPostExecute(Object result) {

			showList((String) result);
		}

	}

	final void loadCoursewareList(String username, String kid, String listType,
				   String pageSIze, String pageIndex) {

		if (coursewareListTask != null
				&& coursewareListTask.getStatus() != AsyncTask.Status.FINISHED) {
			coursewareListTask.cancel(true);

		}
		// The mask blocks the screen until showList hides it.
		maskView.setVisibility(View.VISIBLE);
		new CoursewareListTask().execute(new String[]{username, kid, listType, pageSIze, pageIndex});
	}

	/**
	 * 隐藏软键盘
	 */
	final void hideKeyboard() {
		// peekDecorView returns null before the decor exists, and hiding the keyboard needs a
		// window token.
		View view = getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 用户笔记
	 */
	private class NoteLoadTask extends AsyncTask {

		/**
		 * Sends command YKMyNote with UserName and KID.
		 */
		protected String requestNote(String... params) {
			String username = params[0];
			String kid = params[1];
			ParamMap<String, String> paramMap = new ParamMap<>();
			JSONObject json = new JSONObject();
			String response = null;

			try {
				json.put("UserName", username);
				json.put("KID", kid);
				paramMap.put("command", "YKMyNote");
				paramMap.put("json", json.toString());
				response = NetworkUtil.postForm(V2LocalPlayActivity.this,
						AppConstants.MOBILE_URL, paramMap);
				System.out.println("用户笔记信息："+response+" "+kid);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return this.requestNote((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute((String) result);
			showNote((String) result);
		}

		/**
		 * On OK, the "Data" string is parsed as an array and the first note fills the editor. An
		 * empty array throws JSONException, which is only printed. On FAIL, IsLogin "1" opens the
		 * relogin dialog with code 104, and otherwise Message is shown. Other statuses do nothing.
		 */
		protected void showNote(String result) {
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(V2LocalPlayActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject resultJson = new JSONObject(result);
					String status = resultJson.getString("Status");
					if ("OK".equals(status)) {
						String data = resultJson.getString("Data");
						JSONArray notes = new JSONArray(data);
						JSONObject note = notes.getJSONObject(0);
						noteEditText.setText(note.getString("note"));
						System.out.println("笔记内容："+note.getString("note"));
					}

					if ("FAIL".equals(status)) {
						if ("1".equals(resultJson.getString("IsLogin")
						)) {
							String message = resultJson.getString("Message");
							UiHelper.showReloginDialog(
									V2LocalPlayActivity.this, message, handler, 104);
						} else {
							Toast.makeText(V2LocalPlayActivity.this, resultJson.getString("Message")
									, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	final void loadNote(String username, String kid) {
		// An unfinished earlier load is cancelled, and the new task is stored so the next call can
		// cancel it in turn.
		if (noteLoadTask != null
				&& noteLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
			noteLoadTask.cancel(true);

		}
		noteLoadTask = new NoteLoadTask();
		noteLoadTask.execute(new String[]{username, kid});
	}

	/**
	 * Static entry point that forwards to addNote on the given activity.
	 */
	static void startAddNote(V2LocalPlayActivity activity, String username, String kid, String note) {
		activity.addNote(username, kid, note);
	}

	void addNote(String username, String kid, String note) {
		// Same cancel-then-store pattern as loadNote, so only the latest publish is pending.
		if (noteAddTask != null
				&& noteAddTask.getStatus() != AsyncTask.Status.FINISHED) {
			noteAddTask.cancel(true);
		}
		noteAddTask = new NoteAddTask();
		noteAddTask.execute(new String[]{username, kid, note});
	}

	/**
	 * 发布笔记
	 */
	private class NoteAddTask extends AsyncTask {

		/**
		 * Sends command YKAddNote with UserName, KID and the note text.
		 */
		protected String requestAddNote(String... params) {
			String username = params[0];
			String kid = params[1];
			String note = params[2];
			ParamMap<String, String> paramMap = new ParamMap<>();
			JSONObject json = new JSONObject();
			String response = null;

			try {
				json.put("UserName", username);
				json.put("KID", kid);
				json.put("Note", note);
				paramMap.put("command", "YKAddNote");
				paramMap.put("json", json.toString());
				response = NetworkUtil.postForm(V2LocalPlayActivity.this,
						AppConstants.MOBILE_URL, paramMap);
				System.out.println("写笔记result："+response+"  "+kid);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return this.requestAddNote((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute((String) result);
			showAddResult((String) result);
		}

		/**
		 * On OK, the editor closes and a toast appears only when Message is present. On FAIL,
		 * IsLogin "1" opens the relogin dialog with code 103, and otherwise Message is shown.
		 */
		protected void showAddResult(String result) {//发布笔记点击后的展示

			try {
				JSONObject resultJson = new JSONObject(result);
				String status = resultJson.getString("Status");
				if ("OK".equals(status)) {
					if (!resultJson.isNull("Message")) {

						noteEditLayout.setVisibility(View.GONE);
						String message = resultJson.getString("Message");
						UiHelper.showMessageToast(
								V2LocalPlayActivity.this, message);
					}
				}

				if ("FAIL".equals(status)) {
					if ("1".equals(resultJson.getString("IsLogin")
					)) {
						String message = resultJson.getString("Message");
						UiHelper.showReloginDialog(
								V2LocalPlayActivity.this, message, handler, 103);
					} else {
						Toast.makeText(V2LocalPlayActivity.this, resultJson.getString("Message")
								, Toast.LENGTH_SHORT).show();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 考点详细内容
	 */
	private class ExamPointDetailTask extends AsyncTask {
		/**
		 * Sends command YKExamPointDetail with username and pointID.
		 */
		protected String requestDetail(String... params) {
			String username = params[0];

			String pointId = params[1];

			ParamMap<String, String> paramMap = new ParamMap<>();
			JSONObject json = new JSONObject();
			try {
				json.put("username", username);
				json.put("pointID", pointId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			paramMap.put("command", "YKExamPointDetail");
			paramMap.put("json", json.toString());

			return NetworkUtil.postForm(V2LocalPlayActivity.this,
					AppConstants.MOBILE_URL, paramMap);
		}

		@Override
		protected Object doInBackground(Object... params) {

			return this.requestDetail((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showDetail((String) result);
		}

		protected void showDetail(String response) {
			// The dialog is dismissed first, whatever the reply.
			loadingDialog.dismiss();
			if (StringUtil.isEmpty(response)) {
				Toast.makeText(V2LocalPlayActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					Log.i("examPointDetail", response.toString());
					JSONObject jsonObject = new JSONObject(response);
					// A reply without Status is treated as FAIL.
					String status = !jsonObject.isNull("Status") ? jsonObject.getString("Status") : "FAIL";
					if ("OK".equals(status)) {

						// Only the first Data entry is used. Its content goes into the WebView
						// with a placeholder base URL, and its year goes into the year label.
						JSONObject detail = jsonObject.getJSONArray("Data")
								.getJSONObject(0);
						String content = detail.getString("content");
						titleTextView.setText(pointTitle);
						examYearText.setText("【年份】" + detail.getString("year"));
						contentWebView.loadDataWithBaseURL("fake://not/needed", content,"text/html", "utf-8", "");
					} else {
						// IsLogin "1" opens the relogin dialog with code 102. Otherwise the
						// exam-point layout is hidden and Message is shown.
						if ("1".equals(jsonObject.getString("IsLogin"))) {
							String message = jsonObject.getString("Message");
							UiHelper.showReloginDialog(V2LocalPlayActivity.this, message, handler, 102);
						} else {
							examPointLayout.setVisibility(View.GONE);
							Toast.makeText(V2LocalPlayActivity.this, jsonObject.getString("Message")
									, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	}

	final void loadExamPointDetail(String username, String pointId) {
		if (examPointDetailTask != null
				&& examPointDetailTask.getStatus() != AsyncTask.Status.FINISHED) {
			examPointDetailTask.cancel(true);
		}
		// Each call starts a new task with the user name and point id.
		new ExamPointDetailTask().execute(new String[]{username, pointId});
	}

	/**
	 * 解密非rtsp、http的播放地址；系统版本号首位不大于3时改用http方式
	 */
	private String resolvePlayUrl(String url) {
		// A URL that does not start with rtsp or http is treated as encrypted and replaced by its
		// decryption.
		if (!url.startsWith("rtsp") && !url.startsWith("http")) {
			url = CryptoHelper.decryptString("REPLACE_WITH_DES_KEY", url);
			Log.i("info", url);
		}

		String osVersion = DeviceInfo.getOsVersion();
		if (!StringUtil.isEmpty(osVersion)) {

			try {

				// The major version is the text before the first dot. "2.3.7" gives 2, which is at
				// most 3, so "rtsp" becomes "http" and "7070" becomes "7088". "4.4.2" gives 4, so
				// the URL is unchanged. replace changes every occurrence, not only the scheme and
				// port.
				int majorVersion = Integer.parseInt(osVersion.split("\\.")[0]);
				if (majorVersion <= 3) {

					url = url.replace("rtsp", "http");
					url = url.replace("7070", "7088");
				}
			} catch (Exception e) {
			}
		}

		// A version that cannot be parsed is ignored, and the URL is returned after only the
		// decryption step.
		return url;
	}

}
