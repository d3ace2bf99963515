/*
 * Maps a tapped side-menu row to a screen on the main activity, the share board or the logout
 * dialog. It marks the row as selected first, then rereads the "logintype" preference so the index
 * is read against the same online or offline row list that MenuFragment built.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final MenuFragment owner;

    MenuItemClickListener(MenuFragment menuFragment) {
        owner = menuFragment;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        owner.selectMenuItem(position);
        String loginType = ConfigPrefs.getString2(owner.getActivity(),
                "logintype");
        if ("online".equals(loginType)) {
            // 未显示两项图书菜单时，其后的菜单项下标后移两位
            if (!AppContext.hasNetwork) {
                // Worked case: with no network the online list has 12 rows and the advice row sits
                // at index 8. That index becomes 10, the one the row has when the two extra rows
                // are shown, so indices 8 to 11 land on 10 to 13.
                if (position >= 8) {
                    position = position + 2;
                }
            }
            if (position == 0) {
                owner.mainActivity.showMainContent();
            } else if (position == 1) {
                owner.mainActivity.showExamContent();
            } else if (position == 2) {
                owner.mainActivity.showMessageContent();
            } else if (position == 3) {
                owner.mainActivity.showCollectContent();
            } else if (position == 4) {
                owner.mainActivity.showFaqContent();

            } else if (position == 5) {
                owner.mainActivity.showOrderContent();
            } else if (position == 6) {
                owner.mainActivity.showNewsContent();

            } else if (position == 7) {
                owner.mainActivity.showRecordContent();
            } else if (position == 8) {
                owner.mainActivity.showStatsContent();
            } else if (position == 9) {
                owner.mainActivity.showNoteContent();
            } else if (position == 10) {
                owner.mainActivity.showDownloadContent();
            } else if (position == 11) {
                // Opens the share board built in MenuFragment.initShare; shareAction stays null
                // until that has run.
                owner.shareAction.open();
            } else if (position == 12) {
                owner.mainActivity.showAboutContent();

            } else if (position == 13) {
                owner.showLogoutDialog();

            }
        } else {
            // Offline indices 0 to 4 match the five rows of loadOfflineMenu, and any other index
            // does nothing.
            if (position == 0) {
                owner.mainActivity.showMainContent();
            } else if (position == 1) {
                owner.mainActivity.showExamContent();
            } else if (position == 2) {
                owner.mainActivity.showMessageContent();
            } else if (position == 3) {
                owner.mainActivity.showAboutContent();

            } else if (position == 4) {
                owner.showLogoutDialog();
            }
        }
    }
}
