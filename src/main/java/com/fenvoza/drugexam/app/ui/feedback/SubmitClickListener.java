/*
 * Validates the question and content fields before submitting a leave message. An empty question
 * is reported first, then empty content. Only when both are filled is the mask shown and
 * submitLeaveMessage called.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;

/**
 * 提交按钮监听器
 */
class SubmitClickListener implements View.OnClickListener
{
    final MyClassFragment fragment;

    SubmitClickListener(MyClassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        String questionStr = fragment.questionEdit.getText().toString();
        String contentStr = fragment.contentEdit.getText().toString();
        if (StringUtil.isEmpty(questionStr))
        {
            Toast.makeText(fragment.getActivity(), "请输入您的问题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(contentStr))
        {
            Toast.makeText(fragment.getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // 提交问题和内容
        fragment.maskView.setVisibility(View.VISIBLE);
        fragment.submitLeaveMessage();
    }
}
