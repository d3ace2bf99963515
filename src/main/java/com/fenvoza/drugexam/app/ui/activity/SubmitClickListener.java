/*
 * Validates the form in the order name, gender, ID number, phone, stopping at the first problem
 * with a short toast. Only when all checks pass does it disable the submit button, show the
 * loading view and call submitForm.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;

import java.text.ParseException;

class SubmitClickListener implements View.OnClickListener
{
  final ProtocolDetailActivity activity;
  
  SubmitClickListener(ProtocolDetailActivity activity) {
    this.activity = activity;
  }

  
  public void onClick(View v) {
    this.activity.hideKeyboard();
    if (StringUtil.isEmpty(this.activity.nameEdit.getText().toString())) {
      Toast.makeText(this.activity, "请输入您的姓名！", Toast.LENGTH_SHORT).show();
    }
    else if (StringUtil.isEmpty(this.activity.gender))
      Toast.makeText(this.activity, "请选择您的性别！", Toast.LENGTH_SHORT).show();
    else if (StringUtil.isEmpty(this.activity.idCardEdit.getText().toString()))
      Toast.makeText(this.activity, "请输入您的身份证号码！", Toast.LENGTH_SHORT).show();
    else {
      try {
        // validateIdCard returns an empty string for an acceptable number and a message otherwise.
        // That message becomes the toast, computed a second time for display.
        if (!"".equals(ProtocolDetailActivity.validateIdCard(this.activity.idCardEdit.getText().toString()))) {
          Toast.makeText(this.activity, 
            ProtocolDetailActivity.validateIdCard(this.activity.idCardEdit.getText().toString()), Toast.LENGTH_SHORT).show();
          return;
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
      if (StringUtil.isEmpty(this.activity.phoneEdit.getText().toString()))
        Toast.makeText(this.activity, "请输入您的电话号码！", Toast.LENGTH_SHORT).show();
      else if (!ProtocolDetailActivity.isValidPhone(this.activity.phoneEdit.getText().toString()))
        Toast.makeText(this.activity, "请输入正确的电话号码！", Toast.LENGTH_SHORT).show();
      else {
        // The button stays disabled until ProtocolDetailHandler re-enables it, on code 5 or on
        // code 3 while status is "N".
        this.activity.submitButton.setEnabled(false);
        this.activity.loadingView.setVisibility(View.VISIBLE);
        this.activity.submitForm();
      }
    }
  }
}
