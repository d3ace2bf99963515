/*
 * Html.ImageGetter that reads each image source as a decimal drawable resource id and loads it
 * from the activity's resources.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;

class DrawableImageGetter implements Html.ImageGetter {
	private final Activity activity;

	DrawableImageGetter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		// A source that is not a decimal integer throws NumberFormatException, and that exception
		// leaves getDrawable.
		int resId = Integer.parseInt(source);
		Drawable d = activity.getResources().getDrawable(resId);

		// Sets the bounds to the intrinsic size, because a drawable keeps empty bounds until they
		// are set and would then take no space in the text.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
