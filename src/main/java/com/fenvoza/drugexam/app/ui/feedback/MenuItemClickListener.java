/*
 * Turns a tap on a side-menu row into an action, reading the login type again on each tap to pick
 * between the online and offline position tables. Online positions are first mapped onto the full
 * fourteen-row layout, then each one either switches the main activity's content or calls back
 * into the fragment for sharing or logout.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuFragment menuFragment;

    MenuItemClickListener(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selected highlight is updated before dispatch, for every position including share
        // and logout.
        this.menuFragment.setSelectedItem(position);
        String loginType = ConfigPrefs.getString2(this.menuFragment.getActivity(), "logintype");
        // A null login type compares false here, so it takes the offline table, matching how the
        // menu was built.
        boolean isOnline = "online".equals(loginType);
        if (isOnline) {
            // the two book items are left out of the list, so later rows map two positions further
            if (!AppContext.hasNetwork && position >= 8) {
                // Example: without network the share row sits at position 9; adding 2 gives 11,
                // which starts the share load.
                position += 2;
            }
            if (position == 0) {
                this.menuFragment.mainActivity.showMainContent();
            } else if (position == 1) {
                this.menuFragment.mainActivity.showExamContent();
            } else if (position == 2) {
                this.menuFragment.mainActivity.showMessageContent();
            } else if (position == 3) {
                this.menuFragment.mainActivity.showCollectContent();
            } else if (position == 4) {
                this.menuFragment.mainActivity.showFaqContent();
            } else if (position == 5) {
                this.menuFragment.mainActivity.showOrderContent();
            } else if (position == 6) {
                this.menuFragment.mainActivity.showNewsContent();
            } else if (position == 7) {
                this.menuFragment.mainActivity.showRecordContent();
            } else if (position == 8) {
                this.menuFragment.mainActivity.showStatsContent();
            } else if (position == 9) {
                this.menuFragment.mainActivity.showNoteContent();
            } else if (position == 10) {
                this.menuFragment.mainActivity.showDownloadContent();
            } else if (position == 11) {
                // Share row: shows progress and loads the share link on a worker thread.
                this.menuFragment.showLoadingAndLoad();
            } else if (position == 12) {
                this.menuFragment.mainActivity.showAboutContent();
            } else if (position == 13) {
                // Logout row: this only opens the confirmation dialog; the logout itself happens
                // in its listener.
                this.menuFragment.showLogoutDialog();
            }
        } else if (position == 0) {
            // The offline list has five rows, so only positions 0 to 4 occur; position 3 is the
            // settings row.
            this.menuFragment.mainActivity.showMainContent();
        } else if (position == 1) {
            this.menuFragment.mainActivity.showExamContent();
        } else if (position == 2) {
            this.menuFragment.mainActivity.showMessageContent();
        } else if (position == 3) {
            this.menuFragment.mainActivity.showAboutContent();
        } else if (position == 4) {
            this.menuFragment.showLogoutDialog();
        }
    }
}
