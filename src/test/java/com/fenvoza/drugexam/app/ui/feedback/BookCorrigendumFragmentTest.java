/*
 * Reports a book erratum from the menu and finds it in my records. The fragment loads three books.
 * A commit without a page is refused by toast, and with the page it succeeds. The my-record tab
 * then lists the one report, unreplied, under the selected book.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** An erratum reported from the menu, then found in my records. */
public class BookCorrigendumFragmentTest extends MainMenuTestCase {

	@Test
	public void erratumReportedIsListedAndOneWithoutPageIsRefused() throws Exception {
		DrugexamMainActivity activity = openMain();
		activity.showNoteContent();
		BookCorrigendumFragment fragment = content();
		// Three books, and a selected spinner view, mean the book the erratum is filed under is
		// chosen.
		waitUntil(() -> fragment.bookList != null && fragment.bookList.getRowCount() == 3
				&& fragment.bookSpinner.getSelectedView() != null);
		fragment.titleEdit.setText("第12页错字");
		fragment.contentEdit.setText("“阿司匹林”误印为“阿斯匹林”。");
		activity.findViewById(R.id.layout_putcorrigendum_commit).performClick();
		// Title and body are filled but the page is empty, so the commit is refused.
		assertTrue(ShadowToast.showedToast("请输入页码"));

		fragment.pageEdit.setText("12");
		activity.findViewById(R.id.layout_putcorrigendum_commit).performClick();
		waitUntil(() -> ShadowToast.showedToast("提交成功"));

		fragment.myRecordTab.performClick();
		// Switching to the record tab loads the list; one row is the report just sent.
		waitUntil(() -> fragment.myRecords.getRowCount() == 1);
		assertEquals("第12页错字", fragment.myRecords.getString(0, "Title"));
		assertEquals("未回复", fragment.myRecords.getString(0, "RContentType"));
		assertEquals("药学专业知识（一）应试指南", fragment.myRecords.getString(0, "name"));
	}
}
