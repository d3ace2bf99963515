/*
 * Resume-time task that writes the MyAcademyActivity marker into AppContext.userName, which
 * AcademyHandler checks. It starts a class-list refresh only for online logins while netStatus is
 * "Y", and reports the resume to Umeng analytics.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.drugexam.app.AppContext;

class AcademyStartupRunnable
    implements Runnable {

    AcademyStartupRunnable(MyAcademyActivity activity) {
        super();
        this.activity = activity;
    }

    final MyAcademyActivity activity;

    @Override
    public void run() {
        AppContext.userName = "MyAcademyActivity";
        if ("online".equals(activity.loginType) && AppContext.netStatus.equals("Y")) {
            new AcademyRefreshThread(activity).start();
        }
        com.umeng.analytics.MobclickAgent.onResume(activity);
    }
}
