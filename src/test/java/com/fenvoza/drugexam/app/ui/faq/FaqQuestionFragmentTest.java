/*
 * Asks a FAQ question from the main menu's FAQ content. It takes a photo through the camera
 * intent, then checks that a question without a title is refused and that a titled one appears in
 * my questions. The listed question's HTML must carry a full image address that loads. The test
 * then checks that returning to the ask tab hides the other-question list, both in the fragment
 * and in FAQQuestionActivity.
 */
package com.fenvoza.drugexam.app.ui.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.ui.activity.FAQQuestionActivity;
import com.fenvoza.drugexam.app.ui.feedback.MainMenuTestCase;
import com.fenvoza.drugexam.app.util.PhotoModel.BitmapLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

/** A FAQ question asked from the menu with a photo from the camera, then found in my questions. */
public class FaqQuestionFragmentTest extends MainMenuTestCase {

	@Test
	public void questionWithAPhotoIsListedAndOneWithoutTitleIsRefused() throws Exception {
		ConfigPrefs.putStringLogged(app, "showdy", "Y");
		DrugexamMainActivity activity = openMain();
		activity.showFaqContent();
		FaqQuestionFragment fragment = content();
		// The adapter is set once the first load returns, and draining the app's threads keeps
		// those requests from overlapping the ones started below.
		waitUntil(() -> fragment.myQuestionAdapter != null);
		waitForAppThreads();

		fragment.askTab.performClick();
		// The spinner needs a selected view so that a unit is chosen when the question is
		// submitted.
		waitUntil(() -> fragment.units != null && fragment.units.getRowCount() == 2
				&& fragment.unitSpinner.getSelectedView() != null);

		activity.findViewById(R.id.tv_layout_faq_putquestion_addpic).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes a 40×30 JPEG at the path the app put in EXTRA_OUTPUT, so the app finds a
		// real image when the result arrives.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(photo.getPath()));
		// The result intent is empty because the app reads the photo from the output path it
		// chose, not from the returned data.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		assertEquals(1, BitmapLoader.cachedPaths.size());

		fragment.contentEdit.setText("首过效应是否只发生在肝脏？");
		activity.findViewById(R.id.layout_faq_putquestion_commit).performClick();
		// The missing title is reported straight away on the click, with no request made, so no
		// wait is needed.
		assertTrue(ShadowToast.showedToast("请输入提问标题"));

		fragment.titleEdit.setText("首过效应");
		activity.findViewById(R.id.layout_faq_putquestion_commit).performClick();
		waitUntil(() -> ShadowToast.showedToast("提问成功"));
		// The my-questions list reloads after the success, and its single row is the question just
		// asked.
		waitUntil(() -> fragment.myQuestions.getRowCount() == 1);
		assertEquals("首过效应", fragment.myQuestions.getString(0, "title"));
		assertEquals("第一章 药物与药学专业知识", fragment.myQuestions.getString(0, "UnitIDName"));
		// the detail page loads this HTML with no base URL: its picture's address is whole and answers the picture
		String src = fragment.myQuestions.getString(0, "IContent").replaceAll("(?s).*<img src=\"([^\"]*)\".*", "$1");
		// ImageIO.read returns null for data that is not an image, so a non-null result shows that
		// the address serves the uploaded picture.
		assertNotNull(ImageIO.read(new URL(src)));
		// After a successful commit the cached photo paths are emptied.
		assertEquals(0, BitmapLoader.cachedPaths.size());

		fragment.otherQuestionTab.performClick(); // the ask tab after the other-question tab shows the form alone
		fragment.askTab.performClick();
		assertEquals(View.GONE, fragment.otherQuestionList.getVisibility());
		// the same page as a screen too
		FAQQuestionActivity screen = Robolectric.buildActivity(FAQQuestionActivity.class).setup().get();
		// The tab listeners are attached asynchronously, so clicking before they exist would do
		// nothing.
		waitUntil(() -> screen.findViewById(R.id.tv_layout_book_toquestion).hasOnClickListeners());
		screen.findViewById(R.id.tv_layout_book_otherquestion).performClick();
		screen.findViewById(R.id.tv_layout_book_toquestion).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.lv_layout_otherquestion).getVisibility());
	}
}
