/*
 * Click listener that switches the owning MyClassFragment to tab 0; the sibling listeners use
 * indices 1 and 2.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

/**
 * Tab点击事件
 */
class FirstTabClickListener implements View.OnClickListener
{
    final MyClassFragment fragment;

    FirstTabClickListener(MyClassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.switchTab(0);
    }
}
