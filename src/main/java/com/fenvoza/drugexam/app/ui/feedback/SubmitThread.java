/*
 * Runs the fragment's requestDeleteSuggestion call on a new background thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class SubmitThread extends Thread
{
	final OptionAndSuggestionFragment fragment;

	SubmitThread(OptionAndSuggestionFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.requestDeleteSuggestion();
	}
}
