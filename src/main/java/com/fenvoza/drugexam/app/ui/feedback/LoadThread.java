/*
 * Background thread whose run() only calls MyClassFragment.fetchLeaveHistory(), keeping that call
 * off the caller's thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

/**
 * 加载留言历史的异步Thread
 */
class LoadThread extends Thread
{
    final MyClassFragment fragment;

    LoadThread(MyClassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.fetchLeaveHistory();
    }
}
