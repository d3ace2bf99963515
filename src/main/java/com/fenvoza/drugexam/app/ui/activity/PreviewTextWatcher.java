/*
 * Mirrors typed text into the activity's preview label on every change, padded with one space on
 * each side, so typing abc shows " abc ". The before and after callbacks do nothing.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PreviewTextWatcher implements TextWatcher
{
  final ProtocolDetailActivity activity;
  
  PreviewTextWatcher(ProtocolDetailActivity activity) {
    this.activity = activity;
  }
  
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    this.activity.previewText.setText(" " + s + " ");
  }

  
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  
  public void afterTextChanged(Editable s)
  {
  }
}
