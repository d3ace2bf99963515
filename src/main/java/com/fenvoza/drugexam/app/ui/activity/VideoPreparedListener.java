package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;
import android.widget.LinearLayout;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
  final QuestionActivity activity;
  
  VideoPreparedListener(QuestionActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Example for a screen 1080 wide and a 640x360 video: 1080 * 360 / 640 = 607, so the height is 607 -
   * 80 = 527 and the width is 1000.
   */
  public void onPrepared(MediaPlayer mp) {
    int videoWidth = mp.getVideoWidth();
    int videoHeight = mp.getVideoHeight();
    int screenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
    if (videoWidth > 0 && screenWidth <= 1090) {
      videoHeight = screenWidth * videoHeight / videoWidth - 80;
      videoWidth = screenWidth - 80;
    } else if (videoWidth > 0) {
      videoHeight = 1080 * videoHeight / videoWidth;
    }
    // the computed size is not applied; the view gets a fixed size
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.activity.videoView.getLayoutParams();
    params.width = 580;
    params.height = 400;
    
    this.activity.videoView.setLayoutParams(params);
  }
}
