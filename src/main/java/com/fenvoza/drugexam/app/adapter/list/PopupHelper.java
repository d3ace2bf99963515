/*
 * Binds plan rows from a DataTable into a list and runs the popups opened from them. getView lays
 * out each row by CONTENTTYPE; type "0" rows get up to three action icons whose ItemClickListener
 * requests a point list, requests a video list, or opens showPaperDialog. showPaperDialog checks
 * the local ZEPaper and ZEAnswer tables and wires the dialog buttons to listener classes, which
 * receive this adapter and can use its package-visible fields dialog, activity and userName. Three
 * AsyncTask subclasses post JSON to AppConstants.MOBILE_URL off the UI thread and act on the reply
 * on it; each kind keeps one task, cancelling an unfinished earlier one.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.model.ArticleInfo;
import com.fenvoza.drugexam.app.ui.activity.v2.V2MediaPlayActivity;
import com.fenvoza.drugexam.app.ui.activity.v2.V2PointActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupHelper extends BaseAdapter
{

	private Context context;
	Activity activity;
	LayoutInflater inflater;
	private DataTable items;
	private String paperId;
	private String courseId;
	private String freePaperId;
	private String isFree;
	private Handler handler;
	PointListTask pointTask;
	PopupItemHolder downloadTask;
	/**
	 * Overwritten by every getView call with the bound row's CONTENTTYPE and by the exercise
	 * click, so it holds whichever row touched it last, not a per-row value.
	 */
	private String contentType = "1";
	/**
	 * Set by showPaperDialog; startDownload and the button listeners dismiss it through this
	 * field, so they need showPaperDialog to have run first.
	 */
	Dialog dialog;
	/**
	 * Created in startDownload and dismissed once a non-empty download reply arrives.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Read once from ConfigPrefs at construction and sent with every request and ZEAnswer query.
	 */
	String userName;
	private VideoListTask videoTask;
	/**
	 * Row index shared with ItemClickListener and VideoListTask: each ItemClickListener
	 * constructor and each click write it, and a VideoListTask copies it when created.
	 */
	private int position;
	private String examType;

	public PopupHelper(Context context, DataTable items, Handler handler) {
		this.items = items;
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
		userName = ConfigPrefs.getString2(context, "username");
		this.examType = ConfigPrefs.getString2(activity, "examtype");
	}

	/**
	 * Appends every row of the given table to the current items and refreshes the list once
	 * afterwards; an empty table only triggers the refresh.
	 */
	public void addItems(DataTable table) {
		for (int i = 0; i < table.getRowCount(); i++) {
			items.insertRow(table.getDataRow(i));
		}
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return items.getRowCount();
	}

	public Object getItem(int position) {
		return items.getDataRow(position);
	}

	public long getItemId(int position) {

		// The id comes from the row object's hashCode instead of its position.
		return items.getDataRow(position).hashCode();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PaperHolder holder = null;
		if (convertView == null) {
			holder = new PaperHolder();
			convertView = inflater.inflate(R.layout.item_todaytask, parent,
					false);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.taskName);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.taskTitle);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.taskStatus);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.paperStatus);
			holder.countView = (TextView) convertView
					.findViewById(R.id.paperTask);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.taskPoint);
			holder.starView = (ImageView) convertView
					.findViewById(R.id.taskClass);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.task_exercise);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.task_btn);
			convertView.setTag(holder);
		} else {
			holder = (PaperHolder) convertView.getTag();
		}
		DataRow row = this.items.getDataRow(position);
		// Each bind replaces the shared contentType field, and its value selects one of the two
		// layouts below.
		contentType = row.getString("CONTENTTYPE");
		Log.e("adapter", "contentType" + contentType);
		// Type "0" rows use the task layout with title, content and the action container; each of
		// the three icons shows only when its IsShow flag is "Y" and then gets a listener bound to
		// this position.
		if ("0".equals(contentType)) {
			holder.statusView.setVisibility(View.GONE);
			holder.countView.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.dateView.setVisibility(View.VISIBLE);
			holder.container.setVisibility(View.VISIBLE);
			holder.scoreView.setVisibility(View.VISIBLE);
			holder.titleView.setText(row.getString("CATALOGNAME"));
			if ("Y".equals(row.getString("IsReview"))) {
				// The appended suffix is exactly five characters, which highlightReviewedText
				// relies on when it colours the last five.
				holder.dateView.setText(row.getString("CONTENT") + "(已复习)");
				highlightReviewedText(holder.dateView);
			} else {
				holder.dateView.setText(row.getString("CONTENT"));
			}
			if ("Y".equals(row.getString("IsShowPoint"))) {
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setOnClickListener(new ItemClickListener(
						position));
			} else {
				// INVISIBLE keeps the icon's space so the other icons stay in place, unlike GONE,
				// which this method uses for whole sections.
				holder.iconView.setVisibility(View.INVISIBLE);
			}
			if ("Y".equals(row.getString("IsShowCourse"))) {
				holder.starView.setVisibility(View.VISIBLE);
				holder.starView.setOnClickListener(new ItemClickListener(
						position));
			} else {
				holder.starView.setVisibility(View.INVISIBLE);
			}
			if ("Y".equals(row.getString("IsShowTest"))) {
				holder.arrowView.setVisibility(View.VISIBLE);
				holder.arrowView.setOnClickListener(new ItemClickListener(
						position));
			} else {
				holder.arrowView.setVisibility(View.INVISIBLE);
			}
		} else {
			// Any other type shows only the content line; the review marker appears only when
			// IsReview is "N", and the task-layout views are collapsed with GONE.
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(row.getString("CONTENT"));
			if ("N".equals(row.getString("IsReview"))) {
				holder.statusView.setVisibility(View.VISIBLE);
			} else {
				holder.statusView.setVisibility(View.INVISIBLE);
			}

			holder.titleView.setVisibility(View.GONE);
			holder.dateView.setVisibility(View.GONE);
			holder.container.setVisibility(View.GONE);
			holder.scoreView.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ItemClickListener implements View.OnClickListener {
		private int position;

		public ItemClickListener(int position) {
			this.position = position;
			// The constructor also writes the shared position, so after binding, the outer
			// position points at the most recently bound row until a click sets it again.
			PopupHelper.this.position = position;
		}

		public void onClick(View v) {
			// 记录被点击的行，供视频列表回调使用
			PopupHelper.this.position = this.position;
			// The view id decides the action: the point list, the video list, or the paper dialog
			// for the exercise icon.
			switch (v.getId()) {
			case R.id.taskPoint: {
				String courseId = items.getString(this.position, "CONTENTID");
				// Inside this class, position resolves to the listener's own field, so this reads
				// the same row as this.position.
				isFree = items.getString(position, "IsFree");
				requestPointList(courseId, isFree);
				break;
			}
			case R.id.taskClass:
				// Asks for the first video page with type "0", an empty page size and page index
				// "0"; VideoListTask takes its row from the shared position that this click has
				// just set.
				requestVideoList(userName, items.getString(this.position, "CONTENTID"),
						"0", "", "0");
				break;
			case R.id.task_exercise: {
				String courseId = items.getString(this.position, "CONTENTID");
				// These assignments go into PopupHelper's fields, not locals, so the clicked row's
				// ids replace the previous ones.
				paperId = items.getString(this.position, "PAPERID");
				freePaperId = items.getString(this.position, "FREEPAPERID");
				contentType = items.getString(this.position, "CONTENTTYPE");
				isFree = items.getString(position, "IsFree");
				// contentType is passed as both type and paperType, and it becomes the download
				// request's Type and PaperType fields if a download is chosen.
				showPaperDialog(courseId, paperId, freePaperId, contentType,
						contentType, isFree);
				break;
			}
			}
		}
	}

	/**
	 * Download task: doInBackground posts the request off the UI thread and onPostExecute handles
	 * the reply on it; the parameters arrive as a String array in the order courseId, paperId,
	 * freePaperId, type, paperType, isFree.
	 */
	@SuppressWarnings("rawtypes")
	class PopupItemHolder extends AsyncTask {
		String result;
		String courseId;
		String paperId;
		String freePaperId;
		String type;
		String paperType;
		String isFree;

		@SuppressWarnings("unchecked")
		@Override
		protected Object doInBackground(Object... params) {
			return requestDownload((String[]) params);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			handleDownloadResult((String) result);
		}

		@SuppressWarnings("unchecked")
		protected String requestDownload(String... s) {
			ParamMap<String, String> params = new ParamMap<String, String>();
			params.put("command", "downloadPaperDrug");
			JSONObject jsonObject = new JSONObject();

			// The inputs are kept in fields because handleDownloadResult later needs paperId and
			// freePaperId to decide where the paper is stored.
			courseId = s[0];
			paperId = s[1];
			freePaperId = s[2];
			type = s[3];
			paperType = s[4];
			isFree = s[5];
			try {
				jsonObject.put("UserName", userName);
				jsonObject.put("PaperID", paperId);
				jsonObject.put("IsFree", isFree);
				jsonObject.put("CourseID", courseId);
				jsonObject.put("FreePaperID", freePaperId);
				jsonObject.put("Type", type);
				jsonObject.put("PaperType", paperType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The server receives the command name plus the whole request as one JSON string in
			// the json form field.
			params.put("json", jsonObject.toString());
			result = NetworkUtil.postForm(activity, AppConstants.MOBILE_URL, params);
			Log.d("dpwnloadPagerInfo", result.toString());
			return result;
		}

		protected void handleDownloadResult(String result) {
			if (StringUtil.isEmpty(result)) {
				return;
			}
			// Any non-empty reply closes the progress dialog before it is parsed, including
			// replies that then fail to parse.
			progressDialog.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(result);
				// A missing Status, IsLogin or Message key makes getString throw JSONException,
				// which is caught below, so neither a dialog nor a toast follows.
				if ("FAIL".equals(jsonObject.getString("Status"))) {
					String isLogin = jsonObject.getString("IsLogin");
					String message = jsonObject.getString("Message");
					// IsLogin "1" shows only a toast; any other value shows the server message in
					// a two-button dialog with buttons labelled from btn_buy and close.
					if ("1".equals(isLogin)) {
						UiHelper.showMessageToast((Activity) context,
								"单点登录");
					} else {

						Dialog resultDialog = UiHelper.createResultDialog(
								activity,
								R.layout.dialog_one_word_two_button,
								R.style.alertdialog_style_one, 0, null);
						TextView textView = (TextView) resultDialog
								.findViewById(R.id.one_word_two_button_text);
						Button btLeft = (Button) resultDialog
								.findViewById(R.id.one_word_two_button_btleft);
						Button btRight = (Button) resultDialog
								.findViewById(R.id.one_word_two_button_btright);
						textView.setText(message);
						btRight.setText(context.getResources().getString(
								R.string.btn_buy));
						btLeft.setText(context.getResources().getString(
								R.string.close));
						btRight.setOnClickListener(new DismissSubDialogListener(this , resultDialog));
						btLeft.setOnClickListener(new CloseSubDialogListener(this , resultDialog));
					}
				} else {
					// An empty Data string means there is no paper content and is reported by a
					// toast; otherwise Data must parse as a JSON array of question rows.
					String data = jsonObject.getString("Data");
					if ("".equals(data)) {

						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.no_paper), Toast.LENGTH_SHORT).show();
					} else {
						JSONArray jsonArray = new JSONArray(data);
						DataTable table = DataTableParser.parse(jsonArray);
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.message_downloaded), Toast.LENGTH_SHORT).show();
						// With no paperId, the questions and the paper are saved under
						// freePaperId, the same id that showPaperDialog counts in ZEPaper when
						// paperId is empty.
						if ("".equals(paperId)) {
							PaperManager.insertQuestionList(userName, table, freePaperId);
							PaperManager.savePaperFromJson(activity, jsonObject,
									freePaperId);
						} else {
							PaperManager.insertQuestionList(userName, table, paperId);
							PaperManager.savePaperFromJson(activity, jsonObject,
									paperId);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	final void startDownload(String courseId, String paperId,
			String freePaperId, String type, String paperType, String isFree) {
		// Only one download runs at a time: an unfinished earlier task is cancelled before the new
		// one starts.
		if ((downloadTask != null)
				&& (downloadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			downloadTask.cancel(true);
		}
		dialog.dismiss();
		// Indeterminate, cancelable progress dialog, dismissed in handleDownloadResult.
		progressDialog = ProgressDialog.show(context, "",
				context.getText(R.string.message_downloading), true, true);
		downloadTask = (PopupItemHolder) new PopupItemHolder().execute(new String[] { courseId, paperId,
				freePaperId, type, paperType, isFree });
	}

	public void showPaperDialog(String courseId, String paperId,
			String freePaperId, String type, String paperType, String isFree) {
		// Number of local ZEPaper rows for the paper; zero means it has not been downloaded.
		int count = 0;
		dialog = UiHelper.createResultDialog(activity,
				R.layout.dialog_three_button_vertical,
				R.style.alertdialog_style_one, 0, null);
		Button btTop = (Button) dialog
				.findViewById(R.id.three_button_vertical_one);
		// 中间按钮
		Button btMiddle = (Button) dialog
				.findViewById(R.id.three_button_vertical_two);
		// 底部按钮
		Button btBottom = (Button) dialog
				.findViewById(R.id.three_button_vertical_three);
		// An empty paperId means the row has only a free paper, so freePaperId is looked up
		// instead.
		if (!"".equals(paperId)) {
			CountQuery query = new CountQuery(
					"select count(*) from ZEPaper where ID=?", paperId);
			count = query.executeInt();
		} else {
			CountQuery query = new CountQuery(
					"select count(*) from ZEPaper where ID=?", freePaperId);
			count = query.executeInt();
		}

		Log.e("WebView", "count" + count);
		// From here on paperId names the stored paper: with paperId "" and freePaperId "F1" found
		// locally, ZEAnswer is queried with "F1". When count is zero, paperId stays empty and a
		// download stores the paper under freePaperId.
		if (count > 0 && "".equals(paperId)) {
			paperId = freePaperId;
		}

		// The logintype preference "online" selects the flow that offers a download when the paper
		// is missing; any other value uses the local flow, which offers no download.
		if ("online".equals(ConfigPrefs
				.getString2(activity, "logintype"))) {
			if (count <= 0) {
				btTop.setText(context.getResources().getString(
						R.string.btn_download_online));
				btMiddle.setVisibility(View.GONE);
				btBottom.setText(context.getResources()
						.getString(R.string.close));
				btTop.setOnClickListener(new DownloadClickListener(this,
						courseId, paperId, freePaperId, type, paperType,
						isFree));
				btBottom.setOnClickListener(new HideClickListener(this));
			} else {
				// The user's ZEAnswer status selects the buttons: no status gets btn_begin_answer,
				// "N" continues, "Y" shows details plus a redo button, and "D" offers a direct
				// submit; any other value leaves the layout's buttons without listeners set here.
				String type2 = new CountQuery(
						"select status from ZEAnswer where paperid=? and username=?",
						paperId, userName).executeString();
				if (type2 == null || "".equals(type2)) {
					// 未开始答题
					btTop.setText(activity.getText(R.string.btn_begin_answer));
					btTop.setOnClickListener(new SaveAnswerTimeListener(this,
							paperId));
					btMiddle.setVisibility(View.GONE);

					btBottom.setOnClickListener(new ExitClickListener(this));
				} else {
					if ("N".equals(type2)) {
						// 答题未完成，继续答题
						btTop.setText(activity
								.getText(R.string.btn_continue_answer));
						btTop.setOnClickListener(new ResumeQuestionListener(
								this, paperId));

						btMiddle.setVisibility(View.GONE);

						btBottom.setOnClickListener(new NoClickListener(this));
					} else if ("Y".equals(type2)) {
						// 答题已完成，显示答卷详情
						btTop.setText(activity
								.getText(R.string.btn_show_answer_details));
						btTop.setOnClickListener(new ViewPaperListener(this,
								paperId));

						btMiddle.setText(context.getResources().getString(
								R.string.btn_refresh_answer));
						btMiddle.setOnClickListener(new StartPaperListener(
								this, paperId));
						btBottom.setOnClickListener(new ResetClickListener(
								this));
					} else if ("D".equals(type2)) {
						btTop.setText(context.getResources().getString(
								R.string.btn_direct_submit));
						btMiddle.setVisibility(View.GONE);

						btBottom.setText(context.getResources().getString(
								R.string.close));
						btTop.setOnClickListener(new SubmitClickListener(this));

						btBottom.setOnClickListener(new CloseDialogListener(
								this));
					}
				}
			}
		} else {
			// In the local flow with no stored paper, the dialog is dismissed and a prompt is
			// shown unless the class_not_notice_local preference is "Y".
			if (count <= 0) {
				dialog.dismiss();
				if (!"Y"
						.equals(ConfigPrefs.getString2(activity,
								"class_not_notice_local"))) {
					String text2 = activity
							.getString(R.string.paper_undownload_local);
					UiHelper.showPromptDialog(activity, text2,
							"paper_undownload_local");
				}
			} else {
				// The same status dispatch as the online branch, but the buttons are wired to a
				// different set of listener classes.
				String type2 = new CountQuery(
						"select status from ZEAnswer where paperid=? and username=?",
						paperId, userName).executeString();
				Log.e("tml", "lll" + type2);
				// Here a null status and an empty status both mean answering has not started.
				if (type2 == null || "".equals(type2)) {
					// 未开始答题
					btTop.setText(activity.getText(R.string.btn_begin_answer));
					btTop.setOnClickListener(new BeginAnswerListener(this,
							paperId));
					btMiddle.setVisibility(View.GONE);

					btBottom.setOnClickListener(new CancelClickListener(this));
				} else if ("N".equals(type2)) {
					// 答题未完成，继续答题
					btTop.setText(activity
							.getText(R.string.btn_continue_answer));
					btTop.setOnClickListener(new StartQuestionListener(this,
							paperId));
					btMiddle.setVisibility(View.GONE);

					btBottom.setOnClickListener(new CloseClickListener(this));
				} else if ("Y".equals(type2)) {
					// 答题已完成，显示答卷详情
					btTop.setText(activity
							.getText(R.string.btn_show_answer_details));
					btTop.setOnClickListener(new OpenPaperExplorerListener(
							this, paperId));

					btMiddle.setText(context.getResources().getString(
							R.string.btn_refresh_answer));
					btMiddle.setOnClickListener(new LaunchPaperListener(this,
							paperId));
					btBottom.setOnClickListener(new DismissClickListener(this));
				} else if ("D".equals(type2)) {
					btTop.setText(context.getResources().getString(
							R.string.btn_direct_submit));
					btMiddle.setVisibility(View.GONE);

					btBottom.setText(context.getResources().getString(
							R.string.close));
					btTop.setOnClickListener(new CallAppUtilListener(this));
					btBottom
							.setOnClickListener(new CloseDialogListener(this));
				}
			}
		}

	}

	/**
	 * Colours the last five characters of the current text, so callers must already have appended
	 * the five-character review suffix, since a shorter text would give a negative span start. For
	 * "Drugs(已复习)", length 10, the span runs from 5 to 10.
	 */
	private void highlightReviewedText(TextView textView) {
		String originalText = textView.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(
				originalText);
		builder.setSpan(
				new ForegroundColorSpan(Color.parseColor("#3AA792")),
				originalText.length() - 5, originalText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(builder);
	}

	@SuppressWarnings("rawtypes")
	private void requestPointList(String courseId, String isFree) {
		// Keeps one point request in flight by cancelling an unfinished earlier one.
		if ((pointTask != null)
				&& (pointTask.getStatus() != AsyncTask.Status.FINISHED)) {
			pointTask.cancel(true);
		}

		pointTask = (PointListTask) new PointListTask().execute(new String[] { courseId, isFree });
	}

	@SuppressWarnings("rawtypes")
	private void requestVideoList(String userName, String courseId,
			String type, String pageSize, String pageIndex) {
		if ((videoTask != null)
				&& (videoTask.getStatus() != AsyncTask.Status.FINISHED)) {
			videoTask.cancel(true);
		}

		// The parameters are passed in the order requestVideos reads them: userName, courseId,
		// type, pageSize, pageIndex.
		videoTask = (VideoListTask) new VideoListTask().execute(new String[] { userName, courseId,
				type, pageSize, pageIndex });
	}

	/**
	 * Point-list task: the course id and IsFree value go in, and an OK reply opens
	 * V2PointActivity; any other status lets IsLogin choose between a single-login toast and the
	 * buy dialog.
	 */
	@SuppressWarnings("unchecked")
	class PointListTask extends AsyncTask {
		String courseId;
		String type;

		@Override
		protected Object doInBackground(Object... params) {
			return requestPoints((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handlePoints((String) result);
		}

		@SuppressWarnings("unchecked")
		protected String requestPoints(String... s) {
			ParamMap<String, String> params = new ParamMap<String, String>();
			params.put("command", "planPointListDrug");
			String result;
			JSONObject jsonObject = new JSONObject();
			courseId = s[0];
			// type carries the row's IsFree value; it is sent as the request's type and later
			// passed on as the isFree extra.
			type = s[1];
			try {
				jsonObject.put("courseid", courseId);
				jsonObject.put("username", userName);
				jsonObject.put("type", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			params.put("json", jsonObject.toString());
			result = NetworkUtil.postForm(activity, AppConstants.MOBILE_URL, params);
			Log.e("PointsV2Activity", "pointItemResult" + result);
			return result;
		}

		@SuppressWarnings("unchecked")
		protected void handlePoints(String params) {
			if (StringUtil.isEmpty(params)) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(params);
				String status = jsonObject.getString("Status");
				if ("OK".equals(status)) {
					// 进入考点列表
					Intent intent = new Intent(activity, V2PointActivity.class);
					intent.putExtra("courseId", courseId);
					intent.putExtra("isFree", type);
					activity.startActivity(intent);
				} else {
					String isLogin = jsonObject.getString("IsLogin");
					String message = jsonObject.getString("Message");
					if ("1".equals(isLogin)) {
						UiHelper.showMessageToast((Activity) context,
								"单点登录");
					} else {
						showBuyDialog(message);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the server message in a two-button dialog: the right button, labelled from btn_buy, is
	 * handled by OpenShopChildListener, and the left one by DismissDialogListener.
	 */
	public void showBuyDialog(String message) {
		Dialog resultDialog = UiHelper
				.createResultDialog(activity,
						R.layout.dialog_one_word_two_button,
						R.style.alertdialog_style_one, 0, null);
		TextView textView = (TextView) resultDialog
				.findViewById(R.id.one_word_two_button_text);
		Button btLeft = (Button) resultDialog
				.findViewById(R.id.one_word_two_button_btleft);
		Button btRight = (Button) resultDialog
				.findViewById(R.id.one_word_two_button_btright);
		textView.setText(message);
		btRight.setText(context.getResources().getString(R.string.btn_buy));
		btLeft.setText(context.getResources().getString(R.string.close));
		btRight.setOnClickListener(new OpenShopChildListener(this, resultDialog));
		btLeft.setOnClickListener(new DismissDialogListener(this, resultDialog));

	}

	private class VideoListTask extends AsyncTask {

		String username;
		String courseId;
		String type;
		String pageSize;
		String pageIndex;
		String result;
		/**
		 * Field initializers run when requestVideoList constructs the task on the UI thread, just
		 * after the click set position, so rowPosition and rowIsFree stay on the clicked row even
		 * if later binds move the shared position.
		 */
		private final int rowPosition = position;
		private final String rowIsFree = items.getString(rowPosition, "IsFree");

		@Override
		protected Object doInBackground(Object... params) {
			return requestVideos((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleVideos((String) result);
		}

		protected String requestVideos(String... s) {
			username = s[0];
			courseId = s[1];
			type = s[2];
			pageSize = s[3];
			pageIndex = s[4];
			result = null;
			ParamMap<String, String> params = new ParamMap<String, String>();
			JSONObject jsonObject = new JSONObject();

			try {
				jsonObject.put("username", username);
				jsonObject.put("coursewareID", courseId);
				jsonObject.put("type", type);
				jsonObject.put("pagesize", pageSize);
				jsonObject.put("pageindex", pageIndex);
				jsonObject.put("examtype", examType);
				// This is the IsFree value of the row that was clicked to start this request.
				jsonObject.put("isfree", rowIsFree);
				jsonObject.put("isplan", "Y");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			params.put("command", "videoPointList");
			params.put("json", jsonObject.toString());
			result = NetworkUtil.postForm(activity, AppConstants.MOBILE_URL, params);
			return result;
		}

		protected void handleVideos(String result) {
			if (StringUtil.isEmpty(result)) {
				return;
			}
			try {
				Log.e("videoPointlist", result.toString());
				JSONObject jsonObject = new JSONObject(result);
				String status = null;
				// A missing or null Status is treated as FAIL.
				if (!jsonObject.isNull("Status")) {
					status = jsonObject.getString("Status");
				} else {
					status = "FAIL";
				}
				Log.i("courseList", jsonObject.toString());
				if ("OK".equals(status)) {
					Intent intent = new Intent(activity,
							V2MediaPlayActivity.class);
					intent.putExtra("courseId", courseId);
					// The video extra is a fresh, empty ArticleInfo; the course is identified by
					// the courseId extra.
					intent.putExtra("videoInformation", new ArticleInfo());
					// PAPERID is read from the row that was clicked to start this request.
					intent.putExtra("paperID", items.getString(rowPosition, "PAPERID"));
					intent.putExtra("isPlan", "Y");
					intent.putExtra("flag", "1");
					activity.startActivity(intent);
				} else {
					String isLogin = jsonObject.getString("IsLogin");
					String message = jsonObject.getString("Message");
					// Unlike the point and download tasks, IsLogin "1" shows nothing here; any
					// other value shows the buy dialog.
					if (!"1".equals(isLogin)) {
						showBuyDialog(message);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
