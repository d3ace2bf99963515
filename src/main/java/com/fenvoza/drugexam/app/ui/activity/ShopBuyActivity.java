/*
 * Runs a purchase in steps: requestClickBuy loads the product and the price, submitOrder places
 * the order and starts the payment, requestWeChatPay fetches WeChat prepay data, and
 * sendPayCallback reports an Alipay result. Each step posts through post with order()'s UserName,
 * PID and ProductType, except the callback, which sends its own keys. Results reach messageHandler
 * as codes: 1 product loaded, 2 no usable reply, 5 paid, 9 WeChat data, 6 or 8 a server message,
 * and 16 or 17 a relogin. submitOrder sets orderId, orderNo and checkAmount, so it must run before
 * the WeChat request or the callback.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order form of one product (extra PID; AppContext.baseUrl holds its type "1", "2" or "3"): the
 * product and the amount to pay, the delivery address when the product needs one, the choice of
 * Alipay or WeChat pay, then the order, the payment and its callback. Results reach the UI through
 * messageHandler (ShopBuyPayHandler); relogin answers through uiHandler (ShopBuyErrorHandler).
 */
public class ShopBuyActivity extends BaseActivity {
	/**
	 * Used both to create the WeChat API and to register the app in onCreate.
	 */
	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	View maskView;
	View addressLayout;
	ImageView alipayCheckImage;
	ImageView wechatCheckImage;
	/**
	 * submitOrder prefers Alipay when both flags are true.
	 */
	boolean alipaySelected;
	boolean wechatSelected;
	IWXAPI wxApi;
	Handler messageHandler;
	Handler uiHandler;

	/**
	 * Starts as N; only Y adds the delivery address fields to the order.
	 */
	String isNeedSaveAddr = "N";
	/**
	 * The PayPrice text from the product reply, kept as the server sent it.
	 */
	String payAmount;
	/**
	 * The Alipay result status read by sendPayCallback; only 9000 counts as paid.
	 */
	String payStatus;
	/**
	 * Set by submitOrder from its reply and reused by requestWeChatPay and sendPayCallback, so
	 * those must run after it.
	 */
	String orderId;
	String orderNo;
	/**
	 * The Amount returned with the order, sent back as transAmt in the callback.
	 */
	String checkAmount;

	Spinner provinceSpinner;
	Spinner citySpinner;
	Spinner districtSpinner;
	ArrayAdapter<CharSequence> provinceAdapter;
	ArrayAdapter<CharSequence> cityAdapter;
	ArrayAdapter<CharSequence> districtAdapter;
	/**
	 * Sent as ProvinceID and CityID with the address; DistrictID comes instead from the district
	 * spinner's position.
	 */
	int selectedProvinceId;
	int selectedCityId;
	String province;
	String city;
	String district;
	/**
	 * Sent as Region with the address.
	 */
	String regionName;
	/**
	 * fillOrderInfo sets both to true when the reply carried a ProvinceID, and to false otherwise.
	 */
	boolean restoreCitySelection;
	boolean addressFlagH;

	private String productId;
	private String username;
	private TextView nameText;
	private TextView priceText;
	private TextView deductionText;
	private TextView payPriceText;
	private EditText receiverEdit;
	private EditText mobileEdit;
	private EditText streetEdit;

	/** The cities of each province, in the order of the province spinner (R.array.province_item). */
	static final int[] provinceItems = { R.array.beijin_province_item, R.array.tianjin_province_item,
			R.array.heibei_province_item, R.array.shanxi1_province_item, R.array.neimenggu_province_item,
			R.array.liaoning_province_item, R.array.jilin_province_item, R.array.heilongjiang_province_item,
			R.array.shanghai_province_item, R.array.jiangsu_province_item, R.array.zhejiang_province_item,
			R.array.anhui_province_item, R.array.fujian_province_item, R.array.jiangxi_province_item,
			R.array.shandong_province_item, R.array.henan_province_item, R.array.hubei_province_item,
			R.array.hunan_province_item, R.array.guangdong_province_item, R.array.guangxi_province_item,
			R.array.hainan_province_item, R.array.chongqing_province_item, R.array.sichuan_province_item,
			R.array.guizhou_province_item, R.array.yunnan_province_item, R.array.xizang_province_item,
			R.array.shanxi2_province_item, R.array.gansu_province_item, R.array.qinghai_province_item,
			R.array.linxia_province_item, R.array.xinjiang_province_item, R.array.hongkong_province_item,
			R.array.aomen_province_item, R.array.taiwan_province_item, R.array.diaoyudao_province_item };

