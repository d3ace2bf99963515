package com.fenvoza.drugexam.app.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议详情：协议正文，未签订时填写姓名、性别、身份证号、电话和所在省市县区后签订。
 * Started with the extras IsSigned, PTitle and ProtocolID.
 */
public class ProtocolDetailActivity extends BaseActivity {
	private static final int MSG_LOADED = 1;// 加载成功，可签订
	private static final int MSG_LOADED_SIGNED = 2;// 加载成功（已签订）
	private static final int MSG_NETWORK_ERROR = 3;
	private static final int MSG_LOAD_FAIL = 4;
	private static final int MSG_SUBMIT_FAIL = 5;
	private static final int MSG_LOAD_LOGIN = 8;
	private static final int MSG_SUBMIT_LOGIN = 16;

	EditText nameEdit;
	EditText idCardEdit;
	EditText phoneEdit;
	/** "m" or "f"; empty until a gender is chosen. */
	String gender = "";
	TextView previewText;
	Button submitButton;
	View loadingView;
	/** Y signed, N not signed. */
	String status;
	Handler reloginHandler;
	Spinner provinceSpinner;
	Spinner citySpinner;
	Spinner districtSpinner;
	ArrayAdapter<String> cityAdapter;
	ArrayAdapter<String> districtAdapter;
	Integer provinceIndex = 0;
	int cityIndex;
	String selectedProvince;
	String selectedCity;
	String selectedDistrict;
	/** The city list of each province, in the order of R.array.province_item. */
	int[] cityData = { R.array.beijin_province_item, R.array.tianjin_province_item, R.array.heibei_province_item,
			R.array.shanxi1_province_item, R.array.neimenggu_province_item, R.array.liaoning_province_item,
			R.array.jilin_province_item, R.array.heilongjiang_province_item, R.array.shanghai_province_item,
			R.array.jiangsu_province_item, R.array.zhejiang_province_item, R.array.anhui_province_item,
			R.array.fujian_province_item, R.array.jiangxi_province_item, R.array.shandong_province_item,
			R.array.henan_province_item, R.array.hubei_province_item, R.array.hunan_province_item,
			R.array.guangdong_province_item, R.array.guangxi_province_item, R.array.hainan_province_item,
			R.array.chongqing_province_item, R.array.sichuan_province_item, R.array.guizhou_province_item,
			R.array.yunnan_province_item, R.array.xizang_province_item, R.array.shanxi2_province_item,
			R.array.gansu_province_item, R.array.qinghai_province_item, R.array.linxia_province_item,
			R.array.xinjiang_province_item, R.array.hongkong_province_item, R.array.aomen_province_item,
			R.array.taiwan_province_item, R.array.diaoyudao_province_item };
	/** The district lists of province N, one per city, in the order of cityData[N]. */
	int[] districtsOfProvince0 = { R.array.beijin_city_item };
	int[] districtsOfProvince1 = { R.array.tianjin_city_item };
	int[] districtsOfProvince2 = { R.array.shijiazhuang_city_item, R.array.tangshan_city_item,
			R.array.qinghuangdao_city_item, R.array.handan_city_item, R.array.xingtai_city_item,
			R.array.baoding_city_item, R.array.zhangjiakou_city_item, R.array.chengde_city_item,
			R.array.cangzhou_city_item, R.array.langfang_city_item, R.array.hengshui_city_item };
	int[] districtsOfProvince3 = { R.array.taiyuan_city_item, R.array.datong_city_item, R.array.yangquan_city_item,
			R.array.changzhi_city_item, R.array.jincheng_city_item, R.array.shuozhou_city_item,
			R.array.jinzhong_city_item, R.array.yuncheng_city_item, R.array.xinzhou_city_item,
			R.array.linfen_city_item, R.array.lvliang_city_item };
	int[] districtsOfProvince4 = { R.array.huhehaote_city_item, R.array.baotou_city_item, R.array.wuhai_city_item,
			R.array.chifeng_city_item, R.array.tongliao_city_item, R.array.eerduosi_city_item,
			R.array.hulunbeier_city_item, R.array.bayannaoer_city_item, R.array.wulanchabu_city_item,
			R.array.xinganmeng_city_item, R.array.xilinguolemeng_city_item, R.array.alashanmeng_city_item };
	int[] districtsOfProvince5 = { R.array.shenyang_city_item, R.array.dalian_city_item, R.array.anshan_city_item,
			R.array.wushun_city_item, R.array.benxi_city_item, R.array.dandong_city_item,
			R.array.liaoning_jinzhou_city_item, R.array.yingkou_city_item, R.array.fuxin_city_item,
			R.array.liaoyang_city_item, R.array.panjin_city_item, R.array.tieling_city_item,
			R.array.zhaoyang_city_item, R.array.huludao_city_item };
	int[] districtsOfProvince6 = { R.array.changchun_city_item, R.array.jilin_city_item, R.array.siping_city_item,
			R.array.liaoyuan_city_item, R.array.tonghua_city_item, R.array.baishan_city_item,
			R.array.songyuan_city_item, R.array.baicheng_city_item, R.array.yanbian_city_item };
	int[] districtsOfProvince7 = { R.array.haerbing_city_item, R.array.qiqihaer_city_item, R.array.jixi_city_item,
			R.array.hegang_city_item, R.array.shuangyashan_city_item, R.array.daqing_city_item,
			R.array.heilongjiang_yichun_city_item, R.array.jiamusi_city_item, R.array.qitaihe_city_item,
			R.array.mudanjiang_city_item, R.array.heihe_city_item, R.array.suihua_city_item,
			R.array.daxinganling_city_item };
	int[] districtsOfProvince8 = { R.array.shanghai_city_item };
	int[] districtsOfProvince9 = { R.array.nanjing_city_item, R.array.wuxi_city_item, R.array.xuzhou_city_item,
			R.array.changzhou_city_item, R.array.nanjing_suzhou_city_item, R.array.nantong_city_item,
			R.array.lianyungang_city_item, R.array.huaian_city_item, R.array.yancheng_city_item,
			R.array.yangzhou_city_item, R.array.zhenjiang_city_item, R.array.jiangsu_taizhou_city_item,
			R.array.suqian_city_item };
	int[] districtsOfProvince10 = { R.array.hangzhou_city_item, R.array.ningbo_city_item, R.array.wenzhou_city_item,
			R.array.jiaxing_city_item, R.array.zejiang_huzhou_city_item, R.array.shaoxing_city_item,
			R.array.jinhua_city_item, R.array.quzhou_city_item, R.array.zhoushan_city_item,
			R.array.zejiang_taizhou_city_item, R.array.lishui_city_item };
	int[] districtsOfProvince11 = { R.array.hefei_city_item, R.array.wuhu_city_item, R.array.bengbu_city_item,
			R.array.huainan_city_item, R.array.maanshan_city_item, R.array.huaibei_city_item,
			R.array.tongling_city_item, R.array.anqing_city_item, R.array.huangshan_city_item,
			R.array.chuzhou_city_item, R.array.fuyang_city_item, R.array.anhui_suzhou_city_item,
			R.array.chaohu_city_item, R.array.luan_city_item, R.array.haozhou_city_item, R.array.chizhou_city_item,
			R.array.xuancheng_city_item };
	int[] districtsOfProvince12 = { R.array.huzhou_city_item, R.array.xiamen_city_item, R.array.putian_city_item,
			R.array.sanming_city_item, R.array.quanzhou_city_item, R.array.zhangzhou_city_item,
			R.array.nanp_city_item, R.array.longyan_city_item, R.array.ningde_city_item };
	int[] districtsOfProvince13 = { R.array.nanchang_city_item, R.array.jingdezhen_city_item,
			R.array.pingxiang_city_item, R.array.jiujiang_city_item, R.array.xinyu_city_item,
			R.array.yingtan_city_item, R.array.ganzhou_city_item, R.array.jian_city_item,
			R.array.jiangxi_yichun_city_item, R.array.jiangxi_wuzhou_city_item, R.array.shangrao_city_item };
	int[] districtsOfProvince14 = { R.array.jinan_city_item, R.array.qingdao_city_item, R.array.zaobo_city_item,
			R.array.zaozhuang_city_item, R.array.dongying_city_item, R.array.yantai_city_item,
			R.array.weifang_city_item, R.array.jining_city_item, R.array.taian_city_item, R.array.weihai_city_item,
			R.array.rizhao_city_item, R.array.laiwu_city_item, R.array.linxi_city_item, R.array.dezhou_city_item,
			R.array.liaocheng_city_item, R.array.shandong_bingzhou_city_item, R.array.heze_city_item };
	int[] districtsOfProvince15 = { R.array.zhenshou_city_item, R.array.kaifang_city_item, R.array.luoyang_city_item,
			R.array.kaipingshan_city_item, R.array.anyang_city_item, R.array.hebi_city_item,
			R.array.xinxiang_city_item, R.array.jiaozuo_city_item, R.array.buyang_city_item,
			R.array.xuchang_city_item, R.array.leihe_city_item, R.array.sanmenxia_city_item,
			R.array.nanyang_city_item, R.array.shangqiu_city_item, R.array.xinyang_city_item,
			R.array.zhoukou_city_item, R.array.zhumadian_city_item };
	int[] districtsOfProvince16 = { R.array.wuhan_city_item, R.array.huangshi_city_item, R.array.shiyan_city_item,
			R.array.yichang_city_item, R.array.xiangpan_city_item, R.array.erzhou_city_item,
			R.array.jinmen_city_item, R.array.xiaogan_city_item, R.array.hubei_jinzhou_city_item,
			R.array.huanggang_city_item, R.array.xianning_city_item, R.array.suizhou_city_item,
			R.array.enshi_city_item, R.array.shenglongjia_city_item };
	int[] districtsOfProvince17 = { R.array.changsha_city_item, R.array.zhuzhou_city_item,
			R.array.xiangtan_city_item, R.array.hengyang_city_item, R.array.shaoyang_city_item,
			R.array.yueyang_city_item, R.array.changde_city_item, R.array.zhangjiajie_city_item,
			R.array.yiyang_city_item, R.array.hunan_bingzhou_city_item, R.array.yongzhou_city_item,
			R.array.huaihua_city_item, R.array.loudi_city_item, R.array.xiangxi_city_item };
	int[] districtsOfProvince18 = { R.array.guangzhou_city_item, R.array.shaoguan_city_item,
			R.array.shenzhen_city_item, R.array.zhuhai_city_item, R.array.shantou_city_item,
			R.array.foshan_city_item, R.array.jiangmen_city_item, R.array.zhangjiang_city_item,
			R.array.maoming_city_item, R.array.zhaoqing_city_item, R.array.huizhou_city_item,
			R.array.meizhou_city_item, R.array.shanwei_city_item, R.array.heyuan_city_item,
			R.array.yangjiang_city_item, R.array.qingyuan_city_item, R.array.dongguan_city_item,
			R.array.zhongshan_city_item, R.array.chaozhou_city_item, R.array.jiyang_city_item,
			R.array.yunfu_city_item };
	int[] districtsOfProvince19 = { R.array.nanning_city_item, R.array.liuzhou_city_item, R.array.guilin_city_item,
			R.array.guangxi_wuzhou_city_item, R.array.beihai_city_item, R.array.fangchenggang_city_item,
			R.array.qinzhou_city_item, R.array.guigang_city_item, R.array.yuelin_city_item,
			R.array.baise_city_item, R.array.hezhou_city_item, R.array.hechi_city_item, R.array.laibing_city_item,
			R.array.chuangzuo_city_item };
	int[] districtsOfProvince20 = { R.array.haikou_city_item, R.array.sanya_city_item };
	int[] districtsOfProvince21 = { R.array.chongqing_city_item };
	int[] districtsOfProvince22 = { R.array.chengdu_city_item, R.array.zigong_city_item,
			R.array.panzhihua_city_item, R.array.luzhou_city_item, R.array.deyang_city_item,
			R.array.mianyang_city_item, R.array.guangyuan_city_item, R.array.suining_city_item,
			R.array.neijiang_city_item, R.array.leshan_city_item, R.array.nanchong_city_item,
			R.array.meishan_city_item, R.array.yibing_city_item, R.array.guangan_city_item,
			R.array.dazhou_city_item, R.array.yaan_city_item, R.array.bazhong_city_item, R.array.ziyang_city_item,
			R.array.abei_city_item, R.array.ganmu_city_item, R.array.liangshan_city_item };
	int[] districtsOfProvince23 = { R.array.guiyang_city_item, R.array.lupanshui_city_item,
			R.array.zhunyi_city_item, R.array.anshun_city_item, R.array.tongren_city_item,
			R.array.qingxinan_city_item, R.array.biji_city_item, R.array.qingdongnan_city_item,
			R.array.qingnan_city_item };
	int[] districtsOfProvince24 = { R.array.kunming_city_item, R.array.qujing_city_item, R.array.yuexi_city_item,
			R.array.baoshan_city_item, R.array.zhaotong_city_item, R.array.lijiang_city_item,
			R.array.simao_city_item, R.array.lingcang_city_item, R.array.chuxiong_city_item,
			R.array.honghe_city_item, R.array.wenshan_city_item, R.array.xishuangbanna_city_item,
			R.array.dali_city_item, R.array.dehuang_city_item, R.array.nujiang_city_item, R.array.diqing_city_item };
	int[] districtsOfProvince25 = { R.array.lasa_city_item, R.array.changdu_city_item, R.array.shannan_city_item,
			R.array.rgeze_city_item, R.array.naqu_city_item, R.array.ali_city_item, R.array.linzhi_city_item };
	int[] districtsOfProvince26 = { R.array.xian_city_item, R.array.tongchuan_city_item, R.array.baoji_city_item,
			R.array.xianyang_city_item, R.array.weinan_city_item, R.array.yanan_city_item,
			R.array.hanzhong_city_item, R.array.yulin_city_item, R.array.ankang_city_item,
			R.array.shangluo_city_item };
	int[] districtsOfProvince27 = { R.array.lanzhou_city_item, R.array.jiayuguan_city_item,
			R.array.jinchang_city_item, R.array.baiyin_city_item, R.array.tianshui_city_item,
			R.array.wuwei_city_item, R.array.zhangyue_city_item, R.array.pingliang_city_item,
			R.array.jiuquan_city_item, R.array.qingyang_city_item, R.array.dingxi_city_item,
			R.array.longnan_city_item, R.array.linxia_city_item, R.array.gannan_city_item };
	int[] districtsOfProvince28 = { R.array.xining_city_item, R.array.haidong_city_item, R.array.haibai_city_item,
			R.array.huangnan_city_item, R.array.hainan_city_item, R.array.guluo_city_item, R.array.yushu_city_item,
			R.array.haixi_city_item };
	int[] districtsOfProvince29 = { R.array.yinchuan_city_item, R.array.shizuishan_city_item,
			R.array.wuzhong_city_item, R.array.guyuan_city_item, R.array.zhongwei_city_item };
	int[] districtsOfProvince30 = { R.array.wulumuqi_city_item, R.array.kelamayi_city_item,
			R.array.tulyfan_city_item, R.array.hami_city_item, R.array.changji_city_item,
			R.array.boertala_city_item, R.array.bayinguolen_city_item, R.array.akesu_city_item,
			R.array.kemuleisu_city_item, R.array.geshen_city_item, R.array.hetian_city_item, R.array.yili_city_item,
			R.array.tacheng_city_item, R.array.aleitai_city_item, R.array.shihezi_city_item,
			R.array.alaer_city_item, R.array.tumushihe_city_item, R.array.wujiaqu_city_item };
	int[] districtsOfProvince31 = { R.array.hongkong_city_item };
	int[] districtsOfProvince32 = { R.array.aomen_city_item };
	int[] districtsOfProvince33 = { R.array.taiwan_city_item };
	int[] districtsOfProvince34 = { R.array.diaoyudao_city_item };

