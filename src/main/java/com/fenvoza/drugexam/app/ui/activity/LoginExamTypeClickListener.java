/*
 * Opens the user chooser only when userCursor exists and holds at least one row; otherwise the
 * click does nothing.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class LoginExamTypeClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	LoginExamTypeClickListener( LoginActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View view )
	{
		if( this.activity.userCursor != null && this.activity.userCursor.getRowCount() > 0 )
			this.activity.showUserChooser();
	}
}
