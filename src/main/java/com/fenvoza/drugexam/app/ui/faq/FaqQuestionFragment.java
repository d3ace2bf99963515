/*
 * Runs the question-and-answer screen: three paged question lists (own, others', collected) and a
 * form that posts a new question with an exam type, subject, unit and up to three photos.
 * onCreateView inflates the layout and finds the views, then either shows a purchase dialog or,
 * when the "showdy" preference is "Y", schedules a ReloadDataRunnable. The fetch and submit
 * methods post a form to AppConstants.MOBILE_URL, wait for the reply and report back only by
 * sending Message codes to handler. Page counters, DataTables, name arrays and ids are shared
 * between the threads that call these methods and the UI, so handler must exist and each id must
 * be set before the request that reads it.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.DeviceInfo;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.GridViewForScrollView;
import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.CollectionListAdapter;
import com.fenvoza.drugexam.app.adapter.ImageGridAdapter;
import com.fenvoza.drugexam.app.ui.activity.PhotoAlbumActivity;
import com.fenvoza.drugexam.app.util.PhotoModel.BitmapLoader;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答-问题列表view
 *
 */
public class FaqQuestionFragment extends Fragment {

    /**
     * 我的提问
     */
    private static final int MODE_MINE = 0;

    /**
     * 他人提问
     */
    private static final int MODE_OTHER = 1;

    /**
     * 我的收藏
     */
    private static final int MODE_COLLECTION = 2;

    /**
     * Message codes sent to handler. MSG_FAILURE carries the server's Message text in obj.
     * MSG_ERROR is sent empty when the reply is empty, the JSON cannot be parsed or the parsed
     * table is null.
     */
    private static final int MSG_SHOW_LOADING = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_FAILURE = 3;
    private static final int PAGE_SIZE = 20;
    private static final int MSG_CANCEL_OK = 5;
    private static final int MSG_REFRESH = 6;
    private static final int MSG_EXAM_TYPES_LOADED = 7;
    private static final int MSG_SUBJECTS_LOADED = 8;
    private static final int MSG_QUESTION_SUBMITTED = 9;
    /**
     * These constants are hexadecimal: 0x10, 0x11 and 0x12 equal 16, 17 and 18, so they stay clear
     * of the decimal codes 1 to 9 above and of the login codes 100 to 900 used by the request
     * methods.
     */
    private static final int MSG_COLLECTION_UPDATED = 0x10;
    /**
     * All three list fetches send this code, with the parsed page DataTable in obj.
     */
    private static final int MSG_LIST_LOADED = 0x11;
    private static final int MSG_UNITS_LOADED = 0x12;

    /**
     * Static, so one value is shared by every instance of this fragment and outlives a view
     * rebuild. resetAndLoad passes it to each CollectionListAdapter it creates. It starts at
     * MODE_MINE (0).
     */
    static int listMode = MODE_MINE;
    private String username;
    private View rootView;
    private Handler handler;
    Handler refreshHandler;
    /**
     * Zero-based page indexes, sent as PageIndex. Each one is incremented only after a page parses
     * into a non-null table, so a failed request asks for the same page again on the next call.
     */
    int myQuestionPage;
    int otherQuestionPage;
    int collectionPage;
    /**
     * resetAndLoad sets both flags to true. shouldReloadMine is set to true again after a
     * successful submit.
     */
    boolean shouldReloadMine = true;
    boolean shouldReloadOther = true;
    /**
     * resetAndLoad creates each list table empty and hands it to that list's adapter. examTypes,
     * subjects and units hold the last parsed lookup tables. Their row order matches the spinner
     * items, and submitQuestion depends on that to turn a spinner position into an id.
     */
    DataTable myQuestions;
    DataTable otherQuestions;
    DataTable examTypes;
    DataTable subjects;
    DataTable collections;
    DataTable units;
    /**
     * Adapter for the grid of photos to attach. It is notified whenever BitmapLoader.cachedPaths
     * gains an entry or an activity result comes back.
     */
    ImageGridAdapter imageAdapter;

    CollectionListAdapter myQuestionAdapter;
    CollectionListAdapter otherQuestionAdapter;
    CollectionListAdapter collectionAdapter;

    /**
     * The three cascading pickers in the ask form. Each one's items come from the name array of
     * the same level.
     */
    Spinner catalogSpinner;
    Spinner subjectSpinner;
    private ArrayAdapter<String> examTypeAdapter;
    /**
     * Filled from the "name" column, one entry per table row, in row order. Each bind*Spinner
     * method builds its adapter from whichever array is current when it is called, so it must run
     * after the matching fetch.
     */
    private String[] examTypeNames;
    private String[] subjectNames;
    private ArrayAdapter<String> subjectAdapter;

    private ArrayAdapter<String> unitAdapter;

    Spinner unitSpinner;

    private String[] unitNames;

    EditText titleEdit;
    EditText contentEdit;
    /**
     * examTypeId is the filter sent by fetchSubjects, and subjectId the filter sent by fetchUnits.
     * questionId is the QID for adding to or removing from the collection. photoPath is the camera
     * output file set by takePhoto and read in onActivityResult.
     */
    String examTypeId;
    String subjectId;
    String questionId;
    String photoPath;

