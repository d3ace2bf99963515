/*
 * Reacts to a finished login attempt by reading the result fields from the message's data bundle
 * and routing to the next screen. A failed status shows the returned message and only closes the
 * progress dialog. On success, IsCardUser sets AppContext.hasNetwork and, together with
 * IsPerfectedInfo, chooses between the exam-type list, the information form and the main screen.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.ui.activity.v2.V2ExamTypeListActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

class LoginResultHandler2 extends Handler {
    final LoginActivity activity;

    LoginResultHandler2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Results come from the data bundle, not message.what, so the sender must fill Status,
        // Message, IsCardUser, IsPerfectedInfo and ExamType.
        boolean status = message.getData().getBoolean("Status");
        String resultMessage = message.getData().getString("Message");
        String isCardUser = message.getData().getString("IsCardUser");
        String isPerfectedInfo = message.getData().getString("IsPerfectedInfo");
        String examType = message.getData().getString("ExamType");
        message.getData().getString("ShowDy");
        Log.e("LoginActvity", "===" + isCardUser + " " + isPerfectedInfo);
        if (status) {
            Intent intent;
            // equals is called on IsCardUser and IsPerfectedInfo, so a success message must carry
            // both values.
            if (isCardUser.equals("Y")) {
                String autoCardMoney = message.getData().getString("AutoCardMoney");
                // AutoCardMoney is saved to preferences and also forwarded in the intent under the
                // key AutoCardMony.
                ConfigPrefs.putStringLogged(activity, "AutoCardMoney", autoCardMoney);
                AppContext.hasNetwork = true;
                if (isPerfectedInfo.equals("Y")) {
                    activity.loginProgress.dismiss();
                    // The same test recurs in all three success branches, and && binds tighter
                    // than ||. The exam-type list opens when ExamType is empty and logintype is
                    // online, or whenever the stored examtypevalue is empty. For example, an empty
                    // ExamType with logintype offline and a non-empty examtypevalue goes to the
                    // else branch.
                    if (StringUtil.isEmpty(examType) && "online".equals(ConfigPrefs.getString2(activity, "logintype")) || "".equals(ConfigPrefs.getString2(activity.appContext, "examtypevalue")) || StringUtil.isEmpty(ConfigPrefs.getString2(activity.appContext, "examtypevalue"))) {
                        intent = new Intent(activity, V2ExamTypeListActivity.class);
                    } else {
                        intent = new Intent(activity, ZKUserPerfectInformationActivity.class);
                    }
                    // Only this branch forwards the exam-type table plus RealName, Email, Mobile,
                    // ExamType and ShowDy to the next screen.
                    intent.putExtra("DTAllExamType", (DataTable) message.getData().getSerializable("DTAllExamType"));
                    intent.putExtra("AutoCardMony", autoCardMoney);
                    intent.putExtra("RealName", message.getData().getString("RealName"));
                    intent.putExtra("Email", message.getData().getString("Email"));
                    intent.putExtra("Mobile", message.getData().getString("Mobile"));
                    intent.putExtra("ExamType", message.getData().getString("ExamType"));
                    intent.putExtra("ShowDy", message.getData().getString("ShowDy"));
                    // This branch keeps LoginActivity alive, unlike the other two success
                    // branches, which finish it.
                    activity.startActivity(intent);
                } else {
                    activity.loginProgress.dismiss();
                    if (StringUtil.isEmpty(examType) && "online".equals(ConfigPrefs.getString2(activity, "logintype")) || "".equals(ConfigPrefs.getString2(activity.appContext, "examtypevalue")) || StringUtil.isEmpty(ConfigPrefs.getString2(activity.appContext, "examtypevalue"))) {
                        intent = new Intent(activity, V2ExamTypeListActivity.class);
                    } else {
                        intent = new Intent(activity, DrugexamMainActivity.class);
                    }
                    intent.putExtra("AutoCardMony", autoCardMoney);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                // A non-card user is marked as having no network, and no card amount is passed on.
                AppContext.hasNetwork = false;
                activity.loginProgress.dismiss();
                if (StringUtil.isEmpty(examType) && "online".equals(ConfigPrefs.getString2(activity, "logintype")) || "".equals(ConfigPrefs.getString2(activity.appContext, "examtypevalue")) || StringUtil.isEmpty(ConfigPrefs.getString2(activity.appContext, "examtypevalue"))) {
                    intent = new Intent(activity, V2ExamTypeListActivity.class);
                } else {
                    intent = new Intent(activity, DrugexamMainActivity.class);
                }
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // On failure the login screen stays open so the user can try again.
            UiHelper.showMessageToast(activity, resultMessage);
            activity.loginProgress.dismiss();
        }

    }
}
