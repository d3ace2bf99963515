package com.fenvoza.drugexam.app.ui.activity;

import static com.fenvoza.drugexam.app.PaperScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J17: a paper made of the user's wrong questions of a subject's units. */
public class MakeMyErrPaperAvtivityTest extends StandInTestCase {

	@Test
	public void makesAPaperFromTheWrongQuestionsOfTheChosenUnits() throws Exception {
		// the seed's user gift answered two questions of 药理学 wrong
		signedIn("gift", "101", "执业药师（药学）", "");
		MakeMyErrPaperAvtivity make = Robolectric.buildActivity(MakeMyErrPaperAvtivity.class).setup().get();
		Spinner subjects = make.findViewById(R.id.spinner_layout_make_my_wrong_paper_discipline);
		waitUntil(subjects::isEnabled);
		assertEquals("执业药师（药学）", text(make, R.id.textview_layout_make_my_wrong_paper_examtype));
		assertEquals("2", text(make, R.id.tv_layout_make_my_wrong_paper_nowquecount));

		// the first subject (after the prompt and 全部): its units load
		subjects.getOnItemSelectedListener().onItemSelected(subjects, null, 2, 0);
		waitUntil(() -> make.findViewById(R.id.tv_layout_make_my_wrong_paper_unit).isEnabled());
		make.findViewById(R.id.tv_layout_make_my_wrong_paper_unit).performClick();
		Intent pick = shadowOf(make).getNextStartedActivityForResult().intent;
		MyErrQuestionUnitAlertDialogActivity units = Robolectric.buildActivity(MyErrQuestionUnitAlertDialogActivity.class, pick)
				.setup().get();
		ListView list = units.findViewById(R.id.lv_layout_my_errquestion);
		list.performItemClick(null, 0, 0);
		assertEquals("实际数量:2", text(units, R.id.tv_layout_my_errquestion_header));
		units.findViewById(R.id.btn_layout_my_errquestion_ok).performClick();
		shadowOf(make).receiveResult(pick, shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());

		// no name: refused before anything is sent
		make.findViewById(R.id.layout_make_my_wrong_paper_head_right).performClick();
		assertEquals("试卷名称不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) make.findViewById(R.id.et_layout_make_my_wrong_paper_papername)).setText("错题卷一");
		((EditText) make.findViewById(R.id.et_layout_make_my_wrong_paper_makequecount)).setText("2");
		make.findViewById(R.id.layout_make_my_wrong_paper_head_right).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("组卷成功,请去错题试卷列表界面进行学习!", ((android.widget.TextView) done.findViewById(R.id.one_word_two_button_text))
				.getText().toString());
		done.findViewById(R.id.one_word_two_button_btleft).performClick();
		assertEquals(20, shadowOf(make).getResultCode());
		assertTrue(make.isFinishing());
	}
}
