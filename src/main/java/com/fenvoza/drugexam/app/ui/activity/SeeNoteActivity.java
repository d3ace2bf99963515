/*
 * Shows a screen where the signed-in user reads and edits a note tied to the resource id passed in
 * the launching intent. On creation, an AsyncTask posts a YKGetMemberNote command to the mobile
 * endpoint and fills the edit box from the reply. Tapping publish sends the edited text with
 * YKSaveMemberNote through a second AsyncTask. Each task's onPostExecute parses the JSON Status
 * and either updates the UI, shows the server message, or opens a relogin dialog that reports back
 * through the shared handler.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 :写笔记页面
 */
public class SeeNoteActivity extends BaseActivity implements OnClickListener {

    private MarqueeTextView titleView;
    private ImageButton publishButton;
    private ImageButton backButton;
    private EditText noteEditText;

    private Resources resources;
    /**
     * Only the latest load and save tasks are kept, so a new request can cancel one still running.
     */
    private NoteLoadTask loadTask;// 获取笔记
    private NoteSaveTask saveTask;// 保存笔记

    /**
     * Sent as RelaType when saving; the load request sends the same literal itself.
     */
    String relaType = "courseware";
    String userName, relaId;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_see_note);
        // Views must be bound before the load is started, because its result is written into
        // noteEditText. The handler is assigned after the load starts, which still works:
        // onPostExecute is posted to the main thread and cannot run until onCreate has returned.
        initViews();
        loadNote();
        initHandler();
    }

    private void loadNote() {
        // 获取用户名
        AppContext.userName = "SeeNoteActivity";
        userName = ConfigPrefs.getString2(this, "username");
        // 获取资源ID
        relaId = getIntent().getStringExtra("relaid");
        // 加载笔记内容
        startNoteLoad(userName, relaId, "");
    }

    private void initHandler() {
        handler = new NoteHandler(this);
    }

    private void initViews() {
        titleView = (MarqueeTextView) findViewById(R.id.noteEditTitle);
        publishButton = (ImageButton) findViewById(R.id.bookNotePublish);
        backButton = (ImageButton) findViewById(R.id.bookNoteBack);
        noteEditText = (EditText) findViewById(R.id.notesEditText);

        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    final void startNoteLoad(String userName, String relaId, String relaType) {
        // A cancelled AsyncTask never reaches onPostExecute, so an older load cannot overwrite the
        // note shown by the newest one.
        if (loadTask != null
                && loadTask.getStatus() != AsyncTask.Status.FINISHED)
            loadTask.cancel(true);
        loadTask = new NoteLoadTask();
        loadTask.execute(userName, relaId, relaType);
    }

    private void saveNote(String userName, String relaid, String relaType,
                          String note) {
        // Same rule as loading: a second publish tap while a save is running cancels the first, so
        // only the newest save's result is shown and can close the screen.
        if (saveTask != null
                && saveTask.getStatus() != AsyncTask.Status.FINISHED)
            saveTask.cancel(true);
        saveTask = new NoteSaveTask();
        saveTask.execute(userName, relaid, relaType, note);
    }

    private class NoteLoadTask extends AsyncTask<String, Integer, String> {

        protected String doInBackground(String... params) {
            return fetchNote(params);
        }

        protected void onPostExecute(String note) {
            showNote(note);
        }

        /**
         * Params are userName, relaId, relaType in that order. The request always sends
         * "courseware" as RelaType. On a JSONException the result stays null, which showNote
         * reports as a network error.
         */
        protected String fetchNote(String... params) {
            String userName = params[0];
            String relaId = params[1];
            String relaType = params[2];
            ParamMap<String, String> pairs = new ParamMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            String result = null;
            try {
                jsonObject.put("UserName", userName);
                jsonObject.put("RelaID", relaId);
                jsonObject.put("RelaType", "courseware");
                pairs.put("command", "YKGetMemberNote");
                pairs.put("json", jsonObject.toString());
                // Perform the HTTP POST request
                result = NetworkUtil.postForm(SeeNoteActivity.this,
                        AppConstants.MOBILE_URL, pairs);
                System.out.println("用户笔记信息：" + result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void showNote(String result) {

            // 页面初始化时，将note显示至编辑界面
            super.onPostExecute(result);
            // Covers both a null result from fetchNote and an empty response body.
            if (StringUtil.isEmpty(result)) {
                Toast.makeText(SeeNoteActivity.this, "网络异常", Toast.LENGTH_SHORT)
                        .show();
            } else {
                JSONObject dataObject = null;
                try {
                    dataObject = new JSONObject(result);
                    String status = dataObject.getString("Status");
                    if ("OK".equals(status)) {
                        // Data holds a JSON string that is parsed a second time. For example,
                        // {"Status":"OK","Data":"{\"note\":\"abc\"}"} puts abc into the edit box.
                        // A reply without a note key throws and leaves the box unchanged.
                        String data = dataObject.getString("Data");
                        JSONObject dataNote = new JSONObject(data);
                        noteEditText.setText(dataNote.getString("note"));
                        System.out.println("笔记内容：" + dataNote.getString("note"));
                    }
                    if ("FAIL".equals(status)) {
                        String isLogin = dataObject.getString("IsLogin");
                        // Code 100 passed with the handler marks a relogin that came from loading;
                        // saving uses 101. A Status that is neither OK nor FAIL shows nothing.
                        if ("1".equals(isLogin)) {
                            UiHelper.showReloginDialog(SeeNoteActivity.this,
                                    dataObject.getString("Message"), handler,
                                    100);
                        } else {
                            Toast.makeText(SeeNoteActivity.this,
                                    dataObject.getString("Message"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void hideKeyboard() {
        View view = getWindow().peekDecorView();
        // peekDecorView returns null before the window is created, and a detached view has no
        // token. Either case skips the call instead of passing a null token.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bookNotePublish:
                hideKeyboard();
                String note = noteEditText.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces is still
                // saved.
                if ("".equals(note))
                    Toast.makeText(SeeNoteActivity.this, "笔记内容不能为空",
                            Toast.LENGTH_SHORT).show();
                else {
                    // userName and relaId were set once in loadNote; relaType is the field's
                    // "courseware".
                    saveNote(userName, relaId, relaType, note);
                }
                break;
            case R.id.bookNoteBack:
                hideKeyboard();
                finish();
                break;
        }
    }

    private class NoteSaveTask extends AsyncTask<String, Integer, String> {

        protected String doInBackground(String... params) {
            return postNote(params);
        }

        protected void onPostExecute(String result) {
            showSaveResult(result);
        }

        /**
         * Params are userName, relaId, relaType, note, matching the order saveNote passes them to
         * execute.
         */
        protected String postNote(String... params) {

            String userName = params[0];
            String relaId = params[1];
            String relaType = params[2];
            String note = params[3];
            ParamMap<String, String> pairs = new ParamMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            String result = null;
            try {
                jsonObject.put("UserName", userName);
                jsonObject.put("RelaID", relaId);
                jsonObject.put("RelaType", relaType);
                jsonObject.put("Note", note);
                pairs.put("command", "YKSaveMemberNote");
                pairs.put("json", jsonObject.toString());
                // Perform the HTTP POST request
                result = NetworkUtil.postForm(SeeNoteActivity.this,
                        AppConstants.MOBILE_URL, pairs);
                System.out.println("写笔记result：" + result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void showSaveResult(String result) {
            super.onPostExecute(result);
            JSONObject dataObject = null;
            try {
                dataObject = new JSONObject(result);
                String status = dataObject.getString("Status");
                if ("OK".equals(status)) {
                    // isNull is true both for a missing key and for JSON null. An OK reply without
                    // a Message therefore leaves the screen open with no feedback, and finish runs
                    // only after the message toast.
                    if (false == dataObject.isNull("Message")) {
                        String message = dataObject.getString("Message");
                        UiHelper.showMessageToast(SeeNoteActivity.this, message);
                        finish();
                    }
                }
                if ("FAIL".equals(status)) {
                    String isLogin = dataObject.getString("IsLogin");
                    if ("1".equals(isLogin)) {
                        UiHelper.showReloginDialog(SeeNoteActivity.this,
                                dataObject.getString("Message"), handler,
                                101);
                    } else {
                        // A failed save that needs no relogin shows the server message if there is
                        // one and keeps the screen open, so the typed note is not lost.
                        if (false == dataObject.isNull("Message")) {
                            String message = dataObject.getString("Message");
                            UiHelper.showMessageToast(SeeNoteActivity.this,
                                    message);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
