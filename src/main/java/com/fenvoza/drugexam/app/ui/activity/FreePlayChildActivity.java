/*
 * Lists free audition lessons for one course node, passed in through the INNERCODE and TITLE
 * intent extras. onCreate only looks up views. Each onResume creates a new handler, resets both
 * tables, hides the tabs, shows the mask, attaches a FreePlayChildAdapter over listData, starts a
 * FreePlayChildLoadThread and binds listeners. requestCategories and requestAuditionList post to
 * AppConstants.MOBILE_URL and answer only through handler messages. showTitles turns titleData
 * into up to three tabs. selectTab highlights one tab and starts a FreePlayChildFetchThread for
 * that tab's category key.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.FreePlayChildAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreePlayChildActivity extends BaseActivity
{

	ListView courseListView;
	FreePlayChildAdapter adapter;
	View maskView;

	private ImageButton backButton;

	DataTable titleData; // 分类标签数据
	DataTable listData; // 列表数据
	private Handler handler;

	private RelativeLayout titleOneLayout;
	private RelativeLayout titleTwoLayout;
	private RelativeLayout titleThreeLayout;
	private TextView titleOne;
	private TextView titleTwo;
	private TextView titleThree;
	private TextView headTitle;
	private ImageView titleOneArrow;
	private ImageView titleTwoArrow;
	private ImageView titleThreeArrow;

	/**
	 * Node identifier taken from the INNERCODE extra; it is sent as InnerCode in both requests.
	 */
	private String innerCode;

	/**
	 * The two OK codes carry a DataTable in obj; the other two carry nothing. An empty Data array
	 * yields MSG_EMPTY, not MSG_LOAD_FAIL.
	 */
	private static final int MSG_CATEGORIES_OK = 1; // 加载分类数据成功
	private static final int MSG_AUDITION_OK = 2;
	private static final int MSG_LOAD_FAIL = 3; // 数据请求出现问题
	private static final int MSG_EMPTY = 4; // 请求数据为空

	/**
	 * Row count of titleData, set by showTitles. highlightTab returns early when it is 0, and uses
	 * it to decide whether the first tab shows its arrow.
	 */
	private int categoryCount;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_freeplay_child);

		// Views are looked up once here, while the handler, data and listeners are rebuilt on
		// every onResume.
		initViews();
	}

	private void initViews()
	{
		backButton = (ImageButton) findViewById(R.id.ib_layout_freeplay_child_head_back);
		maskView = findViewById(R.id.rl_zhezhao);
		courseListView = (ListView) findViewById(R.id.lv_layout_freeplay_child);

		headTitle = (TextView) findViewById(R.id.tv_layout_freeplay_child_head_title);
		titleOneLayout = (RelativeLayout) findViewById(R.id.rl_layout_freeplay_child_title_one);
		titleTwoLayout = (RelativeLayout) findViewById(R.id.rl_layout_freeplay_child_title_two);
		titleThreeLayout = (RelativeLayout) findViewById(R.id.rl_layout_freeplay_child_title_three);
		titleOne = (TextView) findViewById(R.id.tv_layout_freeplay_child_title_one);
		titleTwo = (TextView) findViewById(R.id.tv_layout_freeplay_child_title_two);
		titleThree = (TextView) findViewById(R.id.tv_layout_freeplay_child_title_three);
		titleOneArrow = (ImageView) findViewById(R.id.iv_layout_freeplay_child_title_one);
		titleTwoArrow = (ImageView) findViewById(R.id.iv_layout_freeplay_child_title_two);
		titleThreeArrow = (ImageView) findViewById(R.id.iv_layout_freeplay_child_title_three);
	}

	private void initHandler()
	{
		handler = new FreePlayChildHandler(this);
	}

	private void bindListeners()
	{
		backButton.setOnClickListener(new FreePlayChildFinishClickListener(this));
		titleOne.setOnClickListener(new FreePlayChildFirstTabListener(this));
		titleTwo.setOnClickListener(new FreePlayChildSecondTabListener(this));
		titleThree.setOnClickListener(new FreePlayChildThirdTabListener(this));

		courseListView.setOnItemClickListener(new FreePlayChildItemClickListener(this));
	}

	private void initData()
	{

		// If INNERCODE is absent, innerCode stays null, and String.valueOf later sends it as the
		// text "null".
		innerCode = this.getIntent().getStringExtra("INNERCODE");
		String title = this.getIntent().getStringExtra("TITLE");
		headTitle.setText(title);
		// Fresh tables on each resume drop earlier categories and lessons before reloading.
		listData = new DataTable();
		titleData = new DataTable();
		// The tabs stay hidden and the mask stays visible until showTitles decides how many tabs
		// to show.
		titleOneLayout.setVisibility(View.GONE);
		titleTwoLayout.setVisibility(View.GONE);
		titleThreeLayout.setVisibility(View.GONE);
		maskView.setVisibility(View.VISIBLE);

		// The adapter is given listData as created here, with item_freeplay_child as the row
		// layout.
		adapter = new FreePlayChildAdapter(this, listData, R.layout.item_freeplay_child);

		courseListView.setAdapter(adapter);
		loadCategories();
	}

	final void showTitles()
	{
		// Only a null titleData, or a negative row count, reaches the else branch with the generic
		// no-data toast.
		if (titleData != null && titleData.getRowCount() >= 0)
		{
			categoryCount = titleData.getRowCount();
			// With zero rows there are no tabs and no lesson load, because selectTab is never
			// called.
			if (categoryCount == 0)
			{
				titleOneLayout.setVisibility(View.GONE);
				titleTwoLayout.setVisibility(View.GONE);
				titleThreeLayout.setVisibility(View.GONE);
				Toast.makeText(FreePlayChildActivity.this, "暂无试听课程数据", Toast.LENGTH_SHORT).show();
			}
			else if (categoryCount == 1)
			{
				titleOneLayout.setVisibility(View.VISIBLE);
				titleOne.setText(titleData.getString(0, "value"));
				titleTwoLayout.setVisibility(View.GONE);
				titleThreeLayout.setVisibility(View.GONE);
				titleOneArrow.setVisibility(View.GONE);
				selectTab(1);

			}
			else if (categoryCount == 2)
			{
				titleOneLayout.setVisibility(View.VISIBLE);
				titleTwoLayout.setVisibility(View.VISIBLE);
				titleOne.setText(titleData.getString(0, "value"));
				titleTwo.setText(titleData.getString(1, "value"));
				titleThreeLayout.setVisibility(View.GONE);
				titleTwoArrow.setVisibility(View.GONE);
				selectTab(1);

			}
			else
			{
				titleOneLayout.setVisibility(View.VISIBLE);
				titleTwoLayout.setVisibility(View.VISIBLE);
				titleThreeLayout.setVisibility(View.VISIBLE);
				titleOne.setText(titleData.getString(0, "value"));
				titleTwo.setText(titleData.getString(1, "value"));
				titleThree.setText(titleData.getString(2, "value"));
				titleTwoArrow.setVisibility(View.GONE);
				titleThreeArrow.setVisibility(View.GONE);
				selectTab(1);
			}

		}
		else
		{
			Toast.makeText(FreePlayChildActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
		}

	}

	void selectTab(int tabIndex)
	{
		// tabIndex is 1-based, so tab 2 reads the key of row 1 and passes it as courseID. tabIndex
		// therefore cannot exceed titleData's row count.
		highlightTab(tabIndex);
		loadAuditionList(titleData.getString(tabIndex - 1, "key"));
	}

	private void highlightTab(int tabIndex)
	{
		// There is nothing to highlight without categories.
		if (categoryCount == 0)
		{
			return;
		}
		if (tabIndex == 1)
		{
			titleOne.setTextColor(getResources().getColor(R.color.head_blue));
			titleTwo.setTextColor(getResources().getColor(R.color.deepgray));
			titleThree.setTextColor(getResources().getColor(R.color.deepgray));
			// With a single category the first arrow stays hidden, matching showTitles.
			if (categoryCount != 1)
			{

				titleOneArrow.setVisibility(View.VISIBLE);
			}
			titleTwoArrow.setVisibility(View.GONE);
			titleThreeArrow.setVisibility(View.GONE);
		}
		else if (tabIndex == 2)
		{
			titleOne.setTextColor(getResources().getColor(R.color.deepgray));
			titleTwo.setTextColor(getResources().getColor(R.color.head_blue));
			titleThree.setTextColor(getResources().getColor(R.color.deepgray));
			titleOneArrow.setVisibility(View.GONE);
			titleTwoArrow.setVisibility(View.VISIBLE);
			titleThreeArrow.setVisibility(View.GONE);
		}
		else
		{
			titleOne.setTextColor(getResources().getColor(R.color.deepgray));
			titleTwo.setTextColor(getResources().getColor(R.color.deepgray));
			titleThree.setTextColor(getResources().getColor(R.color.head_blue));
			titleOneArrow.setVisibility(View.GONE);
			titleTwoArrow.setVisibility(View.GONE);
			titleThreeArrow.setVisibility(View.VISIBLE);
		}

	}

	private void loadCategories()
	{
		FreePlayChildLoadThread ft = new FreePlayChildLoadThread(FreePlayChildActivity.this);
		ft.start();

	}

	final void requestCategories()
	{
		ParamMap<String, String> p = new ParamMap<String, String>();
		// Asks for the categories under innerCode. showTitles reads each row's value column as the
		// tab label, and selectTab reads its key column as the category id.
		p.put("command", "YKFreePlayCourse");
		JSONObject jo = new JSONObject();
		try
		{
			jo.put("InnerCode", String.valueOf(innerCode));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		p.put("json", jo.toString());
		String results = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, p);
		Log.i("info", "class" + results);

		// An empty response, a Status of FAIL, a missing Status or Data key, or bad JSON sends
		// MSG_LOAD_FAIL. A null or zero-row table sends MSG_EMPTY. Otherwise the table goes out
		// with MSG_CATEGORIES_OK.
		if (!StringUtil.isEmpty(results))
		{
			try
			{
				JSONObject object = new JSONObject(results);
				if (object.getString("Status").equals("FAIL"))
				{
					handler.sendEmptyMessage(MSG_LOAD_FAIL);
				}
				else
				{
					String data = object.getString("Data");
					DataTable dt = DataTableParser.parse(new JSONArray(data));
					if (dt == null || dt.getRowCount() == 0)
					{
						handler.sendEmptyMessage(MSG_EMPTY);
					}
					else
					{
						Message msg = new Message();
						msg.what = MSG_CATEGORIES_OK;
						msg.obj = dt;
						handler.sendMessage(msg);
					}
				}
			}
			catch (JSONException e)
			{
				handler.sendEmptyMessage(MSG_LOAD_FAIL);
				e.printStackTrace();
			}
		}
		else
		{
			handler.sendEmptyMessage(MSG_LOAD_FAIL);
		}
	}

	void loadAuditionList(String courseID)
	{
		// Each call starts a new thread, so switching tabs several times can leave several fetches
		// running, each ending in its own message.
		FreePlayChildFetchThread ft = new FreePlayChildFetchThread(FreePlayChildActivity.this, courseID);
		ft.start();
	}

	void requestAuditionList(String courseID)
	{
		ParamMap<String, String> p = new ParamMap<String, String>();
		// Same request shape as requestCategories, plus the chosen category as CourseID;
		// String.valueOf turns a null courseID into "null".
		p.put("command", "freeAuditionListCommand.v2");
		JSONObject jo = new JSONObject();
		try
		{
			jo.put("InnerCode", String.valueOf(innerCode));
			jo.put("CourseID", String.valueOf(courseID));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		p.put("json", jo.toString());
		String results = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, p);
		Log.i("info", "class" + results);

		// Outcome handling matches requestCategories, except that success sends MSG_AUDITION_OK.
		if (!StringUtil.isEmpty(results))
		{
			try
			{
				JSONObject object = new JSONObject(results);
				if (object.getString("Status").equals("FAIL"))
				{
					handler.sendEmptyMessage(MSG_LOAD_FAIL);
				}
				else
				{
					String data = object.getString("Data");
					DataTable dt = DataTableParser.parse(new JSONArray(data));
					if (dt == null || dt.getRowCount() == 0)
					{
						handler.sendEmptyMessage(MSG_EMPTY);
					}
					else
					{
						Message msg = new Message();
						msg.what = MSG_AUDITION_OK;
						msg.obj = dt;
						handler.sendMessage(msg);
					}
				}
			}
			catch (JSONException e)
			{
				handler.sendEmptyMessage(MSG_LOAD_FAIL);
				e.printStackTrace();
			}
		}
		else
		{
			handler.sendEmptyMessage(MSG_LOAD_FAIL);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The handler comes first because both request methods post to it and initData already
		// starts loading. Listeners are bound last, after the tabs and adapter are reset.
		initHandler();
		initData();
		bindListeners();
	}

}
