/*
 * Asks a book question from the main menu's stats content. A question with no page number is
 * refused, and once a page is given the question is sent. The test then finds the question in my
 * questions with its book name and unanswered status, and checks that the collection tab is
 * highlighted when tapped.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A book question asked from the menu, then found in my questions. */
public class BookQuestionFragmentTest extends MainMenuTestCase {

	@Test
	public void bookQuestionAskedIsListedAndOneWithoutPageIsRefused() throws Exception {
		DrugexamMainActivity activity = openMain();
		activity.showStatsContent();
		BookQuestionFragment fragment = content();
		// A new user has no book questions, and the empty result appears as this toast.
		waitUntil(() -> ShadowToast.showedToast("您没有图书问题"));

		fragment.toQuestionTab.performClick();
		// The book spinner must have a selection, or the question has no book to be filed under.
		waitUntil(() -> fragment.books != null && fragment.books.getRowCount() == 2
				&& fragment.bookSpinner.getSelectedView() != null);
		fragment.titleInput.setText("第30页表格");
		fragment.contentInput.setText("表2-1的数据需要全部记住吗？");
		activity.findViewById(R.id.layout_putquestion_commit).performClick();
		// The missing page is reported at once on the click, with no request made.
		assertTrue(ShadowToast.showedToast("请输入图书页码"));

		fragment.pageInput.setText("30");
		activity.findViewById(R.id.layout_putquestion_commit).performClick();
		waitUntil(() -> ShadowToast.showedToast("提问成功"));

		fragment.myQuestionTab.performClick();
		// Switching to my questions reloads that list, so the test waits for the one row.
		waitUntil(() -> fragment.questions.getRowCount() == 1);
		assertEquals("第30页表格", fragment.questions.getString(0, "title"));
		assertEquals("药学专业知识（一）应试指南", fragment.questions.getString(0, "name"));
		// The question was just asked, so it has no reply yet.
		assertEquals("未回复", fragment.questions.getString(0, "status"));

		fragment.myCollectionTab.performClick(); // the tab tapped is the one highlighted
		assertEquals(activity.getResources().getColor(R.color.head_blue), fragment.myCollectionTab.getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.deepgray), fragment.myQuestionTab.getCurrentTextColor());
	}
}