    /**
     * These selection strings are cleared to empty by resetAndLoad.
     */
    private String selectedExamType;
    private Button commitButton;
    private String selectedSubject;
    private String selectedUnit;
    RelativeLayout examTypeLayout;
    RelativeLayout subjectLayout;
    RelativeLayout unitLayout;
    // 我的提问列表
    ListViewWithHeadAndFoot myQuestionList;
    // 他人问题列表
    ListViewWithHeadAndFoot otherQuestionList;
    // 我的收藏列表
    ListViewWithHeadAndFoot collectionList;
    private ImageButton backButton;
    private TextView addPicText;
    private Button resetButton;
    GridViewForScrollView imageGrid;
    private TextView titleText;
    TextView myQuestionTab;
    TextView otherQuestionTab;
    TextView collectionTab;
    TextView askTab;
    ImageView myQuestionIcon;
    ImageView otherQuestionIcon;
    ImageView collectionIcon;
    ImageView askIcon;

    /**
     * putQuestionLayout is the ask form. maskView is hidden only in the no-purchase branch of
     * onCreateView.
     */
    View putQuestionLayout;
    View maskView;

    /**
     * Builds the view tree and decides whether the screen may load data at all, based on the
     * stored purchase flag.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Logs under the tag "info", the same tag every request method uses.
        Log.i("info", "onSecondCreateView");

        // Inflated with a null parent, so the layout_ parameters on the layout's root element are
        // not resolved against container.
        rootView = inflater.inflate(R.layout.v2_layout_faq_question, null);
        // The views must be looked up first, because both branches below use maskView or
        // backButton.
        initViews();

        //判断是否购买了产品
        if (!"Y".equals(ConfigPrefs.getString2(getActivity(), "showdy"))) {
            // No purchase: the dialog is shown, the mask is hidden and the back button is rewired.
            // This branch schedules no data load.
            showPurchaseDialog();
            maskView.setVisibility(View.GONE);
            backButton.setOnClickListener(new MainActivityClickListener(this));
        } else {
            // The load is deferred by AppContext.loadDelay milliseconds and is posted through a
            // Handler created here, on the thread running onCreateView.
            new Handler().postDelayed(new ReloadDataRunnable(this), AppContext.loadDelay);
        }
        return rootView;
    }

    /**
     * Looks up every view used later and restores the three "last updated" labels. It must run
     * before any other method here touches a view field.
     */
    private void initViews() {
        // 标识当前页面
        AppContext.userName = "FAQQuestionFragment";

        titleText = (TextView) rootView
                .findViewById(R.id.tv_layout_fragment_head_title);
        titleText.setText("答疑解惑");
        // 更多图片
        addPicText = (TextView) rootView
                .findViewById(R.id.tv_layout_faq_putquestion_addpic);
        // 图片网格
        imageGrid = (GridViewForScrollView) rootView
                .findViewById(R.id.grid_layout_question_addpic);
        // A transparent selector removes the default pressed highlight from the grid cells.
        imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 考试类型
        examTypeLayout = (RelativeLayout) rootView
                .findViewById(R.id.layout_faq_putquestion_ExamType_rl);
        // 科目
        subjectLayout = (RelativeLayout) rootView
                .findViewById(R.id.layout_faq_putquestion_km_rl);
        // 单元
        unitLayout = (RelativeLayout) rootView
                .findViewById(R.id.layout_faq_putquestion_dy_rl);
        // 我的问题
        myQuestionList = (ListViewWithHeadAndFoot) rootView
                .findViewById(R.id.lv_layout_myquestion);
        // 他人问题
        otherQuestionList = (ListViewWithHeadAndFoot) rootView
                .findViewById(R.id.lv_layout_otherquestion);
        // 我的收藏问题
        collectionList = (ListViewWithHeadAndFoot) rootView
                .findViewById(R.id.lv_layout_mycollection);
        // 我的提问
        myQuestionTab = (TextView) rootView
                .findViewById(R.id.tv_layout_book_myquestion);
        // 他人提问
        otherQuestionTab = (TextView) rootView
                .findViewById(R.id.tv_layout_book_otherquestion);
        // 我的收藏
        collectionTab = (TextView) rootView
                .findViewById(R.id.tv_layout_book_MyCollection);
        // 我要提问
        askTab = (TextView) rootView
                .findViewById(R.id.tv_layout_book_toquestion);
        // 我的提问
        myQuestionIcon = (ImageView) rootView
                .findViewById(R.id.iv_layout_book_myquestion);
        // 他人提问
        otherQuestionIcon = (ImageView) rootView
                .findViewById(R.id.iv_layout_book_otherquestion);
        // 我的收藏
        collectionIcon = (ImageView) rootView
                .findViewById(R.id.iv_layout_book_MyCollection);
        // 我要提问
        askIcon = (ImageView) rootView
                .findViewById(R.id.iv_layout_book_toquestion);
        putQuestionLayout = rootView.findViewById(R.id.icl_putquestion);
        // 遮罩
        maskView = rootView.findViewById(R.id.rl_zhezhao);
        catalogSpinner = (Spinner) rootView
                .findViewById(R.id.layout_faq_putquestion_sp_catalog);
        subjectSpinner = (Spinner) rootView
                .findViewById(R.id.layout_faq_putquestion_sp_km);
        unitSpinner = (Spinner) rootView
                .findViewById(R.id.layout_faq_putquestion_sp_dy);
        // 标题
        titleEdit = (EditText) rootView
                .findViewById(R.id.id_layout_faq_putquestion_title);
        // 内容
        contentEdit = (EditText) rootView
                .findViewById(R.id.id_layout_faq_putquestion_content);
        commitButton = (Button) rootView
                .findViewById(R.id.layout_faq_putquestion_commit);
        backButton = (ImageButton) rootView
                .findViewById(R.id.ib_layout_fragment_head_back);
        resetButton = (Button) rootView
                .findViewById(R.id.layout_faq_putquestion_reset);
        // Each key holds the time text written by the matching save*UpdateTime method. When the
        // stored value is empty, the list keeps its own default label.
        String updateTime1 = ConfigPrefs.getString2(getActivity(),
                "faq_lastupdate_time_myquestion");
        if (!StringUtil.isEmpty(updateTime1)) {
            myQuestionList.setLastUpdatedTextView(updateTime1);
        }

        updateTime1 = ConfigPrefs.getString2(getActivity(),
                "faq_lastupdate_time_otherquestion");
        if (!StringUtil.isEmpty(updateTime1)) {
            otherQuestionList.setLastUpdatedTextView(updateTime1);
        }

        updateTime1 = ConfigPrefs.getString2(getActivity(),
                "faq_lastupdate_time_mycollection");
        if (!StringUtil.isEmpty(updateTime1)) {
            collectionList.setLastUpdatedTextView(updateTime1);
        }
    }

