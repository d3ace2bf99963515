/*
 * File name filter that accepts ".zip" names that do not start with a dot; e.g. "lesson.zip"
 * passes, while ".lesson.zip" and "lesson.ZIP" do not.
 */
package com.fenvoza.drugexam.app.ui.activity;

import java.io.File;
import java.io.FilenameFilter;

class ZipFileFilter implements FilenameFilter {
	final CoursewareActivationTask owner;

	ZipFileFilter(CoursewareActivationTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File file, String name) {
		return ((name.endsWith(".zip")) && (!name.startsWith(".")));
	}
}
