/*
 * Redraws the my-papers list after resume; the null check skips this when setupAdapters has not
 * yet created the adapter.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import com.fenvoza.drugexam.app.AppContext;

class RefreshRunnable implements Runnable
{
	final MyPaperFragment fragment;

	RefreshRunnable(MyPaperFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		if (fragment.myPaperAdapter != null)
		{
			// 更新
			AppContext.userName = "MyPaperFragment";
			fragment.myPaperAdapter.notifyDataSetChanged();
		}
	}
}
