/*
 * Single click handler for the local-play activity, dispatching on view id to playback controls,
 * orientation changes, the three content tabs, the practice paper and the note editor. Every
 * branch works on the activity's shared fields. isPlaying decides pause or resume, flag and
 * firstPlay decide whether progress is saved, and the handler carries hideControlsTask,
 * progressUpdater and the delayed message 3 used to leave. The tab branches record a content type
 * in pendingHtml (0 exam points, 1 handouts, 2 list) before passing it to loadCoursewareList.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

class LocalPlayClickListener2 implements OnClickListener {
    final V2LocalPlayActivity activity;

    LocalPlayClickListener2(V2LocalPlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Opening the practice paper pauses a running video first and greys the hint. The
            // dialog gets the current video's practice id, the activity's paperId and handler, and
            // the constant 1.
            case R.id.practice_bottom:// 练习题
                if (activity.isPlaying) {
                    activity.pausePlayback();
                    activity.scheduleHideControls();
                }

                activity.logoImage.setImageResource(R.drawable.notenoiv);
                activity.hintText.setTextColor(activity.grayColor);
                PaperManager.showPaperDialog(activity.videoInfo.getPracticeId(), activity.paperId, activity, activity.handler, 1);

                break;
            case R.id.pracnoiv:
                // Acts only in landscape: it drops to portrait, pauses a running video, then opens
                // the note editor (loading the saved note) or closes it if it is already open. In
                // portrait the click does nothing.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 切换屏幕
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.showPortraitLayout();
                    if (activity.isPlaying) {
                        activity.pausePlayback();
                        activity.scheduleHideControls();
                        if (activity.handoutsLayout.getVisibility() == View.VISIBLE)
                            activity.handler.removeCallbacks(activity.hideControlsTask);
                    }
                    if (View.GONE == activity.noteEditLayout.getVisibility()) {
                        activity.noteEditLayout.setVisibility(View.VISIBLE);
                        activity.loadNote(activity.userName, activity.videoInfo.getCoursewareId());
                    } else
                        activity.noteEditLayout.setVisibility(View.GONE);
                }
                break;
            // Exit path: progress is saved and the player released only when flag is not "1", a
            // player exists and firstPlay is false. Then playback pauses, the progress updater
            // stops and message 3 is sent after 300 ms. If the save throws, the remaining steps in
            // the try are skipped and the exception is only logged.
            case R.id.mediaplayer_jy:
                try {
                    if (!"1".equals(activity.flag) && activity.mediaPlayer != null && !activity.firstPlay) {

                        CoursewarePlayHelper.saveAndReleasePlayer(activity, activity.mediaPlayer, activity.videoInfo.getVideoId(),
                                activity.mediaPlayer.getCurrentPosition(), activity.mediaPlayer.getDuration());
                    }
                    if (activity.isPlaying)
                        activity.pausePlayback();
                    activity.handler.removeCallbacks(activity.progressUpdater);
                    activity.handler.sendEmptyMessageDelayed(3, 300);// 延时退出
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mediaplayer_play:

                // Both branches schedule the hide timer first and then cancel it when the handouts
                // layout is visible, so with handouts open the controls never auto-hide. Reversing
                // the order would leave the hide task queued.
                if (!activity.isPlaying) {
                    activity.scheduleHideControls();
                    activity.startPlayback();
                    if (activity.handoutsLayout.getVisibility() == View.VISIBLE)
                        activity.handler.removeCallbacks(activity.hideControlsTask);
                } else {
                    activity.pausePlayback();
                    activity.scheduleHideControls();
                    if (activity.handoutsLayout.getVisibility() == View.VISIBLE)
                        activity.handler.removeCallbacks(activity.hideControlsTask);
                }

                break;
            // Back in landscape only returns to portrait; in portrait it runs the same
            // save-and-exit sequence as mediaplayer_jy.
            case R.id.mediaplayer_head_back// 后退按钮
            :
                // 手机处于横屏状态
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 切换屏幕
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.showPortraitLayout();
                } else {
                    try {
                        if (!"1".equals(activity.flag) && activity.mediaPlayer != null && !activity.firstPlay) {

                            CoursewarePlayHelper.saveAndReleasePlayer(activity, activity.mediaPlayer, activity.videoInfo.getVideoId(),
                                    activity.mediaPlayer.getCurrentPosition(), activity.mediaPlayer.getDuration());

                        }
                        if (activity.isPlaying)
                            activity.pausePlayback();
                        activity.handler.removeCallbacks(activity.progressUpdater);
                        activity.handler.sendEmptyMessageDelayed(3, 300);// 延时退出
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Ignored until a player exists. Landscape goes to portrait with showPortraitLayout,
            // and portrait goes to landscape with showLandscapeLayout. The second test re-reads
            // the current configuration rather than being an else.
            case R.id.mediaplayer_videofull// 全屏和小屏切换
            :
                if (activity.mediaPlayer != null) {
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // 切换屏幕
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        activity.showPortraitLayout();

                    }

                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // 切换屏幕
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        activity.showLandscapeLayout();
                    }
                }
                break;
            // Exam-point tab: type "0", syncEnabled on, autoPlay and finished off, selectedTab
            // "1". It hides the point list and handouts, makes the web view background transparent
            // at full alpha, disables the other two tabs and loads the list at once.
            case R.id.exampoint_layout:
                activity.pendingHtml = "0";
                activity.autoPlayEnabled = false;
                activity.finished = false;
                activity.syncEnabled = true;
                activity.selectedTab = "1";
                activity.applyTabColors();
                activity.clearPointList();
                activity.pointListView.setVisibility(View.GONE);
                activity.handoutsLayout.setVisibility(View.GONE);
                activity.mediaWebView.setBackgroundColor(activity.getResources().getColor(R.color.full_transparent));
                activity.mediaWebView.getBackground().setAlpha(255);
                activity.findViewById(R.id.handout_layout).setEnabled(false);
                activity.findViewById(R.id.list_layout).setEnabled(false);
                // The blue highlight is applied after applyTabColors, so it is the last colour set
                // on this tab.
                activity.examPointIndicator.setBackgroundColor(activity.headBlueColor);
                activity.examPointTab.setTextColor(activity.headBlueColor);
                activity.loadCoursewareList(activity.userName, activity.videoInfo.getCoursewareId(), activity.pendingHtml, "", "");

                break;
            // Sets the same state as exampoint_layout, but the list is loaded only when the screen
            // was landscape and is switched to portrait here. A click in portrait changes the tab
            // look without loading.
            case R.id.examPoint:// click
                activity.pendingHtml = "0";
                activity.autoPlayEnabled = false;
                activity.finished = false;
                activity.syncEnabled = true;
                activity.selectedTab = "1";
                activity.applyTabColors();
                activity.clearPointList();
                activity.pointListView.setVisibility(View.GONE);
                activity.handoutsLayout.setVisibility(View.GONE);
                activity.mediaWebView.setBackgroundColor(activity.getResources().getColor(R.color.full_transparent));
                activity.mediaWebView.getBackground().setAlpha(255);
                activity.findViewById(R.id.handout_layout).setEnabled(false);
                activity.findViewById(R.id.list_layout).setEnabled(false);
                activity.examPointIndicator.setBackgroundColor(activity.headBlueColor);
                activity.examPointTab.setTextColor(activity.headBlueColor);
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 切换屏幕
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.showPortraitLayout();
                    activity.loadCoursewareList(activity.userName, activity.videoInfo.getCoursewareId(), activity.pendingHtml, "", "");
                }

                break;
            // List tab: type "2", finished true, sync and autoplay off, selectedTab "0". Both
            // other tabs are disabled and the handouts layout is hidden before loading.
            case R.id.list_layout:// 列表
                activity.pendingHtml = "2";
                activity.applyTabColors();
                activity.autoPlayEnabled = false;
                activity.finished = true;
                activity.syncEnabled = false;
                activity.selectedTab = "0";
                activity.clearPointList();
                activity.mediaWebView.setBackgroundColor(activity.getResources().getColor(R.color.full_transparent));
                activity.mediaWebView.getBackground().setAlpha(255);
                activity.pointListView.setVisibility(View.GONE);
                activity.handoutsLayout.setVisibility(View.GONE);
                activity.listTab.setTextColor(activity.headBlueColor);
                activity.listIndicator.setBackgroundColor(activity.headBlueColor);
                activity.findViewById(R.id.exampoint_layout).setEnabled(false);
                activity.findViewById(R.id.handout_layout).setEnabled(false);
                activity.loadCoursewareList(activity.userName, activity.videoInfo.getCoursewareId(), activity.pendingHtml, "", "");

                break;
            // Handouts tab: type "1" with the handouts layout shown. selectedTab is left as it
            // was, so it keeps the value from the last exam-point or list click.
            case R.id.handout_layout:
                activity.pendingHtml = "1";
                activity.autoPlayEnabled = false;
                activity.finished = false;
                activity.syncEnabled = false;
                activity.applyTabColors();
                activity.clearPointList();
                activity.mediaWebView.setBackgroundColor(activity.getResources().getColor(R.color.full_transparent));
                activity.mediaWebView.getBackground().setAlpha(255);
                activity.handoutTab.setTextColor(activity.headBlueColor);
                activity.handoutIndicator.setBackgroundColor(activity.headBlueColor);
                activity.pointListView.setVisibility(View.GONE);
                activity.handoutsLayout.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.exampoint_layout).setEnabled(false);
                activity.findViewById(R.id.list_layout).setEnabled(false);
                activity.loadCoursewareList(activity.userName, activity.videoInfo.getCoursewareId(), activity.pendingHtml, "", "");
                break;
            case R.id.mediaplayer_coursewarelist:// 横屏默认点击列表

                // Only in landscape: returns to portrait and opens the handouts view, loading type
                // "1" directly. pendingHtml and selectedTab are not updated here.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 切换屏幕
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.showPortraitLayout();
                    activity.applyTabColors();
                    activity.handoutTab.setTextColor(activity.headBlueColor);
                    activity.handoutIndicator.setBackgroundColor(activity.headBlueColor);
                    activity.handoutsLayout.setVisibility(View.VISIBLE);
                    activity.pointListView.setVisibility(View.GONE);
                    activity.finished = false;
                    activity.autoPlayEnabled = false;
                    activity.loadCoursewareList(activity.userName, activity.videoInfo.getCoursewareId(), "1", "", "");

                }
                break;

            // Opens the note editor over a paused video, switches the logo and hint to the active
            // note look, and reloads the stored note for the current courseware.
            case R.id.note_bottom_layout:
                if (activity.isPlaying) {
                    activity.pausePlayback();
                    activity.scheduleHideControls();
                    if (activity.handoutsLayout.getVisibility() == View.VISIBLE)
                        activity.handler.removeCallbacks(activity.hideControlsTask);
                }

                activity.logoImage.setImageResource(R.drawable.noteyeiv);
                activity.hintText.setTextColor(activity.blackColor);
                activity.noteEditLayout.setVisibility(View.VISIBLE);
                activity.noteEditText.setHint("请输入笔记");
                activity.loadNote(activity.userName, activity.videoInfo.getCoursewareId());

                break;
            // Closing the editor hides the keyboard and resumes playback only if the video was
            // paused, using the same hide-timer rule as the play button.
            case R.id.bookNoteBack:

                activity.hideKeyboard();
                activity.noteEditLayout.setVisibility(View.GONE);
                if (!activity.isPlaying) {
                    activity.scheduleHideControls();
                    activity.startPlayback();
                    if (activity.handoutsLayout.getVisibility() == View.VISIBLE)
                        activity.handler.removeCallbacks(activity.hideControlsTask);
                }
                break;

            case R.id.bookNotePublish:
                activity.hideKeyboard();
                String courseNote = activity.noteEditText.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces, such as "
                // ", is still sent to addNote.
                if ("".equals(courseNote)) {
                    Toast.makeText(activity, "笔记内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    activity.addNote(activity.userName, activity.videoInfo.getCoursewareId(), courseNote);
                }

                break;
        }
    }
}
