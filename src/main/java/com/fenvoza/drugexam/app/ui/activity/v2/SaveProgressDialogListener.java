/*
 * Dialog button for leaving the player screen. For non-free video with mode 0 and no seek in
 * progress, it saves the seek bar progress and max through saveAndStopVideo under path. It then
 * dismisses the dialog, cancels hideControlsTask and posts message 3 after 300 ms.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

class SaveProgressDialogListener implements android.content.DialogInterface.OnClickListener {
    private final Activity context;
    final V2MediaPlayActivity activity;
    /**
     * Only mode 0 saves progress; any other value goes straight to the exit steps.
     */
    private final int mode;
    private final String path;

    SaveProgressDialogListener(V2MediaPlayActivity activity, int mode, Activity context, String path) {
        super();
        this.activity = activity;
        this.mode = mode;
        this.context = context;
        this.path = path;
    }

    public void onClick(DialogInterface dialog, int i) {
        // A failing save is printed and swallowed, so the dialog is still dismissed and message 3
        // is still sent.
        try {
            if (!"1".equals(activity.freeFlag) && mode == 0
                    && !activity.isSeeking) {
                Log.e("V2Mediaplayer",
                        (new StringBuilder("time&totalTime=")).append(
                                activity.seekBar.getProgress()).append(
                                "=").append(activity.seekBar.getMax())
                                .toString());
                CoursewarePlayHelper.saveAndStopVideo(context, activity.mediaPlayer, path,
                        activity.seekBar.getProgress(), activity.seekBar
                                .getMax());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        dialog.dismiss();
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.handler.sendEmptyMessageDelayed(3, 300L);
    }
}
