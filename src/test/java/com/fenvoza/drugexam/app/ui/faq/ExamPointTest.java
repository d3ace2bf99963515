/*
 * Covers the exam-point path. Home's 考点 button starts the web-view activity, which loads
 * pointList.html and writes the saved point list to point.js as a "var Data=" script. tapPoint
 * plays the page's script part by calling HtmlcallJava on the registered jsObj through reflection.
 * A point passed with "1" starts the point-detail screen with its id, and one passed with "0"
 * raises the no-permission dialog. dialogText reads that dialog and is also used by TodayTaskTest.
 */
package com.fenvoza.drugexam.app.ui.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvoza.common.util.FileUtils;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.ui.activity.v2.V2ExamPointActivity;
import com.fenvoza.drugexam.app.ui.activity.v2.V2WebViewActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Home 考点 → the point page (pointList.html over the saved YKPointList reply); a tap on a point
 * (the page calls jsObj.HtmlcallJava) opens its text, a point of a course not bought offers the shop.
 */
public class ExamPointTest extends StandInTestCase {

	/**
	 * The method is found by name and three String parameters. Idling the main looper runs
	 * anything the call posted to the UI thread, so started intents or dialogs are there when the
	 * test looks.
	 */
	static void tapPoint(Object jsObj, String id, String name, String isPrivate) throws Exception {
		Method call = jsObj.getClass().getMethod("HtmlcallJava", String.class, String.class, String.class);
		call.setAccessible(true);
		call.invoke(jsObj, id, name, isPrivate);
		ShadowLooper.idleMainLooper();
	}

	/** The text of the app's one-text, two-button dialog once it shows. */
	static String dialogText() throws Exception {
		// The dialog may show later, and another dialog may be the latest, so both the dialog and
		// this text view must exist before the text is read.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.one_word_two_button_text) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.one_word_two_button_text)).getText().toString();
	}

	@Test
	public void aPointOpensItsTextAndAPointNotBoughtOffersTheShop() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		AppContext.hasNetwork = false; // as the login of a user who is no card user leaves it
		DrugexamMainActivity main = Robolectric.buildActivity(DrugexamMainActivity.class).setup().get();
		// Lets work posted during setup finish before the home button is tapped.
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.textPointll).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(V2WebViewActivity.class.getName(), open.getComponent().getClassName());

		Activity page = Robolectric.buildActivity(V2WebViewActivity.class, open).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/js/pointList.html"));
		String points = FileUtils.readText(AppConstants.ROOT_DIR + "/js/point.js");
		// The file's contents are the failure message, so a mismatch shows exactly what was
		// written.
		assertTrue(points, points.startsWith("var Data=") && points.contains("\"ID\":\"EP1\"") && points.contains("\"IsPrivate\":\"0\""));
		Object jsObj = shadowOf(web).getJavascriptInterface("jsObj");

		// The last argument "1" lets the point open; the detail intent carries the tapped id.
		tapPoint(jsObj, "EP1", "药物的体内过程", "1");
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals("EP1", detail.getStringExtra("pointId"));
		Activity point = Robolectric.buildActivity(V2ExamPointActivity.class, detail).setup().get();
		// The detail screen fills asynchronously; the year field is the last sign that it has
		// loaded, and the title comes from the tapped name.
		waitUntil(() -> "【年份】2024".equals(((TextView) point.findViewById(R.id.exampoint_year)).getText().toString()));
		assertEquals("药物的体内过程", ((TextView) point.findViewById(R.id.titleTv)).getText().toString());

		// The same call with "0" is refused with a dialog instead of a new screen.
		tapPoint(jsObj, "EP3", "处方审核要点", "0");
		assertEquals("您没有查看该考点的权限", dialogText());
	}
}
