/*
 * Fetches the stored user's book questions, other questions and collected questions for one list
 * view, has requests to collect and uncollect a question, and submits a new question about a book
 * page with up to three picked files. onCreateView only finds views; a delayed runnable then
 * creates messageHandler, the list data and the listeners, in that order. Each request method
 * posts a form to AppConstants.MOBILE_URL, stores the parsed rows in a DataTable field and reports
 * the outcome to messageHandler as a Message code. The three image path fields are slots tied to
 * the tags <img01> to <img03> in the content text, and ContentTextWatcher and submitQuestion share
 * them.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.fenvoza.drugexam.app.adapter.CollectionAdapter;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listener, thread and watcher classes in this package each hold a reference to this fragment
 * and read or write its package-private fields directly.
 */
public class BookQuestionFragment extends Fragment {

	/**
	 * Inflated layout; every view in initViews is looked up from it.
	 */
	private View rootView;
	/**
	 * Badge attached to the back button, filled by updateBadge.
	 */
	private BadgeView badgeView;

	private TextView headTitle;
	private ImageButton backButton;

	/**
	 * Tables from the last successful parse. questions is replaced by each of the three list
	 * requests, so it holds whichever list loaded last, and examTypes and books have rows parallel
	 * to the spinner items.
	 */
	DataTable questions, examTypes, books;
	/**
	 * questionId and bookId are sent as QID and BID by requestCollect and requestCancelCollection,
	 * and selectedExamTypeId is sent as ID by requestBooks. They must be set before those calls,
	 * because org.json's put drops the key when the value is null.
	 */
	String questionId, bookId, selectedExamTypeId;

	/**
	 * Receives every result code from the request methods and is also handed to the list adapter.
	 * It stays null until InitRunnable3 runs initHandler, so nothing may send to it before then.
	 */
	Handler messageHandler;

	/**
	 * Codes carried in Message.what to messageHandler; MSG_SHOW_MESSAGE and MSG_EMPTY also carry a
	 * String in obj.
	 */
	private static final int MSG_QUESTIONS_LOADED = 1;
	private static final int MSG_REQUEST_FAILED = 2;
	private static final int MSG_SHOW_MESSAGE = 3;
	private static final int MSG_LIST_LOADED = 4;
	private static final int MSG_CODE_5 = 5;
	private static final int MSG_CODE_6 = 6;
	private static final int MSG_EXAM_TYPES_LOADED = 7;
	private static final int MSG_BOOKS_LOADED = 8;
	private static final int MSG_CODE_9 = 9;
	private static final int MSG_CODE_16 = 16;
	private static final int MSG_EMPTY = 18;
	ListView questionList;
	TextView myQuestionTab, otherQuestionTab, myCollectionTab, toQuestionTab;
	ImageView myQuestionIcon, otherQuestionIcon, myCollectionIcon, toQuestionIcon;
	View maskView, putQuestionPanel;
	/**
	 * Static, so all instances of the fragment share it. initData copies its value into
	 * CollectionAdapter when it builds the adapter, and later changes do not reach that adapter.
	 */
	static int listType = 0;
	CollectionAdapter questionAdapter;
	private String userName;

	Spinner catalogSpinner, bookSpinner;

	/**
	 * Display strings parallel to the rows of examTypes and books: index i of each array comes
	 * from row i, so in submitQuestion a spinner position indexes the table directly.
	 */
	private String[] examTypeNames, bookNames;
	private ArrayAdapter<String> catalogAdapter, bookAdapter;
	TextView addPicText, headRightText;
	EditText titleInput, contentInput, pageInput;
	private Button commitButton, resetButton;
	RelativeLayout bookPutQuestionLayout;
	/**
	 * Paths for the three image slots. An empty string marks a free slot, and slot n belongs to
	 * the tag <img0n> in the content text.
	 */
	String image1Path, image2Path, image3Path;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.i("info", "onSecondCreateView");
		rootView = inflater.inflate(R.layout.layout_book_question, null);

		initViews();

		// Handler, data and listeners are set up after a delay
		Handler h = new Handler();
		// postDelayed waits AppContext.requestTimeout milliseconds before InitRunnable3 runs, so
		// the tabs, buttons and list have no listeners during that wait. The Handler is created on
		// the thread running onCreateView, so the runnable runs on that thread's looper.
		h.postDelayed(new InitRunnable3(this), AppContext.requestTimeout);

