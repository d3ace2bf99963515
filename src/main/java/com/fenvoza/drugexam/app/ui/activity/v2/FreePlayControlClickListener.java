/*
 * Routes clicks on the free-play player's buttons by view id. Previous and next move through the
 * courseware list via CoursewarePlayHelper, and the play button toggles playback. The remaining
 * buttons open the chooser, leave the screen, or toggle the handouts panel. All state lives on the
 * activity, including its handler, whose message 3 and posted runnables drive the delayed exit and
 * control hiding.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.View.OnClickListener;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

/** Handles clicks on the player's control buttons. */
class FreePlayControlClickListener implements OnClickListener {
    final V2FreePlayMediaPlayerActivity activity;

    FreePlayControlClickListener(V2FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Previous and next stay within 0..rowCount-1. At index 0 previous does nothing, and
            // with 5 rows next at index 4 does nothing, but the hide timer is reset either way.
            case R.id.mediaplayer_pre:
                int id = activity.videoInfo.getIndex();
                if (id > 0)
                    CoursewarePlayHelper.playFreeVideo(activity, activity.coursewareList, id - 1);

                activity.resetHideTimer();
                break;
            case R.id.mediaplayer_play:

                activity.togglePlayPause();
                break;
            case R.id.mediaplayer_next:
                id = activity.videoInfo.getIndex();

                if (id < activity.coursewareList.getRowCount() - 1)
                    CoursewarePlayHelper.playFreeVideo(activity, activity.coursewareList, id + 1);

                activity.resetHideTimer();
                break;
            case R.id.mediaplayer_jy:

                // The courseware chooser opens only when the list exists and has rows.
                if (activity.coursewareList != null && activity.coursewareList.getRowCount() > 0)
                    CoursewarePlayHelper.showVideoChooser(activity, activity.coursewareList,
                            activity.videoInfo.getIndex(), activity.videoView);
                break;
            // Back first closes an open handouts panel. Only when the panel is already hidden does
            // it cancel the progress updater and send message 3 after 300 ms, which the handler
            // answers by stopping playback and finishing.
            case R.id.mediaplayer_head_back:// back
                if (View.GONE == activity.handoutsView.getVisibility())
                    try {
                        activity.handler.removeCallbacks(activity.progressUpdater);
                        activity.handler.sendEmptyMessageDelayed(3, 300);// 延时退出
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                else
                    activity.handoutsView.setVisibility(View.GONE);

                break;
            case R.id.mediaplayer_coursewarenote:
                // While handouts are shown the pending hide-controls task is cancelled, so the
                // controls stay up; the note icon tracks the panel state.
                if (View.GONE == activity.handoutsView.getVisibility()) {
                    activity.noteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.courseware_jy_yes));
                    activity.handoutsView.setVisibility(View.VISIBLE);
                    activity.handler.removeCallbacks(activity.hideControlsTask);
                } else {
                    activity.handoutsView.setVisibility(View.GONE);
                    activity.noteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.courseware_jy_no));
                }
                break;
        }
    }
}
