/*
 * Runs ProtocolDetailActivity.initData() on its own thread, off the UI thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

class InitThread extends Thread
{
  final ProtocolDetailActivity activity;
  
  InitThread(ProtocolDetailActivity activity) {
    this.activity = activity;
  }
  
  public void run() {
    this.activity.initData();
  }
}
