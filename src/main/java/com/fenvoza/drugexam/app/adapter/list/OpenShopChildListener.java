/*
 * Click handler that closes a caller-supplied dialog and then starts V2ShopFatherActivity, using
 * the PopupHelper's activity only as the launch context.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.v2.V2ShopFatherActivity;

/**
 * Dismisses the dialog passed in, not adapter.dialog, then opens the shop.
 */
class OpenShopChildListener implements View.OnClickListener {
    final PopupHelper adapter;
    private final Dialog dialog;

    OpenShopChildListener(PopupHelper adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The intent carries no extras, so the shop screen opens without any paper or row data.
        Intent intent = new Intent(adapter.activity, V2ShopFatherActivity.class);
        adapter.activity.startActivity(intent);
    }
}
