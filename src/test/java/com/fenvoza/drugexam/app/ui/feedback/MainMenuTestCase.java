/*
 * Shared setup for the menu screen tests: openMain signs in user test, sets hasNetwork to false
 * and builds the main activity through create, start and resume, keeping its controller in main.
 * The helpers then act on that screen and end by running work queued on the main looper, so posted
 * replies and fragment changes land before a test asserts. content() reads main, so openMain must
 * come first.
 */
package com.fenvoza.drugexam.app.ui.feedback;


import android.support.v4.app.Fragment;
import android.widget.Spinner;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Screens of the main menu: the seeded user test signed in online, the main screen open as the
 * login leaves it, and a wait for the app's own background threads.
 */
public abstract class MainMenuTestCase extends StandInTestCase {
	protected ActivityController<DrugexamMainActivity> main;

	static {
		// spinners report a selection after layout, with the selected view, as on a device
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	protected DrugexamMainActivity openMain() {
		signedIn("test", "101", "执业药师（药学）", "201");
		// Set after signedIn and before the activity is built, so the screen starts with
		// hasNetwork false.
		AppContext.hasNetwork = false;
		main = Robolectric.buildActivity(DrugexamMainActivity.class).setup();
		return main.get();
	}

	/** The content fragment that the menu row put on the main screen. */
	@SuppressWarnings("unchecked")
	protected <T extends Fragment> T content() {
		ShadowLooper.idleMainLooper();
		return (T) main.get().getSupportFragmentManager().findFragmentById(R.id.layout_content);
	}


	/** Waits until the app's own background threads have ended, then runs what they posted. */
	protected static void waitForAppThreads() throws InterruptedException {
		// Only threads whose class is declared under com.fenvoza count, so a plain Thread running
		// app code is not waited for.
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith("com.fenvoza.")));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** Picks an entry as the user does, and waits until the spinner reports it. */
	protected static void select(Spinner spinner, int position) throws InterruptedException {
		spinner.setSelection(position);
		waitUntil(() -> spinner.getSelectedItemPosition() == position);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}
}
