/*
 * From the main fragment, opens a fixed search page in an external browser, or shows a short toast
 * when UiHelper reports that no browser is available.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.util.UiHelper;

class OpenBrowserListener implements View.OnClickListener {
    final V2MainFragment outer;

    OpenBrowserListener(V2MainFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View arg0) {
        // Checking first avoids startActivity throwing ActivityNotFoundException when no installed
        // app can handle the view intent.
        if (UiHelper.hasBrowser(outer.getActivity())) {
            Uri uri = Uri.parse("http://shop.example/search?category=12163");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            outer.startActivity(intent);
        } else {
            Toast.makeText(outer.getActivity(), "请先安装浏览器...", Toast.LENGTH_SHORT).show();
        }
    }
}
