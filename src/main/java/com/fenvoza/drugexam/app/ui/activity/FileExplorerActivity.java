/*
 * Lets the user browse directories on external storage in a list narrower than the screen.
 * loadDirectory rebuilds two parallel lists, display names and full paths, and hands them to
 * FileListAdapter2. Clicking a row looks up the path at the same index: a directory is opened and
 * becomes currentPath, and anything else is sent to a viewer through ACTION_VIEW with a MIME type
 * guessed from its extension.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.FileListAdapter2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileExplorerActivity extends ListActivity {

	/**
	 * dirNames and dirPaths are index-aligned: row i shows dirNames[i] and opens dirPaths[i], so
	 * both are always appended together.
	 */
	private List<String> dirNames = null;
	private List<String> dirPaths = null;

	private TextView pathTextView;
	private String rootPath = Environment.getExternalStorageDirectory().getPath();
	String currentPath = Environment.getExternalStorageDirectory().getPath();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Narrows the window by 60 pixels; on a 720-pixel-wide display it becomes 660.
		p.width = d.getWidth() - 60;

		Log.i("file_explorer", d.getWidth() + "  " + d.getHeight());
		getWindow().setAttributes(p);

		setContentView(R.layout.file_explorer);
		pathTextView = (TextView) findViewById(R.id.mPath);

		((Button) findViewById(R.id.buttonConfirm)).setOnClickListener(new ConfirmClickListener(this));
		((Button) findViewById(R.id.buttonCancle)).setOnClickListener(new FileExplorerCloseListener(this));
		loadDirectory(rootPath);
	}

	/**
	 * Outside the root, the first two rows are fixed entries "b1" pointing to the root and "b2"
	 * pointing to the parent, so real folders start at index 2. Only entries that are not plain
	 * files are listed, in the order given by FileNameComparator.
	 */
	private void loadDirectory(String dirPath) {
		pathTextView.setText(dirPath);
		dirNames = new ArrayList<String>();
		dirPaths = new ArrayList<String>();

		File f = new File(dirPath);
		File[] files = f.listFiles(new HiddenFileFilter(this));
		// listFiles returns null for an unreadable path or a non-directory, so an empty array
		// keeps the list showing only the fixed rows.
		if (files == null) {
			files = new File[0];
		}

		Arrays.sort(files, new FileNameComparator(this));

		if (!dirPath.equals(rootPath)) {
			dirNames.add("b1");
			dirPaths.add(rootPath);

			dirNames.add("b2");
			dirPaths.add(f.getParent());
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (!file.isFile()) {
				dirNames.add(file.getName());
				dirPaths.add(file.getPath());
			}
		}

		setListAdapter(new FileListAdapter2(this, dirNames, dirPaths));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		File f = new File(dirPaths.get(position));

		// Rows are built only from directories, so the file branch is reached only when the path
		// is no longer a directory at click time.
		if (f.isDirectory()) {
			currentPath = dirPaths.get(position);
			loadDirectory(dirPaths.get(position));
		} else {
			openFile(f);
		}
	}

	private void openFile(File f) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);

		String type = getMimeType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		startActivity(intent);
	}

	private String getMimeType(File f) {
		String type = "";
		String fName = f.getName();
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();

		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg")
				|| end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else {
			type = "*";
		}
		type += "/*";
		return type;
	}

}
