/*
 * Applies catalog load results to the shop page on the looper where it was created. Message 1
 * hides the loading mask, stores the table, builds the adapter and expands every group; message 2
 * shows a failure toast. Both are skipped when AppContext.userName no longer holds the shop
 * marker.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.adapter.ShopExpandableAdapter;

class ShopHandler extends Handler {

    final ShopFragment shopFragment;

    ShopHandler(ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if("ShopFatherActivity".equals(AppContext.userName)) {

            switch(msg.what) {
                case 1:
                    this.shopFragment.loadingMask.setVisibility(View.GONE);
                    this.shopFragment.catalog = (DataTable)msg.obj;

                    this.shopFragment.adapter = new ShopExpandableAdapter(this.shopFragment.getActivity(), this.shopFragment.catalog);
                    this.shopFragment.adapter.setData(shopFragment.catalog);
                    this.shopFragment.expandableList.setAdapter(this.shopFragment.adapter);

                    // count is read once, right after the adapter is set and while all groups are
                    // collapsed, so it equals the group count; for example, 3 groups expand as
                    // indices 0, 1 and 2.
                    int count = shopFragment.expandableList.getCount();
                    for(int i = 0; i < count; ++i) {
                        this.shopFragment.expandableList.expandGroup(i);
                    }
                    break;
                case 2:
                    Toast.makeText(this.shopFragment.getActivity(), "获取信息失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
