/*
 * Saves the setting for playing over 2G. Each change stores "Y" if the yes button is checked and
 * "N" for any other id, under "play_use2g", which SettingFragment reads back on startup.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.widget.RadioGroup;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;

class Play2gListener implements RadioGroup.OnCheckedChangeListener {

    final SettingFragment fragment;

    Play2gListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String result = checkedId == R.id.setting_play_use2g_yes ? "Y" : "N";
        ConfigPrefs.putStringLogged(this.fragment.getActivity(), "play_use2g", result);
    }
}
