/*
 * Gives every screen test the same state before each test: mounted storage, a fresh copy of the
 * shipped database, and a StubServer on a free port that the app's server address points at.
 * Subclasses call signedIn to set up a logged-in user and then drive the screens. waitUntil lets
 * the main looper and the app's background threads run until a condition holds, and next builds
 * whatever screen the last one started. The static helpers hold no state, so StartApp uses them
 * without extending this class.
 */
package com.fenvoza.drugexam.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import server.StubServer;

/**
 * Base of the screen tests: storage mounted, the shipped database in place as Splash leaves it on a
 * first start, and the server stand-in started on a free port with every server address pointed at it.
 * Its static helpers follow the screens as Android would; the start (ui.StartApp) uses them too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {
	/**
	 * Set by startStandIn before each test; subclasses use it as the Context for preferences and
	 * resources.
	 */
	protected Application app;
	/**
	 * The port StubServer was started on, set in the same step as app.
	 */
	protected int port;

	@Before
	public void startStandIn() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(AppConstants.dbDir).mkdirs();
		// Only the zip's first entry is read and copied as drugexam.db, replacing any copy an
		// earlier test left, so every test starts from the shipped data.
		try (ZipInputStream zip = new ZipInputStream(app.getResources().openRawResource(R.raw.drugexam))) {
			zip.getNextEntry();
			Files.copy(zip, new File(AppConstants.dbDir + "drugexam.db").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// Port 0 lets StubServer take a free port, and the port it returns goes into the app's
		// server address.
		port = StubServer.start(0);
		AppConstants.setServer("http://127.0.0.1:" + port + "/");
	}

	/** The preferences that an online login of a seeded user leaves (LoginActivity). */
	protected void signedIn(String userName, String examType, String examTypeValue, String classId) {
		ConfigPrefs.putStringLogged(app, "username", userName);
		ConfigPrefs.putStringLogged(app, "logintype", "online");
		ConfigPrefs.putStringLogged(app, "examtype", examType);
		ConfigPrefs.putStringLogged(app, "examtypevalue", examTypeValue);
		ConfigPrefs.putStringLogged(app, "classid", classId);
	}

	/** Starts the activity that from asked for last, as Android would (created, started, resumed). */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each started screen is taken
		// once; null means nothing was started, and the assert fails with the starting screen's
		// name.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
		// The cast is unchecked: a caller that declares the wrong screen type fails only with a
		// ClassCastException at its own assignment.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper (its clock moving on) until done holds; the app's own threads run meanwhile. */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Each round moves the looper clock on 100 ms and sleeps 20 ms of real time so other
		// threads can run. After 500 failed rounds, about 50 s of looper time and at least 10 s of
		// real time, the wait fails.
		for (int i = 0; !done.getAsBoolean(); i++) {
			if (i == 500) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** The text of the shown views of a screen, one line each; an empty field shows its hint in []. */
	public static String visibleText(View view) {
		StringBuilder text = new StringBuilder();
		// The recursion below still visits the children of a hidden view, but isShown is false for
		// them as well, so nothing inside a hidden view is printed.
		if (view.isShown() && view instanceof TextView) {
			CharSequence shown = ((TextView) view).getText();
			// Example: an empty EditText with hint Name gives the line [Name]; an empty field with
			// no hint gives no line at all.
			if (shown.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
				shown = "[" + ((EditText) view).getHint() + "]";
			}
			if (shown.length() > 0) {
				text.append(shown).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(visibleText(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}
}
