/*
 * Backs a file-browser list in which each row shows a name, a folder or document icon and, for
 * image files, a small thumbnail decoded from disk. The names and paths lists are read in parallel
 * by position, so they must have the same length and order: getCount uses names, while getView
 * reads paths. Two name markers, "b1" and "b2", turn a row into a navigation entry with a fixed
 * label and its own icon instead of file data. One row can be highlighted through
 * setSelectedPosition.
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

public class FileListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<String> names;
	private List<String> paths;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition;
	private Bitmap backToRootBitmap;
	private Bitmap backToParentBitmap;
	private Bitmap folderBitmap;
	private Bitmap docBitmap;

	public FileListAdapter(Context context, List<String> fileName,
			List<String> fielPth) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		names = fileName;
		paths = fielPth;
		// The four icons are decoded once here and shared by every row, rather than decoded on
		// each getView.
		backToRootBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.back01);
		backToParentBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.back02);
		folderBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.folder);
		docBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.doc);
		selectedPosition = -1;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Redraws the visible rows so the old highlight is cleared and the new one applied.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.file_list_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.text);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.thumbnailView = (ImageView) convertView
					.findViewById(R.id.iv_file_list_item_display);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hidden first because a recycled row may still show a thumbnail from an image file, and
		// the "b1" and "b2" branches never touch it.
		holder.thumbnailView.setVisibility(View.GONE);

		// Both branches set a color, so a recycled row never keeps the highlight of the position
		// it last showed.
		if (selectedPosition == position)
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.c_eee));
		else
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.white));

		String path = paths.get(position).toString();
		File file = new File(path);
		// A marker row still needs an entry in paths, because the path is read before this check.
		if (names.get(position).toString().equals("b1")) {
			holder.nameView.setText("返回根目录..");
			holder.iconView.setImageBitmap(backToRootBitmap);
		} else if (names.get(position).toString().equals("b2")) {
			holder.nameView.setText("返回上一层..");
			holder.iconView.setImageBitmap(backToParentBitmap);
		} else {

			String name = file.getName();
			holder.nameView.setText(name);
			String category = getFileCategory(file);
			if ("image".equals(category)) {
				holder.thumbnailView.setVisibility(View.VISIBLE);
				Bitmap bm = loadThumbnail(path);
				holder.thumbnailView.setImageBitmap(bm);
			} else {
				holder.thumbnailView.setVisibility(View.GONE);
			}
			if (file.isDirectory()) {
				holder.iconView.setImageBitmap(folderBitmap);
			} else {
				holder.iconView.setImageBitmap(docBitmap);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView nameView;
		ImageView iconView;
		ImageView thumbnailView;
	}

	/**
	 * 获取图片的缩略图
	 */
	public static Bitmap loadThumbnail(String path) {
		Bitmap bmp = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// Decodes every eighth pixel in each direction, so a 4000x3000 photo comes out as
			// 500x375 and uses one sixty-fourth of the memory.
			options.inSampleSize = 8;
			bmp = BitmapFactory.decodeFile(path, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * 根据扩展名获取文件类型
	 */
	private String getFileCategory(File f) {
		String category = "*";
		String name = f.getName();
		// With no dot, lastIndexOf gives -1 and the whole lowercased name is used, so "README"
		// becomes "readme" and falls through to "*"; "photo.JPG" gives "jpg" and maps to image.
		String ext = name.substring(name.lastIndexOf(".") + 1, name.length())
				.toLowerCase();

		if (ext.equals("m4a") || ext.equals("mp3") || ext.equals("mid")
				|| ext.equals("xmf") || ext.equals("ogg") || ext.equals("wav")) {
			category = "audio";
		} else if (ext.equals("3gp") || ext.equals("mp4")) {
			category = "video";
		} else if (ext.equals("jpg") || ext.equals("gif") || ext.equals("png")
				|| ext.equals("jpeg") || ext.equals("bmp")) {
			category = "image";
		}
		return category;

	}
}
