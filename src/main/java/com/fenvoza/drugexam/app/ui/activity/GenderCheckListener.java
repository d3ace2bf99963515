/*
 * Stores a gender code on the activity when the radio group changes: "m" for radioMale and "f" for
 * any other checked id, including -1 when the check is cleared.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.widget.RadioGroup;

import com.fenvoza.drugexam.app.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener
{
  final ProtocolDetailActivity activity;
  
  GenderCheckListener(ProtocolDetailActivity activity) {
    this.activity = activity;
  }
  
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == R.id.radioMale)
      this.activity.gender = "m";
    else
      this.activity.gender = "f";
  }
}
