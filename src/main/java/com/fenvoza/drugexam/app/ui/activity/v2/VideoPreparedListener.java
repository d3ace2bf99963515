package com.fenvoza.drugexam.app.ui.activity.v2;

import android.media.MediaPlayer;
import android.widget.LinearLayout;

/** Sets a fixed size on the video view once the video is prepared. */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final V2PaperExplorerActivity activity;

    VideoPreparedListener(V2PaperExplorerActivity a) {
        this.activity = a;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The scaled size is computed but not applied; a fixed size is used below.
        int height;
        int width;
        if (videoWidth == 0) {
            width = 0;
            height = 0;
        } else if (screenWidth <= 1090) {
            width = screenWidth / videoWidth;
            height = width * videoHeight - 80;
            width = screenWidth - 80;
        } else {
            width = 1080 / videoWidth;
            height = width * videoHeight;
        }
        // The cast requires the video view's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) activity.videoView.getLayoutParams();
        // The size is always 580 by 400 pixels, whatever the video or screen size.
        params.width = 580;
        params.height = 400;
        activity.videoView.setLayoutParams(params);
    }
}
