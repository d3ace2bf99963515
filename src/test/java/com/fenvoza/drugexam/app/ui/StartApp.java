/*
 * Runs the app from Splash against a StubServer and prints each screen it reaches with its visible
 * text, without asserting anything. It passes the guide through its third page. When the system
 * property login is set, it fills in the login form and logs in online. It then prints either the
 * toast that refused the login or the next screen after a 3 s pause.
 */
package com.fenvoza.drugexam.app.ui;

import static com.fenvoza.drugexam.app.StandInTestCase.next;
import static com.fenvoza.drugexam.app.StandInTestCase.visibleText;
import static com.fenvoza.drugexam.app.StandInTestCase.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.GuideActivity;
import com.fenvoza.drugexam.app.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * The start (README): the server stand-in, then Splash on a first start, following the screens it
 * opens as Android would and printing each with its visible text. Given -Dlogin=USER -Dpassword=PW it
 * types them into the login screen and logs in online. Not part of the tests (run with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * Counts printed screens; it is incremented before use, so the first is screen 1.
	 */
	private int shown;

	@Test
	public void start() throws Exception {
		// Unlike StandInTestCase, no database is copied here, so Splash finds whatever the app's
		// directories already hold.
		AppConstants.setServer("http://127.0.0.1:" + StubServer.start(0) + "/");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity splash = show(Robolectric.buildActivity(Splash.class).setup().get());
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Activity screen = show(next(splash));
		// Only a first start passes through the guide; otherwise Splash's next screen is used as
		// it is.
		if (screen instanceof GuideActivity) {
			((ViewPager) screen.findViewById(R.id.vp_layout_guide)).setCurrentItem(2);
			screen.findViewById(R.id.btn_layout_guide_login).performClick();
			screen = show(next(screen));
		}
		String login = System.getProperty("login");
		if (login != null && screen instanceof LoginActivity) {
			((EditText) screen.findViewById(R.id.username)).setText(login);
			((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("password", ""));
			screen.findViewById(R.id.login_online_btn).performClick();
			Activity loginScreen = screen;
			// An online login ends either by starting a screen or by showing a toast, so either
			// one ends the wait.
			waitUntil(() -> shadowOf(loginScreen).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				return;
			}
			screen = next(screen);
			// The deadline is in real time. Every round sleeps at least 20 ms, so 3 s takes at
			// most about 150 rounds, well under the 500-round limit, and the next screen's loads
			// have time to fill it before it is printed.
			long end = System.currentTimeMillis() + 3000;
			waitUntil(() -> System.currentTimeMillis() > end);
			show(screen);
		}
	}

	/** Prints the screen and its visible text. */
	private Activity show(Activity screen) {
		System.out.println("== screen " + ++shown + ": " + screen.getClass().getSimpleName() + "\n"
				+ visibleText(screen.getWindow().getDecorView()));
		return screen;
	}
}
