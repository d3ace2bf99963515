/*
 * Click listener that only dismisses the Dialog handed to it, also keeping the VideoPointListTask
 * passed alongside in shopHelper.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;

class ShopDialogDismissListener2 implements android.view.View.OnClickListener {
    ShopDialogDismissListener2(V2WebViewActivity.VideoPointListTask videoPointListTask, Dialog dialog) {
        shopHelper = videoPointListTask;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    private final Dialog dialog;
    final V2WebViewActivity.VideoPointListTask shopHelper;
}
