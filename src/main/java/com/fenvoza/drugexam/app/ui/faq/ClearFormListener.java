/*
 * Resets the question form: each of the three spinners goes back to its first entry, and the title
 * and content fields are emptied.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

class ClearFormListener implements View.OnClickListener {
    final FaqQuestionFragment outer;

    ClearFormListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.catalogSpinner.setSelection(0);
        outer.subjectSpinner.setSelection(0);
        outer.unitSpinner.setSelection(0);
        outer.titleEdit.setText("");
        outer.contentEdit.setText("");
    }
}
