/*
 * Handles taps on recommended items from the owner's commendData. Items with buyflag "Y" set
 * AppContext.baseUrl from their type and open ShopBuyActivity with the item id as PID. Any other
 * buyflag, null included, closes the main activity, saves isShow as true and starts
 * DrugexamMainActivity again.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.ui.activity.ShopBuyActivity;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
   ShopItemClickListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onItemClick(AdapterView<?> parent, View view, int position,
         long id) {
      // The position is used directly, with no header offset, unlike the course list listener.
      DataRow row = owner.commendData.getDataRow(position);
      if ("Y".equals(row.getString("buyflag"))) {
         // Types other than "1", "2" or "3" leave baseUrl at whatever an earlier click set.
         if ("1".equals(row.getString("type"))) {
            AppContext.baseUrl = "1";
         } else if ("2".equals(row.getString("type"))) {
            AppContext.baseUrl = "2";
         } else if ("3".equals(row.getString("type"))) {
            AppContext.baseUrl = "3";
         }
         Intent intent = new Intent(owner.getActivity(), ShopBuyActivity.class);
         intent.putExtra("PID", row.getString("id"));
         owner.startActivity(intent);
      } else {
         ((DrugexamMainActivity) owner.getActivity()).closeActivity();
         ConfigPrefs.putBoolean2(owner.getActivity(), "isShow", true);
         Intent intent = new Intent(owner.getActivity(),
               DrugexamMainActivity.class);
         owner.startActivity(intent);
      }
   }
}
