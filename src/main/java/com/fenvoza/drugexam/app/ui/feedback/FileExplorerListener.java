/*
 * Opens the file explorer so the user can pick a save folder. REQUEST_CODE_PATH lets
 * SettingFragment.onActivityResult recognise the reply, read its "file" extra and store it as the
 * new path.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.FileExplorerActivity;

class FileExplorerListener implements View.OnClickListener {

    final SettingFragment fragment;

    FileExplorerListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), FileExplorerActivity.class);
        this.fragment.startActivityForResult(intent, SettingFragment.REQUEST_CODE_PATH);
    }
}
