/*
 * Gives FragmentActivity subclasses the same registration as the plain base: super.onCreate runs
 * first, then the instance is added to the AppContext singleton.
 */
package com.fenvoza.drugexam.app.ui.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenvoza.drugexam.app.AppContext;

/** Fragment相关的activity的基类,创建时将自身登记到AppContext.
 * 
 * 
 */
public class BaseFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
	}
}
