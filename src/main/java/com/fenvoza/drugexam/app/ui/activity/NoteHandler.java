/*
 * Repeats the note screen's interrupted request once a relogin has finished.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvoza.drugexam.app.R;

/**
 * 笔记页重新登录后的处理：100 重新加载笔记，101 重新发布当前编辑的笔记。
 */
class NoteHandler extends Handler {
    final SeeNoteActivity activity;

    NoteHandler(SeeNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // Reloads with the stored user and relation id, passing an empty third argument.
                activity.startNoteLoad(activity.userName, activity.relaId, "");
                break;
            case 101:
                // Reuses the publish button's click path, so a retry runs the same steps as a tap.
                // Other codes are ignored.
                activity.onClick(activity.findViewById(R.id.bookNotePublish));
                break;
        }
    }
}
