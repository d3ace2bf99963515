/*
 * Plain holder of one shop package row: twenty-two string fields, each written through its own
 * setter, with getters for only six of them. Values are stored exactly as given, with no parsing,
 * trimming or checks. Numeric ones such as the price and the question count stay text, and any
 * field never set reads as null.
 */
package com.fenvoza.drugexam.app.model.entity;

/**
 * One package row of the online shop (V2ShopOnlineActivity fills it from YKBuyNewQuestion). The
 * fields keep the names under which the shop list sets them: getCourseId is the package name,
 * getId its catalogue name, getNoteFlag its subject, getAddTime its question count, getCourseType
 * its price and getCatalogInnerCode its product id.
 */
public class VideoInfo {
	private String id;
	private String name;
	private String url;
	private String speaker;
	private String length;
	private String status;
	private String paperId;
	private String courseId;
	private String courseType;
	private String catalogId;
	private String catalogInnerCode;
	private String noteFlag;
	private String addTime;
	private String addUser;
	private String videoName;
	private String videoAttachment;
	private String property1;
	private String property2;
	private String property3;
	private String property4;
	private String reserved1;
	private String reserved2;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	/**
	 * The price is kept as text: after setCourseType("12.5") this returns "12.5", never a number,
	 * so callers must parse it.
	 */
	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	/**
	 * Product id, passed through unchanged from the shop row.
	 */
	public String getCatalogInnerCode() {
		return catalogInnerCode;
	}

	public void setCatalogInnerCode(String catalogInnerCode) {
		this.catalogInnerCode = catalogInnerCode;
	}

	/**
	 * Subject; as with every field here, it is null until its setter runs.
	 */
	public String getNoteFlag() {
		return noteFlag;
	}

	public void setNoteFlag(String noteFlag) {
		this.noteFlag = noteFlag;
	}

	/**
	 * Question count as text; a row without one returns null, not "0".
	 */
	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public void setVideoAttachment(String videoAttachment) {
		this.videoAttachment = videoAttachment;
	}

	public void setProperty1(String property1) {
		this.property1 = property1;
	}

	public void setProperty2(String property2) {
		this.property2 = property2;
	}

	public void setProperty3(String property3) {
		this.property3 = property3;
	}

	public void setProperty4(String property4) {
		this.property4 = property4;
	}

	public void setReserved1(String reserved1) {
		this.reserved1 = reserved1;
	}

	public void setReserved2(String reserved2) {
		this.reserved2 = reserved2;
	}
}
