/*
 * Task that startExam's Timer runs each second: it sends the main handler a what-1 message
 * carrying the elapsed count and the offset, and cancels the timer once no handler is set.
 */
package com.fenvoza.drugexam.app.util;

import com.fenvoza.drugexam.app.AppContext;

import java.util.TimerTask;

class ExamTimerTask extends TimerTask {
    @Override
    public void run() {
        android.os.Message message = new android.os.Message();
        message.what = 1;
        // Post-increment: the first tick sends 0 and leaves elapsedSeconds at 1.
        message.arg1 = ExamController.elapsedSeconds++;
        message.arg2 = ExamController.timeOffset;
        if (AppContext.mainHandler == null) {
            ExamController.examTimer.cancel();
        } else {
            AppContext.mainHandler.sendMessage(message);
        }
    }
}
