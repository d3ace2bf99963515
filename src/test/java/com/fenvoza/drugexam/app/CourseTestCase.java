package com.fenvoza.drugexam.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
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
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	/** Idles the main looper until the app's background work makes the condition true (20 s at most). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the activity that the given one started, as Android would. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
