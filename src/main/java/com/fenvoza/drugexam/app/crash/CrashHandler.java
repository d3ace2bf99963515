/*
 * Singleton that, once installed, appends each uncaught exception to a log under ROOT_DIR and then
 * passes it on to whichever default handler was in place before.
 */
package com.fenvoza.drugexam.app.crash;

import android.util.Log;

import com.fenvoza.drugexam.app.AppConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes each uncaught exception, tagged with the user id, to the error log
 * ({@code ROOT_DIR + "errorlog/log.txt"}, which the settings screen uploads), then hands it on.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler previous;
	private String userId = "";

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/** Becomes the default handler (once). */
	public void install() {
		// The check keeps a second install from storing this handler as previous, which would make
		// uncaughtException call itself forever.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File dir = new File(AppConstants.ROOT_DIR + "errorlog");
			dir.mkdirs();
			// Append mode, so entries from earlier crashes stay in the file.
			PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "log.txt"), true));
			out.println(new Date() + " user=" + userId + " thread=" + thread.getName());
			ex.printStackTrace(out);
			out.close();
		} catch (Exception e) {
			Log.e("crash", "cannot write the error log", e);
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
