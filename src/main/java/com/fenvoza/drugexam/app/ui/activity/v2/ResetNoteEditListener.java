/*
 * Click handler that leaves the note editor. It clears the note text and restores its hint, shows
 * the bottom bar, list and header again, and hides the note editor and materials panels. It also
 * sets rebuildAdapter and clears showNoMoreToast and inDetailView, the same flag values a
 * pull-down refresh uses.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

import com.fenvoza.drugexam.app.R;

class ResetNoteEditListener implements View.OnClickListener {
    final V2CourseWareListActivity activity;

    ResetNoteEditListener(V2CourseWareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rebuildAdapter = true;
        activity.showNoMoreToast = false;
        activity.inDetailView = false;
        activity.noteEditText.setText("");
        activity.noteEditText.setHint("请输入笔记");
        activity.bottomView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.VISIBLE);
        activity.headLayout.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.mediaplayer_noteedit_view).setVisibility(View.GONE);
        activity.findViewById(R.id.class_list_hide_materials_view).setVisibility(View.GONE);
    }
}
