/*
 * Mutable holder of five strings that are set one by one. Nothing here checks or links them, so
 * any field left unset stays null, and each setter replaces its field outright, so a second call
 * overwrites the first.
 */
package com.fenvoza.drugexam.app.model;

/**
 * The login session that LoginActivity and SplashNavigator hand to AppContext.setSession: paperId holds
 * the user name, paperFile the login type (online/local), paperName the branch inner code, paperType
 * the exam type and paperDate the class id.
 */
public class PaperDraft {
	private String paperId;
	private String paperName;
	private String paperDate;
	private String paperFile;
	private String paperType;

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public void setPaperDate(String paperDate) {
		this.paperDate = paperDate;
	}

	public void setPaperFile(String paperFile) {
		this.paperFile = paperFile;
	}

	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}
}
