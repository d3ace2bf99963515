/*
 * Click listener that switches the owning MyClassFragment to tab 1, the second tab.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

/**
 * Tab点击事件
 */
class SecondTabClickListener implements View.OnClickListener
{
    final MyClassFragment fragment;

    SecondTabClickListener(MyClassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.switchTab(1);
    }
}
