/*
 * Completion handler that restarts the video from the start. Restarts are limited by the same
 * touchVolumeStep counter that PlayErrorListener raises.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

class PlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    PlaybackCompletionListener(MediaPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    final MediaPlayerActivity activity;


    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        try {
            activity.touchVolumeStep++;
            // Only counts up to 5 restart; because an error raises the counter in
            // PlayErrorListener and again here, each error uses up two steps.
            if (activity.touchVolumeStep <= 5)
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    activity.playPosition = 0L;
                    // Setting seekRequested also stops PlaybackExitListener from saving the
                    // position later.
                    activity.seekRequested = true;
                    activity.mediaPlayer.release();
                    activity.surfaceCreated(activity.surfaceHolder);
                    // pendingState holds the duration stored by PreparedListener and is passed as
                    // both position and total, so the saved position equals the full length.
                    CoursewarePlayHelper.saveProgressAsync(activity, activity.videoInfo.getId(), activity.pendingState, activity.pendingState);
                } else
                    Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
            // Any exception, such as a null videoInfo, is printed and swallowed.
            exception.printStackTrace();
        }
    }
}
