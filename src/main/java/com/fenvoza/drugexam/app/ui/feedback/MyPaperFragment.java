/*
 * Shows the user's papers in two tabs, the user's own papers (type 2) and the organization's
 * papers (type 7), where the second tab is available only to branch users. onCreateView builds the
 * views at once but posts InitRunnable after AppContext.requestTimeout; that runnable creates the
 * handler, listeners and adapters that later steps need. With the "online" login type, a fetch
 * posts a request, saves the returned rows through PaperManager, reads one page back from the
 * local store and sends it to the handler as message 3, or sends MSG_FETCH_FAILED. Any other login
 * type reads straight from the local store.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.viewbadger.BadgeView;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.ListViewWithHeadAndFoot;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.MyPaperAdapter;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 我的试卷fragment
 */
public class MyPaperFragment extends Fragment
{
	/**
	 * Sent to the handler whenever a fetch gets an empty response, a "FAIL" status or JSON it
	 * cannot parse.
	 */
	private static final int MSG_FETCH_FAILED = 1998;
	/**
	 * Tag set on a list after it has been filled from the local store.
	 */
	public static final int TAG_MY_PAPER = 1001;
	public static final int TAG_ORG_PAPER = 1002;
	public static final int TAG_ITEM_OPTION = 1003;
	public static final int TAG_ITEM_DETAIL = 1004;
	// 页面view
	private View rootView;

	/**
	 * Covers the lists while a network fetch runs; initViews hides it at start.
	 */
	View maskView;

	/**
	 * Both lists start hidden and become visible when their tab is selected or when local data
	 * loads into them.
	 */
	ListViewWithHeadAndFoot myPaperList;
	ListViewWithHeadAndFoot orgPaperList;

	//私有试卷信息
	DataTable myPapers;
	View headerView;
	//单位自己试卷信息
	DataTable orgPapers;

	// 标题文字
	private TextView titleView;
	// 返回按钮
	private ImageButton backButton;
	// 返回按钮上的徽章
	private BadgeView badge;
	// 用户名
	private String userName;
	// 消息处理handler
	Handler handler;

	//我的试卷，单位的试卷
	private LinearLayout sectionHeader;
	private TextView tabOneTitle, tabTwoTitle;
	private ImageView tabOneArrow, tabTwoArrow;
	private RelativeLayout tabOneLayout, tabTwoLayout;
	//是否显示单位试卷标签
	private boolean showOrgTab;

	/**
	 * Null until setupAdapters runs, which is why RefreshRunnable checks it before use.
	 */
	MyPaperAdapter myPaperAdapter;

	/**
	 * Created only when showOrgTab is true.
	 */
	MyPaperAdapter orgPaperAdapter;


	ProgressDialog progressDialog, loadingDialog;

	/***
	 * 试卷列表当前页索引
	 */
	int myPageIndex, orgPageIndex;

