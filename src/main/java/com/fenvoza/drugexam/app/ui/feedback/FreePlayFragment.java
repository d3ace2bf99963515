/*
 * Shows a catalog in an expandable list, plus shortcut tiles, behind a loading mask. Views are
 * found at once in onCreateView, and MenuInitTask is posted to run after
 * AppContext.requestTimeout. loadUserInfo reads the stored user and starts MenuLoadThread.
 * requestCatalog then posts the catalog command and turns the reply into a message for
 * resultHandler: code 1 carrying the parsed DataTable, or code 2 for any failure. initHandler has
 * to run before a load starts, since requestCatalog sends to resultHandler.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreePlayFragment extends Fragment {
	private View rootView;
	private ImageButton backButton;
	private TextView titleText;
	ExpandableListView freeExpandableList;
	View maskView;
	/**
	 * Reset to an empty table by loadUserInfo before each load.
	 */
	DataTable catalogData;
	private RelativeLayout myTestLayout;
	private RelativeLayout myWrongLayout;
	private RelativeLayout myFaqLayout;
	/**
	 * Codes sent to resultHandler. Code 2 covers every failure, whether the reply is empty,
	 * unparseable, marked FAIL or has no rows.
	 */
	private static final int MSG_DATA_LOADED = 1;
	private static final int MSG_LOAD_FAILED = 2;

	private BadgeView badgeView;

	private AppContext appContext;
	private String userName;
	private String loginType;
	ShopExpandableAdapter listAdapter;

	private RelativeLayout myClassLayout;
	private Handler resultHandler;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_freeplay_father, null);
		initViews();
		Handler delayHandler = new Handler();
		// Delayed by the shared request timeout. The Handler binds to the UI thread that runs
		// onCreateView.
		delayHandler.postDelayed(new MenuInitTask(this), AppContext.requestTimeout);
		return rootView;
	}

	private void initViews() {
		// Sets the same shared field that ActivateHandler checks, so activation results stop
		// applying once this page is created.
		AppContext.userName = "FreePlayActivity";
		freeExpandableList = (ExpandableListView) rootView.findViewById(R.id.lv_layout_free_father);
		titleText = (TextView) rootView.findViewById(R.id.tv_layout_fragment_head_title);
		titleText.setText("试听中心");
		backButton = (ImageButton) rootView.findViewById(R.id.ib_layout_fragment_head_back);
		backButton.setImageResource(R.drawable.open_left_menu);
		maskView = rootView.findViewById(R.id.rl_zhezhao);
		// The mask is shown from the start, before any load begins.
		maskView.setVisibility(View.VISIBLE);
		// Passing null removes the default expand/collapse arrow from each group.
		freeExpandableList.setGroupIndicator(null);

		myClassLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_myclass);
		myTestLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_mytest);
		myWrongLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_mywrong);
		myFaqLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_myfaqquestion);

	}

	final void initHandler() {
		resultHandler = new MenuMessageHandler(this);
	}

	/**
	 * Until this runs, the back button, the tiles and the list have no click listeners.
	 */
	final void bindListeners() {
		backButton.setOnClickListener(new OpenMainMenuListener3(this));
		freeExpandableList.setOnChildClickListener(new ChildItemClickListener(this));
		myClassLayout.setOnClickListener(new MyAcademyClickListener(this));
		myTestLayout.setOnClickListener(new EmptyClickListener(this));
		myWrongLayout.setOnClickListener(new WrongQuestionClickListener(this));
		myFaqLayout.setOnClickListener(new FaqClickListener(this));
	}
	/**
	 * Loads the stored username and login type, then starts the catalog load on a new thread.
	 * resultHandler must already exist when this is called.
	 */
	final void loadUserInfo(){
		appContext = (AppContext) AppContext.getAppContext();
		userName = ConfigPrefs.getString2(getActivity(), "username");
		loginType = ConfigPrefs.getString2(getActivity(), "logintype");
		catalogData = new DataTable();
		startCatalogLoad();
	}
	private void startCatalogLoad() {
		new MenuLoadThread(this).start();
	}

	/**
	 * Runs on the worker thread and makes a synchronous form post with the YKOneLevelCatalog
	 * command.
	 */
	final void requestCatalog() {
		ParamMap<String, String> params = new ParamMap<>();
		params.put("command", "YKOneLevelCatalog");
		JSONObject json = new JSONObject();
		try {
			// The json parameter carries only a fixed placeholder pair, so nothing user-specific
			// is sent.
			json.put("xxx", "xxx");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.put("json", json.toString());
		String resultString = NetworkUtil.postForm(getActivity(), AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + resultString);
		if (!StringUtil.isEmpty(resultString)) {
			try {
				JSONObject recommendCatalogJSON = new JSONObject(resultString);
				if (recommendCatalogJSON.getString("Status").equals("FAIL")) {
						resultHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				} else {
					// Data is a JSON array held as a string, so it is parsed again before
					// conversion.
					String classListString = recommendCatalogJSON.getString("Data");
					JSONArray jsonarr = new JSONArray(classListString);
					DataTable datatable = DataTableParser.parse(jsonarr);
					// A null or empty table counts as a failure, so code 1 always carries at least
					// one row.
					if ((datatable == null) || (datatable.getRowCount() == 0)) {
						resultHandler.sendEmptyMessage(MSG_LOAD_FAILED);
					}else {
						Message msg = new Message();
						msg.what = MSG_DATA_LOADED;
						msg.obj = datatable;
						resultHandler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				// Missing Status or Data keys, or a malformed array, end up here.
				resultHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				e.printStackTrace();
			}
		} else {
			resultHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}
}
