/*
 * Titled group of image items, with a count that starts at zero.
 */
package com.fenvoza.drugexam.app.util.PhotoModel;

import java.util.List;

/**
 * 相册分类的属性
 *
 */
public class ItemGroup {
	
	public String title;
	public int count = 0;
	public List<Item> items;
}
