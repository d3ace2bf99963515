/*
 * Item-selected listener that only turns the spinner's displayed text gray on each selection; it
 * stores nothing and starts no load.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;

class SpinnerColorListener implements AdapterView.OnItemSelectedListener {
    final FaqQuestionFragment outer;

    SpinnerColorListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        // Android can pass a null view, so the view is cast to TextView only when one is given.
        if (arg1 != null)
            ((TextView) arg1).setTextColor(outer.getResources().getColor(
                    R.color.gray));
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
