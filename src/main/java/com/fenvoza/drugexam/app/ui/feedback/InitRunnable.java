/*
 * Performs the delayed setup of MyPaperFragment; the handler must exist before setupAdapters
 * passes it to the lists.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class InitRunnable implements Runnable
{
	final MyPaperFragment fragment;

	InitRunnable(MyPaperFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.createHandler();
		fragment.bindListeners();
		fragment.setupAdapters();
	}
}
