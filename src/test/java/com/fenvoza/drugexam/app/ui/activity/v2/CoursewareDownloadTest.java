/*
 * Downloads a courseware and watches it finish in the download manager. It then plays the file
 * locally and checks that its first 1024 bytes are zero until playback puts them back. It reuses
 * the coursewares screen from CoursewarePlayTest and the row and dialog helpers of CourseTestCase,
 * and it reads download state from the zmdownload table through CountQuery.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.CourseTestCase;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.DownloadingListActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A courseware downloaded from the chapter's list, seen in the download manager, then
 * played from the download (its hidden header restored with the app's key).
 */
public class CoursewareDownloadTest extends CourseTestCase {
	@Test
	public void downloadThenPlayFromTheDownload() throws Exception {
		V2CourseWareListActivity list = CoursewarePlayTest.coursewares();
		ListView rows = (ListView) list.listView.getRefreshableView();

		tapRow(rows, 2); // 第三讲: not offered for download
		tapDialogButton(R.id.three_button_vertical_one);
		assertEquals(list.getString(R.string.message_courseware_not_provide_download), ShadowToast.getTextOfLatestToast());

		tapRow(rows, 0);
		tapDialogButton(R.id.three_button_vertical_one); // 在线下载
		list.findViewById(R.id.ib_layout_courseware_downlist).performClick();
		DownloadingListActivity downloads = next(list);
		// The iscomplete flag for W1 becomes 1 when the download is done, and the state text on
		// screen follows it.
		waitUntil(() -> "1".equals(new CountQuery("select iscomplete from zmdownload where kid=?", "W1").executeString()));
		TextView state = (TextView) downloads.findViewById(R.id.lv_downloading_list).getRootView()
				.findViewById(R.id.downloading_list_item_state);
		waitUntil(() -> state != null && "下载完成".equals(state.getText().toString()));
		ListView queue = (ListView) downloads.findViewById(R.id.lv_downloading_list);
		// Clicking the finished row removes it. After that the empty view shows and no task is
		// left in AppContext.pendingTasks.
		queue.performItemClick(queue, 0, 0); // a finished download leaves the queue
		waitUntil(() -> downloads.findViewById(R.id.tv_downloading_empty).getVisibility() == View.VISIBLE);
		assertEquals(0, AppContext.pendingTasks.size());

		String video = new CountQuery("select path from zmdownload where kid=?", "W1").executeString();
		// Arrays.copyOf pads with zeros if the stub file is shorter than 1024 bytes, so the
		// comparison is always over 1024 bytes.
		byte[] original = Arrays.copyOf(Files.readAllBytes(Paths.get("stubs/server/courseware.mp4")), 1024);
		assertArrayEquals(new byte[1024], header(video)); // hidden until played

		tapRow(rows, 0);
		tapDialogButton(R.id.three_button_vertical_one); // 本地播放
		V2LocalPlayActivity play = next(list);
		// isPlaying is set once playback has begun, by which time the header has been written back
		// into the file.
		waitUntil(() -> play.isPlaying);
		assertArrayEquals(original, header(video));
		// the stand-in's handout is empty, and that asks for the courseware list only once
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, ShadowLog.getLogsForTag("videoPointList").size());
	}

	/**
	 * Reads the file's first 1024 bytes. readFully throws EOFException if the file is shorter than
	 * that.
	 */
	private static byte[] header(String path) throws Exception {
		byte[] header = new byte[1024];
		try (RandomAccessFile file = new RandomAccessFile(new File(path), "r")) {
			file.readFully(header);
		}
		return header;
	}
}
