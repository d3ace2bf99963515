/*
 * Writes a note on the first courseware after an empty publish is refused, and waits until the
 * note flag is stored for W1. It then reopens the note from the list and from SeeNoteActivity and
 * expects the same text in both.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.drugexam.app.CourseTestCase;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.SeeNoteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A note written on a courseware of the chapter's list, then seen again. */
public class CoursewareNoteTest extends CourseTestCase {
	@Test
	public void writeANoteAndSeeItAgain() throws Exception {
		V2CourseWareListActivity list = CoursewarePlayTest.coursewares();
		ListView rows = (ListView) list.listView.getRefreshableView();
		// Puts the list in note mode, so the row tap below opens the note field on this screen.
		list.findViewById(R.id.rlRootFour).performClick(); // 笔记
		tapRow(rows, 0);
		EditText note = (EditText) list.findViewById(R.id.notesEditText);

		list.findViewById(R.id.bookNotePublish).performClick();
		assertEquals("笔记内容不能为空", ShadowToast.getTextOfLatestToast());

		note.setText("药物包括预防、治疗和诊断用药");
		list.findViewById(R.id.bookNotePublish).performClick();
		// noteflag in ZECourseware turns to Y for W1 once the note is saved.
		waitUntil(() -> "Y".equals(new CountQuery("select noteflag from ZECourseware where ID=?", "W1").executeString()));
		tapRow(rows, 0);
		// Tapping the row again loads the saved note back into the same field.
		waitUntil(() -> note.getText().length() > 0);
		assertEquals("药物包括预防、治疗和诊断用药", note.getText().toString());

		// the courseware page's 查看 opens the note on its own page
		SeeNoteActivity see = Robolectric.buildActivity(SeeNoteActivity.class, new Intent().putExtra("relaid", "W1"))
				.setup().get();
		EditText seen = (EditText) see.findViewById(R.id.notesEditText);
		waitUntil(() -> seen.getText().length() > 0);
		assertEquals("药物包括预防、治疗和诊断用药", seen.getText().toString());
	}
}
