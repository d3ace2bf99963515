/*
 * Picks the screen that follows the splash and restores the newest member's session. The guide is
 * shown until the hide_guide_2.0 flag is set. Login is shown when there are no members, the user
 * logged out, or no online login is recorded. Otherwise, the most recently modified zemember row
 * fills a PaperDraft session in AppContext, selects AppConstants.baseUrl, and is copied into
 * logged prefs. The IsCardUserLogin pref, then IsShow, decides between the main screen, the
 * exam-type list and profile completion, and AppContext.hasNetwork is set along the way.
 */
package com.fenvoza.drugexam.app.ui;

import android.content.Intent;
import android.util.Log;

import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.crash.CrashHandler;
import com.fenvoza.drugexam.app.model.PaperDraft;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.ui.activity.GuideActivity;
import com.fenvoza.drugexam.app.ui.activity.LoginActivity;
import com.fenvoza.drugexam.app.ui.activity.ZKUserPerfectInformationActivity;
import com.fenvoza.drugexam.app.ui.activity.v2.V2ExamTypeListActivity;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.StringUtil;

/**
 * Holds the Splash activity it was posted from, used as the Context for prefs and intents and
 * finished after each switch on most paths.
 */
class SplashNavigator implements Runnable {
    final Splash splash;

    SplashNavigator(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        Intent intent;
        // The guide check comes before any database access, so a first launch never queries
        // members.
        if (!ConfigPrefs.getBoolean2(this.splash, "hide_guide_2.0")) {
            intent = new Intent(this.splash, GuideActivity.class);
            this.splash.startActivity(intent);
            this.splash.finish();
            return;
        }
        boolean isOutLogin = ConfigPrefs.getBoolean2(this.splash, "isOutLogin");
        boolean booleanLogged = ConfigPrefs.getBoolean2(this.splash, "isOnlineLogin");
        CountQuery database = new CountQuery("select count(*) from ZEMember");
        int count = database.executeInt();
        // Any one of these sends the user to login: no member rows, the explicit logout flag, or
        // no recorded online login.
        if (count == 0 || isOutLogin || !booleanLogged) {
            intent = new Intent(this.splash, LoginActivity.class);
            this.splash.startActivity(intent);
            this.splash.finish();
            return;
        }
        CountQuery database2 = new CountQuery("select * from ZEMember order by modifytime desc");
        DataTable tableOriginal = database2.executeDataTable();
        // A null or empty table also leads to login, but this path leaves the splash unfinished,
        // so back returns to it.
        if (tableOriginal == null || tableOriginal.getRowCount() == 0) {
            Intent intent2 = new Intent(this.splash, LoginActivity.class);
            this.splash.startActivity(intent2);
            return;
        }
        // Row 0 is the newest member because of the order by. Its username, BranchInnercode and
        // classid fill the session's id, name and date fields.
        DataRow row = tableOriginal.getDataRow(0);
        PaperDraft session = new PaperDraft();
        session.setPaperId(row.getString("username"));
        session.setPaperFile("online");
        session.setPaperName(row.getString("BranchInnercode"));
        session.setPaperType(ConfigPrefs.getString2(this.splash, "examtype"));
        session.setPaperDate(row.getString("classid"));
        AppContext.getInstance().setSession(session);
        AppContext.getInstance().setNeedRelogin(true);
        try {
            CrashHandler.getInstance().setUserId(row.getString("username"));
        } catch (Exception e) {
        }
        // A branch code that is null, empty or at most 4 characters long, such as "1234", selects
        // the first base URL. A longer code, such as "12345", selects the other one.
        if (row.getString("BranchInnercode") == null || "".equals(row.getString("BranchInnercode")) || row.getString("BranchInnercode").length() <= 4) {
            AppConstants.baseUrl = "http://exam.publisher.example/learncenter/";
        } else {
            AppConstants.baseUrl = "http://orgexam.publisher.example/learncenter/";
        }
        // examtypevalue takes the row's prop1; for the system row written by Splash, this is
        // "System", which counts as non-empty in the tests below.
        ConfigPrefs.putStringLogged(this.splash, "username", row.getString("username"));
        ConfigPrefs.putStringLogged(this.splash, "logintype", "online");
        ConfigPrefs.putStringLogged(this.splash, "branchinnercode", row.getString("BranchInnercode"));
        ConfigPrefs.putStringLogged(this.splash, "examtype", ConfigPrefs.getString2(this.splash, "examtype"));
        ConfigPrefs.putStringLogged(this.splash, "classid", row.getString("classid"));
        ConfigPrefs.putStringLogged(this.splash, "iscarduser", row.getString("prop2"));
        ConfigPrefs.putStringLogged(this.splash, "isperfectedinfo", row.getString("prop3"));
        ConfigPrefs.putStringLogged(this.splash, "examtypevalue", row.getString("prop1"));
        Log.e("userName", "UserName=：" + row.getString("username"));
        Log.e("isperfectedinfo", "isperfectedinfo=:" + ConfigPrefs.getString2(this.splash, "IsShow"));
        Log.e("iscarduser", "iscarduser=:" + ConfigPrefs.getString2(this.splash, "IsCardUserLogin"));
        Log.e("classid", "classid=:" + row.getString("classid"));
        Log.e("examtype", "examtype=:" + ConfigPrefs.getString2(this.splash, "examtype"));
        Log.e("branchinnercode", "branchinnercode=:" + row.getString("BranchInnercode"));
        Log.e("username", "username=:" + row.getString("username"));
        // A non-empty IsCardUserLogin, or a null one, since "".equals(null) is false, marks card
        // login and clears hasNetwork. Because logintype was just stored as "online", the main
        // screen opens only when the user is a branch user or examtype is set, and examtypevalue
        // is non-empty; otherwise the exam-type list opens.
        if (!"".equals(ConfigPrefs.getString2(this.splash, "IsCardUserLogin"))) {
            AppContext.hasNetwork = false;
            if ((AppContext.isBranchUser(this.splash) || !StringUtil.isEmpty(ConfigPrefs.getString2(this.splash, "examtype")) || !"online".equals(ConfigPrefs.getString2(this.splash, "logintype"))) && !"".equals(ConfigPrefs.getString2(this.splash, "examtypevalue")) && !StringUtil.isEmpty(ConfigPrefs.getString2(this.splash, "examtypevalue"))) {
                intent = new Intent(this.splash, DrugexamMainActivity.class);
            } else {
                intent = new Intent(this.splash, V2ExamTypeListActivity.class);
            }
            this.splash.startActivity(intent);
            this.splash.finish();
            return;
        }
        AppContext.hasNetwork = true;
        // With IsShow set, the same test picks the main screen or the exam-type list, with
        // hasNetwork true, and AutoCardMony is passed along.
        if (!"".equals(ConfigPrefs.getString2(this.splash, "IsShow"))) {
            if ((AppContext.isBranchUser(this.splash) || !StringUtil.isEmpty(ConfigPrefs.getString2(this.splash, "examtype")) || !"online".equals(ConfigPrefs.getString2(this.splash, "logintype"))) && !"".equals(ConfigPrefs.getString2(this.splash, "examtypevalue")) && !StringUtil.isEmpty(ConfigPrefs.getString2(this.splash, "examtypevalue"))) {
                intent = new Intent(this.splash, DrugexamMainActivity.class);
            } else {
                intent = new Intent(this.splash, V2ExamTypeListActivity.class);
            }
            intent.putExtra("AutoCardMony", ConfigPrefs.getString2(this.splash, "AutoCardMony"));
            this.splash.startActivity(intent);
            this.splash.finish();
            return;
        }
        // Otherwise, the same test chooses profile completion over the exam-type list. Stored
        // profile fields and AppContext.requestManager go as extras, and this last path does not
        // finish the splash.
        if ((AppContext.isBranchUser(this.splash) || !StringUtil.isEmpty(ConfigPrefs.getString2(this.splash, "examtype")) || !"online".equals(ConfigPrefs.getString2(this.splash, "logintype"))) && !"".equals(ConfigPrefs.getString2(this.splash, "examtypevalue")) && !StringUtil.isEmpty(ConfigPrefs.getString2(this.splash, "examtypevalue"))) {
            intent = new Intent(this.splash, ZKUserPerfectInformationActivity.class);
        } else {
            intent = new Intent(this.splash, V2ExamTypeListActivity.class);
        }
        intent.putExtra("DTAllExamType", AppContext.requestManager);
        intent.putExtra("AutoCardMony", ConfigPrefs.getString2(this.splash, "AutoCardMony"));
        intent.putExtra("RealName", ConfigPrefs.getString2(this.splash, "RealName"));
        intent.putExtra("Email", ConfigPrefs.getString2(this.splash, "Email"));
        intent.putExtra("Mobile", ConfigPrefs.getString2(this.splash, "Mobile"));
        intent.putExtra("ExamType", ConfigPrefs.getString2(this.splash, "ExamType"));
        this.splash.startActivity(intent);
    }
}
