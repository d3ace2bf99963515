/*
 * Switches V2MyPaperActivity to tab index 1 on any click; FirstTabClickListener does the same with
 * index 0.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/**
 * 第二个Tab点击
 */
class SecondTabClickListener implements View.OnClickListener {
    private final V2MyPaperActivity activity;
    SecondTabClickListener(V2MyPaperActivity a) { activity = a; }
    @Override
    public void onClick(View v) { activity.switchTab(1); }
}
