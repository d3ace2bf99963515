/*
 * Shows the device's image folders in a grid. onCreate first initialises the ImageManager
 * singleton with the application context and loads the folder list. It decodes a placeholder
 * bitmap into a static field, then attaches the back and item-click listeners before the adapter.
 * A child screen that returns RESULT_CANCELED closes this one too.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageButton;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.ImageBucketAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.PhotoModel.ImageManager;
import com.fenvoza.drugexam.app.util.PhotoModel.ItemGroup;

import java.util.List;

/**
 * 图片列表
 */
public class PhotoAlbumActivity extends BaseActivity {
	/**
	 * Static so that other classes can reach it; it is decoded again on every onCreate.
	 */
	public static Bitmap placeholderBitmap;
	public static final String IMAGE_LIST_KEY = "imagelist";
	List<ItemGroup> buckets;
	private ImageManager imageManager;
	private GridView gridView;
	private ImageBucketAdapter bucketAdapter;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image_bucket);
		imageManager = ImageManager.getInstance();
		imageManager.init(getApplicationContext());
		initData();
		bindListeners();
		setupAdapter();
	}

	private void initData() {
		// The loaded folder list is kept in buckets, which setupAdapter later hands to the
		// adapter, so initData must run first.
		buckets = imageManager.loadBuckets(false);
		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
		gridView = (GridView) findViewById(R.id.grid_image_bucket_gridview);
		backButton = (ImageButton) findViewById(R.id.ib_image_bucket_back);
	}

	private void bindListeners() {
		// 返回按钮
		backButton.setOnClickListener(new PhotoAlbumCloseListener(this));
		// 相片item
		gridView.setOnItemClickListener(new PhotoAlbumItemClickListener(this));
	}

	/**
	 * Needs both buckets and gridView from initData; called earlier, the adapter would get a null
	 * list.
	 */
	private void setupAdapter() {
		bucketAdapter = new ImageBucketAdapter(this, buckets);
		gridView.setAdapter(bucketAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child that reports cancel, PicChooseActivity after saving included, closes this screen too.
		switch (resultCode) {
		case RESULT_CANCELED:
			finish();
			break;
		}
	}
}
