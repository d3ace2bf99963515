/*
 * Opens the detail screen for a tapped child item in the shop catalog and passes that item's data
 * row along.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.drugexam.app.ui.activity.ShopChildActivity;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final ShopFragment shopFragment;

    ChildClickListener(ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(this.shopFragment.getActivity(), ShopChildActivity.class);
        // Parses the group row's "list" array into a table and takes row childPosition; for
        // example, group 0, child 2 is the third entry of the first group's list.
        intent.putExtra("FatherDataRow", DataTableParser.parse(this.shopFragment.catalog.getJsonArray(groupPosition, "list")).getDataRow(childPosition));
        // Request code 1 is not checked by ShopFragment.onActivityResult, which only looks at
        // result code 456.
        this.shopFragment.startActivityForResult(intent, 1);
        return true;
    }
}
