/*
 * Static UI helpers for the exam screens: device-type checks, ListView height fitting, toasts, and
 * the app's custom dialogs whose buttons use this package's listener classes. createResultDialog
 * is the shared builder, and showPromptDialog and showReloginDialog fill its two-button layout and
 * attach their listeners. The static fields hold shared session state, such as the credentials
 * that ReloginClickListener fills before it starts a login task. removeSessionById changes
 * AppContext.pendingTasks in place.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.android.net.StorageUtil;
import com.fenvoza.android.widget.QuestionNoDoneLayout;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.LoginActivity;

import java.util.List;

public class UiHelper {
	/**
	 * The fields without a modifier are package-private statics, shared with the listener and task
	 * classes of this package and not tied to any instance.
	 */
	static AppContext appContext;
	/**
	 * Filled by ReloginClickListener from the newest stored member row, with "" in place of an
	 * empty value.
	 */
	static String username;
	static String password;
	/**
	 * Last member query result from ReloginClickListener; it stays null until that listener has
	 * run.
	 */
	static DataTable queryResult;
	/**
	 * Returned as it stands by showReloginDialog, which never assigns it.
	 */
	static boolean reloginShown;
	static boolean loginFlag;
	/**
	 * Shared empty default for the last* fields, also used in createResultDialog to turn question
	 * numbers into strings.
	 */
	private static final String emptyString = "";
	static String lastPaperName = emptyString;
	static String lastUserId = emptyString;
	static String lastToken = emptyString;
	static String lastDeviceId = emptyString;
	static String lastPhone = emptyString;
	static String lastEmail = emptyString;
	static String lastNickname = emptyString;
	static String lastAvatar = emptyString;


	private Activity hostActivity;

	/**
	 * Treats any device whose telephony reports PHONE_TYPE_NONE as a pad and logs which case
	 * applied.
	 */
	public static boolean isPad(Context mContext) {
		boolean isPad = false;
		TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		int type = tm.getPhoneType(); //获取手机当前类型
		if (type == TelephonyManager.PHONE_TYPE_NONE) {
			isPad = true;
			Log.i("info", "is Pad!");
		} else {
			Log.i("info", "is phone!");
		}
		return isPad;
	}

	/**
	 * Works out the physical screen diagonal in inches from the pixel size and dpi and calls any
	 * screen of 6 inches or more a tablet.
	 */
	public static boolean isTablet(Context context) {
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		// Pixels divided by dpi give inches on each axis. For example, 1080x1920 at 480 dpi gives
		// 2.25 and 4 inches, a diagonal of about 4.59, which is under 6, so the method returns
		// false.
		double width = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2);
		double height = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2);
		double diagonalInch = Math.sqrt(width + height);
		if (diagonalInch >= 6) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the ListView's height to the sum of its measured rows plus dividers, plus 8 pixels of
	 * slack. This suits a list placed inside a scrolling parent that should show every row.
	 */
	public static void fitListViewHeightPadded(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height and
			// is not limited by the list.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// With 3 rows of 50 px and a 2 px divider this gives 150 + 2*2 + 8 = 162 px; only the gaps
		// between rows count, hence count - 1.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 8;
		listView.setLayoutParams(params);
	}

	/**
	 * Same as fitListViewHeightPadded but without the extra 8 pixels; 3 rows of 50 px with a 2 px
	 * divider give 154 px.
	 */
	public static void fitListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Defers the scroll through post, so it runs after the work already queued on the view's UI
	 * thread, such as pending layout.
	 */
	public static void scrollToTop(ScrollView scrollView) {
		// 移动到父视图的顶部
		scrollView.post(new ScrollToTopRunnable(scrollView));
	}

	/**
	 * Short toast placed at the center of the screen instead of the default bottom position.
	 */
	public static void showCenteredToast(Activity activity, CharSequence message) {
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToast(Activity activity, CharSequence message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	public static void showMessageToast(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Looks up the text from the resource id on the activity, so the id must name a string
	 * resource.
	 */
	public static void showToastResource(Activity activity, int resourceId) {
		Toast.makeText(activity, activity.getText(resourceId), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows a two-button dialog with the given text. The right button just closes it; the left one
	 * closes it and stores "Y" under promptKey.
	 */
	public static void showPromptDialog(Activity activity, String content, String promptKey) {
		// 显示对话框
		Dialog dialog = createResultDialog(activity, R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
		TextView textView = dialog.findViewById(R.id.one_word_two_button_text);
		textView.setText(content);
		Button btnConfirm = dialog.findViewById(R.id.one_word_two_button_btright);
		btnConfirm.setText(activity.getText(R.string.btn_know));
		btnConfirm.setOnClickListener(new DismissOnClickListener(dialog));
		Button btnNoPrompt = dialog.findViewById(R.id.one_word_two_button_btleft);
		btnNoPrompt.setText(activity.getText(R.string.btn_no_prompt));
		btnNoPrompt.setOnClickListener(new NoPromptClickListener(activity, promptKey, dialog));
	}

	/**
	 * Inflates the layout into a Dialog with the given style, shows it, and narrows it to the
	 * screen's shorter side minus 60 px. For the question_no_done layout it also fills in the
	 * numbers of unanswered questions. The dialog is already visible when returned, so callers
	 * only set texts and listeners.
	 */
	public static Dialog createResultDialog(Activity activity, int layoutResId, int styleId, int questionCount, DataTable questionDataTable) {
		View layout = activity.getLayoutInflater().inflate(layoutResId, null);
		Dialog dialog = new Dialog(activity, styleId);
		dialog.setContentView(layout);
		// show() comes before the window attributes are read and changed, so the width takes
		// effect on a window that is already showing.
		dialog.show();

		Display display = activity.getWindowManager().getDefaultDisplay();

		WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// Uses the shorter side in both orientations: on a 1920x1080 landscape screen the width
		// becomes 1080 - 60 = 1020 px.
		if(screenWidth > screenHeight) {
			dialogParams.width = screenHeight - 60;
		} else {
			dialogParams.width = screenWidth - 60;
		}
		if(layoutResId == R.layout.question_no_done_layout) {
			QuestionNoDoneLayout questionNoDoneLayout = layout.findViewById(R.id.question_submit_scrollview_detail_layout);
			questionNoDoneLayout.removeAllViews();

			// Here questionDataTable must be non-null and hold at least questionCount rows, each
			// with a non-null Status value.
			for(int i = 0; i < questionCount; i++) {
				// A row counts as not done when its Status is "3" or "0"; its 1-based position is
				// added, so row index 4 shows as "5".
				if(questionDataTable.getDataRow(i).getString("Status").equals("3") || questionDataTable.getDataRow(i).getString("Status").equals("0")) {
					questionNoDoneLayout.addQuestionNo(emptyString + (i + 1), dialog);
				}
			}
		}
		dialog.getWindow().setAttributes(dialogParams);
		return dialog;
	}

	/** Whether external storage is mounted; tells the user when it is not. */
	public static boolean checkStorage(Activity activity) {
		boolean mounted = StorageUtil.isSdCardMounted();
		if (!mounted) {
			showToastResource(activity, R.string.message_no_sdcard);
		}
		return mounted;
	}

	public static void startLoginActivity(Activity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Opens the login screen when the given context is null; otherwise it does nothing.
	 */
	public static void loginIfContextMissing(Context context, Activity activity) {
		if(context == null) {
			UiHelper.startLoginActivity(activity);
		}
	}

	/**
	 * Removes the first pending task whose callback tag is a DataRow with the given ID. The loop
	 * stops right after that removal, so shifted indices are never read.
	 */
	public static void removeSessionById(String sessionId) {
		int length = AppContext.pendingTasks.size();
		if(length != 0) {
			for(int i = 0; i < length; i++) {
				try {
					// Tasks whose tag is not a DataRow, or whose ID is missing, raise an exception
					// that the empty catch ignores, and the loop goes on to the next task.
					DataRow dataRow = (DataRow)AppContext.pendingTasks.get(i).getRequestCallBack().getUserTag();
					if(dataRow.getString("ID").equals(sessionId)) {
						AppContext.pendingTasks.remove(i);
						break;
					}
				} catch(Exception e) {
				}
			}
		}
	}

	/**
	 * Builds the two-button result dialog with the error text. The right button, labelled for
	 * relogin, runs ReloginClickListener with the handler and request code; the left button,
	 * labelled to exit, gets ReturnToLoginListener.
	 */
	public static boolean showReloginDialog(Activity activity, String error, Handler handler, final int requestCode) {
		Dialog dialog = UiHelper.createResultDialog(activity, R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
		TextView message = dialog.findViewById(R.id.one_word_two_button_text);
		Button btnReLogIn = dialog.findViewById(R.id.one_word_two_button_btleft);
		Button btnClose = dialog.findViewById(R.id.one_word_two_button_btright);
		message.setText(error);
		btnClose.setText("重新登录");
		btnReLogIn.setText("退出");
		btnClose.setOnClickListener(new ReloginClickListener(activity, dialog, handler, requestCode));
		btnReLogIn.setOnClickListener(new ReturnToLoginListener(dialog, activity));
		// Returns the shared reloginShown flag as it stands; this method does not change it.
		return reloginShown;
	}

	/**
	 * Reports whether any installed activity can handle a browsable VIEW intent for an http URI.
	 */
	public static boolean hasBrowser(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse("http://"));
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
		// A null result from the package manager counts as zero matches, so the method returns
		// false.
		int count = (list == null ? 0 : list.size());
		return count > 0;
	}
}
