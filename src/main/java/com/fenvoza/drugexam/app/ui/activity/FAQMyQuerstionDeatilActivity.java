/*
 * Shows one FAQ question and its reply as HTML in a WebView, built from extras on the starting
 * intent. onCreate sets up the WebView before loadDatas fills it, then wires the back button. The
 * Status extra chooses how the reply is labelled: "0" puts the rastustext extra before rcontent,
 * "1" and "2" both add a fixed reply-content heading, and any other value leaves the page and
 * title empty.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

public class FAQMyQuerstionDeatilActivity extends BaseActivity {

	private MarqueeTextView mqtvwtitle;
	private ImageButton mibnback;
	private WebView mDetailWv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_faq_myquestion_detail);
		initViews();
		initDatas();
		loadDatas();

		setListeners();
	}

	/**
	 * JavaScript is on, caching is off so each load reads fresh content, and the single-column
	 * layout with overview mode fits the text to the screen width.
	 */
	private void initViews() {
		mqtvwtitle = (MarqueeTextView) findViewById(R.id.tv_layout_myquestion_dateil_title);
		mibnback = (ImageButton) findViewById(R.id.ib_layout_freeplay_child_head_back);
		mDetailWv = (WebView) this.findViewById(R.id.faq_content_wb);
		WebSettings webSetting = mDetailWv.getSettings();
		// 支持javascript
		mDetailWv.getSettings().setJavaScriptEnabled(true);
		mDetailWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSetting.setLoadWithOverviewMode(true);
	}

	private void initDatas() {

	}

	/**
	 * Each label and value is followed by two line breaks, and a rule separates the question from
	 * the reply. A missing extra is concatenated as the text "null"; "../" in IContent becomes
	 * BASE_URL so relative links to the server resolve.
	 */
	private void loadDatas() {
		String quesType = this.getIntent().getStringExtra("Status");
		if ("0".equals(quesType)) {
			String fqcontent = "";
			fqcontent += "【考试类型】" + this.getIntent().getStringExtra("etypename") + "<br><br>";
			fqcontent += "【科目】" + this.getIntent().getStringExtra("SubjectIDName") + "<br><br>";
			fqcontent += "【单元】" + this.getIntent().getStringExtra("UnitIDName") + "<br><br>";
			fqcontent += "【提问内容】" + this.getIntent().getStringExtra("IContent").replace("../", AppConstants.BASE_URL)
					+ "<br><br>";
			fqcontent += "【用户名】" + this.getIntent().getStringExtra("userName") + "<br><br>";
			fqcontent += "【提问时间】" + this.getIntent().getStringExtra("addtime") + "<br><br><hr>";

			String hfcontent = "";
			hfcontent += this.getIntent().getStringExtra("rastustext") + this.getIntent().getStringExtra("rcontent")
					+ "<br><br>";
			fqcontent = fqcontent + hfcontent;
			// 使链接失效
			fqcontent = fqcontent.replaceAll("<a", "<xxx");
			fqcontent = fqcontent.replaceAll("</a>", "</xxx>");

			// An empty base URL and explicit UTF-8 encoding; relative paths are already made
			// absolute above, so they do not depend on the base.
			mDetailWv.loadDataWithBaseURL("", fqcontent, "text/html", "UTF-8", "");
			mqtvwtitle.setText(this.getIntent().getStringExtra("title"));

		} else if ("1".equals(quesType)) {
			String fqcontent = "";
			fqcontent += "【考试类型】" + this.getIntent().getStringExtra("etypename") + "<br><br>";
			fqcontent += "【科目】" + this.getIntent().getStringExtra("SubjectIDName") + "<br><br>";
			fqcontent += "【单元】" + this.getIntent().getStringExtra("UnitIDName") + "<br><br>";
			fqcontent += "【提问内容】" + this.getIntent().getStringExtra("IContent").replace("../", AppConstants.BASE_URL)
					+ "<br><br>";
			fqcontent += "【用户名】" + this.getIntent().getStringExtra("userName") + "<br><br>";
			fqcontent += "【提问时间】" + this.getIntent().getStringExtra("addtime") + "<br><br><hr>";

			String hfcontent = "";
			hfcontent += "【回复内容】" + this.getIntent().getStringExtra("rcontent") + "<br><br>";
			fqcontent = fqcontent + hfcontent;
			// 使链接失效
			fqcontent = fqcontent.replaceAll("<a", "<xxx");
			fqcontent = fqcontent.replaceAll("</a>", "</xxx>");
			mDetailWv.loadDataWithBaseURL("", fqcontent, "text/html", "UTF-8", "");
			mqtvwtitle.setText(this.getIntent().getStringExtra("title"));
		} else if ("2".equals(quesType)) {
			String fqcontent = "";
			fqcontent += "【考试类型】" + this.getIntent().getStringExtra("etypename") + "<br><br>";
			fqcontent += "【科目】" + this.getIntent().getStringExtra("SubjectIDName") + "<br><br>";
			fqcontent += "【单元】" + this.getIntent().getStringExtra("UnitIDName") + "<br><br>";
			fqcontent += "【提问内容】" + this.getIntent().getStringExtra("IContent").replace("../", AppConstants.BASE_URL)
					+ "<br><br>";
			fqcontent += "【用户名】" + this.getIntent().getStringExtra("userName") + "<br><br>";
			fqcontent += "【提问时间】" + this.getIntent().getStringExtra("addtime") + "<br><br><hr>";

			String hfcontent = "";
			hfcontent += "【回复内容】" + this.getIntent().getStringExtra("rcontent") + "<br><br>";
			fqcontent = fqcontent + hfcontent;
			// 使链接失效
			fqcontent = fqcontent.replaceAll("<a", "<xxx");
			fqcontent = fqcontent.replaceAll("</a>", "</xxx>");
			mDetailWv.loadDataWithBaseURL("", fqcontent, "text/html", "UTF-8", "");
			mqtvwtitle.setText(this.getIntent().getStringExtra("title"));
		}
	}

	private void setListeners() {
		mibnback.setOnClickListener(new FaqMyDetailBackListener(this));
	}

}
