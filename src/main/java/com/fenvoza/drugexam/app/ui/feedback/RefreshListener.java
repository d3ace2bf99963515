/*
 * Pull-to-refresh callback for the class message list: it resets pageIndex to 0, shows the mask
 * overlay, then asks the fragment to load class messages again.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.android.widget.ListViewWithHeadAndFoot;

class RefreshListener implements ListViewWithHeadAndFoot.OnRefreshListener
{
    final MyClassFragment fragment;

    RefreshListener(MyClassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.pageIndex = 0;
        fragment.maskView.setVisibility(View.VISIBLE);
        fragment.loadClassMessages();
    }
}
