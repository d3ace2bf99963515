package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/**
 * Closes the activity at once, with no confirmation.
 */
class BackClickListener implements View.OnClickListener
{
  final ProtocolDetailActivity activity;
  
  BackClickListener(ProtocolDetailActivity activity) {
    this.activity = activity;
  }
  public void onClick(View v) {
    this.activity.finish();
  }
}
