/*
 * Checks offline activation of paper packages. Two encrypted packages, 1002 and 1099, are written
 * into the zip directory, and the academy's header button activates them. Afterwards the directory
 * is empty, the toast counts two files with one refused for lack of rights, and only paper 1002 is
 * in ZEPaper.
 */
package com.fenvoza.drugexam.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvoza.android.net.CryptoHelper;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.StandInTestCase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The user activates the paper packages copied into zip/; one the user has no right to is refused. */
public class MyAcademyActivityTest extends StandInTestCase {
	@Test
	public void activatesOfflinePaperPackages() throws Exception {
		signedIn("test", "101", "执业药师（药学）", "201");
		File zips = new File(AppConstants.ROOT_DIR + "zip/");
		zips.mkdirs();
		writePackage(new File(zips, "1002.zip"), "1002");
		writePackage(new File(zips, "1099.zip"), "1099");

		MyAcademyActivity academy = Robolectric.buildActivity(MyAcademyActivity.class).setup().get();
		academy.findViewById(R.id.another_main_head_right).performClick();
		// Activation is over only when the directory is empty and getOffline returns false.
		waitUntil(() -> zips.list().length == 0 && !academy.appContext.getOffline());
		// String.valueOf turns a missing toast into the text null, which fails startsWith instead
		// of throwing.
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("2个文件需激活"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("1个没有权限"));
		assertEquals(1, new CountQuery("select count(*) from ZEPaper where ID=?", "1002").executeInt());
		assertEquals(0, new CountQuery("select count(*) from ZEPaper where ID=?", "1099").executeInt());
	}

	/** A paper package as the user copies it in: [id].txt, the paper's JSON encrypted with the app's key. */
	private static void writePackage(File zip, String id) throws Exception {
		// One single-choice question whose options field holds both choices joined by a separator
		// string; the question id is the paper id followed by 1.
		JSONObject question = new JSONObject().put("id", id + "1").put("type", "A").put("title", "片剂的崩解时限检查属于？")
				.put("options", "A.制剂通则检查_FENVOZA_B.含量测定").put("answer", "A").put("mark", "1");
		JSONObject paper = new JSONObject().put("ID", id).put("CatalogID", "101").put("Type", "1").put("Name", "模拟卷" + id)
				.put("AddUser", "admin").put("AddTime", "2025-01-05").put("Time", "150").put("TotalScore", "1")
				.put("AnswerShowTime", "").put("ScoreShowTime", "").put("IsLookBack", "Y").put("UseTimes", "0")
				.put("Data", new JSONArray().put(question));
		// Closing the stream writes the zip's central directory; without it the package cannot be
		// read as a zip.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry(id + ".txt"));
			// The entry is the paper's JSON, encrypted with ConfigPrefs.buildKey and written as
			// UTF-8 bytes.
			out.write(CryptoHelper.encryptString(ConfigPrefs.buildKey(), paper.toString()).getBytes("UTF-8"));
		}
	}
}
