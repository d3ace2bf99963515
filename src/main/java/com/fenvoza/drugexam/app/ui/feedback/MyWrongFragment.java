/*
 * Wrong-answers screen with only a title and a back button; the back button returns to the main
 * activity's menu.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;

/**
 * 我的错题
 */
public class MyWrongFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private ImageButton backButton;
    private MarqueeTextView titleView;
    private DrugexamMainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mywrong, null);
        initViews();
        return rootView;
    }

    /**
     * 初始化视图和事件
     */
    private void initViews() {
        activity = (DrugexamMainActivity) getActivity();
        backButton = (ImageButton) rootView.findViewById(R.id.back_home_btn);
        titleView = (MarqueeTextView) rootView.findViewById(R.id.another_main_head_center);
        titleView.setText("我的错题");
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fragment is its own click listener, so clicks are told apart by view id. Only
        // back_home_btn does anything, and other ids fall through to the empty default.
        switch (v.getId()) {
            case R.id.back_home_btn:
                ((DrugexamMainActivity) getActivity()).showMenu();
                break;
            default:
                break;
        }
    }
}
