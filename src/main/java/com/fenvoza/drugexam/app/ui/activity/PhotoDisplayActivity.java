/*
 * Full-screen swipe preview of the image paths held in BitmapLoader.cachedPaths. onCreate copies
 * those paths and records BitmapLoader.loadCount in photoIndex. It wires the exit, delete and done
 * buttons to their listener classes and builds one ImageView per path, loaded through Universal
 * Image Loader. The views go into PhotoPagerAdapter, and the pager opens on the page given by the
 * intent's "ID" extra. Page changes are reported to PhotoDisplayPageListener.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.PhotoModel.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览界面
 */
public class PhotoDisplayActivity extends BaseActivity {
	ViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	int pageCursor;
	// 图片载入，仅作图片展示
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public int photoIndex;
	/**
	 * Stays null until addPage runs, so an empty path cache leaves it null and the adapter count
	 * at 0.
	 */
	ArrayList<View> pageViews = null;
	RelativeLayout rootLayout;
	/**
	 * Filled element by element, so removing from this list does not change
	 * BitmapLoader.cachedPaths, and later changes to the cache do not show up here.
	 */
	public List<String> photoPaths = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_photo);
		rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		// ARGB 0x70000000 is black at partial opacity behind the pager.
		rootLayout.setBackgroundColor(0x70000000);
		for (int i = 0; i < BitmapLoader.cachedPaths.size(); i++) {
			photoPaths.add(BitmapLoader.cachedPaths.get(i));
		}
		photoIndex = BitmapLoader.loadCount;
		// 返回按钮
		Button cancelBtn = (Button) findViewById(R.id.photo_bt_exit);
		cancelBtn.setOnClickListener(new PhotoDisplayCloseListener(this));
		Button delBtn = (Button) findViewById(R.id.photo_bt_del);
		delBtn.setOnClickListener(new PhotoDisplayDeleteListener(this));
		Button doneBtn = (Button) findViewById(R.id.photo_bt_enter);// 完成按钮
		doneBtn.setOnClickListener(new PhotoDisplayDoneListener(this));

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// pageChangeListener is a field initialiser, so it is already set when the activity object
		// is constructed, before onCreate runs.
		viewPager.setOnPageChangeListener(pageChangeListener);
		for (int i = 0; i < photoPaths.size(); i++) {
			addPage(photoPaths.get(i));
		}
		pagerAdapter = new PhotoPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// A missing "ID" extra opens the first photo.
		int id = this.getIntent().getIntExtra("ID", 0);
		viewPager.setCurrentItem(id);
	}

	private void addPage(String path) {
		// 这里动态地生成要显示页面
		if (pageViews == null) {
			pageViews = new ArrayList<View>();
		}
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(0xFF000000);
		imageLoader.displayImage("file://" + path, imageView,
				AppContext.imageOptions);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(params);
		pageViews.add(imageView);
	}

	/**
	 * 负责将要显示的页面加入逐个ViewPager，同时返回应当显示的页面
	 */
	class PhotoPagerAdapter extends PagerAdapter {

		private ArrayList<View> pages;

		private int pageCount;

		/**
		 * The page count is cached here, and a null list gives 0.
		 */
		public PhotoPagerAdapter(ArrayList<View> pages) {
			this.pages = pages;
			this.pageCount = pages == null ? 0 : pages.size();
		}

		/**
		 * After the list changes, this must be called before notifyDataSetChanged, because
		 * getCount only returns the cached pageCount.
		 */
		public void setPages(ArrayList<View> pages) {
			this.pages = pages;
			this.pageCount = pages == null ? 0 : pages.size();
		}

		@Override
		public int getCount() {
			return pageCount; 
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity is the match test.
			return view == object;
		}

		/**
		 * 在向前或者向后滑出一个页面时被移除
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position % pageCount));
		}

		/*
		 * finishUpdate 当ViewPager切换页面时被调用
		 */
		@Override
		public void finishUpdate(View container) {

		};

		/**
		 * 当滑到一个新的页面要显示时再被调用 返回当前面的页面的一个对象
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			// A failed add, for example when the view already has a parent, is swallowed, and the
			// same view is still returned for that position.
			try {
				((ViewPager) container).addView(pages.get(position % pageCount), 0);
			} catch (Exception e) {

			}
			return pages.get(position % pageCount);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so a
			// deleted photo disappears from the pager.
			return POSITION_NONE;

		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new PhotoDisplayPageListener(this);

}
