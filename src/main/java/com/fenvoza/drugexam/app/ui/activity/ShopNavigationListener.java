/*
 * Closes the dialog and opens V2ShopFatherActivity. The academy screen is not finished, so it
 * stays open underneath.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class ShopNavigationListener
    implements android.view.View.OnClickListener {

    ShopNavigationListener(MyAcademyActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    final MyAcademyActivity activity;
    private final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        android.content.Intent intent = new android.content.Intent(activity, com.fenvoza.drugexam.app.ui.activity.v2.V2ShopFatherActivity.class);
        activity.startActivity(intent);
    }
}
