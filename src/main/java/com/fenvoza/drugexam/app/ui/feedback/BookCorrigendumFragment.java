/*
 * Fragment screen for sending a book correction and listing the user's own earlier submissions,
 * with up to three attached images. Setup runs in stages: onCreateView inflates the layout and
 * binds the views, then posts MenuRefreshTask after AppContext.requestTimeout. createHandler must
 * come before initData, which reads the saved username and starts the record load. The load and
 * delete methods wait on NetworkUtil.postForm for the reply and report back only through what
 * codes on handler. submitCorrigendum instead posts asynchronously through xUtils and sends the
 * images as multipart parts.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest;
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
import com.fenvoza.drugexam.app.adapter.MessageReplyAdapter;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookCorrigendumFragment extends Fragment {
    /**
     * What codes sent to handler: tabPage (4) matches the literal 0x4 that loadBookList sends,
     * msgRefresh (5) follows a parsed record list, and msgDone (6) follows a successful delete.
     * The load and delete methods also send a literal 0x1 (server FAIL, with its Message) and 0x2
     * (no reply or bad JSON).
     */
    private final int tabPut = 0x1;
    private final int tabRecord = 0x2;
    private final int tabTitle = 0x3;
    private final int tabPage = 0x4;
    private final int msgRefresh = 0x5;
    private final int msgDone = 0x6;

    private View rootView;
    private TextView titleView;
    TextView addPicView;

    RelativeLayout putLayout;
    TextView putTab, myRecordTab;
    ImageView putIcon, myRecordIcon;
    Spinner bookSpinner;
    EditText titleEdit, pageEdit, contentEdit;
    private Button resetButton, commitButton;
    ListView recordList;
    ScrollView scrollView;
    MessageReplyAdapter recordAdapter;
    View maskView;

    private ArrayAdapter<String> bookAdapter;
    private ImageButton backButton;

    /**
     * bookNames[i] is the "name" column of bookList row i, and loadBookList rebuilds both
     * together, so a spinner position maps straight to a book row.
     */
    private String[] bookNames;
    DataTable bookList, myRecords;

    Handler handler;

    private String username;

    /**
     * Image slot paths, where slot n pairs with the tag <img0n> in contentEdit. initData sets all
     * three to empty, and onActivityResult fills the first empty one.
     */
    String picPath1, picPath2, picPath3;

    private BadgeView badge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.i("info", "onSecondCreateView");
        rootView = inflater.inflate(R.layout.layout_book_corrigendum, null);
        initViews();
        // The delayed task is handed this fragment with its views already bound by initViews, and
        // the delay is AppContext.requestTimeout milliseconds.
        new Handler().postDelayed(new MenuRefreshTask(this),
                AppContext.requestTimeout);
        return rootView;
    }

    /**
     * Shows AppContext.selectedIndex as the badge text when it is neither -1 nor 0, so 3 shows
     * "3". Otherwise the badge is left as it was, not hidden.
     */
    public void refreshBadge() {
        if (AppContext.selectedIndex != -1 && AppContext.selectedIndex != 0) {
            badge.setText(AppContext.selectedIndex + "");
            badge.show();
        }
    }

    private void initViews() {
        // CorrigendumHandler acts only while this shared field equals "BookQuestionFragment", so
        // writing this fragment's name here stops that handler from updating
        // BookQuestionFragment's views.
        AppContext.userName = "BookCorrigendumFragment";
        // 标题
        titleView = (TextView) rootView
                .findViewById(R.id.tv_layout_fragment_head_title);
        titleView.setText("图书勘误");

        addPicView = (TextView) rootView
                .findViewById(R.id.tv_layout_putcorrigendum_addpic);
        // 切换提交勘误或者我的勘误记录
        putLayout = (RelativeLayout) rootView
                .findViewById(R.id.layout_putcorrigendum_book_rl);
        putTab = (TextView) rootView
                .findViewById(R.id.tv_layout_book_putCorrigendum);
        myRecordTab = (TextView) rootView
                .findViewById(R.id.tv_layout_book_myCorrigendumRecord);
        putIcon = (ImageView) rootView
                .findViewById(R.id.iv_layout_book_putCorrigendum);
        myRecordIcon = (ImageView) rootView
                .findViewById(R.id.iv_layout_book_myCorrigendumRecord);
        bookSpinner = (Spinner) rootView
                .findViewById(R.id.layout_putcorrigendum_sp_book);
        contentEdit = (EditText) rootView
                .findViewById(R.id.id_layout_putcorrigendum_content);
        pageEdit = (EditText) rootView
                .findViewById(R.id.layout_putcorrigendum_Page);
        titleEdit = (EditText) rootView
                .findViewById(R.id.id_layout_putcorrigendum_title);
        resetButton = (Button) rootView
                .findViewById(R.id.layout_putcorrigendum_reset);
        commitButton = (Button) rootView
                .findViewById(R.id.layout_putcorrigendum_commit);

        // 我的勘误列表
        recordList = (ListView) rootView
                .findViewById(R.id.layout_mycorrigendum_lv);

        scrollView = (ScrollView) rootView
                .findViewById(R.id.layout_putcorrigendum_scroll);

        maskView = rootView.findViewById(R.id.rl_zhezhao);
        // 左上角返回菜单
        backButton = (ImageButton) rootView
                .findViewById(R.id.ib_layout_fragment_head_back);
        // The badge is attached to backButton, so that view must be found first, and refreshBadge
        // needs badge to be set.
        badge = new BadgeView(getActivity(), backButton);
        refreshBadge();
    }

    /**
     * Must run before initData and before any load, because those read handler directly.
     */
    final void createHandler() {
        handler = new CorrigendumHandler2(this);
    }

    final void initData() {
        // An empty path marks a free image slot for onActivityResult.
        picPath1 = "";
        picPath2 = "";
        picPath3 = "";
        // 为列表控件添加Adapter
        myRecords = new DataTable();

        // username is read only here, so loadMyRecords, loadBookList and submitCorrigendum need
        // initData to have run.
        username = ConfigPrefs.getString2(getActivity(), "username");

        // The adapter gets this empty table. When loadMyRecords later replaces the myRecords
        // field, the table this adapter already holds does not change.
        recordAdapter = new MessageReplyAdapter(getActivity(), myRecords,
                R.layout.item_mycorrigendum, handler);
        recordList.setAdapter(recordAdapter);
        startLoadRecords();
    }

    /**
     * Needs initViews first, and every listener gets this fragment and reaches its fields
     * directly.
     */
    final void bindListeners() {
        backButton.setOnClickListener(new BackToMainListener2(this));

        putTab.setOnClickListener(new ShowCorrectionTabListener(this));

        myRecordTab.setOnClickListener(new ShowBookTabListener2(this));

        resetButton.setOnClickListener(new ClearFormListener(this));
        commitButton.setOnClickListener(new SubmitCorrigendumListener(this));

        recordList
                .setOnItemLongClickListener(new DeleteItemListener(this));

        recordList.setOnItemClickListener(new OpenDetailListener(this));

        addPicView.setOnClickListener(new PicChooseClickListener(this));

        contentEdit.addTextChangedListener(new ImageTagWatcher(this));
    }

    /**
     * bookNames is filled only by loadBookList, so call this after its 0x4 message. ArrayAdapter
     * wraps the array in order, so spinner position i is bookList row i.
     */
    final void initBookSpinner() {
        bookAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, bookNames);
        bookAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bookSpinner.setAdapter(bookAdapter);
    }

    final void startLoadBooks() {
        new PhotoPickDialogThread(this).start();
    }

    /**
     * Sends the form as one JSON field, the device info and optional image files in a POST through
     * xUtils. The result arrives later in ProtocolRequestCallback, not here. A JSONException is
     * only printed, so the request still goes out with the fields put so far.
     */
    final void submitCorrigendum() {
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        JSONObject object = new JSONObject();
        String content = contentEdit.getText().toString();
        try {
            object.put("UserName", username);
            object.put("Title", titleEdit.getText().toString());
            object.put("Description", contentEdit.getText().toString());
            // BookID is looked up in bookList by the spinner's position, which relies on bookNames
            // and bookList rows sharing the same order.
            object.put("BookID",
                    bookList.getString(bookSpinner.getSelectedItemPosition(),
                            "ID"));
            object.put("BookPage", pageEdit.getText().toString());
            object.put("Platform", "android");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        params.addBodyParameter("command", "BookCorrectSubmit");
        params.addBodyParameter("json", object.toString());
        params.addBodyParameter("deviceinfo", new DeviceInfo(getActivity()).getDeviceInfoJson());
        // An image is attached only if its tag is still in the text, as a part named by the tag
        // itself. For example, content "see <img02>" with picPath2 set sends only that file, even
        // if picPath1 also holds a path.
        if (content.contains("<img01>")) {
            params.addBodyParameter("<img01>", new File(picPath1));
        }
        if (content.contains("<img02>")) {
            params.addBodyParameter("<img02>", new File(picPath2));
        }
        if (content.contains("<img03>")) {
            params.addBodyParameter("<img03>", new File(picPath3));
        }
        new com.lidroid.xutils.HttpUtils().send(HttpRequest.HttpMethod.POST, AppConstants.MOBILE_URL,
                params, new ProtocolRequestCallback(this));
    }

    /**
     * Takes which before id, the reverse of deleteCorrigendum's parameter order.
     */
    final void startDeleteRecord(int which, int id) {
        new WorkerThread(this, which, id).start();
    }

    /**
     * Waits on NetworkUtil.postForm and reports only through handler. No reply, or a reply that is
     * not JSON or lacks Status or Message, gives 0x2. Status FAIL gives 0x1 with the server
     * Message. Any other Status gives msgDone with the Message in obj and which in arg1.
     */
    final void deleteCorrigendum(int id, int which) {
        ParamMap<String, String> paramMap = new ParamMap<String, String>();
        paramMap.put("command", "BookCorrectDelete");
        JSONObject object = new JSONObject();
        try {
            object.put("ID", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        paramMap.put("json", object.toString());
        String resultString = NetworkUtil.postForm(getActivity(),
                AppConstants.MOBILE_URL, paramMap);
        Log.i("info", "class" + resultString);
        if (!StringUtil.isEmpty(resultString)) {
            try {
                JSONObject jsonObject = new JSONObject(resultString);
                String status = jsonObject.getString("Status");
                // Only the exact string FAIL counts as failure, so an unexpected Status such as
                // lowercase fail takes the success branch.
                if (status.equals("FAIL")) {
                    String data = jsonObject.getString("Message");
                    Message msg = new Message();
                    msg.what = 0x1;
                    msg.obj = data;
                    handler.sendMessage(msg);
                } else {
                    String data = jsonObject.getString("Message");
                    Message msg = new Message();
                    msg.what = msgDone;
                    msg.obj = data;
                    msg.arg1 = which;
                    handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(0x2);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(0x2);
        }
    }

    /**
     * Posts BookCorrectList for username with HavePage set to false. On success it replaces
     * myRecords with the parsed Data array and then sends msgRefresh. The field is written on the
     * calling thread and read on the handler's thread, so read it only after msgRefresh arrives.
     */
    final void loadMyRecords() {
        ParamMap<String, String> paramMap = new ParamMap<String, String>();
        paramMap.put("command", "BookCorrectList");
        JSONObject object = new JSONObject();
        try {
            object.put("UserName", username);
            object.put("HavePage", "false");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        paramMap.put("json", object.toString());
        String resultString = NetworkUtil.postForm(getActivity(),
                AppConstants.MOBILE_URL, paramMap);
        Log.i("info", "class" + resultString);
        if (!StringUtil.isEmpty(resultString)) {
            try {
                JSONObject jsonObject = new JSONObject(resultString);
                String status = jsonObject.getString("Status");
                if (status.equals("FAIL")) {
                    String data = jsonObject.getString("Message");
                    Message msg = new Message();
                    msg.what = 0x1;
                    msg.obj = data;
                    handler.sendMessage(msg);
                } else {
                    // Android's org.json getString coerces the value, so Data may be a nested
                    // array or a string holding one. Either way it becomes text that JSONArray
                    // parses again.
                    String data = jsonObject.getString("Data");
                    myRecords = DataTableParser.parse(new JSONArray(data));
                    // A null parse result is reported like a network failure, with 0x2.
                    if (myRecords == null) {
                        handler.sendEmptyMessage(0x2);
                    } else {
                        handler.sendEmptyMessage(msgRefresh);
                    }
                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(0x2);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(0x2);
        }
    }

    final void startLoadRecords() {
        new CardRefreshThread(this).start();
    }

    /**
     * Follows the same request pattern with command BookCorrectBook. Success fills bookList,
     * builds bookNames from it and then sends 0x4.
     */
    final void loadBookList() {
        ParamMap<String, String> paramMap = new ParamMap<String, String>();
        paramMap.put("command", "BookCorrectBook");
        JSONObject object = new JSONObject();
        try {
            object.put("UserName", username);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        paramMap.put("json", object.toString());
        String resultString = NetworkUtil.postForm(getActivity(),
                AppConstants.MOBILE_URL, paramMap);
        Log.i("info", "class" + resultString);
        if (!StringUtil.isEmpty(resultString)) {
            try {
                JSONObject jsonObject = new JSONObject(resultString);
                String status = jsonObject.getString("Status");
                if (status.equals("FAIL")) {
                    String data = jsonObject.getString("Message");
                    Message msg = new Message();
                    msg.what = 0x1;
                    msg.obj = data;
                    handler.sendMessage(msg);
                } else {
                    String data = jsonObject.getString("Data");
                    bookList = DataTableParser.parse(new JSONArray(data));
                    if (bookList == null) {
                        handler.sendEmptyMessage(0x2);
                    } else {
                        // Example: 3 rows give a 3-element array in row order. 0 rows give an
                        // empty array, and 0x4 is still sent.
                        bookNames = new String[bookList.getRowCount()];
                        for (int i = 0; i < bookList.getRowCount(); i++) {
                            bookNames[i] = bookList.getString(i, "name");
                        }
                        handler.sendEmptyMessage(0x4);
                    }
                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(0x2);
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(0x2);
        }
    }

    /**
     * Builds a two-button dialog through UiHelper. The first button runs DismissDialogListener2,
     * and the second runs CardItemActionListener with the same which and dlg.
     */
    void showDeleteDialog(int which) {
        Dialog dlg = UiHelper.createResultDialog(getActivity(),
                R.layout.dialog_two_button_vertical,
                R.style.alertdialog_style_one, 0, null);
        Button button_catalog = (Button) dlg
                .findViewById(R.id.question_save_quit);
        Button button_unit = (Button) dlg
                .findViewById(R.id.question_save_goon);

        button_catalog.setText("关闭");
        button_catalog.setOnClickListener(new DismissDialogListener2(this, dlg));
        button_unit.setText("删除");
        button_unit.setOnClickListener(new CardItemActionListener(this, which,
                dlg));
    }

    /**
     * peekDecorView returns null before the window has a decor view, and the token is null when
     * that view is not attached. Both are checked before asking InputMethodManager to hide the
     * keyboard.
     */
    final void hideKeyboard() {
        View v = getActivity().getWindow().peekDecorView();
        if (null != v && v.getWindowToken() != null) {
            ((InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    v.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 123 is handled and requestCode is ignored; the picked path comes from
        // the "file" extra.
        if (123 == resultCode) {
            String path = data.getExtras().getString("file");
            // 手动插入path
            if (StringUtil.isEmpty(picPath1)) {
                picPath1 = path;
                insertImageTag("<img01>");
            } else if (StringUtil.isEmpty(picPath2)) {
                picPath2 = path;
                insertImageTag("<img02>");
            } else if (StringUtil.isEmpty(picPath3)) {
                picPath3 = path;
                insertImageTag("<img03>");
            }
            // Once all three slots hold paths, the add-picture view is greyed and disabled, so no
            // fourth pick starts from it.
            if (!StringUtil.isEmpty(picPath1) && !StringUtil.isEmpty(picPath2)
                    && !StringUtil.isEmpty(picPath3)) {
                addPicView.setTextColor(getResources().getColor(R.color.gray));
                addPicView.setEnabled(false);
            }
        }
    }

    private void insertImageTag(String tag) {
        // Inserts at the selection start, so when a range is selected the tag goes before it and
        // the selected text stays.
        int index = contentEdit.getSelectionStart();
        Editable editable = contentEdit.getText();
        editable.insert(index, tag);
    }
}
