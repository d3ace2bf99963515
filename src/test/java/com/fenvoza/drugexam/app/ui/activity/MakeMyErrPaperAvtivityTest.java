/*
 * Follows a wrong-question paper from the wrong-question screen, through MakeMyErrPaperAvtivity
 * and its unit picker, back to the paper list. Screens started for a result are built by hand from
 * the started intent, and their result is handed back with receiveResult on that same intent. The
 * user gift has two wrong answers in one subject, so the count 2 runs through the test: wrong
 * questions shown, the unit's actual count, and the paper's size.
 */
package com.fenvoza.drugexam.app.ui.activity;

import static com.fenvoza.drugexam.app.PaperScreens.clickPaper;
import static com.fenvoza.drugexam.app.PaperScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.v2.V2MyWrongQuestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A paper made of the user's wrong questions of a subject's units, listed, downloaded and started. */
public class MakeMyErrPaperAvtivityTest extends StandInTestCase {

	@Test
	public void makesAPaperFromTheWrongQuestionsOfTheChosenUnits() throws Exception {
		// the seed's user gift answered two questions of 药理学 wrong
		signedIn("gift", "101", "执业药师（药学）", "");
		// The paperRes directory under ROOT_DIR exists before the paper list downloads anything.
		new File(AppConstants.ROOT_DIR + "/paperRes/").mkdirs();
		V2MyWrongQuestionActivity wrong = Robolectric.buildActivity(V2MyWrongQuestionActivity.class).setup().get();
		// The header button gets its listener only once the screen has loaded, so the wait is on
		// the listener, not on time.
		waitUntil(wrong.findViewById(R.id.tv_layout_fragment_head_right)::hasOnClickListeners);
		wrong.findViewById(R.id.tv_layout_fragment_head_right).performClick();
		// The intent is kept so the result can be returned to this same request at the end.
		Intent making = shadowOf(wrong).getNextStartedActivityForResult().intent;
		MakeMyErrPaperAvtivity make = Robolectric.buildActivity(MakeMyErrPaperAvtivity.class, making).setup().get();
		Spinner subjects = make.findViewById(R.id.spinner_layout_make_my_wrong_paper_discipline);
		// The subject spinner is enabled once the subjects have loaded.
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
		// A null view and position 0 choose the first unit, whose actual count of wrong questions
		// is 2.
		list.performItemClick(null, 0, 0);
		assertEquals("实际数量:2", text(units, R.id.tv_layout_my_errquestion_header));
		units.findViewById(R.id.btn_layout_my_errquestion_ok).performClick();
		// Gives make the picker's result code and data as the answer to the pick request.
		shadowOf(make).receiveResult(pick, shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());

		// no name: refused before anything is sent
		make.findViewById(R.id.layout_make_my_wrong_paper_head_right).performClick();
		assertEquals("试卷名称不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) make.findViewById(R.id.et_layout_make_my_wrong_paper_papername)).setText("错题卷一");
		((EditText) make.findViewById(R.id.et_layout_make_my_wrong_paper_makequecount)).setText("2");
		make.findViewById(R.id.layout_make_my_wrong_paper_head_right).performClick();
		// The dialog appears only after the server has made the paper.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("组卷成功,请去错题试卷列表界面进行学习!", ((android.widget.TextView) done.findViewById(R.id.one_word_two_button_text))
				.getText().toString());
		// The dialog's left button finishes make, which leaves a result for wrong.
		done.findViewById(R.id.one_word_two_button_btleft).performClick();
		assertTrue(make.isFinishing());

		// 进入列表: the new paper is listed, downloaded and started
		shadowOf(wrong).receiveResult(making, shadowOf(make).getResultCode(), shadowOf(make).getResultIntent());
		ListView papers = wrong.findViewById(R.id.lv_layout_my_wrong_question_wrongpaperlist);
		waitUntil(() -> papers.getAdapter() != null && papers.getAdapter().getCount() > 0);
		// The new paper's dialog first offers 在线下载. Once 下载完成 is toasted, the same row offers the
		// begin-answer button, which starts QuestionActivity.
		clickPaper(papers, "在线下载");
		waitUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
		clickPaper(papers, app.getString(R.string.btn_begin_answer));
		assertEquals(QuestionActivity.class.getName(), shadowOf(wrong).getNextStartedActivity().getComponent().getClassName());
	}
}
