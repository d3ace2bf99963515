/*
 * Click listener that opens the main activity's menu; the host activity must be a
 * DrugexamMainActivity, or the cast throws ClassCastException.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

class MainActivityClickListener implements View.OnClickListener
{
    final MyClassFragment fragment;

    MainActivityClickListener(MyClassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        ((DrugexamMainActivity) fragment.getActivity()).showMenu();
    }
}
