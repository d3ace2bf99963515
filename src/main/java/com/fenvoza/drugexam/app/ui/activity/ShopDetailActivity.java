/*
 * Detail page for one shop item. It reads the parent and child rows from the intent, shows the
 * parent's name as the page title and the child's name in a header view inside the list, and picks
 * the header background from the item's position. requestDetail runs on ShopDetailLoadThread,
 * posts "YKGoodsFDBDetail" with the child's id, and passes the whole JSON reply to
 * ShopDetailHandler without parsing it. fillHeader turns the first row of detailData into course
 * hours, audience text and price, so detailData has to be filled before fillHeader is called. The
 * two header buttons and the back button get their listeners in bindListeners.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.DetailListAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 商城商品详情页
 */
public class ShopDetailActivity extends BaseActivity {

	/**
	 * Code for a successful reply; msg.obj holds the full JSONObject.
	 */
	private static final int MSG_TYPE_DETAIL = 1;
	private static final int MSG_FAIL = 2;

	private AppContext appContext;
	private String username;
	private String loginType;
	// 头部
	private Button leftButton;
	private Button centerButton;
	// view的背景头部图片
	private ImageView bgImage;
	// view的头部
	private TextView nameView;// 课程名
	private TextView priceView;
	private TextView introView;// 课程简介
	private TextView hoursView;// 课时
	private TextView titleView;
	private ImageButton backButton;

	private DataRow fatherRow;
	DataRow childRow;
	DataTable detailData;
	/**
	 * Starts empty like detailData; both tables are given to DetailListAdapter in readIntentData.
	 */
	DataTable detailHeaderData;

	ListView listView;
	DetailListAdapter adapter;

	private Handler handler;

