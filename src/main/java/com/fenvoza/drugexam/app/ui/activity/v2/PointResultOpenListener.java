package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.ShopChildActivity;

/** Opens the shop from the plan point list task */
class PointResultOpenListener implements View.OnClickListener {
    final V2PointActivity.PlanPointListTask owner;

    PointResultOpenListener(V2PointActivity.PlanPointListTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The shop opens on top of the activity, without the FatherDataRow extra a category item
        // click passes.
        Intent intent = new Intent(owner.activity, ShopChildActivity.class);
        owner.activity.startActivity(intent);
    }
}
