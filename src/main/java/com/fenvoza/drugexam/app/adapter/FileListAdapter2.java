/*
 * Lists file-chooser entries from two parallel lists: keys decides what an entry is, and paths
 * gives the file at the same index. Keys "b1" and "b2" mark the back-to-root and back-to-parent
 * entries; every other key shows the file's name with a folder or document icon. The four icons
 * are decoded once in the constructor and shared by all rows.
 */
package com.fenvoza.drugexam.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;

import java.io.File;
import java.util.List;

/**
 * 用于文件选择的简单的文件列表适配器
 */
public class FileListAdapter2 extends BaseAdapter {
	private class FileViewHolder {
		TextView textView;
		ImageView iconView;
	}
	
	/**
	 * Entry i uses keys.get(i) and paths.get(i), and the count comes from keys alone, so paths
	 * needs at least as many elements as keys.
	 */
	private List<String> keys = null;
	private List<String> paths = null;
	private LayoutInflater inflater;
	
	private Bitmap backRootBitmap;
	private Bitmap backParentBitmap;
	private Bitmap folderBitmap;
	private Bitmap fileBitmap;

	public FileListAdapter2(Context context, List<String> keys, List<String> paths) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.keys = keys;
		this.paths = paths;
		// Decoding here rather than in getView lets scrolling reuse the same four bitmaps.
		backRootBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.back01);
		backParentBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.back02);
		folderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.folder);
		fileBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.doc);
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public Object getItem(int position) {
		return keys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_list_item, null);

			holder = new FileViewHolder();
			holder.textView = (TextView)convertView.findViewById(R.id.text);
			holder.iconView = (ImageView)convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder)convertView.getTag();
		}
		
		// A File is built for every position, the two back entries included, though only the other
		// entries use it.
		File currFile = new File(paths.get(position).toString());
		String key = keys.get(position).toString();
		// E.g. key "b2" with any path shows "返回上一层.." and the parent icon; key "x" with path
		// "/sdcard/a" shows "a", with the folder icon if that path is a directory.
		if (key.equals("b1")) {
			holder.textView.setText("返回根目录..");
			holder.iconView.setImageBitmap(backRootBitmap);
		} else if (key.equals("b2")) {
			holder.textView.setText("返回上一层..");
			holder.iconView.setImageBitmap(backParentBitmap);
		} else {
			holder.textView.setText(currFile.getName());
			// isDirectory checks the file system at bind time, and a path that doesn't exist
			// counts as a file.
			if (currFile.isDirectory()) {
				holder.iconView.setImageBitmap(folderBitmap);
			} else {
				holder.iconView.setImageBitmap(fileBitmap);
			}
		}

		return convertView;
	}

}
