/*
 * File name filter that accepts names ending in ".txt" except those ending in "Package.txt"; e.g.
 * "a.txt" passes, "aPackage.txt" does not, and the match is case-sensitive.
 */
package com.fenvoza.drugexam.app.ui.activity;

import java.io.File;
import java.io.FilenameFilter;

class TxtFileFilter implements FilenameFilter {
	final CoursewareActivationTask owner;

	TxtFileFilter(CoursewareActivationTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File file, String name) {
		return (name.endsWith(".txt") && !name.endsWith("Package.txt"));
	}
}
