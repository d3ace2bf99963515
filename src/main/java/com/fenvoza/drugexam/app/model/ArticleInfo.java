/*
 * Serializable carrier of six fields, most of them reachable under several accessor names. Every
 * alias reads or writes the same field, so the last write wins: setName("A") after setTitle("B")
 * leaves getTitle, getName and getPracticeId all returning "A".
 */
package com.fenvoza.drugexam.app.model;

import java.io.Serializable;

/**
 * 课件播放信息：列表界面填好后以 "videoInformation" 传给播放界面。Each value is set and read under
 * several names by the callers: title = name = practiceId (the courseware name, also the paper
 * name), author = path = videoPath (the play path or URL), remark = id = coursewareId (the
 * courseware id), body = courseId = catalogId = videoId (the course id, fid), level = index (the
 * row in the courseware list), updateTime = position = startTime (the start point).
 */
public class ArticleInfo implements Serializable {
	/**
	 * A fixed value lets a serialized instance still be read back after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String author;
	/**
	 * Read back as the remark, the id and the courseware id.
	 */
	private String remark;
	private String body;
	/**
	 * Written by setLevel and setIndex, and read by getIndex.
	 */
	private int level;
	/**
	 * Written by setUpdateTime, setPosition and setStartTime alike; a later call replaces the
	 * earlier value.
	 */
	private long updateTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public void setName(String name) {
		title = name;
	}

	public String getPracticeId() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setPath(String path) {
		author = path;
	}

	public String getVideoPath() {
		return author;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getId() {
		return remark;
	}

	public void setId(String id) {
		remark = id;
	}

	public String getCoursewareId() {
		return remark;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getCourseId() {
		return body;
	}

	public String getCatalogId() {
		return body;
	}

	public void setCatalogId(String catalogId) {
		body = catalogId;
	}

	public String getVideoId() {
		return body;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getIndex() {
		return level;
	}

	public void setIndex(int index) {
		level = index;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setPosition(long position) {
		updateTime = position;
	}

	public void setStartTime(long startTime) {
		updateTime = startTime;
	}
}
