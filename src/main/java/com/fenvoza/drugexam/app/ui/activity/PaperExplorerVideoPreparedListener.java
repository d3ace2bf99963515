/*
 * When the video player reports it is prepared, reads the video's size and the screen width and
 * then resizes the activity's video view through its LinearLayout params.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;
import android.view.Display;
import android.widget.LinearLayout;

class PaperExplorerVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final PaperExplorerActivity paperExplorerActivity;

    PaperExplorerVideoPreparedListener(PaperExplorerActivity activity) {
        this.paperExplorerActivity = activity;
    }

    public void onPrepared(MediaPlayer player) {
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        Display display = this.paperExplorerActivity.getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int scaledHeight;
        int scaledWidth;
        // A screen width of 1090 is the cutoff between the two branches. getVideoWidth returns 0
        // while the size is unknown, and in that case both branches are skipped.
        if (videoWidth > 0 && screenWidth <= 1090) {
            scaledHeight = screenWidth / videoWidth * videoHeight - 80;
            scaledWidth = screenWidth - 80;
        } else if (videoWidth > 0) {
            scaledHeight = 1080 / videoWidth * videoHeight;
        }

        // the computed sizes are not applied; the view gets a fixed size
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.paperExplorerActivity.videoView.getLayoutParams();
        layoutParams.width = 580;
        layoutParams.height = 400;
        // The changed params are set back on the view so that it lays itself out again at 580 by
        // 400 pixels.
        this.paperExplorerActivity.videoView.setLayoutParams(layoutParams);
    }
}
