/*
 * Runs the fragment's requestExamTypes call on a new background thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class TypeLoadThread extends Thread
{
	final OptionAndSuggestionFragment fragment;

	TypeLoadThread(OptionAndSuggestionFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.requestExamTypes();
	}
}
