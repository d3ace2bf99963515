/*
 * Opens a fixed mall search page in the device browser when UiHelper.hasBrowser reports one;
 * otherwise a short toast asks the user to install a browser.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.util.UiHelper;

class OpenMallBrowserListener implements View.OnClickListener {
   OpenMallBrowserListener(V2MainFragment owner) {
      this.owner = owner;
   }

   final V2MainFragment owner;

   public void onClick(View v) {
      // The check runs first so an ACTION_VIEW intent is only started when hasBrowser says a
      // browser exists.
      if (UiHelper.hasBrowser(owner.getActivity())) {
         Uri uri = Uri.parse("http://mall.example/search?category=12163");
         Intent it = new Intent(Intent.ACTION_VIEW, uri);
         owner.startActivity(it);
      } else {
         Toast.makeText(owner.getActivity(), "请先安装浏览器...", Toast.LENGTH_SHORT)
               .show();
      }
   }
}
