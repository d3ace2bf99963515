/*
 * Dialog button handler that closes the dialog and restarts the video view captured at
 * construction. It then shows the pause icon on the play button and restarts the one-second
 * progress updater.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.DialogInterface;
import android.widget.ImageButton;

import cn.dolit.media.player.widget.VideoView;

import com.fenvoza.drugexam.app.R;

/** Resumes playback when the dialog is dismissed. */
class FreePlayResumeDialogListener implements DialogInterface.OnClickListener {
    final V2FreePlayMediaPlayerActivity activity;

    /**
     * Held from construction, so this is the view that existed when the dialog was built, not
     * whatever the activity holds later.
     */
    private final VideoView videoView;

    FreePlayResumeDialogListener(V2FreePlayMediaPlayerActivity activity, VideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        videoView.start();
        ImageButton playButton = (ImageButton) activity.findViewById(R.id.mediaplayer_play);
        playButton.setImageResource(R.drawable.pausebutton);
        activity.handler.postDelayed(activity.progressUpdater, 1000);
    }
}
