/*
 * Background thread that passes its stored page value to MyClassFragment.deleteMessage when
 * started, off the caller's thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

/**
 * 执行删除的异步Thread
 */
class PageLoadThread extends Thread
{
    private final int page;
    final MyClassFragment fragment;

    PageLoadThread(MyClassFragment fragment, int page)
    {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void run()
    {
        fragment.deleteMessage(page);
    }
}
