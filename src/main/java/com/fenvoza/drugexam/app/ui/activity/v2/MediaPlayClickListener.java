/*
 * Click dispatcher for V2MediaPlayActivity, switching on the clicked view id. Three tab buttons
 * set currentTab to "0", "1" or "2" together with the noteMode, listMode and examPointMode flags.
 * Each recolors its tab with highlightColor, disables the other two tab views and loads that tab
 * through loadCoursewareList. Other buttons pause or toggle playback, swap between portrait and
 * landscape layouts, open the note panel or paper dialog, or leave the screen. The exit paths save
 * progress before posting message 3 to the activity handler.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

class MediaPlayClickListener implements android.view.View.OnClickListener {
    final V2MediaPlayActivity activity;

    MediaPlayClickListener(V2MediaPlayActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        // Exam-point tab: examPointFlag becomes "1" and both the exam-point and handout panels are
        // hidden; the list is loaded for tab "0".
        case R.id.exampoint_layout:
            activity.currentTab = "0";
            activity.noteMode = false;
            activity.listMode = false;
            activity.examPointMode = true;
            activity.examPointFlag = "1";
            activity.resetTabStates();
            activity.updateTabStates();
            activity.examPointPanel.setVisibility(View.GONE);
            activity.handoutPanel.setVisibility(View.GONE);
            activity.pageLayout.setBackgroundColor(activity.getResources()
                    .getColor(R.color.full_transparent));
            // The transparent color is applied first and its alpha then set to 255; the same two
            // steps repeat in every tab case.
            activity.pageLayout.getBackground().setAlpha(255);
            // The other two tab views are disabled; no case in this class enables them again.
            activity.findViewById(R.id.handout_layout).setEnabled(false);
            activity.findViewById(R.id.list_layout).setEnabled(false);
            activity.examPointBg.setBackgroundColor(activity.highlightColor);
            activity.examPointText.setTextColor(activity.highlightColor);
            // loadCoursewareList receives username, the current video id and currentTab, with two
            // empty trailing arguments.
            activity.loadCoursewareList(activity.username, activity.videoInfo
                    .getId(), activity.currentTab, "", "");
            return;

        // Handout tab: the only tab case that shows handoutPanel; examPointFlag is left unchanged.
        case R.id.handout_layout:
            activity.currentTab = "1";
            activity.noteMode = false;
            activity.listMode = false;
            activity.examPointMode = false;
            activity.resetTabStates();
            activity.updateTabStates();
            activity.pageLayout.setBackgroundColor(activity.getResources()
                    .getColor(R.color.full_transparent));
            activity.pageLayout.getBackground().setAlpha(255);
            activity.handoutText.setTextColor(activity.highlightColor);
            activity.handoutBg.setBackgroundColor(activity.highlightColor);
            activity.examPointPanel.setVisibility(View.GONE);
            activity.handoutPanel.setVisibility(View.VISIBLE);
            // The exam-point and list tab views are disabled while handouts are showing.
            activity.findViewById(R.id.exampoint_layout).setEnabled(false);
            activity.findViewById(R.id.list_layout).setEnabled(false);
            activity.loadCoursewareList(activity.username, activity.videoInfo
                    .getId(), activity.currentTab, "", "");
            return;

        // List tab: resetTabStates runs here before the mode flags change, while the other tab
        // cases call it after; examPointFlag becomes "0" and listMode true.
        case R.id.list_layout:
            activity.currentTab = "2";
            activity.resetTabStates();
            activity.noteMode = false;
            activity.listMode = true;
            activity.examPointMode = false;
            activity.examPointFlag = "0";
            activity.updateTabStates();
            activity.pageLayout.setBackgroundColor(activity.getResources()
                    .getColor(R.color.full_transparent));
            activity.pageLayout.getBackground().setAlpha(255);
            activity.examPointPanel.setVisibility(View.GONE);
            activity.handoutPanel.setVisibility(View.GONE);
            activity.listText.setTextColor(activity.highlightColor);
            activity.listBg.setBackgroundColor(activity.highlightColor);
            activity.findViewById(R.id.exampoint_layout).setEnabled(false);
            activity.findViewById(R.id.handout_layout).setEnabled(false);
            activity.loadCoursewareList(activity.username, activity.videoInfo
                    .getId(), activity.currentTab, "", "");
            return;

        // Publishes a note: the keyboard is hidden first, and only an exactly empty string is
        // rejected, so whitespace-only text still goes to addNote with the current video id.
        case R.id.bookNotePublish:
            activity.hideNoteKeyboard();
            String s = activity.noteEditText.getText().toString();
            if ("".equals(s))
                Toast.makeText(activity, "笔记内容不能为空", Toast.LENGTH_SHORT).show();
            else
                activity.addNote(activity.username, activity.videoInfo
                        .getId(), s);
            return;

        // Closing notes toggles playback when a player exists; whether that resumes depends on the
        // state togglePlayback finds.
        case R.id.bookNoteBack:
            activity.hideNoteKeyboard();
            activity.noteLayout.setVisibility(View.GONE);
            if (activity.mediaPlayer != null)
                activity.togglePlayback();
            return;

        // Hides the back layout, toggles playback if a player exists and reloads tab "0".
        case R.id.backRl:
            activity.backLayout.setVisibility(View.GONE);
            if (activity.mediaPlayer != null)
                activity.togglePlayback();
            activity.loadCoursewareList(activity.username, activity.videoInfo
                    .getId(), "0", "", "");
            return;

        // Works only in landscape: it returns to portrait and opens the handout panel with tab "1"
        // loaded, while currentTab, noteMode and examPointMode keep their values.
        case R.id.mediaplayer_coursewarelist:
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.showPortraitLayout();
                activity.resetTabStates();
                activity.handoutText.setTextColor(activity.highlightColor);
                activity.handoutBg.setBackgroundColor(activity.highlightColor);
                activity.handoutPanel.setVisibility(View.VISIBLE);
                activity.examPointPanel.setVisibility(View.GONE);
                activity.listMode = false;
                activity.loadCoursewareList(activity.username, activity.videoInfo
                        .getId(), "1", "", "");
            }
            return;

        // Each branch re-reads the configuration: landscape switches to portrait with video layout
        // 0, and portrait switches to landscape with layout 1.
        case R.id.mediaplayer_videofull:
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.showPortraitLayout();
                if (activity.mediaPlayer != null)
                    activity.mediaPlayer.setVideoLayout(0);
            }
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                activity.showLandscapeLayout();
                if (activity.mediaPlayer != null)
                    activity.mediaPlayer.setVideoLayout(1);
            }
            return;

        // Ignored outside landscape; after returning to portrait, a playing video is toggled and
        // its progress updates are stopped.
        case R.id.pracnoiv:
            if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
                return;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.showPortraitLayout();
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.togglePlayback();
                activity.stopProgressUpdates();
            }
            // 8 is View.GONE: a hidden note panel is shown and its notes loaded, and any other
            // state hides it.
            if (8 == activity.noteLayout.getVisibility()) {
                activity.noteLayout.setVisibility(View.VISIBLE);
                activity.loadNote(activity.username, activity.videoInfo
                        .getId());
            } else {
                activity.noteLayout.setVisibility(View.GONE);
            }
            return;

        // Practice button: pauses directly instead of through togglePlayback, swaps the play icon,
        // cancels the hide task and progress updates, and resets the note tab look. It then opens
        // the paper dialog for paperId with the activity handler and 1.
        case R.id.practice_bottom:
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.pause();
                ImageButton imagebutton = (ImageButton) activity.findViewById(R.id.mediaplayer_play);
                imagebutton.setImageResource(R.drawable.video_play);
                activity.handler.removeCallbacks(activity.hideControlsTask);
                activity.stopProgressUpdates();
            }
            activity.noteIcon.setImageResource(R.drawable.notenoiv);
            activity.noteTab.setTextColor(activity.normalTextColor);
            PaperManager.showPaperDialog(activity.videoInfo.getName(),
                    activity.paperId, activity, activity.handler, 1);
            return;

        // Note button: pauses the same way, marks the note tab selected, and opens the note panel
        // with a hint before loading notes for the current video.
        case R.id.note_bottom_layout:
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.pause();
                ((ImageButton) activity.findViewById(R.id.mediaplayer_play))
                        .setImageResource(R.drawable.video_play);
                activity.handler.removeCallbacks(activity.hideControlsTask);
                activity.stopProgressUpdates();
            }
            activity.noteIcon.setImageResource(R.drawable.noteyeiv);
            activity.noteTab.setTextColor(activity.selectedTextColor);
            activity.noteLayout.setVisibility(View.VISIBLE);
            activity.noteEditText.setHint("请输入笔记");
            activity.loadNote(activity.username, activity.videoInfo
                    .getId());
            return;

        // Same state changes as the exam-point tab, but the list is loaded only when the screen
        // was in landscape, after switching to portrait; in portrait no load happens.
        case R.id.examPoint:
            activity.noteMode = false;
            activity.listMode = false;
            activity.currentTab = "0";
            activity.noteMode = false;
            activity.listMode = false;
            activity.examPointMode = true;
            activity.examPointFlag = "1";
            activity.resetTabStates();
            activity.updateTabStates();
            activity.examPointPanel.setVisibility(View.GONE);
            activity.handoutPanel.setVisibility(View.GONE);
            activity.pageLayout.setBackgroundColor(activity.getResources()
                    .getColor(R.color.full_transparent));
            activity.pageLayout.getBackground().setAlpha(255);
            activity.findViewById(R.id.handout_layout).setEnabled(false);
            activity.findViewById(R.id.list_layout).setEnabled(false);
            activity.examPointBg.setBackgroundColor(activity.highlightColor);
            activity.examPointText.setTextColor(activity.highlightColor);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.showPortraitLayout();
                activity.loadCoursewareList(activity.username, activity.videoInfo
                        .getId(), "0", "", "");
            }
            return;

            // Back in landscape only returns to portrait; in portrait it leads to an exit
            // confirmation.
            case R.id.mediaplayer_head_back:{
                if (activity.getResources()
                        .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.showPortraitLayout();
                } else {
                    // Only a playing video has its hide task cancelled and its time saved; a
                    // paused one goes straight to the confirmation.
                    if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                        activity.handler.removeCallbacks(activity.hideControlsTask);
                        // playTime is kept both in preferences under "videoTime" and in
                        // CoursewarePlayHelper.lastSavedTime before the player is paused.
                        ConfigPrefs.putLong(activity,
                                "videoTime", activity.playTime);

                        CoursewarePlayHelper.lastSavedTime = activity.playTime;
                        activity.mediaPlayer.pause();
                        ((ImageButton) activity.findViewById(R.id.mediaplayer_play))
                                .setImageResource(R.drawable.video_play);
                        // freeFlag "1" uses confirmExit without a catalog id; otherwise
                        // confirmExitWithPath gets the catalog id. The last argument is 0 when the
                        // video was playing and 1 when it was not.
                        if (!"1".equals(activity.freeFlag))
                            activity.confirmExitWithPath(activity,
                                    activity.mediaPlayer, activity.videoInfo.getCatalogId(), 0);
                        else
                            activity.confirmExit(activity, activity.mediaPlayer, 0);
                    } else if (!"1".equals(activity.freeFlag))
                        activity.confirmExitWithPath(activity,
                                activity.mediaPlayer, activity.videoInfo
                                        .getCatalogId(), 1);
                    else
                        activity.confirmExit(activity, activity.mediaPlayer, 1);
                }
            }
            return;

            case R.id.mediaplayer_play:
                activity.togglePlayback();
                return;
            // Progress is saved from the seek bar only for non-free video, with a player present
            // and no seek in progress. For example, progress 1200 of max 3000 passes 1200 and 3000
            // to saveAndStopVideo.
            case R.id.mediaplayer_jy:
                try {
                    if (!"1".equals(activity.freeFlag)
                            && activity.mediaPlayer != null && !activity.isSeeking) {
                        Log.e("V2Mediaplayer",
                                (new StringBuilder("time&totalTime=")).append(
                                        activity.seekBar.getProgress())
                                        .append("=")
                                        .append(activity.seekBar.getMax())
                                        .toString());
                        CoursewarePlayHelper.saveAndStopVideo(
                                activity, activity.mediaPlayer, activity.videoInfo.getCatalogId(),
                                activity.seekBar.getProgress(), activity.seekBar
                                        .getMax());
                    }

                    // A video still playing after the save is paused and shown with the play icon.
                    if (activity.mediaPlayer != null
                            && activity.mediaPlayer.isPlaying()) {
                        activity.mediaPlayer.pause();
                        ((ImageButton) activity
                                .findViewById(R.id.mediaplayer_play))
                                .setImageResource(R.drawable.video_play);
                        activity.handler.removeCallbacks(activity.hideControlsTask);
                    }
                    activity.handler.removeCallbacks(activity.hideControlsTask);
                    // Message 3 is posted 300 ms later; an exception anywhere earlier in this
                    // block is printed and skips it.
                    activity.handler.sendEmptyMessageDelayed(3, 300L);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            return;
        }
    }
}
