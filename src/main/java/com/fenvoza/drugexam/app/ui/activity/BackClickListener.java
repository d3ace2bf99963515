/*
 * Finishes the activity passed in when the view this listener is attached to is clicked.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener
{
  final Activity activity;
  
  BackClickListener(Activity activity) {
    this.activity = activity;
  }
  public void onClick(View v) {
    this.activity.finish();
  }
}
