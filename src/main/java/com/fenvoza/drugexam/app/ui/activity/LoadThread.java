/*
 * Runs ProtocolDetailActivity.loadData() on its own thread, off the UI thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

class LoadThread extends Thread
{
  final ProtocolDetailActivity activity;
  
  LoadThread(ProtocolDetailActivity activity) {
    this.activity = activity;
  }
  
  public void run() {
    this.activity.loadData();
  }
}
