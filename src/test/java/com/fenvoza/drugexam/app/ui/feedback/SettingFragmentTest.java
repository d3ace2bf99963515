/*
 * Opens 设置 from the menu and works three settings on one screen. A replace option is saved to
 * ConfigPrefs, a folder is picked in FileExplorerActivity and handed back as an activity result,
 * and an error log upload is refused by the server, after which the log file must be unchanged.
 * openSettings is shared with UpdateCheckTest and expects the caller to have signed in first,
 * since the row index depends on the online menu.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.common.util.FileUtils;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.ui.activity.FileExplorerActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Menu 设置 → change a setting, choose the package folder, upload the error log. */
public class SettingFragmentTest extends StandInTestCase {

	static DrugexamMainActivity openSettings() {
		DrugexamMainActivity main = Robolectric.buildActivity(DrugexamMainActivity.class).setup().get();
		ListView menu = (ListView) main.findViewById(R.id.lv_fragment_menu_list);
		// online menu without the two book rows: row 10 is 设置
		menu.performItemClick(menu.getChildAt(10), 10, 10);
		// Commits the settings fragment that the row click queued, so its views can be found on
		// main.
		ShadowLooper.idleMainLooper();
		return main;
	}

	@Test
	public void settingsAreSavedAndAFailedLogUploadKeepsTheLog() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		AppContext.hasNetwork = false; // as the login of a user who is no card user leaves it
		DrugexamMainActivity main = openSettings();

		main.findViewById(R.id.setting_replace_no).performClick();
		assertEquals("N", ConfigPrefs.getString2(app, "replace_flag"));

		// Created before the explorer opens, so it shows among the listed folders.
		File folder = new File(Environment.getExternalStorageDirectory(), "zips");
		folder.mkdirs();
		main.findViewById(R.id.setting_setpath).performClick();
		Intent request = shadowOf(main).getNextStartedActivity();
		FileExplorerActivity explorer = Robolectric.buildActivity(FileExplorerActivity.class, request).setup().get();
		ListView dirs = explorer.getListView();
		// The list gets no layout pass of its own here; populateItems makes its rows children, so
		// getChildAt works.
		shadowOf(dirs).populateItems();
		int row = 0;
		// The search has no bound: if zips is not listed, getChildAt returns null and the test
		// fails with a NullPointerException.
		while (!"zips".equals(((TextView) dirs.getChildAt(row).findViewById(R.id.text)).getText().toString())) {
			row++;
		}
		shadowOf(dirs).performItemClick(row);
		explorer.findViewById(R.id.buttonConfirm).performClick();
		assertTrue(explorer.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(explorer).getResultCode());
		// Hands the explorer's result to main as if the explorer had finished, passing the
		// original request so the request code matches.
		shadowOf(main).receiveResult(request, shadowOf(explorer).getResultCode(), shadowOf(explorer).getResultIntent());
		assertEquals(folder.getPath(), ConfigPrefs.getString2(app, "activiate_PATH"));
		assertEquals("保存路径 " + folder.getPath(), ((TextView) main.findViewById(R.id.setting_savepath)).getText().toString());

		// the server knows no such user: the upload fails and the log stays for a later try
		ConfigPrefs.putStringLogged(app, "username", "nobody");
		new File(AppConstants.ROOT_DIR + "/errorlog").mkdirs();
		FileUtils.writeText(AppConstants.ROOT_DIR + "/errorlog/log.txt", "java.lang.NullPointerException");
		main.findViewById(R.id.setting_uploadexception).performClick();
		waitUntil(() -> "上传日志失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("java.lang.NullPointerException", FileUtils.readText(AppConstants.ROOT_DIR + "/errorlog/log.txt"));
	}
}
