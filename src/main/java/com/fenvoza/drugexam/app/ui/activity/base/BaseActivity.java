/*
 * Base for plain activities: each instance registers itself with the AppContext singleton right
 * after the framework's onCreate runs.
 */
package com.fenvoza.drugexam.app.ui.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.fenvoza.drugexam.app.AppContext;

public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
	}
}
