package com.fenvoza.drugexam.app.ui.feedback;

/**
 * Runs loadMyRecords off the UI thread. Each start needs a new instance.
 */
class PhotoPickDialogThread extends Thread
{
	final BookCorrigendumFragment dialog;

	PhotoPickDialogThread(BookCorrigendumFragment dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		dialog.loadMyRecords();
	}
}
