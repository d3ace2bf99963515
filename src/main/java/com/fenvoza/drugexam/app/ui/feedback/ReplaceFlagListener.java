/*
 * Saves the replace setting. Each change stores "Y" if the yes button is checked and "N" for any
 * other id, under "replace_flag"; SettingFragment treats a missing value as "Y".
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.widget.RadioGroup;

import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;

class ReplaceFlagListener implements RadioGroup.OnCheckedChangeListener {

    final SettingFragment fragment;

    ReplaceFlagListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String result = checkedId == R.id.setting_replace_yes ? "Y" : "N";
        ConfigPrefs.putStringLogged(this.fragment.getActivity(), "replace_flag", result);
    }
}
