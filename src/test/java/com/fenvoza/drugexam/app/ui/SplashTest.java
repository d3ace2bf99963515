/*
 * Checks Splash on a first start and on a later one. With the app's root directory wiped, Splash
 * leads to the guide, writes the bundled html files and one System member row, and the guide's
 * last page opens login. Started again, Splash goes straight to login.
 */
package com.fenvoza.drugexam.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.GuideActivity;
import com.fenvoza.drugexam.app.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

public class SplashTest extends StandInTestCase {
	private static Activity start() throws Exception {
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		// peekNextStartedActivity leaves the intent in place, so next can still take it once
		// Splash has asked for a screen.
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return next(splash);
	}

	@Test
	public void firstStartShowsTheGuideThenLoginAndASecondStartSkipsIt() throws Exception {
		try (Stream<Path> files = Files.walk(Paths.get(AppConstants.ROOT_DIR))) {
			// Reverse order puts each file before the directory that holds it, so every directory
			// is already empty when it is deleted.
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		Activity guide = start();
		assertTrue(guide instanceof GuideActivity);
		assertTrue(new File(AppConstants.ROOT_DIR + "js/pointList.html").exists());
		assertTrue(new File(AppConstants.ROOT_DIR + "js/planList.html").exists());
		assertEquals(1, new CountQuery("select count(*) from zemember where prop1=?", "System").executeInt());
		View login = guide.findViewById(R.id.btn_layout_guide_login);
		// The login button is hidden until the pager shows its third page, index 2.
		assertEquals(View.GONE, login.getVisibility());
		((ViewPager) guide.findViewById(R.id.vp_layout_guide)).setCurrentItem(2);
		assertEquals(View.VISIBLE, login.getVisibility());
		login.performClick();
		assertTrue(next(guide) instanceof LoginActivity);
		assertTrue(start() instanceof LoginActivity);
	}
}
