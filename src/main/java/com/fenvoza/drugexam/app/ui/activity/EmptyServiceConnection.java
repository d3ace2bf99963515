/*
 * Service connection for MyAcademyActivity whose connect and disconnect callbacks are empty, so
 * binding with it keeps no reference to the returned binder.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class EmptyServiceConnection implements ServiceConnection {

    EmptyServiceConnection(MyAcademyActivity activity) {
        super();
        this.activity = activity;
    }

    final MyAcademyActivity activity;

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
    }
}
