/*
 * Helpers for opening a paper from a list. clickPaper clicks the first row after the headers and
 * passes the label to pressTop, which checks the latest dialog's top button against that label
 * before clicking it.
 */
package com.fenvoza.drugexam.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;


/** Steps the paper screen tests share: waiting for the app's threads, the paper dialog, following a start. */
public final class PaperScreens {
	private PaperScreens() {
	}


	/** Taps the first paper of the list (after its headers) and, in the paper dialog it opens, the top button. */
	public static void clickPaper(ListView list, String label) {
		// Positions here count headers, so with one header view the first paper sits at position
		// 1, and that position is used both for the fetched row view and for the click.
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
		pressTop(label);
	}

	/** Taps the top button of the paper dialog showing, which must read label. */
	public static void pressTop(String label) {
		TextView top = ShadowDialog.getLatestDialog().findViewById(R.id.three_button_vertical_one);
		// The label is checked before the click, so if a different dialog is showing the test
		// fails here rather than pressing the wrong button.
		assertEquals(label, top.getText().toString());
		top.performClick();
	}


	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
