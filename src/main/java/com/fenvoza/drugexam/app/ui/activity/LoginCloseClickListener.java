/*
 * Close button on the login screen: it finishes LoginActivity and does nothing else.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class LoginCloseClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCloseClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
