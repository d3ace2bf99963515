/*
 * Serializable record of one image: its path, name, description, and a selected flag that starts
 * false.
 */
package com.fenvoza.drugexam.app.util.PhotoModel;

import java.io.Serializable;

/**
 * 图片相关实体
 *
 */
public class Item implements Serializable
{
	/**
	 * 默认序列化的ID
	 */
	private static final long serialVersionUID = 1801902156024867229L;
	public String path;
	public String name;
	public String description;
	public boolean selected = false;

}
