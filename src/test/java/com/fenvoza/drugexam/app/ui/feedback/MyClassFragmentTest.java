/*
 * Opens my class through showCollectContent and waits for the background load of two class
 * messages. On the leave-message tab it sends once with only the content filled, which must be
 * refused, and once with a question, which must succeed. That question must then show as the
 * single unanswered row of the history tab.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My class from the menu: the class messages, a message left for the class, then the history. */
public class MyClassFragmentTest extends MainMenuTestCase {

	@Test
	public void leftMessageAppearsInTheHistoryAndAnEmptyQuestionIsRefused() throws Exception {
		DrugexamMainActivity activity = openMain();
		activity.showCollectContent();
		MyClassFragment fragment = content();
		// classMessages stays null until the load returns, so it is checked before its row count.
		waitUntil(() -> fragment.classMessages != null && fragment.classMessages.getRowCount() == 2);
		assertEquals("模拟考试通知", fragment.classMessages.getString(0, "title"));

		activity.findViewById(R.id.rl_layout_my_class_title_two).performClick();
		fragment.contentEdit.setText("第二讲的例题在哪里？");
		activity.findViewById(R.id.btn_layout_my_class_leave_message_leave).performClick();
		assertTrue(ShadowToast.showedToast("请输入您的问题"));

		fragment.questionEdit.setText("例题");
		activity.findViewById(R.id.btn_layout_my_class_leave_message_leave).performClick();
		waitUntil(() -> ShadowToast.showedToast("留言成功"));

		activity.findViewById(R.id.rl_layout_my_class_title_three).performClick();
		waitUntil(() -> fragment.leaveMessages.getRowCount() == 1);
		assertEquals("例题", fragment.leaveMessages.getString(0, "title"));
		assertEquals("未回复", fragment.leaveMessages.getString(0, "status"));
	}
}
