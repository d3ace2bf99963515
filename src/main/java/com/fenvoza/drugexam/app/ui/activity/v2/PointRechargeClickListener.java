package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.ShopChildActivity;

/** Opens the shop from the point detail task */
class PointRechargeClickListener implements View.OnClickListener {
    final V2PointActivity.ExamPointDetailTask owner;

    PointRechargeClickListener(V2PointActivity.ExamPointDetailTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The shop opens without the FatherDataRow extra that a shop category item click passes.
        Intent intent = new Intent(owner.activity, ShopChildActivity.class);
        owner.activity.startActivity(intent);
    }
}
