package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.content.DialogInterface;
import android.widget.ImageButton;

import com.fenvoza.drugexam.app.R;

class ContinuePlayDialogListener implements android.content.DialogInterface.OnClickListener {
    final V2MediaPlayActivity activity;

    ContinuePlayDialogListener(V2MediaPlayActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Same as resuming: hides the prompt, starts playback, shows the pause icon and schedules
     * hideControlsTask 1 s later. Without a player only the prompt is hidden.
     */
    public void onClick(DialogInterface dialog, int i) {
        activity.promptLayout.setVisibility(View.GONE);
        if (activity.mediaPlayer == null)
            return;
        activity.mediaPlayer.start();
        ((ImageButton) activity.findViewById(R.id.mediaplayer_play))
                .setImageResource(R.drawable.video_pause);
        activity.handler.postDelayed(activity.hideControlsTask, 1000L);
    }
}
