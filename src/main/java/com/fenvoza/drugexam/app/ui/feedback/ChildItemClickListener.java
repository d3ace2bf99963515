/*
 * Opens the child screen for a tapped entry of the expandable catalog list, reading that entry's
 * code and name from the owner's catalog table and passing them on as intent extras.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.drugexam.app.ui.activity.FreePlayChildActivity;

class ChildItemClickListener implements ExpandableListView.OnChildClickListener {
    final FreePlayFragment owner;

    ChildItemClickListener(FreePlayFragment menuFragment) {
        this.owner = menuFragment;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(owner.getActivity(), FreePlayChildActivity.class);
        // Each group row keeps its children as serialized table text in the "list" column, and
        // that text is parsed again on every tap. catalogData must already be set by the owner's
        // message handler.
        DataTable groupData = DataTableParser.parse(owner.catalogData.getString(groupPosition, "list"));
        intent.putExtra("INNERCODE", groupData.getString(childPosition, "innercode"));
        intent.putExtra("TITLE", groupData.getString(childPosition, "name"));
        owner.startActivity(intent);
        // Returning true marks the tap as handled.
        return true;
    }
}
