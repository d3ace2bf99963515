/*
 * Click listener for a PlanPointListTask that starts V2ShopFatherActivity from the task's
 * activity; unlike the dismiss listener it does not finish the current activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;


/** Opens the shop from the plan point list task */
class PointResultOpenListener implements View.OnClickListener {
    final V2PointActivity.PlanPointListTask owner;

    PointResultOpenListener(V2PointActivity.PlanPointListTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, V2ShopFatherActivity.class);
        owner.activity.startActivity(intent);
    }
}
