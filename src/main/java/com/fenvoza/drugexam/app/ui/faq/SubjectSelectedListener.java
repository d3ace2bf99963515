/*
 * Stores the chosen subject's id, taken from the subjects table at the spinner position, greys the
 * displayed text and starts loading a collection page.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;

class SubjectSelectedListener implements AdapterView.OnItemSelectedListener {
    final FaqQuestionFragment outer;

    SubjectSelectedListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Example: choosing the third entry (arg2 = 2) reads the "id" column of row 2, so the
        // spinner and the table must keep the same order.
        outer.subjectId = outer.subjects.getString(arg2, "id");
        if (arg1 != null)
            ((TextView) arg1).setTextColor(outer.getResources().getColor(R.color.gray));
        outer.startLoadCollectionPage();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
