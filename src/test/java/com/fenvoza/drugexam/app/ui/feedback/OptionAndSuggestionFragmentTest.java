/*
 * Opens the suggestion form through showDownloadContent and submits it once with the error type
 * left at position 0, which must be refused. It then picks exam type 1, error type 1 and detail
 * type 2, fills a paper name, and checks that the submission comes back as the only row of
 * suggestionList, still awaiting a reply.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A suggestion sent from the menu, then found in my suggestions. */
public class OptionAndSuggestionFragmentTest extends MainMenuTestCase {

	@Test
	public void suggestionSentIsListedAndOneWithoutErrorTypeIsRefused() throws Exception {
		DrugexamMainActivity activity = openMain();
		activity.showDownloadContent();
		OptionAndSuggestionFragment fragment = content();
		Spinner errorTypes = (Spinner) activity.findViewById(R.id.spinner_layout_option_and_suggestion_errtype);
		// Five error types must be loaded and a selection laid out before the form is used.
		waitUntil(() -> errorTypes.getCount() == 5 && errorTypes.getSelectedView() != null);
		fragment.contentEdit.setText("模拟卷二第5题的答案应为C。");
		activity.findViewById(R.id.btn_layout_option_and_suggestion_submit).performClick();
		assertTrue(ShadowToast.showedToast("请选择错误类型"));

		select((Spinner) activity.findViewById(R.id.spinner_layout_option_and_suggestion_examatype), 1);
		select(errorTypes, 1);
		select(fragment.detailTypeSpinner, 2);
		fragment.paperNameEdit.setText("药学专业知识（一）模拟卷二");
		activity.findViewById(R.id.btn_layout_option_and_suggestion_submit).performClick();
		waitUntil(() -> fragment.suggestionList.getRowCount() == 1);
		assertEquals("试卷问题", fragment.suggestionList.getString(0, "wtypename"));
		assertEquals("答案错误", fragment.suggestionList.getString(0, "detailedtypename"));
		assertEquals("等待回复", fragment.suggestionList.getString(0, "rcontent"));
	}
}
