package com.fenvoza.drugexam.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the paper screen tests share: waiting for the app's threads, the paper dialog, following a start. */
public final class PaperScreens {
	private PaperScreens() {
	}

	/** Runs the main looper until the condition holds (the app's own threads answer meanwhile). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Taps the first paper of the list and, in the paper dialog it opens, the top button, which must read label. */
	public static void clickPaper(ListView list, String label) {
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		TextView top = ShadowDialog.getLatestDialog().findViewById(R.id.three_button_vertical_one);
		assertEquals(label, top.getText().toString());
		top.performClick();
	}

	/** Starts the activity that the given one started, as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity follow(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
				intent).setup().get();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
