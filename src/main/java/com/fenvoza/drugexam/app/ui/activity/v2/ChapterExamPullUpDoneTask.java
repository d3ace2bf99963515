/*
 * Runnable posted after a pull-up load-more; it clears the list's loading state with the same
 * onRefreshComplete call that the pull-down task makes.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

class ChapterExamPullUpDoneTask implements Runnable
{
    final ChapterExamPullListener pullListener;

    ChapterExamPullUpDoneTask(ChapterExamPullListener study)
    {
        pullListener = study;
    }

    @Override
    public void run()
    {
        pullListener.activity.listView.onRefreshComplete();
    }
}
