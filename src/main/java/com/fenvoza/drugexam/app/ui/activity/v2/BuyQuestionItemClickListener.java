/*
 * Opens the purchase screen for a tapped row of the question-package list, passing that row's id
 * column to ShopBuyActivity under the extra "PID".
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.utils.Log;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.ui.activity.ShopBuyActivity;

/**
 * 购买题库列表项点击事件监听器
 */
class BuyQuestionItemClickListener implements AdapterView.OnItemClickListener {

	final V2BuyQuestionPackageActivity activity;

	BuyQuestionItemClickListener(V2BuyQuestionPackageActivity v2BuyQuestionPackageActivity) {
		activity = v2BuyQuestionPackageActivity;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("arg2", position + "");
        // The list position is one ahead of the row index in activity.items, so tapping position 3
        // reads data row 2.
        DataRow mrow = activity.items.getDataRow(position - 1);
        Intent intent = new Intent(activity, ShopBuyActivity.class);
        intent.putExtra("PID", mrow.getString("id"));
        activity.startActivity(intent);
    }
}
