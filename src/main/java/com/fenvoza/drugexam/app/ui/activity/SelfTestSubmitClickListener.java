/*
 * Validates the paper-generation form on the self-test screen and, when every check passes, shows
 * the loading mask and generates the paper. Checks run in order: paper name, question count, then
 * exam time. The first failure shows a toast and returns.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;

class SelfTestSubmitClickListener implements android.view.View.OnClickListener {
    final SelfTestActivity activity;

    SelfTestSubmitClickListener(SelfTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Name and time are copied to the activity before validation, so they are stored even when
        // a later check rejects the form.
        activity.paperName = activity.paperNameEdit.getText().toString();
        activity.examTime = activity.examTimeEdit.getText().toString();
        if (StringUtil.isEmpty(activity.paperName)) {
            Toast.makeText(activity, "试卷名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        activity.questionCount = activity.questionCountEdit.getText().toString();
        // actualCount is read from the displayed text and serves as the upper bound for the
        // requested question count.
        activity.actualCount = Integer.parseInt(activity.actualCountText.getText().toString());
        if (StringUtil.isEmpty(activity.questionCount)||activity.questionCount.equals("0")) {
            Toast.makeText(activity, "出题题量不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            int questionCount = 0;
            try {
                questionCount = Integer.parseInt(activity.questionCount);
            } catch (Exception e) {
                questionCount = 0;
            }
            // With actualCount 100, a request of 120 is rejected here; with actualCount 300, a
            // request of 160 passes this check but fails the 150 cap below.
            if (questionCount > activity.actualCount) {
                Toast.makeText(activity, "出题题量不能大于实际题量", Toast.LENGTH_SHORT).show();
                return;
            }
            if (questionCount > 150) {
                Toast.makeText(activity, "每次组卷最高150道题", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (StringUtil.isEmpty(activity.examTime)) {
            Toast.makeText(activity, "考试时长不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            int examTime;
            try {
                examTime = Integer.parseInt(activity.examTime);
            } catch (NumberFormatException e) {
                // Text that cannot be parsed is treated as out of range below.
                examTime = -1;
            }
            // The accepted range is 0 to 200 inclusive: 0 and 200 pass, while 201 and -5 are
            // rejected.
            if (examTime < 0) {
                Toast.makeText(activity, "考试时长为0-200分钟", Toast.LENGTH_SHORT).show();
                return;
            }
            if (examTime > 200) {
                Toast.makeText(activity, "考试时长为0-200分钟", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        activity.loadingMask.setVisibility(View.VISIBLE);

        // 生成试卷
        activity.generatePaper();
    }
}
