package com.fenvoza.drugexam.app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.ArticleDetailActivity;
import com.fenvoza.drugexam.app.ui.activity.ArticleListActivity;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The v1 home's 考试资讯 → the news list (YKExamInfo) → an article (YKExamInfoDetail). The app no
 * longer puts that home in place, so the test puts it where its host keeps the content.
 */
public class ExamNewsTest extends StandInTestCase {

	static Intent openNews() throws Exception {
		DrugexamMainActivity main = Robolectric.buildActivity(DrugexamMainActivity.class).setup().get();
		main.getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, new HomeFragment()).commitNow();
		waitUntil(() -> main.findViewById(R.id.exam_news).hasOnClickListeners());
		main.findViewById(R.id.exam_news).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void newsListOpensAnArticleAndReportsANetworkFailure() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		AppContext.hasNetwork = false; // as the login of a user who is no card user leaves it
		Intent open = openNews();
		assertEquals("kszy", open.getStringExtra("type"));
		Activity news = Robolectric.buildActivity(ArticleListActivity.class, open).setup().get();
		ListView list = (ListView) news.findViewById(R.id.lv_layout_WM_list);
		// the header row, two articles of the first tab, the footer row
		waitUntil(() -> list.getAdapter().getCount() == 4);
		shadowOf(list).performItemClick(1);
		Intent article = shadowOf(news).getNextStartedActivity();
		assertEquals("A1", article.getStringExtra("resId"));
		Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class, article).setup().get();
		waitUntil(() -> "2025年执业药师考试报名通知".equals(((TextView) detail.findViewById(R.id.res_detail_title)).getText().toString()));
		assertEquals("2025-03-10", ((TextView) detail.findViewById(R.id.res_detail_time)).getText().toString());

		AppConstants.setServer("http://127.0.0.1:1/");
		Robolectric.buildActivity(ArticleListActivity.class, open).setup();
		waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		openNews(); // the home's banner request fails too: its message shows, and the banner keeps turning
		waitUntil(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
	}
}
