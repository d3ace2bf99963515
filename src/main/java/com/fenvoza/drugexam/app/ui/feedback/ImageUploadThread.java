/*
 * Runs the fragment's requestSuggestionList call on a new background thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class ImageUploadThread extends Thread
{
	final OptionAndSuggestionFragment fragment;

	ImageUploadThread(OptionAndSuggestionFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.requestSuggestionList();
	}
}
