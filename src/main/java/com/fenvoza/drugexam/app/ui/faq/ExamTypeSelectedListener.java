/*
 * Records the id of the chosen exam type, greys the spinner's displayed text, and starts loading a
 * page of other users' questions for that type.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;

class ExamTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final FaqQuestionFragment outer;

    ExamTypeSelectedListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The spinner position is used directly as the row index into examTypes, so the adapter's
        // order must match the table's row order.
        outer.examTypeId = outer.examTypes.getString(arg2, "id");
        // Android can pass a null view here, so the view is cast to TextView only when one is
        // given.
        if (arg1 != null)
            ((TextView) arg1).setTextColor(outer.getResources().getColor(R.color.gray));
        outer.startLoadOtherQuestionsPage();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
