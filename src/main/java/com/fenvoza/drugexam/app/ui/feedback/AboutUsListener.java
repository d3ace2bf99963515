/*
 * Shows the settings screen's about-us dialog when its row is clicked. It builds a one-text,
 * one-button dialog from a layout and style, fills in a fixed description, and makes the button
 * close the dialog.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class AboutUsListener implements View.OnClickListener {

    final SettingFragment fragment;

    AboutUsListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Context mContext = this.fragment.getActivity();
        // The text and button are found by id after the dialog is created, so the layout must
        // contain both ids used below.
        Dialog dialog = UiHelper.createResultDialog((android.app.Activity) mContext, R.layout.dialog_one_word_one_button, R.style.alertdialog_style_one, 0, null);
        TextView textView = (TextView)dialog.findViewById(R.id.one_word_tips_text);
        textView.setText("药考学堂是示例书局旗下网站示例学习平台对应的学习客户端，在示例学习平台注册的用户可以随时随地看课件、答题");
        View confirmTv = dialog.findViewById(R.id.one_word_tips_button);
        confirmTv.setOnClickListener(new DismissDialogListener(this, dialog));
    }
}
