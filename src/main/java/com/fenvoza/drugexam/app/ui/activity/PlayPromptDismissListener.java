/*
 * Closes the one-button prompt that PlayVideoClickListener shows when settings forbid playing on
 * the current network; playback is not started afterwards.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 播放时，网络环境提示框监听器
 *  播放时候网络环境的提示框按钮
 */
class PlayPromptDismissListener implements View.OnClickListener {
    final PlayVideoClickListener parent;
    private final Dialog oneWordDialog;

    PlayPromptDismissListener(final PlayVideoClickListener parent, Dialog oneWordDialog) {
        this.parent = parent;
        this.oneWordDialog = oneWordDialog;
           }

    @Override
    public void onClick(View v) {
        oneWordDialog.dismiss();
    }
}
