/*
 * Background thread that reads the device's local IP address into AppContext.token; an empty
 * result leaves the previous token unchanged.
 */
package com.fenvoza.drugexam.app.ui.activity;

import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppContext;

class LoginFetchThread extends Thread {
    final LoginActivity activity;

    LoginFetchThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String address = NetworkUtil.getLocalIpAddress();
        if (!StringUtil.isEmpty(address)) {
            AppContext.token = address;
        }

    }
}
