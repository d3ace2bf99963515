/*
 * Click listener that closes V2MyPaperActivity by calling finish() on it, whatever view was
 * clicked.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

/**
 * 返回按钮
 */
class BackClickListener implements View.OnClickListener {
    private final V2MyPaperActivity activity;
    BackClickListener(V2MyPaperActivity a) { activity = a; }
    @Override
    public void onClick(View v) { activity.finish(); }
}
