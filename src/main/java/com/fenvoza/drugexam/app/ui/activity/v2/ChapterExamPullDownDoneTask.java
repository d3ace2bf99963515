/*
 * Runnable posted after a pull-down refresh; it ends the list's refreshing state by calling
 * onRefreshComplete through the listener's activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class ChapterExamPullDownDoneTask implements Runnable
{
    final ChapterExamPullListener pullListener;

    ChapterExamPullDownDoneTask(ChapterExamPullListener study)
    {
        pullListener = study;
    }

    @Override
    public void run()
    {
        pullListener.activity.listView.onRefreshComplete();
    }
}
