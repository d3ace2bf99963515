/*
 * Item click listener for the shop category list that opens ShopChildActivity for the clicked
 * category, passing that row from shopData as the FatherDataRow extra.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.drugexam.app.ui.activity.ShopChildActivity;

/** Item click listener for the shop category list */
class ShopFatherItemClickListener implements AdapterView.OnItemClickListener {
    final V2ShopFatherActivity activity;

    ShopFatherItemClickListener(V2ShopFatherActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("position", String.valueOf(position));
        Intent intent = new Intent(activity.context, ShopChildActivity.class);
        // Position indexes shopData directly, so the adapter's rows must match shopData in order.
        intent.putExtra("FatherDataRow", activity.shopData.getDataRow(position));
        // Started for result with request code 1, so the activity's result callback can react when
        // the child screen returns.
        activity.startActivityForResult(intent, 1);
    }
}