		return rootView;
	}

	/**
	 * Shows AppContext.selectedIndex as badge text on the back button, so a value of 3 shows "3".
	 * A value of -1 or 0 leaves the badge as it was, and this method never hides it.
	 */
	public void updateBadge() {
		if (AppContext.selectedIndex != -1 && AppContext.selectedIndex != 0) {
			badgeView.setText(AppContext.selectedIndex + "");
			badgeView.show();
		}

	}

	/**
	 * Uses neither messageHandler nor any table, so it can run before the delayed setup.
	 */
	private void initViews() {

		AppContext.userName = "BookQuestionFragment";

		headTitle = (TextView) rootView.findViewById(R.id.tv_layout_fragment_head_title);
		headTitle.setText("图书答疑");
		addPicText = (TextView) rootView.findViewById(R.id.tv_layout_putquestion_addpic);
		questionList = (ListView) rootView.findViewById(R.id.lv_layout_myquestion);
		myQuestionTab = (TextView) rootView.findViewById(R.id.tv_layout_book_myquestion);
		otherQuestionTab = (TextView) rootView.findViewById(R.id.tv_layout_book_otherquestion);
		myCollectionTab = (TextView) rootView.findViewById(R.id.tv_layout_book_MyCollection);
		toQuestionTab = (TextView) rootView.findViewById(R.id.tv_layout_book_toquestion);

		myQuestionIcon = (ImageView) rootView.findViewById(R.id.iv_layout_book_myquestion);
		otherQuestionIcon = (ImageView) rootView.findViewById(R.id.iv_layout_book_otherquestion);
		myCollectionIcon = (ImageView) rootView.findViewById(R.id.iv_layout_book_MyCollection);
		toQuestionIcon = (ImageView) rootView.findViewById(R.id.iv_layout_book_toquestion);

		putQuestionPanel = rootView.findViewById(R.id.icl_putquestion);
		maskView = rootView.findViewById(R.id.rl_zhezhao);

		catalogSpinner = (Spinner) rootView.findViewById(R.id.layout_putquestion_sp_catalog);
		bookSpinner = (Spinner) rootView.findViewById(R.id.layout_putquestion_sp_book);

		headRightText = (TextView) rootView.findViewById(R.id.tv_layout_fragment_head_right);
		headRightText.setText("");
		titleInput = (EditText) rootView.findViewById(R.id.id_layout_putquestion_title);
		contentInput = (EditText) rootView.findViewById(R.id.id_layout_putquestion_content);
		pageInput = (EditText) rootView.findViewById(R.id.layout_putquestion_Page);
		bookPutQuestionLayout = (RelativeLayout) rootView.findViewById(R.id.layout_book_putquestion_rl);

		backButton = (ImageButton) rootView.findViewById(R.id.ib_layout_fragment_head_back);
		// The badge wraps the back button, so it must be created after backButton is found and
		// before updateBadge runs.
		badgeView = new BadgeView(this.getActivity(), backButton);
		commitButton = (Button) rootView.findViewById(R.id.layout_putquestion_commit);
		resetButton = (Button) rootView.findViewById(R.id.layout_putquestion_reset);

		updateBadge();

	}

	/**
	 * Must run before initData, which passes messageHandler into CollectionAdapter and starts a
	 * request that reports to it.
	 */
	final void initHandler() {
		messageHandler = new CorrigendumHandler(this);

	}

	/**
	 * Clears the image slots, builds the adapter around an empty table, reads the stored user name
	 * and starts loading the user's own questions. userName is read before loadMyQuestions because
	 * the request thread sends it as UserName.
	 */
	final void initData() {

		image1Path = "";
		image2Path = "";
		image3Path = "";

		questions = new DataTable();
		// The adapter receives listType as it is now, together with messageHandler.
		questionAdapter = new CollectionAdapter(this.getActivity(), questions, R.layout.item_myquestion, listType,
				messageHandler);
		questionList.setAdapter(questionAdapter);
		userName = ConfigPrefs.getString2(this.getActivity(), "username");

		loadMyQuestions();

	}

	/**
	 * Wires the tabs, the list, the catalog spinner and the form controls; each listener holds
	 * this fragment and works on its fields.
	 */
	final void initListeners() {

		backButton.setOnClickListener(new OpenMainMenuListener(this));
		myQuestionTab.setOnClickListener(new ShowBookTabListener(this));
		otherQuestionTab.setOnClickListener(new ShowPageTabListener(this));
		myCollectionTab.setOnClickListener(new ShowTitleTabListener(this));
		toQuestionTab.setOnClickListener(new ShowPutTabListener(this));
		questionList.setOnItemClickListener(new QuestionItemClickListener(this));
		// Only the catalog spinner gets a selection listener; the book spinner's position is read
		// only when the question is submitted.
		catalogSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));

		commitButton.setOnClickListener(new SubmitClickListener4(this));
		resetButton.setOnClickListener(new ResetClickListener(this));
		addPicText.setOnClickListener(new PicChooseClickListener2(this));
		// 监听正文输入框的内容
		contentInput.addTextChangedListener(new ContentTextWatcher(this));

	}

	/**
	 * 填充选择考试类型的Spinner
	 */
	final void fillCatalogSpinner() {
		// Builds a new adapter from examTypeNames, so requestExamTypes must have filled that array
		// first; an empty array gives an empty spinner.
		catalogAdapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_spinner_item,
				examTypeNames);
		catalogAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		catalogSpinner.setAdapter(catalogAdapter);
	}

	/**
	 * 填充选择图书的Spinner
	 */
	final void fillBookSpinner() {
		// bookNames comes from requestBooks, and replacing the adapter resets the spinner's items
		// to the latest book list.
		bookAdapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_spinner_item, bookNames);
		bookAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bookSpinner.setAdapter(bookAdapter);
	}

	/**
	 * Runs requestMyQuestions on a new thread; the result comes back only as a message to
	 * messageHandler.
	 */
	final void loadMyQuestions() {
		new LoadMyQuestionsThread(this).start();
	}

	/**
	 * Runs requestMyCollection on a new thread, which reports back through messageHandler.
	 */
	final void loadMyCollection() {
		new LoadMyCollectionThread(this).start();
	}

	final void loadExamTypes() {
		new RunLoadBookListThread(this).start();
	}

	final void loadBooks() {
		new RunLoadRecordListThread(this).start();
	}

	final void loadOtherQuestions() {
		new RunLoadBooksThread(this).start();
	}

	final void collectQuestion() {
		new RunLoadMyRecordsThread(this).start();
	}

	final void cancelCollection() {
		new RunSubmitThread(this).start();
	}

	/**
	 * Posts the command bookMyQuestion with UserName and HavePage set to the text "false". An
	 * empty result or bad JSON sends MSG_REQUEST_FAILED, and a Status of FAIL sends
	 * MSG_SHOW_MESSAGE with the server's Message. A null parse sends MSG_REQUEST_FAILED, zero rows
	 * send MSG_EMPTY with a fixed text, and otherwise MSG_QUESTIONS_LOADED is sent.
	 */
	final void requestMyQuestions() {

		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "bookMyQuestion");

		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("HavePage", Boolean.toString(false));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		params.put("json", json.toString());
		// postForm returns the response text directly, so this method waits on the network;
		// loadMyQuestions calls it from its own thread.
		String result = NetworkUtil.postForm(this.getActivity(), AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String status = jsonObj.getString("Status");
				// Only the exact string FAIL counts as failure, and any other Status is treated as
				// success. A missing Status key throws JSONException, which ends as
				// MSG_REQUEST_FAILED.
				if (status.equals("FAIL")) {
					String errorString = jsonObj.getString("Message");
					Message msgMessage = new Message();
					msgMessage.what = MSG_SHOW_MESSAGE;
					msgMessage.obj = errorString;
					messageHandler.sendMessage(msgMessage);
				} else {
					// Data is read as a string and then parsed again as an array, so a Data value
					// that is not array text also ends in MSG_REQUEST_FAILED.
					String dataString = jsonObj.getString("Data");
					JSONArray array = new JSONArray(dataString);
					// Replaces the questions field with a new table instead of filling the one
					// handed to the adapter in initData.
					questions = DataTableParser.parse(array);
					if (questions == null) {
						messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
					} else {
						if (questions.getRowCount() == 0) {
							Message msgMessage = new Message();
							msgMessage.what = MSG_EMPTY;
							msgMessage.obj = "您没有图书问题";
							messageHandler.sendMessage(msgMessage);
						} else {
							Log.i("info", questions.getRowCount() + "");
							// The my-questions list has its own code, MSG_QUESTIONS_LOADED, while
							// the other-questions and collection requests both send
							// MSG_LIST_LOADED.
							messageHandler.sendEmptyMessage(MSG_QUESTIONS_LOADED);
						}
					}

				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
		}

	}

	/**
	 * Same request pattern with the command BookMyQuizExamType and no UserName; it fills
	 * examTypeNames from the value column.
	 */
	final void requestExamTypes() {

		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "BookMyQuizExamType");

		JSONObject json = new JSONObject();
		try {
			json.put("HavePage", Boolean.toString(false));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		params.put("json", json.toString());
		String result = NetworkUtil.postForm(this.getActivity(), AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String status = jsonObj.getString("Status");
				if (status.equals("FAIL")) {
					String errorString = jsonObj.getString("Message");
					Message msgMessage = new Message();
					msgMessage.what = MSG_SHOW_MESSAGE;
					msgMessage.obj = errorString;
					messageHandler.sendMessage(msgMessage);
				} else {
					String dataString = jsonObj.getString("Data");
					JSONArray array = new JSONArray(dataString);
					examTypes = DataTableParser.parse(array);
					// Zero rows are not reported separately here. examTypeNames becomes an empty
					// array and MSG_EXAM_TYPES_LOADED is still sent; SubmitClickListener4 later
					// catches that case through getRowCount.
					if (examTypes != null) {
						examTypeNames = new String[examTypes.getRowCount()];
						for (int i = 0; i < examTypes.getRowCount(); i++) {
							// Row i's value goes to index i. For example, two rows give a two-item
							// spinner, and position 1 maps to row 1's key on submit.
							examTypeNames[i] = examTypes.getString(i, "value");
						}
						messageHandler.sendEmptyMessage(MSG_EXAM_TYPES_LOADED);
					} else {
						messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
					}

				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
		}

	}

	/**
	 * Asks for the books of selectedExamTypeId, sent as ID along with UserName; if
	 * selectedExamTypeId is null, the ID key is left out of the JSON.
	 */
	final void requestBooks() {

		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "BookMyQuizBook");

		JSONObject json = new JSONObject();
		try {
			json.put("HavePage", Boolean.toString(false));
			json.put("UserName", userName);
			json.put("ID", selectedExamTypeId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		params.put("json", json.toString());
		String result = NetworkUtil.postForm(this.getActivity(), AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String status = jsonObj.getString("Status");
				if (status.equals("FAIL")) {
					String errorString = jsonObj.getString("Message");
					Message msgMessage = new Message();
					msgMessage.what = MSG_SHOW_MESSAGE;
					msgMessage.obj = errorString;
					messageHandler.sendMessage(msgMessage);
				} else {
					String dataString = jsonObj.getString("Data");
					JSONArray array = new JSONArray(dataString);
					books = DataTableParser.parse(array);
					if (books != null) {
						bookNames = new String[books.getRowCount()];
						for (int i = 0; i < books.getRowCount(); i++) {
							// bookNames follows the row order of books, using the name column, so
							// bookSpinner position i matches row i's ID in submitQuestion.
							bookNames[i] = books.getString(i, "name");
						}
						messageHandler.sendEmptyMessage(MSG_BOOKS_LOADED);
					} else {
						messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
					}

				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
		}

	}

	/**
	 * Same flow as requestMyQuestions with the command BookOtherQuestion. It also replaces
	 * questions and ends with MSG_LIST_LOADED when there are rows or MSG_EMPTY when there are
	 * none.
	 */
	final void requestOtherQuestions() {

		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "BookOtherQuestion");

		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("HavePage", Boolean.toString(false));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		params.put("json", json.toString());
		String result = NetworkUtil.postForm(this.getActivity(), AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String status = jsonObj.getString("Status");
				if (status.equals("FAIL")) {
					String errorString = jsonObj.getString("Message");
					Message msgMessage = new Message();
					msgMessage.what = MSG_SHOW_MESSAGE;
					msgMessage.obj = errorString;
					messageHandler.sendMessage(msgMessage);
				} else {
					String dataString = jsonObj.getString("Data");
					JSONArray array = new JSONArray(dataString);
					questions = DataTableParser.parse(array);
					if (questions == null) {
						messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
					} else {
						if (questions.getRowCount() == 0) {
							Message msgMessage = new Message();
							msgMessage.what = MSG_EMPTY;
							msgMessage.obj = "您没有其他问题";
							messageHandler.sendMessage(msgMessage);
						} else {
							Log.i("info", questions.getRowCount() + "");
							messageHandler.sendEmptyMessage(MSG_LIST_LOADED);
						}
					}

				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
		}

	}

	/**
	 * Command BookMyCollection; it replaces questions and ends the same way as
	 * requestOtherQuestions, with its own empty text.
	 */
	final void requestMyCollection() {

		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "BookMyCollection");

		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("HavePage", Boolean.toString(false));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		params.put("json", json.toString());
		String result = NetworkUtil.postForm(this.getActivity(), AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String status = jsonObj.getString("Status");
				if (status.equals("FAIL")) {
					String errorString = jsonObj.getString("Message");
					Message msgMessage = new Message();
					msgMessage.what = MSG_SHOW_MESSAGE;
					msgMessage.obj = errorString;
					messageHandler.sendMessage(msgMessage);
				} else {
					String dataString = jsonObj.getString("Data");
					JSONArray array = new JSONArray(dataString);
					questions = DataTableParser.parse(array);
					if (questions == null) {
						messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
					} else {
						if (questions.getRowCount() == 0) {
							Message msgMessage = new Message();
							msgMessage.what = MSG_EMPTY;
							msgMessage.obj = "您没有收藏问题";
							messageHandler.sendMessage(msgMessage);
						} else {
							messageHandler.sendEmptyMessage(MSG_LIST_LOADED);
						}
					}

				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
		}

	}

	/**
	 * Sends QID and BID for the chosen question and changes no table. Success and FAIL reach the
	 * handler in the same form, MSG_SHOW_MESSAGE with the server's Message text.
	 */
	final void requestCollect() {

		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "BookCollection");

		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("HavePage", Boolean.toString(false));
			json.put("QID", questionId);
			json.put("BID", bookId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		params.put("json", json.toString());
		String result = NetworkUtil.postForm(this.getActivity(), AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String status = jsonObj.getString("Status");
				if (status.equals("FAIL")) {
					String errorString = jsonObj.getString("Message");
					Message msgMessage = new Message();
					msgMessage.what = MSG_SHOW_MESSAGE;
					msgMessage.obj = errorString;
					messageHandler.sendMessage(msgMessage);
				} else {
					String text = jsonObj.getString("Message");
					Message msgMessage = new Message();
					msgMessage.what = MSG_SHOW_MESSAGE;
					msgMessage.obj = text;
					messageHandler.sendMessage(msgMessage);
				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
		}

	}

	/**
	 * Builds a multipart post through xUtils instead of NetworkUtil, which lets the picked files
	 * go as body parts. The reply goes to DeleteCorrigendumCallback, not through the Message codes
	 * used by the other requests.
	 */
	final void submitQuestion() {
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();

		JSONObject json = new JSONObject();
		// content is read once and reused for the tag checks below, so only slots whose tag is
		// still in the text are uploaded.
		String content = contentInput.getText().toString();
		try {

			json.put("UserName", userName);
			json.put("Title", titleInput.getText().toString());
			json.put("Description", contentInput.getText().toString());
			// Spinner positions index the tables directly; SubmitClickListener4 checks that both
			// tables have rows before this runs.
			json.put("BookID", books.getString(bookSpinner.getSelectedItemPosition(), "ID"));
			json.put("ExamTypeID", examTypes.getString(catalogSpinner.getSelectedItemPosition(), "key"));
			json.put("BookPage", pageInput.getText().toString());
			json.put("Platform", "android");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		params.addBodyParameter("command", "BookQuizSubmit");
		params.addBodyParameter("json", json.toString());
		DeviceInfo deviceInfo = new DeviceInfo(this.getActivity());
		params.addBodyParameter("deviceinfo", deviceInfo.getDeviceInfoJson());

		// Each tag present in the content attaches its slot's file, using the tag itself as the
		// part name. For example, content "see <img02>" uploads only image2Path, as part <img02>.
		if (content.contains("<img01>"))
			params.addBodyParameter("<img01>", new File(image1Path));
		if (content.contains("<img02>"))
			params.addBodyParameter("<img02>", new File(image2Path));
		if (content.contains("<img03>"))
			params.addBodyParameter("<img03>", new File(image3Path));
		com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
		// The mask that SubmitClickListener4 showed is not hidden in this method; anything after
		// the upload happens in the callback.
		http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, AppConstants.MOBILE_URL, params, new DeleteCorrigendumCallback(this));

	}

	/**
	 * Counterpart of requestCollect with the command BookCancelCollection. It sends the same QID
	 * and BID and forwards both Status outcomes as MSG_SHOW_MESSAGE.
	 */
	final void requestCancelCollection() {

		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "BookCancelCollection");

		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("HavePage", Boolean.toString(false));
			json.put("QID", questionId);
			json.put("BID", bookId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		params.put("json", json.toString());
		String result = NetworkUtil.postForm(this.getActivity(), AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + result);
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String status = jsonObj.getString("Status");
				if (status.equals("FAIL")) {
					String errorString = jsonObj.getString("Message");
					Message msgMessage = new Message();
					msgMessage.what = MSG_SHOW_MESSAGE;
					msgMessage.obj = errorString;
					messageHandler.sendMessage(msgMessage);
				} else {
					String text = jsonObj.getString("Message");
					Message msgMessage = new Message();
					msgMessage.what = MSG_SHOW_MESSAGE;
					msgMessage.obj = text;
					messageHandler.sendMessage(msgMessage);
				}
			} catch (JSONException e) {
				messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
				e.printStackTrace();
			}
		} else {
			messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
		}

	}

	final void hideKeyboard() {
		// peekDecorView returns null while the window has no decor, and a detached view has no
		// window token; in either case the input manager is not called.
		View v = getActivity().getWindow().peekDecorView();
		if (v != null && v.getWindowToken() != null) {
			((InputMethodManager) getActivity().getSystemService(this.getActivity().INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 123 is handled, and its extras must hold the picked path under the key
		// file; the request code is not checked.
		if (123 == resultCode) {

			String path = data.getExtras().getString("file");
			// The picked image goes into the first free slot
			if (StringUtil.isEmpty(image1Path)) {
				// If the user has removed <img01> from the text, ContentTextWatcher has cleared
				// slot 1, so the next pick refills slot 1 even while slots 2 and 3 are in use.
				// With all three slots full, no branch runs and the path is dropped.
				image1Path = path;
				insertImageTag("<img01>");
			} else if (StringUtil.isEmpty(image2Path)) {
				image2Path = path;
				insertImageTag("<img02>");
			} else if (StringUtil.isEmpty(image3Path)) {
				image3Path = path;
				insertImageTag("<img03>");
			}

			// After the third slot fills, the picker text is greyed and disabled. The insert just
			// above already fired ContentTextWatcher, which saw all three tags and did not
			// re-enable it, so this setting stands until a tag leaves the text.
			if (!StringUtil.isEmpty(image1Path) && !StringUtil.isEmpty(image2Path) && !StringUtil.isEmpty(image3Path)) {
				addPicText.setTextColor(getResources().getColor(R.color.gray));
				addPicText.setEnabled(false);
			}
		}
	}

	/**
	 * Inserting into the Editable fires ContentTextWatcher before this returns, and
	 * onActivityResult sets the slot path first so the watcher keeps it. For example, text abc
	 * with the cursor after a becomes a<img01>bc.
	 */
	private void insertImageTag(String tag) {

		int index = contentInput.getSelectionStart();// 获取光标所在位置
		Editable edit = contentInput.getText();// 获取EditText的文字
		edit.insert(index, tag);// 光标所在位置插入文字
	}

}
