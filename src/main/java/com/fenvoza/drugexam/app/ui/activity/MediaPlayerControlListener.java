/*
 * Dispatches taps on the player's controls by view id, reading the current item's index and course
 * id from videoInfo. Moving to another item goes through playOther, which saves the position and
 * releases the current player before CoursewarePlayHelper plays the chosen row of coursewareData.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

/**
 * 播放页控制条：上一个、下一个、播放/暂停、返回、讲义、课件列表与笔记。
 */
class MediaPlayerControlListener implements View.OnClickListener {
    final MediaPlayerActivity activity;

    MediaPlayerControlListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int index = activity.videoInfo.getIndex();
        String fid = activity.videoInfo.getCourseId();
        switch (view.getId()) {
            case R.id.mediaplayer_pre:
                // At index 0, previous does nothing; next likewise stops at the last row,
                // getRowCount() - 1.
                if (index > 0) {
                    playOther(fid, index - 1);
                }
                break;
            case R.id.mediaplayer_next:
                if (index < activity.coursewareData.getRowCount() - 1) {
                    playOther(fid, index + 1);
                }
                break;
            case R.id.mediaplayer_play:
                if (activity.playing) {
                    activity.pausePlayback();
                } else {
                    activity.startPlayback();
                }
                break;
            case R.id.mediaplayer_head_back:
                activity.onBackPressed();
                break;
            case R.id.mediaplayer_jy:
                // Anything but VISIBLE, including INVISIBLE, counts as hidden, so the tap shows
                // the handouts. The jy icon follows the same state.
                boolean show = activity.handoutsView.getVisibility() != View.VISIBLE;
                activity.handoutsView.setVisibility(show ? View.VISIBLE : View.GONE);
                activity.jyView.setImageResource(show ? R.drawable.courseware_jy_yes : R.drawable.courseware_jy_no);
                break;
            case R.id.mediaplayer_coursewarelist:
                CoursewarePlayHelper.showCoursewareChooser(activity, activity.coursewareData, fid, index,
                        activity.mediaPlayer);
                break;
            case R.id.mediaplayer_coursewarenote:
                activity.noteEditView.setVisibility(View.VISIBLE);
                // The note editor is shown first, then the note is loaded by user name,
                // coursewareId and relaType.
                activity.loadNote(activity.userName, activity.videoInfo.getCoursewareId(), activity.relaType);
                break;
        }
    }

    /** 保存当前进度并释放播放器，再播放列表中的另一个课件 */
    private void playOther(String fid, int index) {
        if (activity.mediaPlayer != null) {
            // Position and duration are read before the player is handed over, since the saved
            // progress needs them.
            CoursewarePlayHelper.saveAndReleasePlayer(activity, activity.mediaPlayer, fid,
                    activity.mediaPlayer.getCurrentPosition(), activity.mediaPlayer.getDuration());
        }
        // Runs even when mediaPlayer is null; in that case only the save is skipped.
        CoursewarePlayHelper.playSelectedCourseware(activity, activity.coursewareData, fid, index);
    }
}
