/*
 * Decides how a retake starts from the result screen. A paper whose usetype is "8" gets a
 * used-check in the background behind the progress dialog. Any other paper is checked locally
 * against its attempt limit and restarted through PaperManager.restartPaper if attempts remain.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.ExamController;
import com.fenvoza.drugexam.app.util.UiHelper;

class PaperResultStartListener implements View.OnClickListener {
    final PaperResultActivity paperResultActivity;

    PaperResultStartListener(PaperResultActivity activity) {
        this.paperResultActivity = activity;
    }

    public void onClick(View view) {
        // Reads row 0 of the result, so the paper's row must exist in ZEPaper. The progress dialog
        // is shown before the worker thread starts.
        if ((new CountQuery("select usetype from ZEPaper where id=?", ExamController.paperId)).executeDataTable().getDataRow(0).getString("usetype").equals("8")) {
            this.paperResultActivity.progressDialog.show();
            (new PaperResultStartThread(this)).start();
        } else {
            // prop1 of the user's PAPER order row and prop2 of the paper row are compared as the
            // attempt count and the attempt limit.
            String usedCount = (new CountQuery("select prop1 from ZEOrder where productid=? and username=? and producttype=?", ExamController.paperId, this.paperResultActivity.username, "PAPER")).executeString();
            String allowedCount = (new CountQuery("select prop2 from ZEPaper where id=?", ExamController.paperId)).executeString();
            // an empty or zero limit means unlimited attempts
            if (!StringUtil.isEmpty(allowedCount) && !"0".equals(allowedCount)) {
                // A missing count is treated as 0. For example, a limit of 3 with prop1 "3" gives
                // 3 >= 3 and the out-of-attempts toast, while "2" restarts the paper. Non-numeric
                // text makes parseInt throw.
                int used = Integer.parseInt(StringUtil.isEmpty(usedCount) ? "0" : usedCount);
                int allowed = Integer.parseInt(allowedCount);
                if (used >= allowed) {
                    UiHelper.showMessageToast(this.paperResultActivity, "答题次数已尽！");
                } else {
                    PaperManager.restartPaper(this.paperResultActivity, this.paperResultActivity.username, ExamController.paperId, this.paperResultActivity.paperName, 0);
                }
            } else {
                PaperManager.restartPaper(this.paperResultActivity, this.paperResultActivity.username, ExamController.paperId, this.paperResultActivity.paperName, 0);
            }
        }

    }
}
