/*
 * Routes messages to the fragment by their what code. 200 reloads suggestions asynchronously, 400
 * loads exam types, 100 calls reloadSuggestions, 300 submits, and 2 shows a long toast; any other
 * code is ignored.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedbackMessageHandler extends Handler
{
	final OptionAndSuggestionFragment fragment;

	FeedbackMessageHandler(OptionAndSuggestionFragment fragment)
	{
		// The no-argument super constructor binds this handler to the looper of the thread that
		// creates it.
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 200:
				fragment.loadSuggestionListAsync();
				break;
			case 400:
				fragment.loadExamTypesAsync();
				break;
			case 100:
				fragment.reloadSuggestions();
				break;
			case 300:
				fragment.submitSuggestionAsync();
				break;
			case 2:
				Toast.makeText(fragment.getActivity(), "\u767b\u5f55\u5931\u8d25", Toast.LENGTH_LONG).show();
				break;
		}
	}
}
