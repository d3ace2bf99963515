/*
 * Runs the fragment's requestSubmitSuggestion call on a new background thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class ListLoadThread extends Thread
{
	final OptionAndSuggestionFragment fragment;

	ListLoadThread(OptionAndSuggestionFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.requestSubmitSuggestion();
	}
}
