/*
 * Builds the feedback screen with two tabs: a form for filing an exam error report with up to
 * three photos, and a list of the user's earlier reports. onCreateView finds the views, creates
 * the handlers, binds the listeners and then starts loading the exam and error types, and each
 * step relies on the one before it. The request methods do blocking form posts to
 * AppConstants.MOBILE_URL, parse the JSON reply and report the outcome as a numeric message code
 * to SuggestionHandler, which updates the views. Parsed tables replace the DataTable fields, and
 * the selected type ids plus the static BitmapLoader.cachedPaths list carry the form's state into
 * the submit request.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.DeviceInfo;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.ImageGridAdapter;
import com.fenvoza.drugexam.app.adapter.MyListAdapter;
import com.fenvoza.drugexam.app.adapter.DataTypeSpinnerAdapter;
import com.fenvoza.drugexam.app.adapter.NameSpinnerAdapter;
import com.fenvoza.drugexam.app.adapter.NoSelectSpinnerAdapter;
import com.fenvoza.drugexam.app.adapter.ValueSpinnerAdapter;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.fenvoza.drugexam.app.util.PhotoModel.BitmapLoader;
import com.fenvoza.drugexam.app.ui.activity.PhotoAlbumActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionAndSuggestionFragment extends Fragment {

	/**
	 * Message codes posted to handler; SuggestionHandler switches on the same numbers written as
	 * literals, so a value changed here must be changed there too.
	 */
	private static final int MSG_OPTIONS_LOADED = 1;
	private static final int MSG_FAIL = 2;
	private static final int MSG_NETWORK_ERROR = 3;
	private static final int MSG_SUBMIT_OK = 4;

	private static final int MSG_LIST_LOADED = 5;
	private static final int MSG_DELETE_OK = 6;
	private static final int MSG_ADAPTER_REFRESH = 9;

	/**
	 * Tab indexes for switchTab; any index other than TAB_OPTIONS shows the suggestion list.
	 */
	private static final int TAB_OPTIONS = 0;
	private static final int TAB_SUGGESTIONS = 1;
	private static final int TAB_EXTRA = 2;

	private View rootView;
	private ImageButton backButton;
	private BadgeView backBadge;
	private TextView titleText;

	private TextView tabOneTitle; // 意见选项卡标题
	private TextView tabTwoTitle; // 我的意见建议选项卡标题
	private ImageView tabOneArrow; // 选项卡选中标记
	private ImageView tabTwoArrow; // 选项卡选中标记
	private RelativeLayout optionLayout; // 意见布局
	private ListView suggestionListView; // 我的意见建议列表
	private Spinner examTypeSpinner; // 考试类型选择
	private Spinner errorTypeSpinner; // 错误类型选择
	/**
	 * Starts greyed and disabled; initViews and resetForm both put it back in that state.
	 */
	Spinner detailTypeSpinner; // 详细分类选择
	EditText paperNameEdit; // 试卷名称输入框
	EditText contentEdit; // 内容输入框
	private Button submitButton; // 提交按钮
	private Button reloadButton; // 刷新按钮
	private TextView addPicText; // 添加图片文本
	GridView picGrid; // 图片选择列表
	/**
	 * Shown before each server call, and hidden by SuggestionHandler for every outcome code except
	 * the adapter refresh code.
	 */
	View maskView; // 加载时遮罩
	RelativeLayout detailLayout;

	private NameSpinnerAdapter examTypeAdapter; // 考试类型选择适配器
	private DataTypeSpinnerAdapter errorTypeAdapter; // 错误类型选择适配器
	ValueSpinnerAdapter detailTypeAdapter; // 详细分类选择适配器
	MyListAdapter suggestionAdapter;
	ImageGridAdapter imageAdapter;

	private AppContext appContext;
	/**
	 * Absolute path of the file the camera is told to write to; onActivityResult reads it back for
	 * request code 0.
	 */
	String photoPath;

	private String userName;

	/**
	 * The request methods replace these fields with freshly parsed tables, so adapters must be
	 * handed the new reference rather than relying on the one given when they were built.
	 */
	DataTable errorTypeList; // 错误类型列表
	DataTable detailTypeList;
	DataTable examTypeList;
	DataTable suggestionList;

	/**
	 * Request methods post their outcomes here; relogin dialogs are given dialogHandler.
	 */
	private Handler handler; // 消息通知
	Handler dialogHandler; // 重新登录对话框消息通知

	/**
	 * Chosen exam, error and detail type ids, sent as EType, WType and DetailType on submit;
	 * resetForm sets them to empty strings.
	 */
	String examTypeId;
	String errorTypeId;
	String detailTypeId;
	/**
	 * Sent as ID by requestDeleteSuggestion, so it must be set before a delete runs.
	 */
	String suggestionId;
	String pendingText;
	private String lastValue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_option_and_suggestion, null);
		// Order matters: bindListeners needs the views found by initViews, and initHandlers must
		// come before initData because initData starts a load that posts to handler.
		initViews();
		initHandlers();
		bindListeners();
		initData();
		return rootView;
	}

	public void refreshBadge() {
		// The count is shown only for values other than -1 and 0; for example, selectedIndex 3
		// shows a badge reading 3, while for -1 or 0 the badge is left as it was.
		if (AppContext.selectedIndex != -1 && AppContext.selectedIndex != 0) {
			backBadge.setText(new StringBuilder().append(
					AppContext.selectedIndex).toString());
			backBadge.show();
		}
	}

	private void initViews() {
		// Sets the shared marker that SuggestionHandler checks; while AppContext.userName holds
		// any other value, every message to the handler is ignored.
		AppContext.userName = "MyOptionAndSuggestionFragment";
		titleText = (TextView) rootView
				.findViewById(R.id.tv_layout_fragment_head_title);
		titleText.setText("意见建议");
		backButton = (ImageButton) rootView
				.findViewById(R.id.ib_layout_fragment_head_back);

		backBadge = new BadgeView(getActivity(), backButton);
		refreshBadge();

		tabOneTitle = (TextView) rootView
				.findViewById(R.id.tv_layout_option_and_suggestion_title_one);
		tabOneArrow = (ImageView) rootView
				.findViewById(R.id.iv_layout_option_and_suggestion_title_one);
		tabTwoTitle = (TextView) rootView
				.findViewById(R.id.tv_layout_option_and_suggestion_title_two);
		tabTwoArrow = (ImageView) rootView
				.findViewById(R.id.iv_layout_option_and_suggestion_title_two);

		detailLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_layout_option_and_suggestion_xxfl);
		maskView = (View) rootView // 加载的时候遮罩住下边的控件
				.findViewById(R.id.rl_zhezhao);
		// Hidden here; initData shows it again before the first load.
		maskView.setVisibility(View.GONE);
		optionLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_layout_option_and_suggestion_one);
		suggestionListView = (ListView) rootView
				.findViewById(R.id.lv_layout_option_and_suggestion_list);
		suggestionListView.setVisibility(View.GONE);

		examTypeSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_layout_option_and_suggestion_examatype);
		errorTypeSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_layout_option_and_suggestion_errtype);
		detailTypeSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_layout_option_and_suggestion_xxfl);
		paperNameEdit = (EditText) rootView
				.findViewById(R.id.et_layout_option_and_suggestion_papername);
		contentEdit = (EditText) rootView
				.findViewById(R.id.et_layout_option_and_suggestion_content);
		// The detail spinner starts greyed and disabled.
		detailTypeSpinner.setBackgroundColor(getResources().getColor(
				R.color.c_3b4));
		detailTypeSpinner.setEnabled(false);

		addPicText = (TextView) rootView
				.findViewById(R.id.tv_layout_option_and_suggestion_addpic);
		picGrid = (GridView) rootView
				.findViewById(R.id.grid_layout_option_and_suggestion_addpic);
		// A transparent selector hides the default highlight when a grid cell is pressed.
		picGrid.setSelector(new ColorDrawable(0));

		submitButton = (Button) rootView
				.findViewById(R.id.btn_layout_option_and_suggestion_submit);
		reloadButton = (Button) rootView
				.findViewById(R.id.btn_layout_option_and_suggestion_reload);
	}

	private void initHandlers() {
		handler = new SuggestionHandler(this);
		dialogHandler = new FeedbackMessageHandler(this);
	}

	final void refreshSpinnerData() {
		// Hands the adapters the tables most recently parsed by requestExamTypes; this is needed
		// because parsing replaces the fields instead of filling the tables the adapters were
		// built with.
		examTypeAdapter.setData(examTypeList); // 刷新考试类型适配器数据
		errorTypeAdapter.setData(errorTypeList); // 刷新错误类型适配器数据
	}

	private void initData() {
		// The stored user name is sent as UserName in every request this fragment makes.
		userName = ConfigPrefs.getString2(getActivity(), "username"); // 获取用户名

		errorTypeList = new DataTable(); // 初始化列表
		examTypeList = new DataTable();
		suggestionList = new DataTable();
		detailTypeList = new DataTable();
		pendingText = "";
		imageAdapter = new ImageGridAdapter(getContext());
		imageAdapter.setSelectedPosition(0);

		picGrid.setAdapter(imageAdapter);
		imageAdapter.notifyDataSetChanged();

		suggestionAdapter = new MyListAdapter(getActivity(), suggestionList,
				R.layout.item_option_and_suggeston_mylist);
		suggestionListView.setAdapter(suggestionAdapter);

		initSpinners();

		// The mask stays up until SuggestionHandler handles an outcome message.
		maskView.setVisibility(View.VISIBLE);
		loadExamTypesAsync();
	}

	private void initSpinners() {
		// 考试类型下拉列表适配器设置
		examTypeAdapter = new NameSpinnerAdapter(getActivity(), examTypeList,
				R.layout.item_myspinner2);
		examTypeSpinner.setPrompt("请选择：");
		// Each data adapter is wrapped in a NoSelectSpinnerAdapter given its own header text, and
		// the same pattern repeats for the error and detail spinners below.
		NoSelectSpinnerAdapter noSelectExamTypeAdapter = new NoSelectSpinnerAdapter(
				examTypeAdapter, R.layout.item_noselect_spinner, getActivity());
		noSelectExamTypeAdapter.setHeaderText("  请选择考试类型：");
		examTypeSpinner.setAdapter(noSelectExamTypeAdapter);

		// 错误类型下拉列表适配器设置
		errorTypeAdapter = new DataTypeSpinnerAdapter(getActivity(),
				errorTypeList, R.layout.item_myspinner2);
		errorTypeSpinner.setPrompt("请选择：");
		NoSelectSpinnerAdapter noSelectErrorTypeAdapter = new NoSelectSpinnerAdapter(
				errorTypeAdapter, R.layout.item_noselect_spinner, getActivity());
		noSelectErrorTypeAdapter.setHeaderText("  请选择错误类型：");
		errorTypeSpinner.setAdapter(noSelectErrorTypeAdapter);

		// 详细分类下拉列表适配器设置
		detailTypeAdapter = new ValueSpinnerAdapter(getActivity(),
				detailTypeList, R.layout.item_myspinner2);
		detailTypeSpinner.setPrompt("请选择：");
		NoSelectSpinnerAdapter noSelectDetailAdapter = new NoSelectSpinnerAdapter(
				detailTypeAdapter, R.layout.item_noselect_spinner, getActivity());
		noSelectDetailAdapter.setHeaderText("  请选择详细分类：");
		detailTypeSpinner.setAdapter(noSelectDetailAdapter);
	}

	private void bindListeners() {
		// Every listener receives this fragment so it can call back into the package-private
		// methods and fields.
		backButton.setOnClickListener(new OpenMainActivityClickListener(this));
		tabOneTitle.setOnClickListener(new FirstTabClickListener2(this)); // 选项卡监听
		tabTwoTitle.setOnClickListener(new SecondTabClickListener2(this));

		examTypeSpinner.setOnItemSelectedListener(new TypeSelectedListener(
				this)); // 考试类型选择监听
		errorTypeSpinner.setOnItemSelectedListener(new CategorySelectedListener(
				this)); // 错误类型选择监听
		detailTypeSpinner.setOnItemSelectedListener(new DetailSelectedListener(
				this)); // 详细类型选择监听

		reloadButton.setOnClickListener(new RefreshClickListener(this)); // 刷新按钮的点击监听

		submitButton.setOnClickListener(new SubmitClickListener2(this)); // 提交按钮的点击监听

		addPicText.setOnClickListener(new AddPhotoClickListener(this)); // 添加图片按钮的点击监听

		picGrid.setOnItemClickListener(new PhotoItemClickListener(this)); // 图片列表的点击监听

		suggestionListView.setOnItemClickListener(new OptionItemClickListener(
				this)); // 意见建议列表的点击监听

		suggestionListView
				.setOnItemLongClickListener(new OptionItemLongClickListener(
						this));

	}

	/**
	 * 删除确认对话框
	 */
	final void showDeleteDialog() {
		// Builds the two-button dialog through UiHelper; the first button deletes through
		// ConfirmDialogClickListener and the second closes, and each listener receives the dialog
		// so it can act on it.
		Dialog dialog = UiHelper.createResultDialog(getActivity(),
				R.layout.dialog_two_button_vertical,
				R.style.alertdialog_style_one, 0, null);
		Button deleteButton = (Button) dialog
				.findViewById(R.id.question_save_quit);
		Button cancelButton = (Button) dialog
				.findViewById(R.id.question_save_goon);
		deleteButton.setText("删除");
		deleteButton.setOnClickListener(new ConfirmDialogClickListener(this,
				dialog));

		cancelButton.setText("关闭");
		cancelButton.setOnClickListener(new DismissDialogClickListener2(this,
				dialog));
	}

	/**
	 * 重置表单数据，提交成功后调用
	 */
	final void resetForm() {
		// Clears the ids before moving each spinner to position 0, then returns the detail spinner
		// to its disabled, greyed state.
		examTypeId = "";
		errorTypeId = "";
		detailTypeId = "";
		examTypeSpinner.setSelection(0);
		errorTypeSpinner.setSelection(0);
		detailTypeSpinner.setSelection(0);
		paperNameEdit.setText("");
		contentEdit.setText("");
		detailTypeSpinner
				.setBackgroundColor(getResources().getColor(R.color.c_3b4));
		detailTypeSpinner.setEnabled(false);
		// Clears the shared static photo list, so the grid empties and the next submit sends no
		// images.
		BitmapLoader.cachedPaths.clear();
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * 切换页签
	 */
	final void switchTab(int tabIndex) {
		if (tabIndex == TAB_OPTIONS) { // 当前页签为意见时
			tabOneTitle.setTextColor(getResources().getColor(R.color.head_blue));
			tabTwoTitle
					.setTextColor(getResources().getColor(R.color.deepgray));

			tabOneArrow.setVisibility(View.VISIBLE);
			tabTwoArrow.setVisibility(View.GONE);
			optionLayout.setVisibility(View.VISIBLE);
			suggestionListView.setVisibility(View.GONE);
		} else {
			tabOneTitle
					.setTextColor(getResources().getColor(R.color.deepgray));
			tabTwoTitle.setTextColor(getResources().getColor(R.color.head_blue));

			tabOneArrow.setVisibility(View.GONE);
			tabTwoArrow.setVisibility(View.VISIBLE);
			optionLayout.setVisibility(View.GONE);
			suggestionListView.setVisibility(View.VISIBLE);
			// Only the list tab triggers a reload, and the mask stays visible until the list
			// outcome arrives.
			maskView.setVisibility(View.VISIBLE);
			reloadSuggestions(); // 切换到建议列表后，加载一次数据
		}
	}

	/**
	 * 异步加载考试类型列表
	 */
	final void loadExamTypesAsync() {
		// Starts a TypeLoadThread with this fragment and returns at once.
		new TypeLoadThread(this).start();
	}

	/**
	 * 同步加载考试类型和错误类型列表
	 */
	final void requestExamTypes() {
		ParamMap<String, String> map = new ParamMap<String, String>();
		// The command and a JSON payload holding the user name are sent as form fields.
		map.put("command", "YKMySuggestionExamType");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("xxx", "xxx");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("json", json.toString());
		String result = NetworkUtil.postForm(getActivity(),
				AppConstants.MOBILE_URL, map);

		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			JSONObject object;
			try {
				object = new JSONObject(result);
				// Status FAIL with IsLogin "1" posts code 400 so the handler opens a relogin
				// dialog, and any other FAIL posts MSG_FAIL with the server message; getString
				// throws JSONException when a key is missing, which ends in MSG_NETWORK_ERROR.
				if (object.getString("Status").equals("FAIL")) { // 如果拿数据失败了，取返回的错误消息
					if ("1".equals(object.getString("IsLogin"))) {
						Message msg = new Message();
						msg.what = 400;
						msg.obj = object.getString("Message");
						handler.sendMessage(msg);
					} else {
						String msgStr = object.getString("Message");
						Message msg = new Message();
						msg.what = MSG_FAIL;
						msg.obj = msgStr;
						handler.sendMessage(msg);
					}
				} else {
					// On success, Data becomes the error types and DataExamType the exam types;
					// both fields are replaced before MSG_OPTIONS_LOADED is posted, so the handler
					// sees the new tables.
					String dataStr = object.getString("Data");
					errorTypeList = DataTableParser.parse(new JSONArray(dataStr));
					String examListStr = object.getString("DataExamType");
					examTypeList = DataTableParser.parse(new JSONArray(examListStr));
					handler.sendEmptyMessage(MSG_OPTIONS_LOADED);
					System.out.println("意见的内容" + dataStr);
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(MSG_NETWORK_ERROR);
				e.printStackTrace();
			}

		} else {
			// An empty reply is reported the same way as a reply that fails to parse.
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	/**
	 * 加载建议列表
	 */
	final void reloadSuggestions() {
		// Starts an ImageUploadThread with this fragment; switchTab and the delete-success message
		// both call this.
		new ImageUploadThread(this).start();

	}

	/**
	 * 同步方法加载用户提交的意见建议列表
	 */
	final void requestSuggestionList() {
		ParamMap<String, String> map = new ParamMap<String, String>();
		map.put("command", "YKMySuggestionList");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			// Fixed paging values are sent with every list request.
			json.put("HavePage", "false");
			json.put("PageIndex", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("json", json.toString());
		Log.i("info", "json = " + json.toString());
		String result = NetworkUtil.postForm(getActivity(),
				AppConstants.MOBILE_URL, map);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			JSONObject object = null;
			try {
				object = new JSONObject(result);
				if (object.getString("Status").equals("FAIL")) {

					// A login failure here posts code 100.
					if ("1".equals(object.getString("IsLogin"))) {
						Message msg = new Message();
						msg.what = 100;
						msg.obj = object.getString("Message");
						handler.sendMessage(msg);
					} else {
						String msgStr = object.getString("Message");
						Message msg = new Message();
						msg.what = MSG_FAIL;
						msg.obj = msgStr;
						handler.sendMessage(msg);
					}
				} else {
					String dataStr = object.getString("Data");
					// Replaces the field before posting MSG_LIST_LOADED; the handler then passes
					// this new table to the adapter.
					suggestionList = DataTableParser.parse(new JSONArray(dataStr));
					handler.sendEmptyMessage(MSG_LIST_LOADED);
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(MSG_NETWORK_ERROR);
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	final void loadSuggestionListAsync() {
		// Starts a SubmitThread with this fragment and returns at once.
		new SubmitThread(this).start();
	}

	final void requestDeleteSuggestion() {
		ParamMap<String, String> map = new ParamMap<String, String>();
		map.put("command", "MySuggestionDelete");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("ID", suggestionId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		map.put("json", json.toString());
		Log.i("info", "json = " + json.toString());
		String result = NetworkUtil.postForm(getActivity(),
				AppConstants.MOBILE_URL, map);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			JSONObject object;
			try {
				object = new JSONObject(result);
				if (object.getString("Status").equals("FAIL")) { // 如果拿数据失败了，取返回的错误消息
					// A login failure here posts code 200.
					if ("1".equals(object.getString("IsLogin"))) {
						Message msg = new Message();
						msg.what = 200;
						msg.obj = object.getString("Message");
						handler.sendMessage(msg);
					} else {
						String msgStr = object.getString("Message");
						Message msg = new Message();
						msg.what = MSG_FAIL;
						msg.obj = msgStr;
						handler.sendMessage(msg);
					}
				} else {
					// On success the handler shows a toast and reloads the list.
					handler.sendEmptyMessage(MSG_DELETE_OK);
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(MSG_NETWORK_ERROR);
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	/**
	 * 异步提交意见建议
	 */
	final void submitSuggestionAsync() {
		// Starts a ListLoadThread with this fragment and returns at once.
		new ListLoadThread(this).start();
	}

	/**
	 * 同步方法提交意见建议
	 */
	final void requestSubmitSuggestion() {

		JSONObject json = new JSONObject();
		String description = contentEdit.getText().toString();
		// Both stay empty if encoding throws, and they are sent that way.
		String descriptionEncode = "";
		String title = "";

		try {
			// 参数进行UTF-8编码
			descriptionEncode = URLEncoder.encode(description, "UTF-8");
			title = URLEncoder.encode(paperNameEdit.getText().toString(),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			json.put("EType", examTypeId);
			json.put("WType", errorTypeId);
			json.put("DetailType", detailTypeId);
			json.put("UserName", userName);
			json.put("Title", title);
			json.put("Description", descriptionEncode);
			json.put("Platform", "android");

			JSONObject json1;
			JSONArray jsonArray = new JSONArray();

			for (int i = 0; i < BitmapLoader.cachedPaths.size(); i++) {
				json1 = new JSONObject();
				json1.put(
						"ImgFile",
						encodeBitmapToBase64(ImageLoader
								.getInstance()
								.loadImageSync("file://"
												+ (String) BitmapLoader.cachedPaths
														.get(i),
										AppContext.imageOptions)));
				jsonArray.put(json1);
			}
			json.put("ImgFiles", jsonArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		ParamMap<String, String> map = new ParamMap<String, String>();
		map.put("command", "MySuggestionSubmit");
		map.put("json", json.toString());
		DeviceInfo deviceInfo = new DeviceInfo(getActivity());
		// Device details go in their own form field next to the JSON.
		map.put("deviceinfo", deviceInfo.getDeviceInfoJson());
		String result = NetworkUtil.postForm(getActivity(),
				AppConstants.MOBILE_URL, map);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			JSONObject object;
			try {
				object = new JSONObject(result);
				if (object.getString("Status").equals("FAIL")) { // 如果拿数据失败了，取返回的错误消息
					// A login failure here posts code 300.
					if ("1".equals(object.getString("IsLogin"))) {
						Message msg = new Message();
						msg.what = 300;
						msg.obj = object.getString("Message");
						handler.sendMessage(msg);
					} else {
						String msgStr = object.getString("Message");
						Message msg = new Message();
						msg.what = MSG_FAIL;
						msg.obj = msgStr;
						handler.sendMessage(msg);
					}
				} else {
					// On success the handler resets the form and switches to the list tab.
					handler.sendEmptyMessage(MSG_SUBMIT_OK);
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(MSG_NETWORK_ERROR);
				e.printStackTrace();
			}

		} else {
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	/**
	 * 隐藏键盘
	 */
	final void hideKeyboard() {
		// peekDecorView returns null when the window has no decor view yet, and the token check
		// skips views not attached to a window, so the keyboard call runs only when there is a
		// window to target.
		View view = getActivity().getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager inputmanger = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public String encodeBitmapToBase64(Bitmap bitmap) {

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Compresses at JPEG quality 50 into memory; Base64.DEFAULT wraps its output with line
		// breaks, so the encoded string contains newlines.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
		return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
	}

	final void openCamera() {
		Intent imageCaptureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Creates the images folder under AppConstants.ROOT_DIR if it is missing.
		File dir = new File(AppConstants.ROOT_DIR + "/images/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The file is named by the current time in milliseconds, so each capture gets a new file;
		// photoPath keeps the path because the camera writes to EXTRA_OUTPUT and onActivityResult
		// needs it.
		File imageFile = new File(dir, System.currentTimeMillis() + ".jpg");
		Uri imageUri = Uri.fromFile(imageFile);
		photoPath = imageFile.getAbsolutePath();
		imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// Request code 0 is handled by case 0 in onActivityResult.
		startActivityForResult(imageCaptureIntent, 0);
	}

	final void openPhotoAlbum() {
		Intent i = new Intent(getActivity(), PhotoAlbumActivity.class);
		// Request code 1 is handled by case 1 in onActivityResult.
		startActivityForResult(i, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				// Adds the captured photo only while fewer than three paths are cached; with three
				// paths already present the size check fails and the new photo is not added.
				if (BitmapLoader.cachedPaths.size() < 3) {
					BitmapLoader.cachedPaths.add(photoPath);
					imageAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 1:
			// For the album request, only a cancel triggers a grid refresh.
			if (resultCode == Activity.RESULT_CANCELED) {
				imageAdapter.notifyDataSetChanged();
			}
			break;
		default:
			imageAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * A full-screen popup that shows itself at the bottom of the given view's window from its
	 * constructor; it is focusable and outside-touchable, and its three buttons get listeners that
	 * hold this popup.
	 */
	class PhotoPopupWindow extends PopupWindow {
		/**
		 * An explicit outer reference, so code holding this popup can reach the fragment.
		 */
		final OptionAndSuggestionFragment outer = OptionAndSuggestionFragment.this;

		PhotoPopupWindow(Context context, View view) {
			// 加载布局
			View contentView = View.inflate(context,
					R.layout.item_popupwindows, null);
			// 给弹出窗体设定宽高
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置获取焦点，点击外部可关闭窗体
			setFocusable(true);
			setOutsideTouchable(true);
			// 设置一个内容View
			setContentView(contentView);
			// 设置位置
			showAtLocation(view, Gravity.BOTTOM, 0, 0);
			// 刷新状态
			update();

			// 获取控件
			Button buttonCamera = (Button) contentView
					.findViewById(R.id.item_popupwindows_camera);

			Button buttonPhoto = (Button) contentView
					.findViewById(R.id.item_popupwindows_Photo);

			Button buttonCancel = (Button) contentView
					.findViewById(R.id.item_popupwindows_cancel);

			// 设置监听事件
			buttonCamera.setOnClickListener(new DialogCameraClickListener(this));

			buttonPhoto.setOnClickListener(new DialogGalleryClickListener(this));

			buttonCancel.setOnClickListener(new DialogCancelClickListener(this));

		}

	}

}
