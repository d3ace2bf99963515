/*
 * Logs the user out from the menu's confirmation dialog: it clears the online login flag, resets
 * paging to zero, refreshes the menu, then replaces the main screen with the login screen.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.ui.activity.LoginActivity;

class LogoutConfirmListener implements View.OnClickListener {
    final MenuFragment menuFragment;

    LogoutConfirmListener(MenuFragment menuFragment, Dialog dialog) {
        this.menuFragment = menuFragment;
        this.dialog = dialog;
    }

    private final Dialog dialog;

    public void onClick(View v) {
        ConfigPrefs.putBoolean2(this.menuFragment.getActivity(), "isOnlineLogin", false);
        AppContext.getInstance().setPageSize(0);
        this.menuFragment.menuAdapter.refresh();
        // Dismissing before the activity finishes keeps the dialog from outliving the window it
        // belongs to.
        this.dialog.dismiss();
        Intent intent = new Intent(this.menuFragment.getActivity(), LoginActivity.class);
        // getActivity() is used while the host is still alive, before finish() is called on it.
        this.menuFragment.getActivity().startActivity(intent);
        this.menuFragment.mainActivity.finish();
    }
}