	private LayoutInflater inflater;
	View overlayView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_layout_shop_detail);

		appContext = (AppContext) AppContext.getAppContext();
		username = ConfigPrefs.getString2(this, "username");
		loginType = ConfigPrefs.getString2(this, "logintype");

		// Must run before readIntentData, which writes to nameView, bgImage and listView, all of
		// which are created here.
		initViews();
		// Must run before readIntentData, because readIntentData starts the thread that posts to
		// handler.
		initHandler();
		readIntentData();
		bindListeners();

	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_layout_shop_detail);
		listView.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.ib_layout_shop_detail_head_back);
		titleView = (TextView) findViewById(R.id.tv_layout_shop_detail_head_title);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is inflated with no parent, and the name, hours, intro, price, background and
		// both buttons are all found inside it, not in the activity layout.
		View llHeader = inflater.inflate(R.layout.v2_layout_shop_detail_header, null);
		nameView = (TextView) llHeader.findViewById(R.id.tv_layout_shop_detail_header_title);
		hoursView = (TextView) llHeader.findViewById(R.id.tv_layout_shop_detail_header_keshi);
		introView = (TextView) llHeader.findViewById(R.id.tv_layout_shop_detail_header_jieshao);
		priceView = (TextView) llHeader.findViewById(R.id.tv_layout_shop_detail_header_price);
		bgImage = (ImageView) llHeader.findViewById(R.id.iv_layout_shop_detail_header_bg);
		leftButton = (Button) llHeader.findViewById(R.id.btn_layout_shop_detail_header_bottom_left);
		centerButton = (Button) llHeader.findViewById(R.id.btn_layout_shop_detail_header_bottom_center);
		// Added here, before readIntentData calls setAdapter; on Android before 4.4, adding a
		// header after setAdapter throws.
		listView.addHeaderView(llHeader);
		overlayView = findViewById(R.id.rl_zhezhao);
		overlayView.setVisibility(View.VISIBLE);
	}

	private void initHandler() {
		handler = new ShopDetailHandler(this);
	}

	/**
	 * @desc 网络请求返回后，填充头部区域
	 */
	final void fillHeader() {
		// 没有数据时清空头部
		if (detailData == null || detailData.getRowCount() == 0) {
			// Clearing every field keeps values from an earlier fill from staying on screen.
			nameView.setText("");
			introView.setText("");
			priceView.setText("");
			hoursView.setText("");
			return;
		}
		// 取第一行数据
		DataRow headerData = detailData.getDataRow(0);
		// 课程时长
		try {
			// totallength is expected in seconds; a null or non-numeric value makes parseInt
			// throw, and the catch shows the fallback text.
			int seconds = Integer.parseInt(headerData.getString("totallength"));
			// The 1.0 forces floating-point division: 5400 seconds gives 1.5, shown as "1.50小时",
			// where integer division would give 1. The format uses the device locale, so the
			// decimal mark can be a comma.
			double hours = (seconds * 1.0) / 3600;
			hoursView.setText(String.format("%.2f", hours) + "小时");
		} catch (Exception e) {
			hoursView.setText("课时获取失败");
		}
		// 适合人群，为空时使用默认文案
		String crowd = headerData.getString("thecrowd");
		// An empty audience value is replaced by the default sentence, not left blank.
		if (StringUtil.isEmpty(crowd)) {
			crowd = "适合基础薄弱，需要一次通过考试的学员。";
		}
		introView.setText(crowd);
		// 价格
		priceView.setText(headerData.getString("sellprice") + "元");
	}

	// 绑定按钮点击事件
	private void bindListeners() {
		// 返回上一页
		backButton.setOnClickListener(new ShopDetailBackListener(this));
		// Both buttons live in the list header, so they scroll with the list content.
		leftButton.setOnClickListener(new ShopDetailBuyListener(this));
		centerButton.setOnClickListener(new ShopDetailCloseListener(this));
	}

	// 读取传入的上级目录与当前子项
	private void readIntentData() {
		Intent i = getIntent();
		// Both FatherDataRow and ChildDataRow are required; a missing extra leaves its row null
		// and the next getString throws.
		fatherRow = (DataRow) i.getSerializableExtra("FatherDataRow");
		String fatherName = fatherRow.getString("name");
		Log.e("TAG", "fTitle==" + fatherName);
		// 读传递的子目录信息
		childRow = (DataRow) i.getSerializableExtra("ChildDataRow");
		String childName = childRow.getString("name");
		Log.e("TAG", "fTitle==" + childName);
		titleView.setText(fatherName);
		nameView.setText(childName);
		// The position defaults to 0, and the remainder mod 3 picks the colour: 0 is blue, 1 is
		// orange, 2 is green. For example, 7 % 3 = 1 gives orange; a negative value such as -1
		// gives -1 and falls through to green.
		int position = i.getIntExtra("Position", 0);
		if (position % 3 == 0) {
			bgImage.setImageResource(R.drawable.return_blue);
		} else if (position % 3 == 1) {
			bgImage.setImageResource(R.drawable.return_orange);
		} else {
			bgImage.setImageResource(R.drawable.return_green);
		}
		detailData = new DataTable();
		detailHeaderData = new DataTable();
		// Set only after initViews has added the header.
		adapter = new DetailListAdapter(this, detailData, detailHeaderData, R.layout.item_shop_detail);
		listView.setAdapter(adapter);
		// 加载详情数据
		startLoadDetail();
	}

	private void startLoadDetail() {
		new ShopDetailLoadThread(this).start();
	}

	// 在子线程中请求商品详情
	final void requestDetail() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "YKGoodsFDBDetail");
		JSONObject json = new JSONObject();
		try {
			// The detail request is keyed by the child row's "id", not the parent's.
			json.put("ID", childRow.getString("id"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("json", json.toString());
		String response = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, params);
		Log.i("info", "class" + response);
		if (!StringUtil.isEmpty(response)) {
			try {
				JSONObject jsonResponse = new JSONObject(response);
				// A missing Status key throws and is reported as MSG_FAIL; any value other than
				// exactly "FAIL" forwards the whole reply.
				if (jsonResponse.getString("Status").equals("FAIL")) {
					handler.sendEmptyMessage(MSG_FAIL);
				} else {
					Message msg = new Message();
					msg.what = MSG_TYPE_DETAIL;
					msg.obj = jsonResponse;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(MSG_FAIL);
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(MSG_FAIL);
		}
	}
}
