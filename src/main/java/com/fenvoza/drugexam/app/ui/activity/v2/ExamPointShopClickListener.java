package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;

class ExamPointShopClickListener implements View.OnClickListener {
    final V2ExamPointActivity.PointDetailTask owner;

    ExamPointShopClickListener(V2ExamPointActivity.PointDetailTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Sets the shared AppContext.baseUrl to "1" before opening the shop over the point screen.
        AppContext.baseUrl = "1";
        Intent intent = new Intent(owner.activity, V2ShopFatherActivity.class);
        owner.activity.startActivity(intent);
    }
}
