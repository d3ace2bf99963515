/*
 * Handles clicks on the player's control buttons by view id. Next and previous step through
 * coursewareList, play toggles playback, the note and chooser buttons manage overlays, and back
 * either hides the controls or schedules the exit. Every branch works through the activity's
 * shared state: playIndex for the current row, the playing flag, controlsView visibility, and the
 * handler that holds hideControlsTask and exitRunnable.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

class FreePlayMediaControlClickListener implements View.OnClickListener {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaControlClickListener(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mediaplayer_next:
                int index = activity.playIndex.getIndex();
                // Next advances only while the current index is below the last row. For example,
                // with 5 rows, index 3 plays row 4 and index 4 does nothing.
                if (index < activity.coursewareList.getRowCount() - 1) {
                    CoursewarePlayHelper.playFreeVideo(activity, activity.coursewareList, index + 1);
                }

                // The play button is refreshed even when no new video was started.
                activity.updatePlayButton();
                break;
            case R.id.mediaplayer_play:
                // The playing flag picks the branch. Both branches cancel any pending
                // hideControlsTask while controlsView is visible.
                if (activity.playing) {
                    activity.pausePlayback();
                    activity.updatePlayButton();
                    if (activity.controlsView.getVisibility() == View.VISIBLE) {
                        activity.handler.removeCallbacks(this.activity.hideControlsTask);
                    }
                } else {
                    // In the start branch the button is updated before startPlayback, which is the
                    // reverse of the pause branch.
                    activity.updatePlayButton();
                    activity.startPlayback();
                    if (activity.controlsView.getVisibility() == View.VISIBLE) {
                        activity.handler.removeCallbacks(this.activity.hideControlsTask);
                    }
                }
                break;
            case R.id.mediaplayer_pre:
                int mIndex = activity.playIndex.getIndex();
                // Previous steps back only from index 1 upward, so nothing new plays at row 0.
                if (mIndex > 0) {
                    CoursewarePlayHelper.playFreeVideo(activity, activity.coursewareList, mIndex - 1);
                }

                activity.updatePlayButton();
                break;
            case R.id.mediaplayer_coursewarenote:
                // Toggles controlsView and swaps the note icon between its yes and no drawables;
                // showing it also cancels the pending hideControlsTask.
                if (View.GONE == activity.controlsView.getVisibility()) {
                    activity.noteIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.courseware_jy_yes));
                    activity.controlsView.setVisibility(View.VISIBLE);
                    activity.handler.removeCallbacks(activity.hideControlsTask);
                } else {
                    activity.controlsView.setVisibility(View.GONE);
                    activity.noteIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.courseware_jy_no));
                }
                break;
            case R.id.mediaplayer_jy:
                // The chooser opens only when the list is non-null and non-empty, and it receives
                // the current index and the media player.
                if (activity.coursewareList != null && activity.coursewareList.getRowCount() > 0) {
                    CoursewarePlayHelper.showChooserWithLength(activity, activity.coursewareList, activity.playIndex.getIndex(), activity.mediaPlayer);
                }
                break;
            case R.id.mediaplayer_head_back:
                // Back exits only when controlsView is hidden, otherwise the first press only hides
                // it. The exit drops any pending exitRunnable, then posts message 3 after 300 ms.
                if (View.GONE == activity.controlsView.getVisibility()) {
                    try {
                        activity.handler.removeCallbacks(activity.exitRunnable);
                        activity.handler.sendEmptyMessageDelayed(3, 300L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.controlsView.setVisibility(View.GONE);
                }
        }

    }
}
