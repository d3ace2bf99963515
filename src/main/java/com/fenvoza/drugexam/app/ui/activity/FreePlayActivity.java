/*
 * Shows the free-trial course catalog. onCreate inflates the layout, finds the views and leaves
 * the mask visible, then posts a FreePlayInitTask after AppContext.requestTimeout milliseconds.
 * initHandler, bindListeners and initData are not called anywhere in this class. initData reads
 * the stored username and login type and starts a FreePlayLoadThread. requestCatalog makes the
 * catalog request and reports back only through handler messages, so handler must already be
 * assigned by initHandler when it runs.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.ShopExpandableAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：免费试听课程列表
 *
 */
public class FreePlayActivity extends BaseActivity
{

	private ImageButton backButton;
	private TextView titleView;
	ExpandableListView courseListView; // 课程catalog目录
	ShopExpandableAdapter courseAdapter;
	DataTable courseData; // 缓存数据
	View maskView;
	private Handler handler;

	private BadgeView badge;

	private RelativeLayout myClassLayout; // 我的课堂区域
	private RelativeLayout myTestLayout; // 我的考试区域
	private RelativeLayout myWrongLayout;
	private RelativeLayout faqLayout; // 常见问题区域
	private AppContext appContext; // 全局Context

	private String username;
	private String loginType;

	/**
	 * Message codes for handler: requestCatalog sends MSG_CATALOG_OK with the parsed DataTable in
	 * obj, and MSG_CATALOG_FAIL with no payload.
	 */
	private static final int MSG_CATALOG_OK = 1;
	private static final int MSG_CATALOG_FAIL = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_freeplay_father);

		initViews();
		// The Handler is created on the main thread inside onCreate, so the task runs on that
		// thread once the delay has passed.
		new Handler().postDelayed(new FreePlayInitTask(FreePlayActivity.this), AppContext.requestTimeout);
	}

	/**
	 * 功能说明：初始化视图
	 */
	private void initViews()
	{
		// Writes this activity's class name into the static AppContext.userName field, replacing
		// whatever value it held before.
		AppContext.userName = "FreePlayActivity";
		courseListView = (ExpandableListView) findViewById(R.id.lv_layout_free_father);
		titleView = (TextView) findViewById(R.id.tv_layout_fragment_head_title);
		titleView.setText("免费试听");
		backButton = (ImageButton) findViewById(R.id.ib_layout_fragment_head_back);
		backButton.setImageResource(R.drawable.return_white);
		maskView = findViewById(R.id.rl_zhezhao);
		maskView.setVisibility(View.VISIBLE); // 遮罩默认显示
		// Passing null removes the default expand/collapse indicator from every group row.
		courseListView.setGroupIndicator(null);

		myClassLayout = (RelativeLayout) findViewById(R.id.rl_home_myclass);

		myTestLayout = (RelativeLayout) findViewById(R.id.rl_home_mytest);
		myWrongLayout = (RelativeLayout) findViewById(R.id.rl_home_mywrong);

		faqLayout = (RelativeLayout) findViewById(R.id.rl_home_myfaqquestion);
	}

	/**
	 * 功能说明：初始化Handler
	 */
	final void initHandler()
	{
		handler = new FreePlayHandler(this);
	}

	/**
	 * 功能说明：绑定监听器，页面交互处理
	 */
	final void bindListeners()
	{
		backButton.setOnClickListener(new FreePlayCloseListener(this));
		courseListView.setOnChildClickListener(new FreePlayChildClickListener(this));

		myClassLayout.setOnClickListener(new MyAcademyClickListener(this));
		myTestLayout.setOnClickListener(new EmptyClickListener(this));
		myWrongLayout.setOnClickListener(new MyWrongQuestionClickListener(this));

		faqLayout.setOnClickListener(new FaqOpenClickListener(this));
	}

	/**
	 * 功能说明：初始化数据，获取用户信息，访问参数等
	 */
	final void initData()
	{

		appContext = (AppContext) AppContext.getAppContext();
		username = ConfigPrefs.getString2(this, "username");
		loginType = ConfigPrefs.getString2(this, "logintype");

		// An empty table is created before the load thread starts.
		courseData = new DataTable();
		startCatalogLoad();
	}

	private void startCatalogLoad()
	{
		FreePlayLoadThread ft = new FreePlayLoadThread(FreePlayActivity.this);
		ft.start();
	}

	/**
	 * 功能说明：根据网络返回的参数解析课程目录
	 */
	final void requestCatalog()
	{
		// The form has two fields: command names the server operation, and json carries a JSON
		// object as a string.
		ParamMap<String, String> p = new ParamMap<String, String>();
		p.put("command", "YKOneLevelCatalog");
		JSONObject jo = new JSONObject();
		try
		{
			jo.put("xxx", "xxx");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		p.put("json", jo.toString());
		// postForm returns the response body as a String, so this call only returns once the
		// response is available.
		String results = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, p);
		Log.i("info", "class" + results);

		// An empty body, a Status of FAIL, a missing Status or Data key (getString throws
		// JSONException), malformed JSON, or a null or zero-row table all end in MSG_CATALOG_FAIL.
		// Only a table with at least one row sends MSG_CATALOG_OK.
		if (!StringUtil.isEmpty(results))
		{
			try
			{
				JSONObject object = new JSONObject(results);
				if (object.getString("Status").equals("FAIL"))
				{
					handler.sendEmptyMessage(MSG_CATALOG_FAIL);
				}
				else
				{
					String data = object.getString("Data");
					DataTable dt = DataTableParser.parse(new JSONArray(data));
					if (dt == null || dt.getRowCount() == 0)
					{
						handler.sendEmptyMessage(MSG_CATALOG_FAIL);
					}
					else
					{
						// The table travels in obj, so the handler receives it on the handler's
						// own looper thread.
						Message msg = new Message();
						msg.what = MSG_CATALOG_OK;
						msg.obj = dt;
						handler.sendMessage(msg);
					}
				}
			}
			catch (JSONException e)
			{
				handler.sendEmptyMessage(MSG_CATALOG_FAIL);
				e.printStackTrace();
			}
		}
		else
		{
			handler.sendEmptyMessage(MSG_CATALOG_FAIL);
		}
	}

}
