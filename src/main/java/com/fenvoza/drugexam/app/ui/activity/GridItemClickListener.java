/*
 * On any grid item click, tells the activity's grid adapter to redraw; the clicked position and id
 * are not read.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener
{
  final PicChooseActivity activity;
  
  GridItemClickListener(PicChooseActivity activity) {
    this.activity = activity;
  }

  
  public void onItemClick(AdapterView<?> av, View v, int p, long id) {
    this.activity.gridAdapter.notifyDataSetChanged();
  }

}
