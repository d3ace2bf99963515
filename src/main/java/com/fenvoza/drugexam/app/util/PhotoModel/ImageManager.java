/*
 * A process-wide instance keeps the ContentResolver given to init and a cached album list, so init
 * must run before the first loadBuckets. loadBuckets queries external images by modification date,
 * newest first, and files each row under its bucket name in a LinkedHashMap. Albums therefore come
 * out in the order of their newest photo, and photos within each album stay newest first.
 */
package com.fenvoza.drugexam.app.util.PhotoModel;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the photos on the device through MediaStore and groups them by album (bucket), newest
 * first, for PhotoAlbumActivity and PicChooseActivity.
 */
public class ImageManager {
	private static final ImageManager instance = new ImageManager();
	private ContentResolver resolver;
	private List<ItemGroup> buckets;

	public static ImageManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/** The albums, scanned on the first call and again when refresh is true. */
	public List<ItemGroup> loadBuckets(boolean refresh) {
		// A cached empty list still counts as loaded; only refresh forces a new scan.
		if (buckets != null && !refresh) {
			return buckets;
		}
		Map<String, ItemGroup> groups = new LinkedHashMap<String, ItemGroup>();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor yields an empty list, which is cached like any other result.
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					Item item = new Item();
					item.path = cursor.getString(0);
					item.name = cursor.getString(1);
					// Photos with a null bucket name share one group keyed by null, which
					// LinkedHashMap allows.
					ItemGroup group = groups.get(cursor.getString(2));
					if (group == null) {
						group = new ItemGroup();
						group.title = cursor.getString(2);
						group.items = new ArrayList<Item>();
						groups.put(group.title, group);
					}
					group.items.add(item);
					// count moves in step with items, so it equals items.size() after the scan.
					group.count++;
				}
			} finally {
				cursor.close();
			}
		}
		// Each scan builds a new list, so a list returned earlier is not changed by a refresh.
		buckets = new ArrayList<ItemGroup>(groups.values());
		return buckets;
	}
}
