/*
 * Click handler for the photo popup's confirm button: it starts taking a photo through the
 * enclosing fragment, then dismisses the popup.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final FaqQuestionFragment.PhotoPickerPopup dialog;

    ConfirmClickListener(FaqQuestionFragment.PhotoPickerPopup photoPickerPopup) {
        dialog = photoPickerPopup;

    }

    @Override
    public void onClick(View v) {
        dialog.outer.takePhoto();
        dialog.dismiss();
    }
}
