package com.fenvoza.drugexam.app;

import android.app.Application;
import android.os.Environment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import server.StubServer;

/**
 * Base of the screen tests: storage mounted, the shipped database in place as Splash leaves it on a
 * first start, and the server stand-in started on a free port with every server address pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {
	protected Application app;
	protected int port;

	@Before
	public void startStandIn() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(AppConstants.dbDir).mkdirs();
		try (ZipInputStream zip = new ZipInputStream(app.getResources().openRawResource(R.raw.drugexam))) {
			zip.getNextEntry();
			Files.copy(zip, new File(AppConstants.dbDir + "drugexam.db").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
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

	/** Runs the main looper until the app's background work makes the condition true (10 s at most). */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}
}
