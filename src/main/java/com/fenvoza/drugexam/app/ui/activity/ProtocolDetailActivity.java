/*
 * Shows one protocol for the logged-in user and lets the user sign it. onCreate reads the extras,
 * builds the province picker and calls login, which starts InitThread to run initData. Submitting
 * starts LoadThread to run loadData, which posts the form and, on success, runs initData again.
 * Both requests go through post, which reports every failure to handler by message code. The
 * success messages carry no data: the reply is left in the protocol and status fields for onLoaded
 * to read on the UI thread.
 */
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
	/**
	 * Codes 8 and 16 mean the server answered IsLogin 1, during loading or during submitting; they
	 * differ from each other and from 1 to 5, so the two cases can be told apart.
	 */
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
	int[] cityData = ShopBuyActivity.provinceItems;
	/** The district lists of province N, one per city, in the order of cityData[N]. */
	int[] districtsOfProvince0 = ShopBuyActivity.beijingCities;
	int[] districtsOfProvince1 = ShopBuyActivity.tianjinCities;
	int[] districtsOfProvince2 = ShopBuyActivity.hebeiCities;
	int[] districtsOfProvince3 = ShopBuyActivity.shanxiCities;
	int[] districtsOfProvince4 = ShopBuyActivity.neimengguCities;
	int[] districtsOfProvince5 = ShopBuyActivity.liaoningCities;
	int[] districtsOfProvince6 = ShopBuyActivity.jilinCities;
	int[] districtsOfProvince7 = ShopBuyActivity.heilongjiangCities;
	int[] districtsOfProvince8 = ShopBuyActivity.shanghaiCities;
	int[] districtsOfProvince9 = ShopBuyActivity.jiangsuCities;
	int[] districtsOfProvince10 = ShopBuyActivity.zhejiangCities;
	int[] districtsOfProvince11 = ShopBuyActivity.anhuiCities;
	int[] districtsOfProvince12 = ShopBuyActivity.fujianCities;
	int[] districtsOfProvince13 = ShopBuyActivity.jiangxiCities;
	int[] districtsOfProvince14 = ShopBuyActivity.shandongCities;
	int[] districtsOfProvince15 = ShopBuyActivity.henanCities;
	int[] districtsOfProvince16 = ShopBuyActivity.hubeiCities;
	int[] districtsOfProvince17 = ShopBuyActivity.hunanCities;
	int[] districtsOfProvince18 = ShopBuyActivity.guangdongCities;
	int[] districtsOfProvince19 = ShopBuyActivity.guangxiCities;
	int[] districtsOfProvince20 = ShopBuyActivity.hainanCities;
	int[] districtsOfProvince21 = ShopBuyActivity.chongqingCities;
	int[] districtsOfProvince22 = ShopBuyActivity.sichuanCities;
	int[] districtsOfProvince23 = ShopBuyActivity.guizhouCities;
	int[] districtsOfProvince24 = ShopBuyActivity.yunnanCities;
	int[] districtsOfProvince25 = ShopBuyActivity.xizangCities;
	int[] districtsOfProvince26 = ShopBuyActivity.shaanxiCities;
	int[] districtsOfProvince27 = ShopBuyActivity.gansuCities;
	int[] districtsOfProvince28 = ShopBuyActivity.qinghaiCities;
	int[] districtsOfProvince29 = ShopBuyActivity.ningxiaCities;
	int[] districtsOfProvince30 = ShopBuyActivity.xinjiangCities;
	int[] districtsOfProvince31 = ShopBuyActivity.hongkongCities;
	int[] districtsOfProvince32 = ShopBuyActivity.macauCities;
	int[] districtsOfProvince33 = ShopBuyActivity.taiwanCities;
	int[] districtsOfProvince34 = ShopBuyActivity.diaoyuCities;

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
		// Holds the IsSigned extra until initData replaces it with the server's issigned value.
		status = getIntent().getStringExtra("IsSigned");
		protocolId = getIntent().getStringExtra("ProtocolID");
		// Every request is sent for the user name stored in preferences.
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

		// The city and district adapters are kept in fields and refilled in place by fillSpinner,
		// so one adapter per spinner serves every province change.
		cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
		districtAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
		provinceSpinner.setPrompt("请选择省份");
		// The province adapter is not kept in a field; only the spinner holds it.
		fillSpinner(this, provinceSpinner, new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new ArrayList<String>()), R.array.province_item);
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this, 0, 0));
		// Starts the first load as soon as the views exist; login shows the loading mask before
		// its worker starts.
		login();
	}

	/** Puts the items of an array resource into the adapter and shows them in the spinner. */
	static void fillSpinner(ProtocolDetailActivity activity, Spinner spinner, ArrayAdapter<String> adapter, int arrayId) {
		// Clearing first makes a refill replace the previous province's items instead of adding to
		// them.
		adapter.clear();
		adapter.addAll(activity.getResources().getStringArray(arrayId));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/** Loads the protocol (again, after a relogin). */
	final void login() {
		// The mask is shown on the UI thread before the worker starts, so it is visible for the
		// whole request.
		loadingView.setVisibility(View.VISIBLE);
		new InitThread(this).start();
	}

	/** Signs the protocol with the form; the detail is loaded again afterwards. */
	final void submitForm() {
		// loadData reads the form from this worker, so gender and the selected province, city and
		// district must already be set by their listeners.
		new LoadThread(this).start();
	}

	/** Runs on InitThread: the protocol text, its state and, once signed, the signed details. */
	final void initData() {
		// No extra pairs are passed, so only UserName and ProtocolID are sent. A null reply means
		// post has already sent a failure message, so nothing more is sent here.
		JSONObject object = post("YKProtocolDetail", new String[0], MSG_LOAD_LOGIN, MSG_LOAD_FAIL);
		if (object != null) {
			try {
				// Only the first row of Data is used. status is replaced before the message goes
				// out, so the UI thread sees the server's value.
				protocol = DataTableParser.parse(object.getJSONArray("Data")).getDataRow(0);
				status = protocol.getString("issigned");
				// Any issigned value other than N, including an empty one, counts as signed.
				handler.sendEmptyMessage("N".equals(status) ? MSG_LOADED : MSG_LOADED_SIGNED);
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(MSG_NETWORK_ERROR);
			}
		}
	}

	/** Runs on LoadThread: sends the signing form, then loads the protocol again. */
	final void loadData() {
		// Name and value pairs in order. A null region value, for example before a province is
		// chosen, makes org.json drop that key from the request.
		String[] form = { "RealName", nameEdit.getText().toString(), "Gender", gender, "IDCard",
				idCardEdit.getText().toString(), "Mobile", phoneEdit.getText().toString(), "Province",
				selectedProvince, "City", selectedCity, "District", selectedDistrict };
		// Only a reply that is not FAIL leads to the reload, and the reload picks up the server's
		// new issigned value.
		if (post("YKProtocolSign", form, MSG_SUBMIT_LOGIN, MSG_SUBMIT_FAIL) != null) {
			initData();
		}
	}

	/**
	 * Posts a command for this user's protocol with the given name/value pairs. Returns the reply when
	 * its Status is not FAIL; otherwise tells the handler (loginCode when the session was taken over,
	 * failCode with the server's message, or a network error) and returns null.
	 */
	private JSONObject post(String command, String[] pairs, int loginCode, int failCode) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", command);
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("ProtocolID", protocolId);
			// pairs must have an even length: i steps by two and reads pairs[i] as the key and
			// pairs[i + 1] as the value, so {RealName, x, Gender, m} adds two keys. An odd length
			// indexes past the end of the array.
			for (int i = 0; i < pairs.length; i += 2) {
				json.put(pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("json", json.toString());
		String result = NetworkUtil.postForm(this, AppConstants.MOBILE_URL, params);
		// A null or empty response is treated as a network error.
		if (StringUtil.isEmpty(result)) {
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
			return null;
		}
		try {
			JSONObject object = new JSONObject(result);
			// Any Status other than FAIL counts as success, including values other than OK; a
			// reply with no Status throws and ends as a network error.
			if (!object.getString("Status").equals("FAIL")) {
				return object;
			}
			// IsLogin "1" selects loginCode and any other value selects failCode, with the
			// server's Message sent as msg.obj; a reply without IsLogin or Message throws and
			// becomes a network error instead.
			handler.sendMessage(handler.obtainMessage("1".equals(object.getString("IsLogin")) ? loginCode
					: failCode, object.getString("Message")));
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
		return null;
	}

	/** Shows the loaded protocol; a signed one shows the details it was signed with, read only. */
	final void onLoaded() {
		// The content is HTML from the server, rendered with Html.fromHtml.
		contentText.setText(Html.fromHtml(protocol.getString("content")));
		// An unsigned protocol keeps the form editable; only a signed one continues past this
		// point.
		if ("N".equals(status)) {
			return;
		}
		nameEdit.setText(protocol.getString("realname"));
		idCardEdit.setText(protocol.getString("idcard"));
		phoneEdit.setText(protocol.getString("mobile"));
		// Any gender other than m checks the female button.
		genderGroup.check("m".equals(protocol.getString("gender")) ? R.id.radioMale : R.id.radioFemale);
		// indexOf falls back to 0 for a name that is not in the list, so an unknown province shows
		// the first entry and that entry's cities.
		int province = indexOf(R.array.province_item, protocol.getString("province"));
		int city = indexOf(cityData[province], protocol.getString("city"));
		// Row N is province N's district table. Its length must equal the number of cities in
		// cityData[N], because districts[province][city] indexes it by city position; for example,
		// province 2 with city 0 reads districtsOfProvince2[0].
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
		// Province first, then its cities, then that city's districts; each list is filled before
		// its selection is set.
		provinceSpinner.setSelection(province);
		fillSpinner(this, citySpinner, cityAdapter, cityData[province]);
		citySpinner.setSelection(city);
		fillSpinner(this, districtSpinner, districtAdapter, districts[province][city]);
		districtSpinner.setSelection(indexOf(districts[province][city], protocol.getString("district")));
		// The two radio buttons are disabled one by one, because disabling a view group does not
		// disable its children.
		for (View view : new View[] { nameEdit, idCardEdit, phoneEdit, provinceSpinner, citySpinner, districtSpinner,
				findViewById(R.id.radioMale), findViewById(R.id.radioFemale) }) {
			view.setEnabled(false);
		}
		// Hidden so that a signed protocol cannot be submitted again.
		submitButton.setVisibility(View.GONE);
	}

	private int indexOf(int arrayId, String item) {
		// Returns the item's position in the array, with -1 for a name that is not found raised to
		// 0; for a duplicate name it returns the first position.
		return Math.max(0, Arrays.asList(getResources().getStringArray(arrayId)).indexOf(item));
	}

	/** The protocol could not be loaded: nothing can be signed. */
	final void onRequestFailed() {
		// Only the submit button is hidden; the fields stay editable.
		submitButton.setVisibility(View.GONE);
	}

	final void hideKeyboard() {
		// peekDecorView returns null before the window has a decor view, and the token is null
		// while the view is not attached; in either case the call is skipped.
		View view = getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	static boolean isValidPhone(String phone) {
		// The whole string must match: 11 digits, with 1 first and 3 to 9 second. A 10-digit
		// string, or one starting with 12, fails, and so does any string with spaces.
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
		// A 15-digit number gets 19 inserted after its first six digits to form a 17-digit body;
		// for example, 800315 at positions 6 to 11 becomes the birth date 19800315.
		String digits = idCard.length() == 18 ? idCard.substring(0, 17)
				: idCard.substring(0, 6) + "19" + idCard.substring(6);
		// For 18 digits the last character is outside this check, so only that character may be X;
		// for 15 digits all fifteen must be digits.
		if (!digits.matches("\\d+")) {
			return "身份证号码除最后一位外都应为数字";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects a date such as 19990230 with ParseException instead of rolling it
		// over into March.
		format.setLenient(false);
		Date birthday = format.parse(digits.substring(6, 14));
		// The accepted birth dates run from 19000101 up to today, and a 15-digit number always has
		// a 19xx year at this point.
		if (birthday.after(new Date()) || birthday.before(format.parse("19000101"))) {
			return "身份证号码中的出生日期无效";
		}
		if (idCard.length() == 18) {
			// The weights apply to the 17 body digits, and the weighted sum modulo 11 picks the
			// expected character from 10X98765432: a remainder of 0 needs 1, 2 needs X and 10
			// needs 2. A lower-case x passes because the last character is upper-cased before the
			// comparison.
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
