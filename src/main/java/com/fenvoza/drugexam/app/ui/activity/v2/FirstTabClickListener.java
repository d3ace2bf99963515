/*
 * Switches V2MyPaperActivity to tab index 0 on any click; SecondTabClickListener does the same
 * with index 1.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/**
 * 第一个Tab点击
 */
class FirstTabClickListener implements View.OnClickListener {
    private final V2MyPaperActivity activity;
    FirstTabClickListener(V2MyPaperActivity a) { activity = a; }
    @Override
    public void onClick(View v) { activity.switchTab(0); }
}
