/*
 * Validates the question form on submit. It either toasts the first problem found or shows the
 * mask and calls startLoadMyCollectionsPage.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;

class SubmitQuestionListener implements View.OnClickListener {
    final FaqQuestionFragment outer;

    SubmitQuestionListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any check, so it closes even when validation fails.
        outer.hideKeyboard();
        // Checks run in a fixed order and stop at the first failure: exam types, subjects, units,
        // title, content. Only row counts are tested, not which spinner entry is chosen, so only a
        // table with zero rows fails here.
        if (outer.examTypes.getRowCount() <= 0) {
            Toast.makeText(outer.getActivity(), "请选择考试类型", Toast.LENGTH_SHORT)
                    .show();
        } else if (outer.subjects.getRowCount() <= 0) {
            Toast.makeText(outer.getActivity(), "请选择科目", Toast.LENGTH_SHORT)
                    .show();
        } else if (outer.units.getRowCount() <= 0) {
            Toast.makeText(outer.getActivity(), "请选择单元", Toast.LENGTH_SHORT)
                    .show();
        } else if (StringUtil.isEmpty(outer.titleEdit
                .getText().toString())) {
            Toast.makeText(outer.getActivity(), "请输入提问标题",
                    Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isEmpty(outer.contentEdit
                .getText().toString())) {
            Toast.makeText(outer.getActivity(), "请输入提问内容",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Reached only when all three tables have rows and StringUtil.isEmpty reports neither
            // text field as empty.
            outer.maskView.setVisibility(View.VISIBLE);
            outer.startLoadMyCollectionsPage();
        }
    }
}