    /**
     * Builds the no-purchase dialog from a layout with one text and two buttons. Both buttons get
     * listeners that receive the fragment and the dialog.
     */
    private void showPurchaseDialog() {
        Dialog dialog = UiHelper.createResultDialog(getActivity(),
                R.layout.dialog_one_word_two_button,
                R.style.alertdialog_style_one, 0, null);
        // Not cancelable, so the back key and outside touches do not close the dialog; only its
        // buttons do.
        dialog.setCancelable(false);
        TextView tvMsg = (TextView) dialog
                .findViewById(R.id.one_word_two_button_text);
        // This resource text is replaced by the setText call further down, so the literal message
        // is the one that ends up shown.
        tvMsg.setText(getText(R.string.message_no_purchase_anything));
        Button btn = (Button) dialog
                .findViewById(R.id.one_word_two_button_btright);
        btn.setText("取消");
        // The right-hand button is relabelled as cancel and handled by FaqDialogDismissListener.
        btn.setOnClickListener(new FaqDialogDismissListener(this, dialog));

        tvMsg.setText("您尚未购买任何辅导班，不能进行答疑，是否进入在线商城？");
        Button openShopBtn = (Button) dialog
                .findViewById(R.id.one_word_two_button_btleft);
        openShopBtn.setText("在线商城");
        // The left-hand button is relabelled as the online shop and handled by
        // ShopRedirectClickListener.
        openShopBtn.setOnClickListener(new ShopRedirectClickListener(this, dialog));
    }

    /**
     * Creates handler, which every request method and every list adapter uses, and refreshHandler.
     * It must run before resetAndLoad or any fetch, or their handler.sendMessage calls throw
     * NullPointerException.
     */
    @SuppressLint("NewApi")
    final void initHandlers() {
        handler = new FaqMessageHandler(this);
        refreshHandler = new LoginResultHandler(this);
    }