	private Handler handler;
	private TextView contentText;
	private RadioGroup genderGroup;
	private String userName;
	private String protocolId;
	/** The protocol row of the last detail reply. */
	private DataRow protocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_protocol_detail);
		if (!UiHelper.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		status = getIntent().getStringExtra("IsSigned");
		protocolId = getIntent().getStringExtra("ProtocolID");
		userName = ConfigPrefs.getString2(this, "username");
		((TextView) findViewById(R.id.tv_protocol_detail_title)).setText(getIntent().getStringExtra("PTitle"));
		contentText = (TextView) findViewById(R.id.tv_protocol_detail_content);
		previewText = (TextView) findViewById(R.id.tv_protocol_detail_preview);
		nameEdit = (EditText) findViewById(R.id.et_protocol_detail_name);
		idCardEdit = (EditText) findViewById(R.id.et_protocol_detail_idcard);
		phoneEdit = (EditText) findViewById(R.id.et_protocol_detail_phone);
		genderGroup = (RadioGroup) findViewById(R.id.rg_protocol_detail_gender);
		provinceSpinner = (Spinner) findViewById(R.id.sp_protocol_detail_province);
		citySpinner = (Spinner) findViewById(R.id.sp_protocol_detail_city);
		districtSpinner = (Spinner) findViewById(R.id.sp_protocol_detail_district);
		submitButton = (Button) findViewById(R.id.btn_protocol_detail_submit);
		loadingView = findViewById(R.id.rl_zhezhao);

		handler = new ProtocolDetailHandler(this);
		reloginHandler = new ProtocolLoginHandler(this);
		findViewById(R.id.ib_protocol_detail_back).setOnClickListener(new BackClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
		nameEdit.addTextChangedListener(new PreviewTextWatcher(this));

		cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
		districtAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
		provinceSpinner.setPrompt("请选择省份");
		fillSpinner(this, provinceSpinner, new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new ArrayList<String>()), R.array.province_item);
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this, 0, 0));
		login();
	}

	/** Puts the items of an array resource into the adapter and shows them in the spinner. */
	static void fillSpinner(ProtocolDetailActivity activity, Spinner spinner, ArrayAdapter<String> adapter, int arrayId) {
		adapter.clear();
		adapter.addAll(activity.getResources().getStringArray(arrayId));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/** Loads the protocol (again, after a relogin). */
	final void login() {
		loadingView.setVisibility(View.VISIBLE);
		new InitThread(this).start();
	}

	/** Signs the protocol with the form; the detail is loaded again afterwards. */
	final void submitForm() {
		new LoadThread(this).start();
	}

	/** Runs on InitThread: the protocol text, its state and, once signed, the signed details. */
	final void initData() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "YKProtocolDetail");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("ProtocolID", protocolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		String result = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, params);
		if (StringUtil.isEmpty(result)) {
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
			return;
		}
		try {
			JSONObject object = new JSONObject(result);
			if (object.getString("Status").equals("FAIL")) {
				handler.sendMessage(handler.obtainMessage("1".equals(object.getString("IsLogin")) ? MSG_LOAD_LOGIN
						: MSG_LOAD_FAIL, object.getString("Message")));
			} else {
				protocol = DataTableParser.parse(object.getJSONArray("Data")).getDataRow(0);
				status = protocol.getString("issigned");
				handler.sendEmptyMessage("N".equals(status) ? MSG_LOADED : MSG_LOADED_SIGNED);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	/** Runs on LoadThread: sends the signing form, then loads the protocol again. */
	final void loadData() {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "YKProtocolSign");
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("ProtocolID", protocolId);
			json.put("RealName", nameEdit.getText().toString());
			json.put("Gender", gender);
			json.put("IDCard", idCardEdit.getText().toString());
			json.put("Mobile", phoneEdit.getText().toString());
			json.put("Province", selectedProvince);
			json.put("City", selectedCity);
			json.put("District", selectedDistrict);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		String result = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, params);
		if (StringUtil.isEmpty(result)) {
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
			return;
		}
		try {
			JSONObject object = new JSONObject(result);
			if (object.getString("Status").equals("FAIL")) {
				handler.sendMessage(handler.obtainMessage("1".equals(object.getString("IsLogin")) ? MSG_SUBMIT_LOGIN
						: MSG_SUBMIT_FAIL, object.getString("Message")));
			} else {
				initData();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	/** Shows the loaded protocol; a signed one shows the details it was signed with, read only. */
	final void onLoaded() {
		contentText.setText(Html.fromHtml(protocol.getString("content")));
		if ("N".equals(status)) {
			return;
		}
		nameEdit.setText(protocol.getString("realname"));
		idCardEdit.setText(protocol.getString("idcard"));
		phoneEdit.setText(protocol.getString("mobile"));
		genderGroup.check("m".equals(protocol.getString("gender")) ? R.id.radioMale : R.id.radioFemale);
		int province = indexOf(R.array.province_item, protocol.getString("province"));
		int city = indexOf(cityData[province], protocol.getString("city"));
		int[][] districts = { districtsOfProvince0, districtsOfProvince1, districtsOfProvince2, districtsOfProvince3,
				districtsOfProvince4, districtsOfProvince5, districtsOfProvince6, districtsOfProvince7,
				districtsOfProvince8, districtsOfProvince9, districtsOfProvince10, districtsOfProvince11,
				districtsOfProvince12, districtsOfProvince13, districtsOfProvince14, districtsOfProvince15,
				districtsOfProvince16, districtsOfProvince17, districtsOfProvince18, districtsOfProvince19,
				districtsOfProvince20, districtsOfProvince21, districtsOfProvince22, districtsOfProvince23,
				districtsOfProvince24, districtsOfProvince25, districtsOfProvince26, districtsOfProvince27,
				districtsOfProvince28, districtsOfProvince29, districtsOfProvince30, districtsOfProvince31,
				districtsOfProvince32, districtsOfProvince33, districtsOfProvince34 };
		// read only: the signed address is shown as it is, without the pickers' cascade
		provinceSpinner.setOnItemSelectedListener(null);
		citySpinner.setOnItemSelectedListener(null);
		districtSpinner.setOnItemSelectedListener(null);
		provinceSpinner.setSelection(province);
		fillSpinner(this, citySpinner, cityAdapter, cityData[province]);
		citySpinner.setSelection(city);
		fillSpinner(this, districtSpinner, districtAdapter, districts[province][city]);
		districtSpinner.setSelection(indexOf(districts[province][city], protocol.getString("district")));
		for (View view : new View[] { nameEdit, idCardEdit, phoneEdit, provinceSpinner, citySpinner, districtSpinner,
				findViewById(R.id.radioMale), findViewById(R.id.radioFemale) }) {
			view.setEnabled(false);
		}
		submitButton.setVisibility(View.GONE);
	}

	private int indexOf(int arrayId, String item) {
		return Math.max(0, Arrays.asList(getResources().getStringArray(arrayId)).indexOf(item));
	}

	/** The protocol could not be loaded: nothing can be signed. */
	final void onRequestFailed() {
		submitButton.setVisibility(View.GONE);
	}

	final void hideKeyboard() {
		View view = getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	static boolean isValidPhone(String phone) {
		return phone.matches("1[3-9]\\d{9}");
	}

	/**
	 * Checks a 15 or 18 digit ID card number: digits, a real birth date and, for 18 digits, the
	 * check character. Returns "" when valid, else the message to show; an unreadable birth date
	 * throws ParseException.
	 */
	static String validateIdCard(String idCard) throws ParseException {
		if (idCard.length() != 15 && idCard.length() != 18) {
			return "身份证号码长度应该为15位或18位";
		}
		String digits = idCard.length() == 18 ? idCard.substring(0, 17)
				: idCard.substring(0, 6) + "19" + idCard.substring(6);
		if (!digits.matches("\\d+")) {
			return "身份证号码除最后一位外都应为数字";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		Date birthday = format.parse(digits.substring(6, 14));
		if (birthday.after(new Date()) || birthday.before(format.parse("19000101"))) {
			return "身份证号码中的出生日期无效";
		}
		if (idCard.length() == 18) {
			int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (digits.charAt(i) - '0') * weights[i];
			}
			if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
				return "身份证号码无效，请重新输入";
			}
		}
		return "";
	}
}