	/**
	 * 当前的请求类型：2 我的试卷，7 单位试卷
	 */
	int currentType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.layout_paper_more, null);
		initViews();
		// Until this delayed setup runs, handler and both adapters are null, so nothing may start
		// a fetch or switch tabs before then.
		new Handler().postDelayed(new InitRunnable(this),
				AppContext.requestTimeout);
		return rootView;

	}

	/**
	 * Shows AppContext.selectedIndex on the back button's badge; the values -1 and 0 leave the
	 * badge as it was rather than hiding it.
	 */
	public void updateBadge()
	{

		if (AppContext.selectedIndex != -1 && AppContext.selectedIndex != 0)
		{
			badge.setText(AppContext.selectedIndex + "");
			badge.show();
		}
	}

	/***
	 * 初始化显示按钮
	 */
	private void initViews()
	{
		AppContext.userName = "MyPaperFragment";
		boolean isPad = UiHelper.isTablet(getActivity());
		// Phones are locked to portrait; tablets keep any orientation.
		if (!isPad)
		{
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		//判断用户是否是单位用户，头部要显示单位试卷
		showOrgTab = AppContext.isBranchUser(getActivity());

		//初始化标题
		sectionHeader = (LinearLayout) rootView.findViewById(R.id.nouse_layout_my_paper_sechead);
		tabOneTitle = (TextView) rootView.findViewById(R.id.tv_layout_my_paper_title_one);
		tabTwoTitle = (TextView) rootView.findViewById(R.id.tv_layout_my_paper_title_two);
		tabOneArrow = (ImageView) rootView.findViewById(R.id.iv_layout_my_paper_title_one);
		tabTwoArrow = (ImageView) rootView.findViewById(R.id.iv_layout_my_paper_title_two);
		tabOneLayout = (RelativeLayout) rootView.findViewById(R.id.rl_layout_my_paper_title_one);
		tabTwoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_layout_my_paper_title_two);

		// The tab header is visible only for branch users, so only they can reach the organization
		// tab.
		if (showOrgTab)
		{
			sectionHeader.setVisibility(View.VISIBLE);
		}
		else
		{
			sectionHeader.setVisibility(View.GONE);
		}
		currentType = 2;

		titleView = (TextView) rootView
				.findViewById(R.id.tv_layout_fragment_head_title);
		titleView.setText("\u6211\u7684\u8bd5\u5377");

		backButton = (ImageButton) rootView
				.findViewById(R.id.ib_layout_fragment_head_back);
		badge = new BadgeView(getActivity(), backButton);
		updateBadge();
		userName = ConfigPrefs.getString2(getActivity(), "username");
		myPaperList = (ListViewWithHeadAndFoot) rootView
				.findViewById(R.id.lv_layout_my_paper_list);
		myPaperList.setVisibility(View.GONE);
		orgPaperList = (ListViewWithHeadAndFoot) rootView
				.findViewById(R.id.lv_layout_my_org_paper_list);
		orgPaperList.setVisibility(View.GONE);

		maskView = rootView.findViewById(R.id.rl_zhezhao);
		maskView.setVisibility(View.GONE);

		// 显示列表上次刷新的时间
		String lastUpdateTime = ConfigPrefs.getString2(getActivity(),
				"mypaper_lastupdate");
		// The time stored by saveLastUpdateTime on an earlier refresh is shown on the list header;
		// if none is stored, nothing is set.
		if (!StringUtil.isEmpty(lastUpdateTime))
		{
			myPaperList.setLastUpdatedTextView(lastUpdateTime);
		}

	}

	/**
	 * Index 0 selects the own-papers tab with type 2, and any other index selects the organization
	 * tab with type 7. In online mode a fetch starts only when that tab's table is null or empty,
	 * so returning to a loaded tab reuses its rows. In offline mode the tab is reloaded from the
	 * local store every time.
	 */
	final void switchTab(int tabPosition)
	{
		if (tabPosition == 0)
		{
			currentType = 2;
			tabOneTitle.setTextColor(getResources().getColor(R.color.head_blue));
			tabTwoTitle.setTextColor(getResources().getColor(R.color.deepgray));
			tabOneArrow.setVisibility(View.VISIBLE);
			tabTwoArrow.setVisibility(View.GONE);
			myPaperList.setVisibility(View.VISIBLE);
			orgPaperList.setVisibility(View.GONE);
			if ("online".equals(ConfigPrefs.getString2(getActivity(), "logintype")))
			{
				if (myPapers == null || myPapers.getRowCount() == 0)
				{
					maskView.setVisibility(View.VISIBLE);
					this.startPaperFetch();
				}
			}
			else
			{
				this.loadMyPapersLocal();
			}
		}
		else
		{
			currentType = 7;
			tabOneTitle.setTextColor(getResources().getColor(R.color.deepgray));
			tabTwoTitle.setTextColor(getResources().getColor(R.color.head_blue));
			tabOneArrow.setVisibility(View.GONE);
			tabTwoArrow.setVisibility(View.VISIBLE);
			myPaperList.setVisibility(View.GONE);
			orgPaperList.setVisibility(View.VISIBLE);
			if ("online".equals(ConfigPrefs.getString2(getActivity(), "logintype")))
			{
				if (orgPapers == null || orgPapers.getRowCount() == 0)
				{
					maskView.setVisibility(View.VISIBLE);
					this.startPaperFetch();
				}
			}
			else
			{
				this.loadOrgPapersLocal();
			}
		}
	}

	/***
	 * 初始化消息处理handler
	 * */

	final void createHandler()
	{
		handler = new PaperMessageHandler(this);
	}

	/***
	 * 设置每个listview的adapter
	 * */
	final void setupAdapters()
	{
		// Starts on the first tab at page 0, so the fetch started below always asks for page 0 of
		// the user's own papers.
		currentType = 2;
		myPageIndex = 0;
		myPapers = new DataTable();
		myPaperAdapter = new MyPaperAdapter(getActivity(), myPapers,
				R.layout.item_my_paper);
		myPaperList.setAdapter(myPaperAdapter);
		// bindAdapter receives the handler, so createHandler has to run before this method.
		myPaperList.bindAdapter(myPaperAdapter, handler);
		if (showOrgTab)
		{
			orgPageIndex = 0;
			orgPapers = new DataTable();
			orgPaperAdapter = new MyPaperAdapter(getActivity(), orgPapers,
					R.layout.item_my_paper);
			orgPaperList.setAdapter(orgPaperAdapter);
			orgPaperList.bindAdapter(orgPaperAdapter, handler);
		}
		// Online mode starts with a network fetch behind the mask; any other login type reads the
		// user's own papers from the local store.
		if ("online".equals(ConfigPrefs.getString2(getActivity(), "logintype")))
		{
			maskView.setVisibility(View.VISIBLE);
			this.startPaperFetch();
		}
		else
		{
			this.loadMyPapersLocal();
		}
	}

	/***
	 * 绑定按钮是监听事件
	 */
	final void bindListeners()
	{
		backButton.setOnClickListener(new PaperMainButtonListener(this));
		myPaperList.setOnItemClickListener(new PaperItemClickListener(this));
		myPaperList.setOnItemLongClickListener(new PaperItemLongClickListener(this));
		myPaperList.setonRefreshListener(new PaperRefreshListener(this));
		tabOneLayout.setOnClickListener(new FirstTabClickListener3(this));
		tabTwoLayout.setOnClickListener(new SecondTabClickListener3(this));
	}

	/**
	 * A new thread is created for every fetch because a Java Thread cannot be started twice.
	 */
	final void startPaperFetch()
	{
		Thread thread = new PaperLoadThread(this);
		thread.start();
	}
	/**
	 * 通过网络获取我的试卷信息
	 * */

	final void fetchPaperPage()
	{
		ParamMap<String, String> params = new ParamMap<String, String>();
		// The command and the PageIndex below both follow currentType: 2 selects the user's own
		// papers and every other value selects the organization list.
		if (currentType == 2)
		{
			params.put("command", "YKPaperList");
		}
		else
		{
			params.put("command", "YKOrgPaperList");
		}
		JSONObject reqJson = new JSONObject();
		try
		{
			reqJson.put("UserName", userName);
			if (currentType == 2)
			{
				reqJson.put("PageIndex", myPageIndex + "");
			}
			else
			{
				reqJson.put("PageIndex", orgPageIndex + "");
			}
			reqJson.put("HavaPage", "true");
		}
		catch (JSONException e1)
		{
			// If building the request JSON throws, reqJson keeps only the fields set so far and
			// the request is still sent.
			e1.printStackTrace();
		}
		params.put("json", reqJson.toString());
		// postForm returns the response string directly, so this call blocks the calling thread
		// until the server answers.
		String response = NetworkUtil.postForm(getActivity(),
				AppConstants.MOBILE_URL, params);

		if (!StringUtil.isEmpty(response))
		{
			JSONObject json;
			try
			{
				json = new JSONObject(response);
				String status = json.getString("Status");
				// A missing "Status" key throws JSONException and is handled like "FAIL", so all
				// failures reach the handler as MSG_FETCH_FAILED.
				if (status.equals("FAIL"))
				{

					handler.sendEmptyMessage(MSG_FETCH_FAILED);
				}
				else
				{
					String data = json.getString("Data");
					// Every fetched row is saved first; the rows shown are then read back from the
					// local store rather than taken from the response.
					PaperManager.savePaperList(
							DataTableParser.parse(new JSONArray(data)), userName);
					DataTable ret = new DataTable();
					//根据当前列表的类别，从数据库获取指定页数的信息
					if (currentType == 2)
					{
						// Example: with myPageIndex 0 the request asks for "0", page 0 is read
						// back, and the index becomes 1, so the next fetch asks for "1". The index
						// advances only after a successful response.
						ret = PaperManager.queryPapersPage(myPageIndex, userName);
						myPageIndex++;
					}
					if (currentType == 7)
					{
						ret = PaperManager.queryZeroTypePapers(orgPageIndex, userName);
						orgPageIndex++;
					}

					// Message code 3 carries the page's DataTable in obj to the handler.
					Message msg = new Message();
					msg.what = 3;
					msg.obj = ret;
					handler.sendMessage(msg);
				}

			}
			catch (JSONException e)
			{
				handler.sendEmptyMessage(MSG_FETCH_FAILED);
				e.printStackTrace();
			}
		}
		else
		{
			handler.sendEmptyMessage(MSG_FETCH_FAILED);
		}

	}

	final void loadOrgPapersLocal()
	{
		//从数据库获取最大页数的列表信息
		orgPapers = PaperManager.queryZeroTypePapers(-1, userName);
		// A null result and an empty result both hide the list and show a short toast.
		if (orgPapers != null && orgPapers.getRowCount() != 0)
		{
			orgPaperList.setVisibility(View.VISIBLE);
			myPaperList.setVisibility(View.GONE);
			//有最大页数的数据，将其装载到自适应器里
			orgPaperAdapter.updateData(orgPapers);
			orgPaperList.onRefreshComplete();
			orgPaperList.onLoadMoreComplete();
			orgPaperList.setTag(TAG_MY_PAPER);
		}
		else
		{
			orgPaperList.setVisibility(View.GONE);
			Toast.makeText(getActivity(), "\u60a8\u6ca1\u6709\u8bd5\u5377\u4fe1\u606f", Toast.LENGTH_SHORT).show();
		}
	}

	final void loadMyPapersLocal()
	{
		//从数据库获取最大页数的列表信息
		myPapers = PaperManager.queryPapersPage(-1, userName);
		if (myPapers != null && myPapers.getRowCount() != 0)
		{
			myPaperList.setVisibility(View.VISIBLE);
			orgPaperList.setVisibility(View.GONE);
			//有最大页数的数据，将其装载到自适应器里
			myPaperAdapter.updateData(myPapers);
			myPaperList.onRefreshComplete();
			myPaperList.onLoadMoreComplete();
			myPaperList.setTag(TAG_MY_PAPER);
		}
		else
		{
			myPaperList.setVisibility(View.GONE);
			Toast.makeText(getActivity(), "\u60a8\u6ca1\u6709\u8bd5\u5377\u4fe1\u606f", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stores the current time, formatted for the device locale, under the key that initViews reads
	 * to label the list; any failure is only printed.
	 */
	final void saveLastUpdateTime()
	{
		try
		{
			ConfigPrefs.putStringLogged(getActivity(), "mypaper_lastupdate",
					new Date().toLocaleString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The extra 20 ms keeps this refresh behind the setup posted from onCreateView with the
		// plain timeout, and RefreshRunnable still checks for a null adapter.
		new Handler().postDelayed(new RefreshRunnable(this),
				AppContext.requestTimeout + 20);

	}
}
