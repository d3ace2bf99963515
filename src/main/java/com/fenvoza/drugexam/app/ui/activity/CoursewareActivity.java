/*
 * Shows the courseware list of one course catalogue and switches it between three tables, all read
 * through CoursewareSync with the same user, course and catalogue keys. After an online login,
 * onCreate first fetches the list on a background thread and then posts message 1 to handler;
 * offline, it builds the first table at once. The mode buttons call switchMode, which records the
 * mode, puts the list back in view and posts message 4, so the reload runs through handler. Each
 * load replaces the adapter instead of updating it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.CoursewareAdapter;
import com.fenvoza.drugexam.app.data.CoursewareSync;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

/**
 * 辅导班某课程某目录下的课件页，三种模式：1 课件（播放、下载），2 练习（试卷），3 讲义。
 */
public class CoursewareActivity extends BaseActivity {
	/**
	 * mode is the table being shown (1, 2 or 3). It starts at 1 to match the first load.
	 */
	int mode = 1;
	int currentMode = 1;
	String courseId;
	String userName;
	/**
	 * Starts as an empty table so it is never null. Only loadMaterials replaces it; the other two
	 * modes do not store their tables here.
	 */
	DataTable coursewareTable = new DataTable();
	CoursewareAdapter adapter;
	Handler handler;
	WebView webView;
	ProgressDialog progressDialog;
	ProgressDialog downloadDialog;
	ProgressDialog submitDialog;
	private ListView listView;
	private int catalogCourseId;
	private int catalogId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_courseware);
		courseId = getIntent().getStringExtra("FID");
		// Both ids default to 0 when the intent lacks them.
		catalogCourseId = getIntent().getIntExtra("CourseId", 0);
		catalogId = getIntent().getIntExtra("CatalogID", 0);
		userName = ConfigPrefs.getString2(this, "username");
		((TextView) findViewById(R.id.tv_layout_courseware_title)).setText(getIntent().getStringExtra("groupName")
				+ "-" + getIntent().getStringExtra("childName"));
		listView = (ListView) findViewById(R.id.lv_layout_courseware);
		webView = (WebView) findViewById(R.id.class_list_webview);
		handler = new CoursewareHandler(this);
		listView.setOnItemClickListener(new CoursewareItemClickListener(this));
		listView.setOnItemLongClickListener(new CoursewareItemLongClickListener(this));
		findViewById(R.id.rb_courseware_mode_one).setOnClickListener(new ModeOneClickListener(this));
		findViewById(R.id.rb_courseware_mode_two).setOnClickListener(new ModeTwoClickListener(this));
		findViewById(R.id.rb_courseware_mode_three).setOnClickListener(new ModeThreeClickListener(this));
		findViewById(R.id.ib_layout_courseware_back).setOnClickListener(new CoursewareBackClickListener(this));
		findViewById(R.id.ib_layout_courseware_downlist).setOnClickListener(new CoursewareDownloadClickListener(this));
		// Only the exact value "online" starts the network fetch. Any other or missing login type
		// reads local data directly through loadMaterials.
		if ("online".equals(ConfigPrefs.getString2(this, "logintype"))) {
			progressDialog = ProgressDialog.show(this, "", getText(R.string.message_loading), true, true);
			new Thread() {
				@Override
				public void run() {
					CoursewareSync.fetchCoursewareList(CoursewareActivity.this, userName, courseId, catalogCourseId,
							catalogId);
					// Message 1 is sent once the fetch call returns, whether or not it succeeded,
					// since no result is checked here.
					handler.sendEmptyMessage(1);
				}
			}.start();
		} else {
			loadMaterials();
		}
	}

	final void switchMode(int newMode) {
		mode = newMode;
		// The list is made visible again before the reload, so a mode switch always leaves the
		// handouts view hidden.
		hideMaterials();
		handler.sendEmptyMessage(4);
	}

	/** 课件：下载状态与学习进度 */
	final void loadMaterials() {
		coursewareTable = CoursewareSync.queryCoursewaresWithProgress(userName, courseId, catalogCourseId, catalogId);
		show(coursewareTable, 1);
	}

	/** 练习：课件所附试卷与答题状态 */
	final void loadExercises() {
		show(CoursewareSync.queryCoursewaresWithMarks(userName, courseId, catalogCourseId, catalogId, 1), 2);
	}

	/** 讲义：下载状态与上次学习时间 */
	final void loadExams() {
		show(CoursewareSync.queryCoursewaresWithPercent(userName, courseId, catalogCourseId, catalogId), 3);
	}

	private void show(DataTable table, int tableMode) {
		// A fresh adapter is built each time. tableMode, 1 to 3, goes along with the table so the
		// adapter can tell the three modes apart.
		adapter = new CoursewareAdapter(this, table, R.layout.item_courseware, courseId, tableMode);
		listView.setAdapter(adapter);
	}

	/** 显示讲义（隐藏列表） */
	final void clearCurrentView() {
		// clearCurrentView and hideMaterials are exact opposites: after either one, exactly one of
		// the list and the handouts view is visible.
		listView.setVisibility(View.GONE);
		findViewById(R.id.class_list_hide_materials_view).setVisibility(View.VISIBLE);
	}

	final void hideMaterials() {
		findViewById(R.id.class_list_hide_materials_view).setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
}
