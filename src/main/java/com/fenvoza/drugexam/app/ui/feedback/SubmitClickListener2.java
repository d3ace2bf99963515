/*
 * Checks the feedback form in a fixed order and shows a short toast for the first failed check.
 * Only when every check passes does it show the mask and start the asynchronous submit.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;

class SubmitClickListener2 implements View.OnClickListener
{
	final OptionAndSuggestionFragment fragment;

	SubmitClickListener2(OptionAndSuggestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.hideKeyboard();
		// The order is category, then detail type, then name, then content. The detail and name
		// checks are skipped for the one category name that hides those fields.
		if (StringUtil.isEmpty(fragment.errorTypeId))
		{
			Toast.makeText(fragment.getActivity(), "\u8bf7\u9009\u62e9\u9519\u8bef\u7c7b\u578b", Toast.LENGTH_SHORT).show();
		}
		else if (!"\u5176\u4ed6\u95ee\u9898".equals(fragment.pendingText) && StringUtil.isEmpty(fragment.detailTypeId))
		{
			Toast.makeText(fragment.getActivity(), "\u8bf7\u9009\u62e9\u8be6\u7ec6\u5206\u7c7b", Toast.LENGTH_SHORT).show();
		}
		else if (!"\u5176\u4ed6\u95ee\u9898".equals(fragment.pendingText) && StringUtil.isEmpty(fragment.paperNameEdit.getText().toString()))
		{
			Toast.makeText(fragment.getActivity(), "\u8bf7\u8f93\u5165\u540d\u79f0", Toast.LENGTH_SHORT).show();
		}
		else if (StringUtil.isEmpty(fragment.contentEdit.getText().toString()))
		{
			Toast.makeText(fragment.getActivity(), "\u8bf7\u8f93\u5165\u5185\u5bb9", Toast.LENGTH_SHORT).show();
		}
		else
		{
			fragment.maskView.setVisibility(View.VISIBLE);
			fragment.submitSuggestionAsync();
		}
	}
}
