/*
 * Saves the setting for downloading over 2G. Each change stores "Y" if the yes button is checked
 * and "N" for any other id, under "download_use2g", which SettingFragment reads back on startup.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.widget.RadioGroup;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;

class Download2gListener implements RadioGroup.OnCheckedChangeListener {

    final SettingFragment fragment;

    Download2gListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String result = checkedId == R.id.setting_download_use2g_yes ? "Y" : "N";
        ConfigPrefs.putStringLogged(this.fragment.getActivity(), "download_use2g", result);
    }
}
