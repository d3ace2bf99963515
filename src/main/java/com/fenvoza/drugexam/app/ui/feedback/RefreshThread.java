/*
 * Background thread whose run() only calls MyClassFragment.postLeaveMessage(), off the caller's
 * thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

/**
 * 提交留言的异步Thread
 */
class RefreshThread extends Thread
{
    final MyClassFragment fragment;

    RefreshThread(MyClassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.postLeaveMessage();
    }
}
