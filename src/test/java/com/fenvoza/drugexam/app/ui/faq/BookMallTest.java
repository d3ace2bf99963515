/*
 * Checks the home screen's book-mall button. When an activity is registered for browsable http
 * VIEW intents, a tap starts a VIEW intent for the mall's search address. With no such activity, a
 * toast asks the user to install a browser and no VIEW intent is started. home signs in, builds
 * the main activity and shows its main content before the button is used.
 */
package com.fenvoza.drugexam.app.ui.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The home screen's book-mall button opens the mall in the browser, or asks for one. */
public class BookMallTest extends StandInTestCase {

	/**
	 * Called by both tests; in the browser test it runs after the registration, so the browser is
	 * known before the tap.
	 */
	private DrugexamMainActivity home() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		DrugexamMainActivity main = Robolectric.buildActivity(DrugexamMainActivity.class).setup().get();
		main.showMainContent();
		waitUntil(() -> main.findViewById(R.id.rl_buybook) != null);
		return main;
	}

	@Test
	public void bookButtonOpensTheMallInTheBrowser() throws Exception {
		// The browser needs both an activity entry and a matching filter (VIEW, browsable,
		// default, http) for the intent to resolve to it.
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_BROWSABLE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
		DrugexamMainActivity main = home();
		main.findViewById(R.id.rl_buybook).performClick();
		Intent mall = shadowOf(main).getNextStartedActivity();
		// Other activities may be started before the VIEW one, so the queue is drained until the
		// VIEW intent turns up; if none does, mall ends up null and the assertion fails.
		while (mall != null && !Intent.ACTION_VIEW.equals(mall.getAction())) {
			mall = shadowOf(main).getNextStartedActivity();
		}
		assertEquals("http://shop.example/search?category=12163", mall.getDataString());
	}

	@Test
	public void withoutBrowserAsksForOne() throws Exception {
		DrugexamMainActivity main = home();
		main.findViewById(R.id.rl_buybook).performClick();
		assertEquals("请先安装浏览器...", ShadowToast.getTextOfLatestToast());
		Intent started;
		// Drains every started intent to show that none of them is a VIEW.
		while ((started = shadowOf(main).getNextStartedActivity()) != null) {
			assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
		}
	}
}
