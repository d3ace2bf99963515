/*
 * Exit-dialog button handler for the player. It stops the progress updater and saves position and
 * duration for courseId, but only when reason is 0 and no restart is pending. It then closes the
 * dialog and posts MSG_RELEASE_PLAYER 300 ms later, which PlayerHandler handles by releasing the
 * player and finishing.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

class PlaybackExitListener
    implements android.content.DialogInterface.OnClickListener {

    PlaybackExitListener(MediaPlayerActivity activity, MediaPlayer player, int reason, Activity context, String courseId) {
        super();
        this.activity = activity;
        this.player = player;
        this.reason = reason;
        this.context = context;
        this.courseId = courseId;
    }

    final MediaPlayerActivity activity;
    private final int reason;
    private final String courseId;
    private final MediaPlayer player;
    private final Activity context;

    @Override
    public void onClick(DialogInterface dialog, int i) {
        try {
            activity.handler.removeCallbacks(activity.progressUpdater);
            // Saving is skipped after a completion restart, because seekRequested is then true.
            if (player != null && reason == 0 && !activity.seekRequested) {
                CoursewarePlayHelper.saveAndReleasePlayer(context, player, courseId, player.getCurrentPosition(), player.getDuration());
            }
        } catch (Exception exception) {
            // A failing save is only printed, so the dialog still closes and the release is still
            // posted.
            exception.printStackTrace();
        }
        dialog.dismiss();
        activity.handler.removeCallbacks(activity.progressUpdater);
        activity.handler.sendEmptyMessageDelayed(MediaPlayerActivity.MSG_RELEASE_PLAYER, 300L);
    }
}
