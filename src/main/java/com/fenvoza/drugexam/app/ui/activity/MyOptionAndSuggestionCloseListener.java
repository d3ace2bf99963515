/*
 * Closes the suggestion detail page on click, with no result set.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

 class MyOptionAndSuggestionCloseListener implements OnClickListener {
	private final MyOptionAndSuggestionDetailActivity activity;

    MyOptionAndSuggestionCloseListener(MyOptionAndSuggestionDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
