/*
 * Applies results of the free-play catalog load on the UI thread. Message 1 installs the catalog
 * table into an expandable list with every group opened, and message 2 shows a failure toast.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.adapter.ShopExpandableAdapter;

class MenuMessageHandler extends Handler {
    final FreePlayFragment owner;

    MenuMessageHandler(FreePlayFragment menuFragment) {
        this.owner = menuFragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages are dropped unless the shared app name is "FreePlayActivity"; MenuFragment
        // overwrites that name when its view is created.
        if ("FreePlayActivity".equals(AppContext.userName)) {
            switch (msg.what) {
                case 1:
                    owner.maskView.setVisibility(View.GONE);
                    // Stored on the fragment so ChildItemClickListener can later look up child
                    // rows.
                    owner.catalogData = (DataTable) msg.obj;
                    owner.listAdapter = new ShopExpandableAdapter(owner.getActivity(), owner.catalogData);
                    owner.listAdapter.setData(owner.catalogData);
                    owner.freeExpandableList.setAdapter(owner.listAdapter);
                    // Read once before the loop, so groups expanded inside it do not change the
                    // bound.
                    int groupCount = owner.freeExpandableList.getCount();
                    for (int i = 0; i < groupCount; i++) {
                        owner.freeExpandableList.expandGroup(i);
                    }
                    break;
                case 2:
                    Toast.makeText(owner.getActivity(), "获取信息失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
