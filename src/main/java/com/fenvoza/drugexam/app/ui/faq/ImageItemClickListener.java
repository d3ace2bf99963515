/*
 * Opens PhotoDisplayActivity for a tapped image in the form's grid and passes the grid position as
 * the "ID" extra.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.ui.activity.PhotoDisplayActivity;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final FaqQuestionFragment outer;

    ImageItemClickListener(FaqQuestionFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent i = new Intent(outer.getActivity(), PhotoDisplayActivity.class);
        i.putExtra("ID", arg2);
        // Request code 2 lets the fragment's onActivityResult tell this result apart from the
        // results of other launched activities.
        outer.startActivityForResult(i, 2);
    }
}