    /**
     * Stores the current time as locale-formatted text. initViews shows that text as the own
     * list's last-updated label on the next view build. Any exception is printed and ignored.
     */
    final void saveMyQuestionUpdateTime() {
        try {
            String updateTime = new Date().toLocaleString();
            ConfigPrefs.putStringLogged(getActivity(), "faq_lastupdate_time_myquestion", updateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as saveMyQuestionUpdateTime, but under the key for the others' question list.
     */
    final void saveOtherQuestionUpdateTime() {
        try {
            String updateTime = new Date().toLocaleString();
            ConfigPrefs.putStringLogged(getActivity(), "faq_lastupdate_time_otherquestion", updateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as saveMyQuestionUpdateTime, but under the key for the collection list.
     */
    final void saveCollectionUpdateTime() {
        try {
            String updateTime = new Date().toLocaleString();

            ConfigPrefs.putStringLogged(getActivity(), "faq_lastupdate_time_mycollection", updateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the screen state: clears the form selections, sets the own-list page back to 0,
     * gives each list a new empty DataTable and a new adapter that shares handler, resets the
     * photo grid, reads username and starts the first own-questions load. Only myQuestionPage is
     * reset here; otherQuestionPage and collectionPage keep their values.
     */
    final void resetAndLoad() {
        selectedExamType = "";
        selectedSubject = "";
        selectedUnit = "";

        shouldReloadMine = true;
        shouldReloadOther = true;
        // 我的提问页数
        myQuestionPage = 0;
        // 我的提问列表
        myQuestions = new DataTable();
        // Each list gets the adapter twice. setAdapter attaches it to the ListView, and
        // bindAdapter also passes it, with handler, to the custom list.
        myQuestionAdapter = new CollectionListAdapter(getActivity(),
                myQuestions, R.layout.item_faq_myquestion, listMode, handler);
        myQuestionList.setAdapter(myQuestionAdapter);
        myQuestionList.bindAdapter(myQuestionAdapter, handler);

        // 他人提问
        otherQuestions = new DataTable();
        otherQuestionAdapter = new CollectionListAdapter(getActivity(),
                otherQuestions, R.layout.item_faq_myquestion, listMode, handler);
        otherQuestionList.setAdapter(otherQuestionAdapter);
        otherQuestionList.bindAdapter(otherQuestionAdapter, handler);

        // The photo grid adapter starts with position 0 selected and is notified at once, so the
        // grid redraws from the current cachedPaths.
        imageAdapter = new ImageGridAdapter(getContext());
        imageAdapter.setSelectedPosition(0);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();

        // 我的收藏
        collections = new DataTable();
        collectionAdapter = new CollectionListAdapter(getActivity(),
                collections, R.layout.item_faq_myquestion, listMode, handler);
        collectionList.setAdapter(collectionAdapter);
        collectionList.bindAdapter(collectionAdapter, handler);

        // 从sharedPreference中取得用户名
        username = ConfigPrefs.getString2(getActivity(), "username");
        // This must come after username is read, because the request JSON includes UserName. In
        // org.json a null value removes the key from the object rather than sending null.
        startLoadMyQuestions();
    }

    /**
     * Wires every interactive view to a listener object that holds this fragment. It is safe to
     * call only after initViews, because every view field it uses must be non-null.
     */
    final void bindListeners() {
        backButton.setOnClickListener(new OpenMainMenuListener(this));

        // 为 myQuestionList 指定刷新监听器
        myQuestionList
                .setonRefreshListener(new PullDownRefreshListener(this));

        // 为 otherQuestionList 指定刷新监听器
        otherQuestionList
                .setonRefreshListener(new PullUpRefreshListener(this));

        // 为 collectionList 指定刷新监听器
        collectionList.setonRefreshListener(new CollectionRefreshListener(this));

        // Four tabs switch between the three lists and the ask form. Each tab has its own listener
        // class.
        myQuestionTab.setOnClickListener(new ShowListTabListener(this));
        otherQuestionTab.setOnClickListener(new ShowQuestionTabListener(this));
        collectionTab.setOnClickListener(new ShowAnswersTabListener(this));
        askTab.setOnClickListener(new ShowReplyTabListener(this));

        // Item clicks are handled separately for each list, so one kind of list can react
        // differently from another.
        myQuestionList.setOnItemClickListener(new MyQuestionItemClickListener(this));
        otherQuestionList.setOnItemClickListener(new OtherQuestionItemClickListener(this));
        collectionList.setOnItemClickListener(new CollectionItemClickListener(this));

        // The exam type and subject spinners have selection listeners. The unit spinner uses
        // SpinnerColorListener.
        catalogSpinner.setOnItemSelectedListener(new ExamTypeSelectedListener(this));
        subjectSpinner.setOnItemSelectedListener(new SubjectSelectedListener(this));
        unitSpinner.setOnItemSelectedListener(new SpinnerColorListener(this));
        commitButton.setOnClickListener(new SubmitQuestionListener(this));
        resetButton.setOnClickListener(new ClearFormListener(this));
        addPicText.setOnClickListener(new AddImageListener(this));
        imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
    }

    /**
     * The closed spinner uses the platform simple_spinner_item layout and the dropdown rows use
     * v2simple_spinneritem. This must run on the UI thread after fetchExamTypes has built
     * examTypeNames.
     */
    final void bindExamTypeSpinner() {
        // 将可选内容与ArrayAdapter连接起来
        examTypeAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, examTypeNames);
        // 设置下拉列表的风格
        examTypeAdapter
                .setDropDownViewResource(R.layout.v2simple_spinneritem);
        // 将adapter 添加到spinner中
        catalogSpinner.setAdapter(examTypeAdapter);
    }

    /**
     * Same binding as for exam types, using subjectNames. It must run after fetchSubjects has
     * filled that array.
     */
    final void bindSubjectSpinner() {
        // 将可选内容与ArrayAdapter连接起来
        subjectAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, subjectNames);
        // 设置下拉列表的风格
        subjectAdapter
                .setDropDownViewResource(R.layout.v2simple_spinneritem);
        // 将adapter 添加到spinner中
        subjectSpinner.setAdapter(subjectAdapter);
    }

    /**
     * Same binding as for exam types, using unitNames. It must run after fetchUnits has filled
     * that array.
     */
    final void bindUnitSpinner() {
        // 将可选内容与ArrayAdapter连接起来
        unitAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, unitNames);

        // 设置下拉列表的风格
        unitAdapter
                .setDropDownViewResource(R.layout.v2simple_spinneritem);

        // 将adapter 添加到spinner中
        unitSpinner.setAdapter(unitAdapter);
    }


    /**
     * Each startLoad method starts one new thread, bound to this fragment, and returns at once.
     * Calls are not serialized, so two quick calls start two threads that can read the same page
     * counter.
     */
    final void startLoadMyQuestions() {
        new FetchMyQuestionsThread(this).start();
    }

    final void startLoadExamTypes() {
        new FetchMyCollectionsThread(this).start();
    }

    final void startLoadSubjects() {
        new FetchOtherQuestionsThread(this).start();
    }

    final void startLoadUnits() {
        new AddToCollectionThread(this).start();
    }

    final void startLoadOtherQuestions() {
        new RemoveFromCollectionThread(this).start();

    }

    final void startLoadMyCollections() {
        new FetchExamTypesThread(this).start();
    }

    final void startLoadOtherQuestionsPage() {
        new FetchSubjectsThread(this).start();
    }

    final void startLoadMyCollectionsPage() {
        new QuestionLoadThread(this).start();
    }

    final void startLoadCollectionPage() {
        new AnswerLoadThread(this).start();
    }

    /**
     * Requests one page of the user's own questions. On success it advances myQuestionPage and
     * sends MSG_LIST_LOADED with the parsed table. Status FAIL with IsLogin "1" sends code 100
     * with the server message; any other FAIL sends MSG_FAILURE. An empty reply, bad JSON or a
     * null table sends MSG_ERROR. Example: with the page at 0 the json field is
     * {"UserName":…,"HavePage":"true","PageIndex":0}, and after a good reply the next call asks
     * for page 1.
     */
    final void fetchMyQuestions() {
        ParamMap<String, String> postData = new ParamMap<String, String>();
        // Every request is a form with a command field naming the server operation and a json
        // field carrying the parameters as JSON text.
        postData.put("command", "YKFAQList");
        JSONObject object = new JSONObject();
        try {
            object.put("UserName", username);
            object.put("HavePage", "true");
            object.put("PageIndex", myQuestionPage);
        } catch (JSONException e1) {
            // The keys are literals and the values are strings or an int, so put is not expected
            // to throw here. If it did, the partly built object would still be sent.
            e1.printStackTrace();
        }
        postData.put("json", object.toString());
        // postForm returns the reply text directly, so this call waits for the server and must not
        // run on the UI thread.
        String result = NetworkUtil.postForm(getActivity(),
                AppConstants.MOBILE_URL, postData);

        Log.i("info", "class" + result);
        if (!StringUtil.isEmpty(result)) {
            JSONObject ro;
            try {
                ro = new JSONObject(result);
                // getString throws when Status is missing, which leads to the catch and MSG_ERROR.
                // Any Status other than "FAIL" counts as success.
                String status = ro.getString("Status");
                if (status.equals("FAIL")) {
                    String Message = "";
                    // The local String named Message does not hide the android.os.Message type,
                    // because in a declaration such as Message m the name is read as a type.
                    Message = ro.getString("IsLogin");
                    if ("1".equals(Message)) {
                        Message m = new Message();
                        // Code 100 marks a login-required failure from this request. Each request
                        // method in this class uses its own code for that case: 100, 200 and so on
                        // up to 900.
                        m.what = 100;
                        m.obj = ro.getString("Message");
                        handler.sendMessage(m);
                    } else {
                        Message = ro.getString("Message");
                        Message m = new Message();
                        m.what = MSG_FAILURE;
                        m.obj = Message;
                        handler.sendMessage(m);
                    }
                } else {
                    String data = ro.getString("Data");
                    // The Data field is read as text and parsed again as a JSONArray.
                    // DataTableParser then turns that array into rows.
                    DataTable dt = DataTableParser.parse(new JSONArray(data));
                    if (dt != null) {
                        // The page counter moves forward before the message is sent, and only when
                        // parsing gave a non-null table.
                        myQuestionPage++;
                        Message m = new Message();
                        m.what = MSG_LIST_LOADED;
                        m.obj = dt;
                        handler.sendMessage(m);
                    } else {
                        handler.sendEmptyMessage(MSG_ERROR);
                    }

                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(MSG_ERROR);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /**
     * 获取考试类型
     */
    final void fetchExamTypes() {
        // Requests the full exam-type list (HavePage false, no page index), stores it in examTypes
        // and builds examTypeNames from its name column, then sends MSG_EXAM_TYPES_LOADED. Index i
        // in the array and row i in the table describe the same type. Login failure uses code 200.
        ParamMap<String, String> postData = new ParamMap<String, String>();
        postData.put("command", "YKFAQMyQuizExamType");
        JSONObject object = new JSONObject();
        try {
            object.put("UserName", username);
            object.put("HavePage", "false");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        postData.put("json", object.toString());
        String result = NetworkUtil.postForm(getActivity(),
                AppConstants.MOBILE_URL, postData);

        Log.i("info", "class" + result);
        if (!StringUtil.isEmpty(result)) {
            JSONObject ro;
            try {
                ro = new JSONObject(result);
                String status = ro.getString("Status");
                if (status.equals("FAIL")) {
                    String Message = "";
                    Message = ro.getString("IsLogin");
                    if ("1".equals(Message)) {
                        Message m = new Message();
                        m.what = 200;
                        m.obj = ro.getString("Message");
                        handler.sendMessage(m);
                    } else {
                        Message = ro.getString("Message");
                        Message m = new Message();
                        m.what = MSG_FAILURE;
                        m.obj = Message;
                        handler.sendMessage(m);
                    }

                } else {
                    String data = ro.getString("Data");
                    DataTable dt = DataTableParser.parse(new JSONArray(data));
                    // examTypes is assigned before the null check, so a null parse also replaces
                    // the previous table with null.
                    examTypes = dt;
                    if (dt != null) {
                        // The array is sized from the row count and filled in row order. A table
                        // with three rows named A, B and C gives {"A","B","C"}.
                        examTypeNames = new String[examTypes.getRowCount()];
                        for (int i = 0; i < examTypes.getRowCount(); i++) {
                            examTypeNames[i] = examTypes.getString(i, "name");
                        }
                        handler.sendEmptyMessage(MSG_EXAM_TYPES_LOADED);
                    } else {
                        handler.sendEmptyMessage(MSG_ERROR);
                    }

                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(MSG_ERROR);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /**
     * 根据考试类型获取课程
     */
    final void fetchSubjects() {
        // Requests the subjects for examTypeId, so examTypeId must be set before this runs; if it
        // is null, the ExamTypeID key is left out. The names fill subjectNames and
        // MSG_SUBJECTS_LOADED follows. Login failure uses code 300.
        ParamMap<String, String> postData = new ParamMap<String, String>();
        postData.put("command", "FAQMyQuizSubject");

        JSONObject object = new JSONObject();
        try {
            object.put("HavePage", "false");
            object.put("UserName", username);
            object.put("ExamTypeID", examTypeId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        postData.put("json", object.toString());
        String result = NetworkUtil.postForm(getActivity(),
                AppConstants.MOBILE_URL, postData);
        Log.i("info", "class" + result);
        if (!StringUtil.isEmpty(result)) {
            JSONObject ro;
            try {
                ro = new JSONObject(result);
                String status = ro.getString("Status");
                if (status.equals("FAIL")) {
                    String Message = "";
                    Message = ro.getString("IsLogin");
                    if ("1".equals(Message)) {
                        Message m = new Message();
                        m.what = 300;
                        m.obj = ro.getString("Message");
                        handler.sendMessage(m);
                    } else {
                        Message = ro.getString("Message");
                        Message m = new Message();
                        m.what = MSG_FAILURE;
                        m.obj = Message;
                        handler.sendMessage(m);
                    }
                } else {
                    String data = ro.getString("Data");
                    DataTable dt = DataTableParser.parse(new JSONArray(data));
                    // Assigned before the null check, as in fetchExamTypes, so a null parse also
                    // clears subjects.
                    subjects = dt;
                    if (dt != null) {
                        subjectNames = new String[subjects.getRowCount()];
                        for (int i = 0; i < subjects.getRowCount(); i++) {
                            subjectNames[i] = subjects.getString(i, "name");
                        }
                        handler.sendEmptyMessage(MSG_SUBJECTS_LOADED);
                    } else {
                        handler.sendEmptyMessage(MSG_ERROR);
                    }

                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(MSG_ERROR);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /**
     * Requests the units of subjectId, which must be set first. It stores units and unitNames in
     * row order and sends MSG_UNITS_LOADED. Login failure uses code 400.
     */
    final void fetchUnits() {
        ParamMap<String, String> postData = new ParamMap<String, String>();
        postData.put("command", "FAQMyQuizUnit");

        JSONObject object = new JSONObject();
        try {
            object.put("HavePage", "false");
            object.put("UserName", username);
            object.put("SubjectID", subjectId);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        postData.put("json", object.toString());
        String result = NetworkUtil.postForm(getActivity(),
                AppConstants.MOBILE_URL, postData);

        Log.i("info", "class" + result);
        if (!StringUtil.isEmpty(result)) {
            JSONObject ro;
            try {
                ro = new JSONObject(result);
                String status = ro.getString("Status");
                if (status.equals("FAIL")) {

                    String Message = "";
                    Message = ro.getString("IsLogin");
                    if ("1".equals(Message)) {
                        Message m = new Message();
                        m.what = 400;
                        m.obj = ro.getString("Message");
                        handler.sendMessage(m);
                    } else {
                        Message = ro.getString("Message");
                        Message m = new Message();
                        m.what = MSG_FAILURE;
                        m.obj = Message;
                        handler.sendMessage(m);
                    }

                } else {
                    String data = ro.getString("Data");
                    DataTable dt = DataTableParser.parse(new JSONArray(data));
                    units = dt;
                    if (dt != null) {
                        unitNames = new String[units.getRowCount()];
                        for (int i = 0; i < units.getRowCount(); i++) {
                            unitNames[i] = units.getString(i, "name");
                        }
                        handler.sendEmptyMessage(MSG_UNITS_LOADED);
                    } else {
                        handler.sendEmptyMessage(MSG_ERROR);
                    }

                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(MSG_ERROR);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /**
     * Requests one page of other users' questions, with otherQuestionPage as the index, and
     * advances it on success. Login failure uses code 500. Otherwise the handling matches
     * fetchMyQuestions.
     */
    final void fetchOtherQuestions() {
        ParamMap<String, String> postData = new ParamMap<String, String>();
        postData.put("command", "YKFAQOtherQuestion");
        JSONObject object = new JSONObject();
        try {
            object.put("UserName", username);
            object.put("HavePage", "true");
            object.put("PageIndex", otherQuestionPage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        postData.put("json", object.toString());
        String result = NetworkUtil.postForm(getActivity(),
                AppConstants.MOBILE_URL, postData);
        Log.i("info", "class" + result);
        if (!StringUtil.isEmpty(result)) {
            JSONObject ro;
            try {
                ro = new JSONObject(result);
                String status = ro.getString("Status");

                if (status.equals("FAIL")) {
                    String Message = "";
                    Message = ro.getString("IsLogin");
                    if ("1".equals(Message)) {
                        Message m = new Message();
                        m.what = 500;
                        m.obj = ro.getString("Message");
                        handler.sendMessage(m);
                    } else {
                        Message = ro.getString("Message");
                        Message m = new Message();
                        m.what = MSG_FAILURE;
                        m.obj = Message;
                        handler.sendMessage(m);
                    }
                } else {
                    String data = ro.getString("Data");
                    DataTable dt = DataTableParser.parse(new JSONArray(data));
                    if (dt != null) {
                        // Counting works as in fetchMyQuestions: a reply for page 2 moves the
                        // counter to 3.
                        otherQuestionPage++;
                        Message m = new Message();
                        m.what = MSG_LIST_LOADED;
                        m.obj = dt;
                        handler.sendMessage(m);
                    } else {
                        handler.sendEmptyMessage(MSG_ERROR);
                    }
                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(MSG_ERROR);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /**
     * 获取我的收藏
     */
    final void fetchMyCollections() {
        // Requests one page of the user's collected questions, with collectionPage as the index.
        // Login failure uses code 600.
        ParamMap<String, String> postData = new ParamMap<String, String>();
        postData.put("command", "YKFAQMyCollection");
        JSONObject object = new JSONObject();
        try {
            object.put("UserName", username);
            object.put("HavePage", "true");
            object.put("PageIndex", collectionPage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        postData.put("json", object.toString());
        String result = NetworkUtil.postForm(getActivity(),
                AppConstants.MOBILE_URL, postData);

        Log.i("info", "class" + result);
        if (!StringUtil.isEmpty(result)) {
            JSONObject ro;
            try {
                ro = new JSONObject(result);
                String status = ro.getString("Status");
                if (status.equals("FAIL")) {
                    String Message = "";
                    Message = ro.getString("IsLogin");
                    if ("1".equals(Message)) {
                        Message m = new Message();
                        m.what = 600;
                        m.obj = ro.getString("Message");
                        handler.sendMessage(m);
                    } else {
                        Message = ro.getString("Message");
                        Message m = new Message();
                        m.what = MSG_FAILURE;
                        m.obj = Message;
                        handler.sendMessage(m);
                    }

                } else {
                    String data = ro.getString("Data");
                    DataTable dt = DataTableParser.parse(new JSONArray(data));
                    // Each parsed page is stored in collections as well as sent in the message, so
                    // after a load the field holds only the latest page.
                    collections = dt;
                    if (dt != null) {
                        collectionPage++;
                        Message m = new Message();
                        m.what = MSG_LIST_LOADED;
                        m.obj = collections;
                        handler.sendMessage(m);
                    } else {
                        handler.sendEmptyMessage(MSG_ERROR);
                    }

                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(MSG_ERROR);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /**
     * 添加到收藏夹
     */
    final void addToCollection() {
        // Sends the current questionId as QID, so it must be set before the thread starts. Login
        // failure uses code 700. In every other case the server's Message text is sent with
        // MSG_FAILURE.
        ParamMap<String, String> postData = new ParamMap<String, String>();
        postData.put("command", "FAQCollection");
        JSONObject object = new JSONObject();
        try {
            object.put("UserName", username);
            object.put("HavePage", "false");
            object.put("QID", questionId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        postData.put("json", object.toString());
        String result = NetworkUtil.postForm(getActivity(),
                AppConstants.MOBILE_URL, postData);

        Log.i("info", "class" + result);
        if (!StringUtil.isEmpty(result)) {
            JSONObject ro;
            try {
                ro = new JSONObject(result);

                String status = ro.getString("Status");
                if (status.equals("FAIL")) {
                    String Message = "";
                    Message = ro.getString("IsLogin");
                    if ("1".equals(Message)) {
                        Message m = new Message();
                        m.what = 700;
                        m.obj = ro.getString("Message");
                        handler.sendMessage(m);
                    } else {
                        Message = ro.getString("Message");
                        Message m = new Message();
                        m.what = MSG_FAILURE;
                        m.obj = Message;
                        handler.sendMessage(m);
                    }
                } else {
                    String Message = ro.getString("Message");
                    Message m = new Message();
                    m.what = MSG_FAILURE;
                    m.obj = Message;
                    handler.sendMessage(m);
                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(MSG_ERROR);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /**
     * 提交新问题
     */
    final void submitQuestion() {
        // Sends the whole ask form as one FAQSubmit request: the encoded title and description,
        // the ids at the selected spinner positions, and every cached photo as Base64 JPEG text.
        // It needs examTypes, subjects and units loaded, with their spinners bound to the same
        // rows. On success it sends MSG_QUESTION_SUBMITTED with the server message and marks the
        // own list for reload.
        ParamMap<String, String> postData = new ParamMap<String, String>();

        JSONObject object = new JSONObject();
        String title;
        String description = "";
        try {
            // The text is URL-encoded as UTF-8 before it goes into the JSON, so the server
            // receives escapes. For example, "a b" becomes "a+b" and non-ASCII characters become
            // %XX sequences.
            description = URLEncoder.encode(contentEdit.getText().toString(),
                    "UTF-8");
            title = URLEncoder.encode(titleEdit.getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e2) {
            // UTF-8 must be supported on every Java platform, so this branch is not expected to
            // run. If it did, title would be empty and description would stay empty.
            e2.printStackTrace();
            title = "";
        }
        try {
            object.put("UserName", username);
            object.put("Title", title);
            object.put("Description", description);
            // Spinner position p picks row p of the matching table. getSelectedItemPosition
            // returns -1 when nothing is selected.
            object.put("SubjectID", subjects.getString(
                    subjectSpinner.getSelectedItemPosition(), "id"));
            object.put("ExamTypeID", examTypes.getString(
                    catalogSpinner.getSelectedItemPosition(), "id"));
            object.put("UnitID",
                    units.getString(unitSpinner.getSelectedItemPosition(), "id"));
            object.put("Platform", "android");
            JSONArray array = new JSONArray();
            // BitmapLoader.cachedPaths is a static list holding at most three entries added by
            // onActivityResult. Each path is loaded synchronously through Universal Image Loader
            // with AppContext.imageOptions.
            for (int i = 0; i < BitmapLoader.cachedPaths.size(); i++) {
                JSONObject object2 = new JSONObject();
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
                        "file://"
                                + BitmapLoader.cachedPaths
                                .get(i), AppContext.imageOptions);
                object2.put("ImgFile",
                        encodeBitmapToBase64(bitmap));
                array.put(object2);
            }
            // The photos go in the ImgFiles array as objects with an ImgFile field, in the same
            // order as cachedPaths.
            object.put("ImgFiles", array);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        postData.put("command", "FAQSubmit");
        postData.put("json", object.toString());
        // Only this request adds a deviceinfo field, built by DeviceInfo from the current
        // activity.
        postData.put("deviceinfo",
                new DeviceInfo(getActivity()).getDeviceInfoJson());
        String result = NetworkUtil.postForm(getActivity(),
                AppConstants.MOBILE_URL, postData);

        Log.i("info", "class" + result);
        if (!StringUtil.isEmpty(result)) {
            JSONObject ro;
            try {
                ro = new JSONObject(result);
                String status = ro.getString("Status");
                if (status.equals("FAIL")) {
                    String Message = "";
                    Message = ro.getString("IsLogin");
                    if ("1".equals(Message)) {
                        Message m = new Message();
                        m.what = 800;
                        m.obj = ro.getString("Message");
                        handler.sendMessage(m);
                    }
                    Message = ro.getString("Message");
                    Message m = new Message();
                    m.what = MSG_FAILURE;
                    m.obj = Message;
                    handler.sendMessage(m);
                } else {
                    String Message = ro.getString("Message");
                    Message m = new Message();
                    m.what = MSG_QUESTION_SUBMITTED;
                    m.obj = Message;
                    handler.sendMessage(m);
                    // This flag is set from the calling thread after the success message has
                    // already been queued.
                    shouldReloadMine = true;
                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(MSG_ERROR);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /**
     * 从收藏夹移除
     */
    final void removeFromCollection() {
        // Sends the current questionId as QID to the remove operation. Login failure uses code
        // 900. The reply is otherwise handled the same way as in addToCollection.
        ParamMap<String, String> postData = new ParamMap<String, String>();
        postData.put("command", "FAQCancelCollection");
        JSONObject object = new JSONObject();
        try {
            object.put("UserName", username);
            object.put("HavePage", "false");
            object.put("QID", questionId);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        postData.put("json", object.toString());
        String result = NetworkUtil.postForm(getActivity(),
                AppConstants.MOBILE_URL, postData);

        Log.i("info", "class" + result);
        if (!StringUtil.isEmpty(result)) {
            JSONObject ro;
            try {
                ro = new JSONObject(result);
                String status = ro.getString("Status");
                if (status.equals("FAIL")) {
                    String Message = "";
                    Message = ro.getString("IsLogin");
                    if ("1".equals(Message)) {
                        Message m = new Message();
                        m.what = 900;
                        m.obj = ro.getString("Message");
                        handler.sendMessage(m);
                    } else {
                        Message = ro.getString("Message");
                        Message m = new Message();
                        m.what = MSG_FAILURE;
                        m.obj = Message;
                        handler.sendMessage(m);
                    }
                } else {
                    String Message = ro.getString("Message");
                    Message m = new Message();
                    m.what = MSG_FAILURE;
                    m.obj = Message;
                    handler.sendMessage(m);
                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(MSG_ERROR);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /**
     * Hides the soft keyboard for the activity window. peekDecorView returns null before the decor
     * view exists, and the window token is null until the view is attached; in either case nothing
     * is done.
     */
    final void hideKeyboard() {
        View view = getActivity().getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            // Flags 0 hide the keyboard whether it was opened implicitly or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 50 on a 0 to 100 scale, in memory, then
     * Base64-encodes the bytes. Base64.DEFAULT pads with '=' and wraps lines every 76 characters,
     * so a 3000-byte JPEG gives 4000 characters split by newline characters.
     */
    @SuppressLint("NewApi")
	public String encodeBitmapToBase64(Bitmap bmp) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        byte[] byteArray = bos.toByteArray();

        String trim = Base64.encodeToString(byteArray, Base64.DEFAULT);

        return trim;
    }

    /**
     * Asks a camera app to write a photo to a new file and keeps that file's path in photoPath.
     * When EXTRA_OUTPUT is set the result intent carries no image, which is why onActivityResult
     * reads photoPath instead. The request code is 0.
     */
    final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoDir = AppConstants.ROOT_DIR + "/images/";
        File dirFile = new File(photoDir);
        // The images folder under AppConstants.ROOT_DIR is created on first use, together with any
        // missing parent folders.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The file name is the current time in milliseconds plus .jpg, so each capture gets a new
        // name.
        File file = new File(dirFile, System.currentTimeMillis() + ".jpg");
        Uri photoUri = Uri.fromFile(file);
        photoPath = file.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 0);
    }

    /**
     * Opens the app's own album screen with request code 1. The album result does not add a path
     * here; the grid is only redrawn.
     */
    final void pickPhoto() {
        Intent intent = new Intent(getActivity(), PhotoAlbumActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Request codes 0 and 1 match takePhoto and pickPhoto. Any other code just redraws the photo
     * grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // 拍照结束
                if (resultCode == Activity.RESULT_OK) {
                    // The cap is three photos: with two paths cached the new shot is added and the
                    // grid redrawn, while with three the shot is kept on disk but not attached.
                    if (BitmapLoader.cachedPaths.size() < 3) {
                        BitmapLoader.cachedPaths.add(photoPath);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1:
                // For the album request the grid is refreshed only on RESULT_CANCELED.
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
     * Full-screen popup with camera, album and cancel buttons. It appears at the bottom of parent
     * as soon as it is constructed, and each button listener receives the popup itself.
     */
    class PhotoPickerPopup extends PopupWindow {
        /**
         * Holds the enclosing fragment, the same instance the inner class's implicit outer
         * reference points to.
         */
        final FaqQuestionFragment outer = FaqQuestionFragment.this;

        PhotoPickerPopup(final Context context, View parent) {
            View view = View.inflate(context, R.layout.item_popupwindows,
                    null);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable, so key events such as back go to the popup while it is shown.
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // The popup is shown before the buttons are looked up, so their listeners are attached
            // to content that is already on screen.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            // The camera, album and cancel buttons get ConfirmClickListener,
            // SecondActionClickListener and DismissClickListener in that order.
            bt1.setOnClickListener(new ConfirmClickListener(this));
            bt2.setOnClickListener(new SecondActionClickListener(this));
            bt3.setOnClickListener(new DismissClickListener(this));
        }
    }

}
