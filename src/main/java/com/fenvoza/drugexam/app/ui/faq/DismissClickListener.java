/*
 * Click handler that only dismisses the photo picker popup it was built with and leaves the
 * fragment untouched.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;

class DismissClickListener  implements View.OnClickListener {
    final FaqQuestionFragment.PhotoPickerPopup dialog;

    DismissClickListener(FaqQuestionFragment.PhotoPickerPopup photoPickerPopup) {
        dialog = photoPickerPopup;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
