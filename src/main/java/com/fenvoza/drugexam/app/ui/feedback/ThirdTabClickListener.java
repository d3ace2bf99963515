/*
 * Click listener that switches the owning MyClassFragment to tab 2, the third tab.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class ThirdTabClickListener implements View.OnClickListener
{
    final MyClassFragment fragment;

    ThirdTabClickListener(MyClassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.switchTab(2);
    }
}
