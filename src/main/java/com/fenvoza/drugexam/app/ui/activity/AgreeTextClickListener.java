/*
 * Adds nothing of its own: it inherits onClick and so flips the same static flag.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * The text beside the agreement check box toggles it too.
 */
class AgreeTextClickListener extends AgreeCheckClickListener {
	AgreeTextClickListener(RegisterActivity activity) {
		super(activity);
	}
}
