package com.fenvoza.drugexam.app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 设置 → 检查更新 → the stand-in offers v1.1; its package is downloaded and handed to the installer. */
public class UpdateCheckTest extends StandInTestCase {

	static AlertDialog updateOffer(DrugexamMainActivity main) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		main.findViewById(R.id.setting_update).performClick();
		// the check first shows its progress dialog (an AlertDialog too), then the offer
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void theOfferedVersionIsDownloadedAndInstalledUnlessStorageIsMissing() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		AppContext.hasNetwork = false; // as the login of a user who is no card user leaves it
		DrugexamMainActivity main = SettingFragmentTest.openSettings();

		AlertDialog offer = updateOffer(main);
		assertEquals("发现新版本 v1.1", shadowOf(offer).getTitle().toString());
		assertEquals("新增今日任务与考点复习", shadowOf(offer).getMessage().toString());

		// no SD card: nothing can be saved
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "无法下载安装文件，请检查SD卡是否挂载".equals(ShadowToast.getTextOfLatestToast()));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		updateOffer(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File apk = new File(Environment.getExternalStorageDirectory(), "drugexam/update/drugexam_android.apk");
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.length() > 0);

		// the server cannot be reached: a connection error, not "the latest version"
		AppConstants.setServer("http://127.0.0.1:1/");
		main.findViewById(R.id.setting_update).performClick();
		waitUntil(() -> main.getString(R.string.soft_update_fail).equals(ShadowToast.getTextOfLatestToast()));
	}
}
