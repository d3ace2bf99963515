/*
 * Abstract base for the course screen tests. Its @Before signs in and sets preferences. Its static
 * helpers tap list rows and dialog buttons, then idle the main looper so the work a click posts
 * has run before the test asserts.
 */
package com.fenvoza.drugexam.app;

import android.app.Dialog;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Base of the course screen tests: the seeded user "test" signed in online (class 201, courses C1
 * and C2 bought), video play and download allowed on the mobile network as the settings screen
 * allows them, and every video 2 s long for Robolectric's MediaPlayer.
 */
public abstract class CourseTestCase extends StandInTestCase {
	@Before
	public void signInTest() {
		signedIn("test", "101", "执业药师（药学）", "201");
		ConfigPrefs.putStringLogged(app, "play_use2g", "Y");
		ConfigPrefs.putStringLogged(app, "download_use2g", "Y");
		// Every data source reports a 2000 ms duration with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	/** Taps a row of a list with a header row, as the user would (row 0 is the first item). */
	protected static void tapRow(ListView list, int row) {
		// Position row + 1 skips the header, so row 0 maps to position 1.
		list.performItemClick(list, row + 1, 0);
		ShadowLooper.idleMainLooper();
	}

	/** Taps a button of the dialog shown last. */
	protected static void tapDialogButton(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog must have been shown and must contain the given id.
		dialog.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}
}
