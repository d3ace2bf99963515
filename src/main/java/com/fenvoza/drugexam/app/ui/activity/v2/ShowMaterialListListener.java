/*
 * Click handler that returns from the materials panel to the courseware list by showing the bottom
 * bar, list and header and hiding the panel. It sets rebuildAdapter and fromHandoutView and clears
 * showNoMoreToast and inDetailView, for later steps to read.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

import com.fenvoza.drugexam.app.R;

class ShowMaterialListListener implements View.OnClickListener {
    final V2CourseWareListActivity activity;

    ShowMaterialListListener(V2CourseWareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.VISIBLE);
        activity.headLayout.setVisibility(View.VISIBLE);
        activity.rebuildAdapter = true;
        activity.showNoMoreToast = false;
        activity.fromHandoutView = true;
        activity.inDetailView = false;
        activity.findViewById(R.id.class_list_hide_materials_view).setVisibility(View.GONE);
    }
}
