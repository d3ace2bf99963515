/*
 * Plays one free trial video full screen and shows a course handout page in a WebView. The intent
 * must carry an ArticleInfo under "videoInformation": its author is the playback path, its remark
 * identifies the course for the handout URL and the incrementFree report, and its title fills the
 * header. onCreate calls initViews, initHandler and initData in that order, because initData reads
 * videoInfo and starts playback whose listeners post to handler. Overlay controls are toggled by
 * touch, and hideControlsTask, posted on handler, hides them later. Pausing or leaving stores
 * playPosition in preferences and in CoursewarePlayHelper.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dolit.media.player.widget.VideoView;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.model.ArticleInfo;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONObject;

public class V2FreePlayMediaPlayerActivity extends BaseActivity {

	private int lastIndex;
	private AppContext appContext;
	View bottomLayout;
	View headLayout;
	private ProgressDialog waitDialog;
	VideoView videoView;
	TextView totalTimeView;
	TextView playingTimeView;
	private WebView infoWebView;
	SeekBar seekBar;
	private MarqueeTextView titleView;
	DataTable coursewareList;
	ArticleInfo videoInfo;
	ImageView noteButton;
	private ImageView coursewareListButton;
	private ImageView feedbackButton;
	private Button skipButton;
	Handler handler;
	private boolean isMediaReady;
	private ProgressDialog loadingDialog;
	private AudioManager audioManager;
	boolean isTrackingTouch;
	/**
	 * Holds the seek bar progress captured in onPause, or 0 if reading it failed.
	 */
	long pausedProgress;
	/**
	 * Last position chosen with the seek bar, in the same units as videoView.getDuration and
	 * seekTo. It is saved as "videoTime" when the video is paused.
	 */
	long playPosition = 0;
	LinearLayout handoutsView;
	private String userName;
	public static final int IDLE_TIMEOUT_SECONDS = 30;
	String videoPath;
	boolean isLoading;
	Runnable progressUpdater = new MediaProgressRunnable(this);
	View.OnClickListener clickListener = new FreePlayControlClickListener(this);
	int volumeStep = 0;
	/**
	 * True while the head and bottom bars are visible. toggleControls reads this flag to decide
	 * whether to show or hide them.
	 */
	boolean controlsVisible = true;
	boolean controlsShown = false;
	Animation animation = null;
	Runnable hideControlsTask = new FreePlayHideControlsTask(this);
	/**
	 * Y coordinate the swipe-to-change-volume gesture measures from. It is reset after each volume
	 * step.
	 */
	int touchY = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.v2_media_play_layout);
		initViews();
		initHandler();
		initData();

	}

	private void initViews() {
		Intent intent = getIntent();
		String action = intent.getAction();
		if (!TextUtils.isEmpty(action)
				&& action.equals(Intent.ACTION_VIEW)) {
			// initData always replaces this path with videoInfo.getAuthor(), so a path taken from
			// a VIEW intent does not decide what is played.
			videoPath = intent.getDataString();
		}

		videoView = (VideoView) findViewById(R.id.mvideoView);
		coursewareListButton = ((ImageView) findViewById(R.id.mediaplayer_coursewarelist));
		coursewareListButton.setVisibility(View.GONE);
		userName = ConfigPrefs.getString2(this, "username");
		appContext = ((AppContext) AppContext.getAppContext());
		// If the extra is missing, videoInfo is null and the getTitle call below throws, so
		// callers must always supply it.
		videoInfo = ((ArticleInfo) (ArticleInfo) getIntent()
				.getSerializableExtra("videoInformation"));
		audioManager = ((AudioManager) getSystemService("audio"));
		pausedProgress = 0L;
		coursewareList = ((DataTable) getIntent().getSerializableExtra(
				"coursewareDt"));
		seekBar = ((SeekBar) findViewById(R.id.mediaplayer_seekbar));
		handoutsView = ((LinearLayout) findViewById(R.id.mediaplayer_handouts_view));
		totalTimeView = ((TextView) findViewById(R.id.mediaplayer_totalTime));
		playingTimeView = ((TextView) findViewById(R.id.mediaplayer_playingTime));
		noteButton = ((ImageView) findViewById(R.id.mediaplayer_coursewarenote));
		feedbackButton = ((ImageView) findViewById(R.id.mediaplayer_jy));
		skipButton = ((Button) findViewById(R.id.mediaplayer_head_skip));
		skipButton.setVisibility(View.GONE);
		titleView = ((MarqueeTextView) findViewById(R.id.tv_layout_freeplay_child_title));
		Log.e("name", "name is=:" + videoInfo.getTitle());
		titleView.setText(videoInfo.getTitle());
		bottomLayout = findViewById(R.id.mediaplayer_bottom_layout);
		headLayout = findViewById(R.id.mediaplayer_head_layout);
		noteButton.setImageDrawable(getResources().getDrawable(
				R.drawable.courseware_jy_no));
		feedbackButton.setImageDrawable(getResources().getDrawable(
				R.drawable.video_caidan));
		infoWebView = ((WebView) findViewById(R.id.meidaplayer_webview));
		WebSettings webSettings = infoWebView.getSettings();
		infoWebView.getSettings().setJavaScriptEnabled(true);
		infoWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		infoWebView.setHorizontalScrollBarEnabled(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The seek bar is shown only in landscape; onConfigurationChanged applies the same rule on
		// rotation.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			seekBar.setVisibility(View.GONE);
		else
			seekBar.setVisibility(View.VISIBLE);
	}

	private void initData() {
		videoPath = videoInfo.getAuthor();
		String desKey = "YOUR_DES_KEY";
		// The KEY parameter is the encryption of the user name concatenated with the course id.
		// For example, user "amy" with remark "42" encrypts "amy42" and requests
		// ?UserName=amy&KID=42&KEY=<cipher>.
		String strToEncrypt = userName + videoInfo.getRemark();
		String desCode = CryptoHelper.encryptString(desKey, strToEncrypt);
		String jypath = AppConstants.COURSEWARE_HTML_URL + "?UserName="
				+ userName + "&KID=" + videoInfo.getRemark() + "&KEY="
				+ desCode;
		Log.i("info", "jypath=" + AppConstants.COURSEWARE_HTML_URL);
		infoWebView.loadUrl(jypath);
		// The play-record thread starts before playback is requested, so it runs concurrently with
		// video preparation.
		fetchPlayRecord();
		Log.e("initData", "mVideoPath=:" + videoPath);
		playVideo(videoPath);
	}

	private void initHandler() {
		handler = new FreePlayHandler2(this);
	}

	/**
	 * The pause icon is shown as soon as the path is set. Listeners are rebound on every call, so
	 * the prepared, completion and error callbacks are attached to this load.
	 */
	final void playVideo(String string) {
		videoView.setVideoPath(string);
		videoView.requestFocus();
		((ImageButton) findViewById(R.id.mediaplayer_play))
				.setImageResource(R.drawable.pausebutton);
		bindListeners();
	}



	public void bindListeners() {
		findViewById(R.id.mediaplayer_pre).setOnClickListener(clickListener);
		findViewById(R.id.mediaplayer_next).setOnClickListener(clickListener);
		findViewById(R.id.mediaplayer_play).setOnClickListener(clickListener);
		findViewById(R.id.mediaplayer_head_back).setOnClickListener(clickListener);
		findViewById(R.id.mediaplayer_coursewarenote).setOnClickListener(clickListener);
		findViewById(R.id.mediaplayer_jy).setOnClickListener(clickListener);
		seekBar.setOnSeekBarChangeListener(new SeekListener());
		infoWebView.setOnTouchListener(new FreePlayTouchListener(this));
		seekBar.setOnSeekBarChangeListener(new SeekListener());
		infoWebView.setOnTouchListener(new FreePlayNoopTouchListener(this));
		videoView.setOnPreparedListener(new FreePlayPreparedListener(this));
		videoView.setOnCompletionListener(new FreePlayCompletionListener(this));
		videoView.setOnErrorListener(new FreePlayErrorListener(this));
	}

	/**
	 * Setting the seek bar max to the duration makes progress map directly to seekTo positions.
	 * Any exception, for example from a player that is not ready yet, is only logged, and the old
	 * max is kept.
	 */
	final void updateDuration() {
		try {
			String formattedDuration = CoursewarePlayHelper.formatDuration(videoView.getDuration());
			totalTimeView.setText(String.valueOf(formattedDuration));
			seekBar.setMax(videoView.getDuration());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}



	/**
	 * While the handout view is visible, every seek bar event cancels the pending hide, so the
	 * controls stay up.
	 */
	class SeekListener implements SeekBar.OnSeekBarChangeListener {


		@Override
		public void onProgressChanged(SeekBar bar,
				int progress, boolean fromUser) {
			if (handoutsView.getVisibility() == View.VISIBLE) {
				handler.removeCallbacks(hideControlsTask);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			if (handoutsView.getVisibility() == View.VISIBLE) {
				handler.removeCallbacks(hideControlsTask);
			}
			isTrackingTouch = true;

		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {

			// CoursewarePlayHelper.playPosition only ever grows. If it is 60000 and the user drags
			// to 30000 it stays 60000; dragging to 90000 raises it to 90000.
			playPosition = bar.getProgress();
			if (playPosition > CoursewarePlayHelper.playPosition) {
				CoursewarePlayHelper.playPosition = playPosition;
			}

			try {
				videoView.seekTo((int) playPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// After a seek with the handouts hidden, the controls get a fresh 30-second hide
			// timer.
			isTrackingTouch = false;
			if (handoutsView.getVisibility() == View.VISIBLE) {
				handler.removeCallbacks(hideControlsTask);
			} else {
				resetHideTimer();
			}

		}


	}


	
	int retryCount = 0;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Switches the video layout mode and shows the seek bar only in landscape, matching the
		// rule applied at startup in initViews.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			videoView.setVideoLayout(1);
			seekBar.setVisibility(View.VISIBLE);
		} else {
			videoView.setVideoLayout(0);
			seekBar.setVisibility(View.GONE);
		}

		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchY = (int) event.getY();
		}
		// With the handouts hidden, each vertical movement of more than 50 pixels from touchY
		// changes the volume one step and moves the anchor. For example, a touch down at y=200
		// followed by a move to 260 lowers the volume and re-anchors at 260; a further move to 300
		// is only 40 pixels and changes nothing.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int rawY = (int) event.getY();
			if (handoutsView.getVisibility() == View.GONE) {
				if (rawY - touchY > 50) {
					touchY = rawY;
					audioManager.adjustStreamVolume(3,
							AudioManager.ADJUST_LOWER,
							AudioManager.FLAG_SHOW_UI);
				}
				if (touchY - rawY > 50) {
					touchY = rawY;
					audioManager.adjustStreamVolume(3,
							AudioManager.ADJUST_RAISE,
							AudioManager.FLAG_SHOW_UI);
				}
			}
		}
		// While the handouts are visible, a tap returns false without toggling the controls.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (handoutsView.getVisibility() == View.VISIBLE) {
				return false;
			}
			toggleControls();

		}
		return super.onTouchEvent(event);
	}

	/**
	 * Showing the bars cancels any pending hide and schedules a new one after 10 seconds; hiding
	 * them schedules nothing. Both paths update controlsVisible and controlsShown together.
	 */
	final void toggleControls() {
		if (!controlsVisible) {
			handler.removeCallbacks(hideControlsTask);
			animation = AnimationUtils.loadAnimation(this,
					R.anim.mediaplayer_show_bottom_layout);
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.startAnimation(animation);
			animation = AnimationUtils.loadAnimation(this,
					R.anim.mediaplayer_show_head_layout);
			headLayout.setVisibility(View.VISIBLE);
			headLayout.startAnimation(animation);
			controlsVisible = true;
			controlsShown = true;
			handler.postDelayed(hideControlsTask, 10000);

		} else {
			animation = AnimationUtils.loadAnimation(this,
					R.anim.mediaplayer_hide_bottom_layout);
			bottomLayout.setVisibility(View.GONE);
			bottomLayout.startAnimation(animation);
			animation = AnimationUtils.loadAnimation(this,
					R.anim.mediaplayer_hide_head_layout);
			headLayout.setVisibility(View.GONE);
			headLayout.startAnimation(animation);
			controlsVisible = false;
			controlsShown = false;
		}

	}

	/**
	 * This uses a 30-second delay, longer than the 10 seconds that toggleControls schedules when
	 * it shows the bars.
	 */
	final void resetHideTimer() {
		handler.removeCallbacks(hideControlsTask);
		handler.postDelayed(hideControlsTask, 30000);
	}

	private void fetchPlayRecord() {
		new MediaPlayerInitThread(this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The progress is read here because the seek bar may still reflect the last position
			// after playback stops.
			pausedProgress = seekBar.getProgress();
		} catch (Exception e) {
			pausedProgress = 0;
		}
	}

	/**
	 * Blocking network call that reports one free play for the course in remark (Cid). The
	 * response is only logged and never checked.
	 */
	final void reportFreePlay() {
		ParamMap<String, String> paramMap = new ParamMap<String, String>();
		paramMap.put("command", "incrementFree");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Cid", videoInfo.getRemark());
		} catch (Exception e) {
			e.printStackTrace();
		}
		paramMap.put("json", jsonObject.toString());
		String responsejsonStr = NetworkUtil.postForm(this,
				AppConstants.MOBILE_URL, paramMap);
		Log.i("info", "class" + responsejsonStr);
	}

	/**
	 * Pausing stops the progress updater and saves playPosition both to preferences and to
	 * CoursewarePlayHelper.lastSavedTime. Resuming is refused once progress has reached the max,
	 * so at the end of the video the button does nothing; otherwise the updater is restarted after
	 * one second.
	 */
	final void togglePlayPause() {
		if (videoView.isPlaying()) {
			handler.removeCallbacks(progressUpdater);
			ConfigPrefs.putLong(this, "videoTime", playPosition);
			CoursewarePlayHelper.lastSavedTime = playPosition;
			videoView.pause();
			((ImageButton) findViewById(R.id.mediaplayer_play))
					.setImageResource(R.drawable.playbutton);

		} else {
			if (seekBar.getProgress() < seekBar.getMax()) {
				videoView.start();
				((ImageButton) findViewById(R.id.mediaplayer_play))
						.setImageResource(R.drawable.pausebutton);
				handler.postDelayed(progressUpdater, 1000);
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume with the appContext that initViews captured.
		UiHelper.loginIfContextMissing(appContext, this);
	}

	@Override
	public void onBackPressed() {
		if (videoView != null) {
			if (videoView.isPlaying()) {
				handler.removeCallbacks(progressUpdater);
				ConfigPrefs.putLong(this, "videoTime", playPosition);
				CoursewarePlayHelper.lastSavedTime = playPosition;
				videoView.pause();
				((ImageButton) findViewById(R.id.mediaplayer_play))
						.setImageResource(R.drawable.playbutton);

			}
			showExitDialog(this, videoView, videoInfo.getBody(), 0);
		} else {
			showExitDialog(this, videoView, videoInfo.getBody(), 0);
		}
	}

	/**
	 * Confirming or cancelling is handled by MediaDialogClickListener or
	 * FreePlayResumeDialogListener. The localCoursewareIds and resumePosition arguments are not
	 * read here.
	 */
	public void showExitDialog(final Activity context, final VideoView videoView,
			String localCoursewareIds, final int resumePosition) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("是否退出视频播放?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new MediaDialogClickListener(this));
		builder.setNegativeButton("取消", new FreePlayResumeDialogListener(this, videoView));
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
}
