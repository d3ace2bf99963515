/*
 * Drives My academy twice. With the user CourseTestCase prepares, its one class opens the v2
 * schedule with FID 201. Signed in as card, with empty exam and class values, it shows the
 * no-purchase dialog.
 */
package com.fenvoza.drugexam.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.drugexam.app.CourseTestCase;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.v2.V2CoachClassScheduleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** My academy lists the classes bought and opens a class's schedule. */
public class AcademyTest extends CourseTestCase {
	@Test
	public void classesBoughtOpenTheirSchedule() throws Exception {
		MyAcademyActivity academy = Robolectric.buildActivity(MyAcademyActivity.class).setup().get();
		waitUntil(() -> academy.classAdapter.getCount() == 1);
		assertEquals("4", new CountQuery("select count(*) from ZCCatalog").executeString()); // chapters synced
		// Position 0 is the only class row.
		academy.classListView.performItemClick(academy.classListView, 0, 0);
		V2CoachClassScheduleActivity schedule = next(academy);
		assertEquals("201", schedule.getIntent().getStringExtra("FID"));

		signedIn("card", "", "", ""); // a user with no class
		MyAcademyActivity none = Robolectric.buildActivity(MyAcademyActivity.class).setup().get();
		waitUntil(() -> none.getString(R.string.message_no_purchase_anything).equals(latestDialogText()));
	}

	/**
	 * Returns null while no dialog, or no dialog with that text view, is showing, so the wait
	 * keeps polling instead of failing on a null.
	 */
	private static String latestDialogText() {
		TextView text = ShadowDialog.getLatestDialog() == null ? null
				: (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.one_word_two_button_text);
		return text == null ? null : text.getText().toString();
	}
}
