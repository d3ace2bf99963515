/*
 * Starts an update check from the settings screen's update button through the shared UpdateManager
 * instance, passing the host activity and true.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.update.UpdateManager;

class UpdateClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    UpdateClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        UpdateManager.getInstance().checkUpdate(this.fragment.getActivity(), true);
    }
}