	// The districts of each city of a province, in the order of that province's cities.
	// ProtocolDetailActivity's pickers read the same tables.
	static final int[] beijingCities = { R.array.beijin_city_item };
	/**
	 * Each table's length must match the number of cities in the matching province array, because
	 * entry i holds the districts of city i and a city position indexes it directly; a
	 * single-entry table belongs to a province whose array lists one city.
	 */
	static final int[] tianjinCities = { R.array.tianjin_city_item };
	static final int[] hebeiCities = { R.array.shijiazhuang_city_item, R.array.tangshan_city_item,
			R.array.qinghuangdao_city_item, R.array.handan_city_item, R.array.xingtai_city_item,
			R.array.baoding_city_item, R.array.zhangjiakou_city_item, R.array.chengde_city_item,
			R.array.cangzhou_city_item, R.array.langfang_city_item, R.array.hengshui_city_item };
	static final int[] shanxiCities = { R.array.taiyuan_city_item, R.array.datong_city_item, R.array.yangquan_city_item,
			R.array.changzhi_city_item, R.array.jincheng_city_item, R.array.shuozhou_city_item,
			R.array.jinzhong_city_item, R.array.yuncheng_city_item, R.array.xinzhou_city_item,
			R.array.linfen_city_item, R.array.lvliang_city_item };
	static final int[] neimengguCities = { R.array.huhehaote_city_item, R.array.baotou_city_item, R.array.wuhai_city_item,
			R.array.chifeng_city_item, R.array.tongliao_city_item, R.array.eerduosi_city_item,
			R.array.hulunbeier_city_item, R.array.bayannaoer_city_item, R.array.wulanchabu_city_item,
			R.array.xinganmeng_city_item, R.array.xilinguolemeng_city_item, R.array.alashanmeng_city_item };
	static final int[] liaoningCities = { R.array.shenyang_city_item, R.array.dalian_city_item, R.array.anshan_city_item,
			R.array.wushun_city_item, R.array.benxi_city_item, R.array.dandong_city_item,
			R.array.liaoning_jinzhou_city_item, R.array.yingkou_city_item, R.array.fuxin_city_item,
			R.array.liaoyang_city_item, R.array.panjin_city_item, R.array.tieling_city_item,
			R.array.zhaoyang_city_item, R.array.huludao_city_item };
	static final int[] jilinCities = { R.array.changchun_city_item, R.array.jilin_city_item, R.array.siping_city_item,
			R.array.liaoyuan_city_item, R.array.tonghua_city_item, R.array.baishan_city_item,
			R.array.songyuan_city_item, R.array.baicheng_city_item, R.array.yanbian_city_item };
	static final int[] heilongjiangCities = { R.array.haerbing_city_item, R.array.qiqihaer_city_item,
			R.array.jixi_city_item, R.array.hegang_city_item, R.array.shuangyashan_city_item,
			R.array.daqing_city_item, R.array.heilongjiang_yichun_city_item, R.array.jiamusi_city_item,
			R.array.qitaihe_city_item, R.array.mudanjiang_city_item, R.array.heihe_city_item,
			R.array.suihua_city_item, R.array.daxinganling_city_item };
	static final int[] shanghaiCities = { R.array.shanghai_city_item };
	static final int[] jiangsuCities = { R.array.nanjing_city_item, R.array.wuxi_city_item, R.array.xuzhou_city_item,
			R.array.changzhou_city_item, R.array.nanjing_suzhou_city_item, R.array.nantong_city_item,
			R.array.lianyungang_city_item, R.array.huaian_city_item, R.array.yancheng_city_item,
			R.array.yangzhou_city_item, R.array.zhenjiang_city_item, R.array.jiangsu_taizhou_city_item,
			R.array.suqian_city_item };
	static final int[] zhejiangCities = { R.array.hangzhou_city_item, R.array.ningbo_city_item, R.array.wenzhou_city_item,
			R.array.jiaxing_city_item, R.array.zejiang_huzhou_city_item, R.array.shaoxing_city_item,
			R.array.jinhua_city_item, R.array.quzhou_city_item, R.array.zhoushan_city_item,
			R.array.zejiang_taizhou_city_item, R.array.lishui_city_item };
	static final int[] anhuiCities = { R.array.hefei_city_item, R.array.wuhu_city_item, R.array.bengbu_city_item,
			R.array.huainan_city_item, R.array.maanshan_city_item, R.array.huaibei_city_item,
			R.array.tongling_city_item, R.array.anqing_city_item, R.array.huangshan_city_item,
			R.array.chuzhou_city_item, R.array.fuyang_city_item, R.array.anhui_suzhou_city_item,
			R.array.chaohu_city_item, R.array.luan_city_item, R.array.haozhou_city_item, R.array.chizhou_city_item,
			R.array.xuancheng_city_item };
	static final int[] fujianCities = { R.array.huzhou_city_item, R.array.xiamen_city_item, R.array.putian_city_item,
			R.array.sanming_city_item, R.array.quanzhou_city_item, R.array.zhangzhou_city_item,
			R.array.nanp_city_item, R.array.longyan_city_item, R.array.ningde_city_item };
	static final int[] jiangxiCities = { R.array.nanchang_city_item, R.array.jingdezhen_city_item,
			R.array.pingxiang_city_item, R.array.jiujiang_city_item, R.array.xinyu_city_item,
			R.array.yingtan_city_item, R.array.ganzhou_city_item, R.array.jian_city_item,
			R.array.jiangxi_yichun_city_item, R.array.jiangxi_wuzhou_city_item, R.array.shangrao_city_item };
	static final int[] shandongCities = { R.array.jinan_city_item, R.array.qingdao_city_item, R.array.zaobo_city_item,
			R.array.zaozhuang_city_item, R.array.dongying_city_item, R.array.yantai_city_item,
			R.array.weifang_city_item, R.array.jining_city_item, R.array.taian_city_item, R.array.weihai_city_item,
			R.array.rizhao_city_item, R.array.laiwu_city_item, R.array.linxi_city_item, R.array.dezhou_city_item,
			R.array.liaocheng_city_item, R.array.shandong_bingzhou_city_item, R.array.heze_city_item };
	static final int[] henanCities = { R.array.zhenshou_city_item, R.array.kaifang_city_item, R.array.luoyang_city_item,
			R.array.kaipingshan_city_item, R.array.anyang_city_item, R.array.hebi_city_item,
			R.array.xinxiang_city_item, R.array.jiaozuo_city_item, R.array.buyang_city_item,
			R.array.xuchang_city_item, R.array.leihe_city_item, R.array.sanmenxia_city_item,
			R.array.nanyang_city_item, R.array.shangqiu_city_item, R.array.xinyang_city_item,
			R.array.zhoukou_city_item, R.array.zhumadian_city_item };
	static final int[] hubeiCities = { R.array.wuhan_city_item, R.array.huangshi_city_item, R.array.shiyan_city_item,
			R.array.yichang_city_item, R.array.xiangpan_city_item, R.array.erzhou_city_item,
			R.array.jinmen_city_item, R.array.xiaogan_city_item, R.array.hubei_jinzhou_city_item,
			R.array.huanggang_city_item, R.array.xianning_city_item, R.array.suizhou_city_item,
			R.array.enshi_city_item, R.array.shenglongjia_city_item };
	static final int[] hunanCities = { R.array.changsha_city_item, R.array.zhuzhou_city_item, R.array.xiangtan_city_item,
			R.array.hengyang_city_item, R.array.shaoyang_city_item, R.array.yueyang_city_item,
			R.array.changde_city_item, R.array.zhangjiajie_city_item, R.array.yiyang_city_item,
			R.array.hunan_bingzhou_city_item, R.array.yongzhou_city_item, R.array.huaihua_city_item,
			R.array.loudi_city_item, R.array.xiangxi_city_item };
	static final int[] guangdongCities = { R.array.guangzhou_city_item, R.array.shaoguan_city_item,
			R.array.shenzhen_city_item, R.array.zhuhai_city_item, R.array.shantou_city_item,
			R.array.foshan_city_item, R.array.jiangmen_city_item, R.array.zhangjiang_city_item,
			R.array.maoming_city_item, R.array.zhaoqing_city_item, R.array.huizhou_city_item,
			R.array.meizhou_city_item, R.array.shanwei_city_item, R.array.heyuan_city_item,
			R.array.yangjiang_city_item, R.array.qingyuan_city_item, R.array.dongguan_city_item,
			R.array.zhongshan_city_item, R.array.chaozhou_city_item, R.array.jiyang_city_item,
			R.array.yunfu_city_item };
	static final int[] guangxiCities = { R.array.nanning_city_item, R.array.liuzhou_city_item, R.array.guilin_city_item,
			R.array.guangxi_wuzhou_city_item, R.array.beihai_city_item, R.array.fangchenggang_city_item,
			R.array.qinzhou_city_item, R.array.guigang_city_item, R.array.yuelin_city_item, R.array.baise_city_item,
			R.array.hezhou_city_item, R.array.hechi_city_item, R.array.laibing_city_item,
			R.array.chuangzuo_city_item };
	static final int[] hainanCities = { R.array.haikou_city_item, R.array.sanya_city_item };
	static final int[] chongqingCities = { R.array.chongqing_city_item };
	static final int[] sichuanCities = { R.array.chengdu_city_item, R.array.zigong_city_item, R.array.panzhihua_city_item,
			R.array.luzhou_city_item, R.array.deyang_city_item, R.array.mianyang_city_item,
			R.array.guangyuan_city_item, R.array.suining_city_item, R.array.neijiang_city_item,
			R.array.leshan_city_item, R.array.nanchong_city_item, R.array.meishan_city_item,
			R.array.yibing_city_item, R.array.guangan_city_item, R.array.dazhou_city_item, R.array.yaan_city_item,
			R.array.bazhong_city_item, R.array.ziyang_city_item, R.array.abei_city_item, R.array.ganmu_city_item,
			R.array.liangshan_city_item };
	static final int[] guizhouCities = { R.array.guiyang_city_item, R.array.lupanshui_city_item, R.array.zhunyi_city_item,
			R.array.anshun_city_item, R.array.tongren_city_item, R.array.qingxinan_city_item,
			R.array.biji_city_item, R.array.qingdongnan_city_item, R.array.qingnan_city_item };
	static final int[] yunnanCities = { R.array.kunming_city_item, R.array.qujing_city_item, R.array.yuexi_city_item,
			R.array.baoshan_city_item, R.array.zhaotong_city_item, R.array.lijiang_city_item,
			R.array.simao_city_item, R.array.lingcang_city_item, R.array.chuxiong_city_item,
			R.array.honghe_city_item, R.array.wenshan_city_item, R.array.xishuangbanna_city_item,
			R.array.dali_city_item, R.array.dehuang_city_item, R.array.nujiang_city_item, R.array.diqing_city_item };
	static final int[] xizangCities = { R.array.lasa_city_item, R.array.changdu_city_item, R.array.shannan_city_item,
			R.array.rgeze_city_item, R.array.naqu_city_item, R.array.ali_city_item, R.array.linzhi_city_item };
	static final int[] shaanxiCities = { R.array.xian_city_item, R.array.tongchuan_city_item, R.array.baoji_city_item,
			R.array.xianyang_city_item, R.array.weinan_city_item, R.array.yanan_city_item,
			R.array.hanzhong_city_item, R.array.yulin_city_item, R.array.ankang_city_item,
			R.array.shangluo_city_item };
	static final int[] gansuCities = { R.array.lanzhou_city_item, R.array.jiayuguan_city_item, R.array.jinchang_city_item,
			R.array.baiyin_city_item, R.array.tianshui_city_item, R.array.wuwei_city_item,
			R.array.zhangyue_city_item, R.array.pingliang_city_item, R.array.jiuquan_city_item,
			R.array.qingyang_city_item, R.array.dingxi_city_item, R.array.longnan_city_item,
			R.array.linxia_city_item, R.array.gannan_city_item };
	static final int[] qinghaiCities = { R.array.xining_city_item, R.array.haidong_city_item, R.array.haibai_city_item,
			R.array.huangnan_city_item, R.array.hainan_city_item, R.array.guluo_city_item, R.array.yushu_city_item,
			R.array.haixi_city_item };
	static final int[] ningxiaCities = { R.array.yinchuan_city_item, R.array.shizuishan_city_item,
			R.array.wuzhong_city_item, R.array.guyuan_city_item, R.array.zhongwei_city_item };
	static final int[] xinjiangCities = { R.array.wulumuqi_city_item, R.array.kelamayi_city_item,
			R.array.tulyfan_city_item, R.array.hami_city_item, R.array.changji_city_item,
			R.array.boertala_city_item, R.array.bayinguolen_city_item, R.array.akesu_city_item,
			R.array.kemuleisu_city_item, R.array.geshen_city_item, R.array.hetian_city_item, R.array.yili_city_item,
			R.array.tacheng_city_item, R.array.aleitai_city_item, R.array.shihezi_city_item,
			R.array.alaer_city_item, R.array.tumushihe_city_item, R.array.wujiaqu_city_item };
	static final int[] hongkongCities = { R.array.hongkong_city_item };
	static final int[] macauCities = { R.array.aomen_city_item };
	static final int[] taiwanCities = { R.array.taiwan_city_item };
	static final int[] diaoyuCities = { R.array.diaoyudao_city_item };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_buy);
		productId = getIntent().getStringExtra("PID");
		username = ConfigPrefs.getString2(this, "username");
		// The WeChat API is created and registered here, before any payment step, and
		// isWeChatInstalled reads wxApi.
		wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);
		wxApi.registerApp(WECHAT_APP_ID);
		// Both handlers are created on the UI thread, so messages sent from worker threads are
		// handled there.
		messageHandler = new ShopBuyPayHandler(this);
		uiHandler = new ShopBuyErrorHandler(this);

		((TextView) findViewById(R.id.tv_layout_shop_buy_head_title)).setText("确认订单");
		nameText = (TextView) findViewById(R.id.tv_layout_shop_buy_fdb_name);
		priceText = (TextView) findViewById(R.id.tv_layout_shop_buy_fdb_price);
		deductionText = (TextView) findViewById(R.id.tv_layout_shop_buy_c3_kyzkdk);
		payPriceText = (TextView) findViewById(R.id.tv_layout_shop_buy_c3_pay_price);
		addressLayout = findViewById(R.id.ll_layout_shop_buy_address);
		receiverEdit = (EditText) findViewById(R.id.et_layout_shop_buy_receiver);
		mobileEdit = (EditText) findViewById(R.id.et_layout_shop_buy_mobile);
		streetEdit = (EditText) findViewById(R.id.et_layout_shop_buy_street);
		provinceSpinner = (Spinner) findViewById(R.id.sp_layout_shop_buy_province);
		citySpinner = (Spinner) findViewById(R.id.sp_layout_shop_buy_city);
		districtSpinner = (Spinner) findViewById(R.id.sp_layout_shop_buy_district);
		alipayCheckImage = (ImageView) findViewById(R.id.iv_layout_shop_buy_alipay);
		wechatCheckImage = (ImageView) findViewById(R.id.iv_layout_shop_buy_wechat);
		maskView = findViewById(R.id.rl_zhezhao);

		findViewById(R.id.ib_layout_shop_buy_head_back).setOnClickListener(new ShopBuyBackClickListener(this));
		findViewById(R.id.rl_layout_shop_buy_alipay).setOnClickListener(new ShopBuyFirstPayToggleListener(this));
		findViewById(R.id.rl_layout_shop_buy_wechat).setOnClickListener(new ShopBuySecondPayToggleListener(this));
		findViewById(R.id.btn_layout_shop_buy_pay).setOnClickListener(new ShopBuyPayClickListener(this));

		provinceSpinner.setPrompt("请选择省份");
		// Fills only the provinces; fillOrderInfo attaches the cascade listener later.
		fillSpinner(provinceSpinner, provinceAdapter, R.array.province_item);
		loadProductInfo();
	}

	/** Fills a spinner with the strings of an array resource. */
	final void fillSpinner(Spinner spinner, ArrayAdapter<CharSequence> adapter, int arrayId) {
		// createFromResource builds a new adapter from the array resource on every call, and that
		// adapter is the one the spinner receives.
		adapter = ArrayAdapter.createFromResource(this, arrayId, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	static boolean isWeChatInstalled(ShopBuyActivity activity) {
		// Needs wxApi from onCreate; returns false when WeChat is not installed.
		return activity.wxApi.isWXAppInstalled();
	}

	/** Fetches the product and the amount to pay (ShopBuyLoadThread2 → requestClickBuy). */
	final void loadProductInfo() {
		// The mask is shown on the UI thread before the worker starts.
		maskView.setVisibility(View.VISIBLE);
		new ShopBuyLoadThread2(this).start();
	}

	final void submitOrderAsync() {
		new ShopBuyLoadThread(this).start();
	}

	final void generatePayCallback() {
		new ShopBuyRefreshThread(this).start();
	}

	/** Shows the product and the amount; restores the saved address once, if there is one. */
	final void fillOrderInfo(JSONObject info) {
		// optString gives an empty string for a missing key, so a reply without Price shows just
		// 元.
		nameText.setText(info.optString("ProductName"));
		priceText.setText(info.optString("Price") + "元");
		deductionText.setText(info.optString("CardDeduction") + "元");
		payAmount = info.optString("PayPrice");
		payPriceText.setText(payAmount + "元");
		receiverEdit.setText(info.optString("Receiver"));
		mobileEdit.setText(info.optString("Mobile"));
		streetEdit.setText(info.optString("Address"));
		// -1 when the reply has no ProvinceID; any value of 0 or more means there is a saved
		// address.
		int provinceId = info.optInt("ProvinceID", -1);
		restoreCitySelection = provinceId >= 0;
		addressFlagH = provinceId >= 0;
		// The listener is attached only now, and it carries the saved CityID and DistrictID (0
		// when missing) for the cascade to restore.
		provinceSpinner.setOnItemSelectedListener(new ShopBuyCitySelectedListener(this,
				info.optInt("CityID", 0), info.optInt("DistrictID", 0)));
		// For example, ProvinceID 9 selects the tenth province; with -1 the spinner keeps its
		// current position.
		if (provinceId >= 0) {
			provinceSpinner.setSelection(provinceId);
		}
	}

	/** Worker thread: the product and the amount for this user (command YKClickBuy). */
	final void requestClickBuy() {
		// Only order()'s three keys are sent.
		JSONObject reply = post("YKClickBuy", order());
		if (reply == null) {
			// Code 2 covers both no reply and a reply that is not JSON.
			messageHandler.sendEmptyMessage(2);
		} else if ("OK".equals(reply.optString("Status"))) {
			// Message 1 carries the Data object, or null when the reply has none.
			send(1, reply.optJSONObject("Data"));
		} else {
			// Any Status other than OK, including a missing one, ends here: 17 when IsLogin is 1,
			// otherwise 6 with the server's Message.
			sendFailure(reply, 17, 6);
		}
	}

	/**
	 * Worker thread: places the order (command YKSubmitOrder). A free order is complete at once;
	 * otherwise the chosen payment starts with the order's id, number and amount.
	 */
	final void submitOrder() {
		JSONObject json = order();
		try {
			// Alipay wins when both flags are set, and neither flag sends an empty PayType.
			json.put("PayType", alipaySelected ? "Alipay" : wechatSelected ? "WeChat" : "");
			// The address fields are sent only when isNeedSaveAddr is Y, and the text fields are
			// trimmed first.
			if ("Y".equals(isNeedSaveAddr)) {
				json.put("Receiver", receiverEdit.getText().toString().trim());
				json.put("Mobile", mobileEdit.getText().toString().trim());
				json.put("Address", streetEdit.getText().toString().trim());
				json.put("Region", regionName);
				json.put("ProvinceID", selectedProvinceId);
				json.put("CityID", selectedCityId);
				// The district is sent as its spinner position, not as a stored id.
				json.put("DistrictID", districtSpinner.getSelectedItemPosition());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject reply = post("YKSubmitOrder", json);
		if (reply == null) {
			messageHandler.sendEmptyMessage(2);
			return;
		}
		if (!"OK".equals(reply.optString("Status"))) {
			// A relogin here uses code 16, not the 17 used by requestClickBuy.
			sendFailure(reply, 16, 6);
			return;
		}
		JSONObject data = reply.optJSONObject("Data");
		// These are stored on the worker thread and read later by requestWeChatPay and
		// sendPayCallback; a Data object without these keys leaves empty strings.
		orderId = data.optString("OrderID");
		orderNo = data.optString("OrderNo");
		checkAmount = data.optString("Amount");
		// Paid Y means nothing is left to pay, so message 5 is sent without any payment step.
		if ("Y".equals(data.optString("Paid"))) {
			messageHandler.sendEmptyMessage(5);
		} else if (alipaySelected) {
			// Alipay receives the OrderInfo string that the server prepared.
			new AliPayThread(this, data.optString("OrderInfo")).start();
		} else {
			// Any other choice, including none, goes to ShopBuyMemberThread.
			new ShopBuyMemberThread(this).start();
		}
	}

	/** Worker thread: the WeChat prepay order of the placed order (command YKWeChatPay). */
	final void requestWeChatPay() {
		JSONObject json = order();
		try {
			// Uses the id and number saved by submitOrder; both are null if no order has been
			// placed.
			json.put("OrderID", orderId).put("OrderNo", orderNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject reply = post("YKWeChatPay", json);
		if (reply == null) {
			messageHandler.sendEmptyMessage(2);
		} else if ("OK".equals(reply.optString("Status"))) {
			// Message 9 carries Data as a JSON string rather than as an object.
			send(9, reply.optJSONObject("Data").toString());
		} else {
			// A failure here uses message code 8, not the 6 used elsewhere.
			sendFailure(reply, 16, 8);
		}
	}

	/** Worker thread: tells the server the Alipay result (command PayCallBack). */
	final void sendPayCallback() {
		JSONObject json = new JSONObject();
		try {
			// Sends oid, ono, transAmt, status and platform; unlike the other requests, this one
			// leaves out UserName, PID and ProductType.
			json.put("oid", orderId).put("ono", orderNo).put("transAmt", checkAmount).put("status", payStatus)
					.put("platform", "Alipay");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject reply = post("PayCallBack", json);
		if (reply == null) {
			messageHandler.sendEmptyMessage(2);
		} else if ("OK".equals(reply.optString("Status")) && "9000".equals(payStatus)) {
			messageHandler.sendEmptyMessage(5);
		} else {
			sendFailure(reply, 16, 6);
		}
	}

	private JSONObject order() {
		JSONObject json = new JSONObject();
		try {
			// ProductType is taken from AppContext.baseUrl.
			json.put("UserName", username).put("PID", productId).put("ProductType", AppContext.baseUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/** The server's reply, or null when there is none or it is not JSON. */
	private JSONObject post(String command, JSONObject json) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", command);
		params.put("json", json.toString());
		String response = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, params);
		// A null or empty response means no reply.
		if (StringUtil.isEmpty(response)) {
			return null;
		}
		try {
			// A body that is not JSON also yields null, the same as no reply, so callers cannot
			// tell the two apart.
			return new JSONObject(response);
		} catch (JSONException e) {
			return null;
		}
	}

	/** IsLogin "1" opens the relogin dialog (reloginCode); otherwise the server's message. */
	private void sendFailure(JSONObject reply, int reloginCode, int messageCode) {
		// A missing IsLogin or Message gives an empty string, so such a reply shows an empty
		// message under messageCode.
		send("1".equals(reply.optString("IsLogin")) ? reloginCode : messageCode, reply.optString("Message"));
	}

	private void send(int what, Object obj) {
		// The payload travels as msg.obj; callers pass a JSONObject, a String or the server's
		// message.
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		messageHandler.sendMessage(msg);
	}
}
