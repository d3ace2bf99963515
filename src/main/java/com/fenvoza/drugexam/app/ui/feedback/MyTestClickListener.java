/*
 * Click handler for the shop page's "my test" entry; it is bound to the row but performs no
 * action.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class MyTestClickListener implements View.OnClickListener {

    final ShopFragment shopFragment;

    MyTestClickListener(ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    public void onClick(View v) {
        //点击不做处理
    }
}
