package com.fenvoza.drugexam.app.ui.feedback;

/**
 * Runs loadInBackground off the UI thread. Each start needs a new instance.
 */
class PhotoPickDialogThread extends Thread
{
	final PhotoPickDialog dialog;

	PhotoPickDialogThread(PhotoPickDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		dialog.loadInBackground();
	}
}
