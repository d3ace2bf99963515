/*
 * Shows the images of one folder in a grid; the list arrives as the serializable "imagelist"
 * extra. The handler is created first because the grid adapter receives it in initData. Back,
 * complete, selection-count and item clicks are handled by separate listener classes.
 * saveSelectedImages copies the adapter's selected paths into BitmapLoader.cachedPaths, keeping
 * that cache at three at most, then finishes with RESULT_CANCELED.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.ImageGridAdapter2;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.PhotoModel.BitmapLoader;
import com.fenvoza.drugexam.app.util.PhotoModel.ImageManager;
import com.fenvoza.drugexam.app.util.PhotoModel.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择界面
 */
public class PicChooseActivity extends BaseActivity {
	public static final String IMAGE_LIST_KEY = "imagelist";
	private List<Item> imageList;
	private GridView gridView;
	ImageGridAdapter2 gridAdapter;
	private ImageManager imageManager;
	private Handler handler;
	Button completeButton;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image_grid);
		// Must come before initData; otherwise ImageGridAdapter2 would be built with a null
		// handler.
		initHandler();
		initData();
		bindListeners();
	}

	private void initData() {
		imageManager = ImageManager.getInstance();
		imageManager.init(getApplicationContext());
		// The extra holds the serialized image list, and the cast is unchecked, so a different
		// type would only fail when its elements are used.
		imageList = (List<Item>) this.getIntent().getSerializableExtra(
				IMAGE_LIST_KEY);
		gridView = (GridView) findViewById(R.id.gv_image_grid);
		// A transparent selector removes the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridAdapter = new ImageGridAdapter2(PicChooseActivity.this,
				imageList, handler);
		gridView.setAdapter(gridAdapter);
		completeButton = (Button) findViewById(R.id.btn_image_grid_complete);
		backButton = (ImageButton) findViewById(R.id.ib_image_grid_back);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new PicChooseCancelListener(this));
		completeButton.setOnClickListener(new PicChooseRefreshListener(this));
		gridAdapter.setSelectionListener(
				new SelectCountListener(this));
		gridView.setOnItemClickListener(
				new GridItemClickListener(this));
	}

	final void saveSelectedImages() {
		List<String> list = new ArrayList<>();
		// Selected paths are read from the adapter's map values, so they are added in that map's
		// iteration order.
		for (String path : gridAdapter.selectedPaths.values()) {
			list.add(path);
		}
		for (int i = 0; i < list.size(); i++) {
			// The cap applies to the whole shared cache. With 1 path already cached and 4
			// selected, only the first 2 are added and the rest are dropped.
			if (BitmapLoader.cachedPaths.size() < 3) {
				Log.i("info", "选择图片：" + list.get(i));
				BitmapLoader.cachedPaths.add(list.get(i));
			}
		}
		// RESULT_CANCELED is returned even after saving; PhotoAlbumActivity finishes on that code,
		// so the user goes back past the folder list.
		setResult(RESULT_CANCELED);
		finish();
	}


	private void initHandler() {
		handler = new PicChooseHandler(this);
	}
}
