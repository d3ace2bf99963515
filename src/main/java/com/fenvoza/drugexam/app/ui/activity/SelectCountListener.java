/*
 * Relabels the complete button with the selection count reported by ImageGridAdapter2; a count of
 * 2 appears in parentheses as (2).
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.drugexam.app.adapter.ImageGridAdapter2;

class SelectCountListener implements ImageGridAdapter2.SelectionListener
{
  final PicChooseActivity activity;
  
  SelectCountListener(PicChooseActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onCountChanged(int count) {
    this.activity.completeButton.setText("完成(" + count + ")");

  }

}
