/*
 * Plays one free-trial video into a SurfaceView; the MediaPlayer is built only in surfaceCreated
 * and released in surfaceDestroyed. onCreate reads the video and the courseware list from the
 * intent, wires the controls and shows a loading dialog, and playback then proceeds through the
 * listeners attached to the player. startPlayback and pausePlayback keep the playing flag, the
 * button image and the one-second exitRunnable in step, and every path that stops playback removes
 * that runnable. The head and bottom bars toggle together and hide themselves 30 s after being
 * shown.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.model.ArticleInfo;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 免费试听播放页（SurfaceView 与 MediaPlayer）：播放 videoInformation 的地址，上一个、下一个在
 * coursewareDt 中切换，并向服务器登记一次试听。
 */
public class FreePlayMediaPlayerActivity extends BaseActivity implements SurfaceHolder.Callback {
	MediaPlayer mediaPlayer;
	SurfaceView videoView;
	SurfaceHolder surfaceHolder;
	Handler handler;
	/**
	 * Posted 30000 ms after the bars are shown. toggleControls removes it first, so at most one is
	 * pending.
	 */
	Runnable hideControlsTask = new FreePlayMediaHideControlsTask(this);
	/**
	 * Posted 1000 ms after each start, and removed on pause and when the surface goes.
	 */
	Runnable exitRunnable = new FreePlayMediaProgressUpdater(this);
	ProgressDialog bufferingDialog;
	ProgressDialog loadingDialog;
	View controlsView;
	View headLayout;
	View bottomLayout;
	Animation animation;
	SeekBar seekBar;
	TextView playingTimeView;
	TextView totalTimeView;
	ImageView noteIcon;
	DataTable coursewareList;
	/**
	 * getAuthor() supplies the data source, and getRemark() supplies the Cid sent with
	 * incrementFree.
	 */
	ArticleInfo playIndex;
	boolean playing;
	/**
	 * Starts true because the bars are visible when the layout appears, so the first toggle hides
	 * them.
	 */
	boolean controlsVisible = true;
	boolean hideEnabled = true;
	boolean trackingTouch;
	int errorCount;
	int touchDownY, touchMoveY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_play_layout);
		playIndex = (ArticleInfo) getIntent().getSerializableExtra("videoInformation");
		coursewareList = (DataTable) getIntent().getSerializableExtra("coursewareDt");
		handler = new FreePlayMediaHandler(this);
		videoView = (SurfaceView) findViewById(R.id.mediaplayer_surface);
		controlsView = findViewById(R.id.mediaplayer_handouts_view);
		headLayout = findViewById(R.id.mediaplayer_head_layout);
		bottomLayout = findViewById(R.id.mediaplayer_bottom_layout);
		seekBar = (SeekBar) findViewById(R.id.mediaplayer_seekbar);
		playingTimeView = (TextView) findViewById(R.id.mediaplayer_playingTime);
		totalTimeView = (TextView) findViewById(R.id.mediaplayer_totalTime);
		noteIcon = (ImageView) findViewById(R.id.mediaplayer_coursewarenote);
		View.OnClickListener controlListener = new FreePlayMediaControlClickListener(this);
		for (int id : new int[] { R.id.mediaplayer_pre, R.id.mediaplayer_next, R.id.mediaplayer_play,
				R.id.mediaplayer_head_back, R.id.mediaplayer_jy, R.id.mediaplayer_coursewarenote }) {
			findViewById(id).setOnClickListener(controlListener);
		}
		findViewById(R.id.mediaplayer_head_skip).setOnClickListener(new FreePlayMediaEmptyClickListener(this));
		findViewById(R.id.meidaplayer_webview).setOnTouchListener(new FreePlayMediaTouchListener(this));
		seekBar.setOnSeekBarChangeListener(new SeekListener());
		// Cancelable by the user. In this class it is dismissed only in the surfaceCreated catch.
		loadingDialog = ProgressDialog.show(this, "", "视频加载中...", true, true);
		surfaceHolder = videoView.getHolder();
		surfaceHolder.addCallback(this);
		new FreePlayMediaUpdateThread(this).start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// The player is made here rather than in onCreate because setDisplay needs a live
			// surface holder. A new player is built each time the surface is created again.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setOnPreparedListener(new FreePlayMediaPreparedListener(this));
			mediaPlayer.setOnCompletionListener(new FreePlayMediaCompletionListener(this));
			mediaPlayer.setOnErrorListener(new FreePlayMediaErrorListener(this));
			mediaPlayer.setOnBufferingUpdateListener(new FreePlayMediaBufferingListener(this));
			mediaPlayer.setOnInfoListener(new FreePlayMediaInfoListener(this));
			mediaPlayer.setOnVideoSizeChangedListener(new FreePlayMediaVideoSizeListener(this));
			mediaPlayer.setDataSource(playIndex.getAuthor());
			// The asynchronous prepare keeps buffering off the UI thread, and nothing plays until
			// the prepared listener runs.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// A bad path or a failed setDataSource lands here: the loading dialog is closed and a
			// toast is shown, with no retry.
			loadingDialog.dismiss();
			Toast.makeText(this, "视频路径有误，请联系管理员!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The runnable is removed first, and mediaPlayer is set to null so that later checks, such
		// as the seek bar's, skip a released player.
		handler.removeCallbacks(exitRunnable);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			playing = false;
		}
	}

	final void startPlayback() {
		// Requires a prepared, non-null mediaPlayer.
		mediaPlayer.start();
		playing = true;
		updatePlayButton();
		handler.postDelayed(exitRunnable, 1000);
	}

	final void pausePlayback() {
		// The runnable is removed before pausing so no tick runs against a paused player.
		handler.removeCallbacks(exitRunnable);
		mediaPlayer.pause();
		playing = false;
		updatePlayButton();
	}

	final void updatePlayButton() {
		((ImageButton) findViewById(R.id.mediaplayer_play)).setImageResource(playing ? R.drawable.pausebutton
				: R.drawable.playbutton);
	}

	final void updateDuration() {
		// The default zone's raw offset is subtracted before formatting, so the text depends on
		// CoursewarePlayHelper.formatClock; the seek bar max stays the plain duration.
		totalTimeView.setText(CoursewarePlayHelper.formatClock(mediaPlayer.getDuration()
				- TimeZone.getDefault().getRawOffset()));
		// Progress units are therefore milliseconds, which lets onStopTrackingTouch pass the bar
		// value to seekTo unchanged.
		seekBar.setMax(mediaPlayer.getDuration());
	}

	final void toggleControls() {
		// The new state is the opposite of controlsVisible, and both bars get the same direction
		// of animation and visibility.
		boolean show = !controlsVisible;
		animation = AnimationUtils.loadAnimation(this, show ? R.anim.mediaplayer_show_bottom_layout
				: R.anim.mediaplayer_hide_bottom_layout);
		bottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		bottomLayout.startAnimation(animation);
		animation = AnimationUtils.loadAnimation(this, show ? R.anim.mediaplayer_show_head_layout
				: R.anim.mediaplayer_hide_head_layout);
		headLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		headLayout.startAnimation(animation);
		controlsVisible = show;
		handler.removeCallbacks(hideControlsTask);
		// Only showing the bars schedules the auto-hide; hiding them leaves nothing pending.
		if (show) {
			handler.postDelayed(hideControlsTask, 30000);
		}
	}

	/** 登记一次试听（incrementFree） */
	final void reportProgress() {
		// Runs on the caller's thread. A failure to build the JSON or to post is printed and not
		// rethrown.
		try {
			ParamMap<String, String> params = new ParamMap<String, String>();
			params.put("command", "incrementFree");
			params.put("json", new JSONObject().put("Cid", playIndex.getRemark()).toString());
			NetworkUtil.postForm(this, AppConstants.MOBILE_URL, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Playback is paused before the dialog so the video does not keep running behind it.
		if (playing) {
			pausePlayback();
		}
		new AlertDialog.Builder(this).setTitle("提示").setMessage("是否退出视频播放?")
				.setPositiveButton("确认", new FreePlayMediaExitDialogListener(this))
				.setNegativeButton("取消", new FreePlayMediaRetryDialogListener(this)).create().show();
	}

	private class SeekListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			// True while the thumb is held.
			trackingTouch = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			trackingTouch = false;
			// The seek waits for the thumb's release, so one drag causes one seekTo. After
			// surfaceDestroyed, mediaPlayer is null and the seek is skipped.
			if (mediaPlayer != null) {
				mediaPlayer.seekTo(bar.getProgress());
			}
		}
	}
}
