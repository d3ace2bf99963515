/*
 * Click handler for the photo popup's second button: it asks the enclosing fragment to pick a
 * photo, then dismisses the popup.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
    final FaqQuestionFragment.PhotoPickerPopup dialog;

    SecondActionClickListener(FaqQuestionFragment.PhotoPickerPopup photoPickerPopup) {
        dialog = photoPickerPopup;

    }

    @Override
    public void onClick(View v) {
        dialog.outer.pickPhoto();
        dialog.dismiss();
    }
}
