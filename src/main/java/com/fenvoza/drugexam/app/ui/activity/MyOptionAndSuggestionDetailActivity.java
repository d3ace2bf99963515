/*
 * Shows one feedback entry passed in the intent as the "DATAROW" DataRow. The error type, detailed
 * category and the HTML-rendered reply go into text views. The body HTML goes into a WebView with
 * JavaScript off and caching disabled, after its anchor tags are renamed so links cannot be
 * followed.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.common.data.DataRow;

/**
 * 意见与建议详情
 */
public class MyOptionAndSuggestionDetailActivity extends BaseActivity {
	// 错误类型
	private TextView errTypeView;

	// 详细分类
	private TextView detailTypeView;

	// 正文
	private WebView contentWebView;

	// 回复
	private TextView replyView;

	// 返回
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_option_and_suggestion_detail);
		initViews();
		initOptionalSetup();
		bindListeners();
		showDetail();
	}

	// 初始化控件
	private void initViews() {
		// 错误类型
		errTypeView = (TextView) findViewById(R.id.tv_layout_my_option_and_suggestion_detail_errtype);
		// 详细分类
		detailTypeView = (TextView) findViewById(R.id.tv_layout_my_option_and_suggestion_detail_xxfl);
		// 正文
		contentWebView = (WebView) findViewById(R.id.wb_layout_my_option_and_suggestion_detail_content);
		// 回复
		replyView = (TextView) findViewById(R.id.tv_layout_my_option_and_suggestion_detail_rcontent);
		// 标题左边返回
		backButton = (ImageButton) findViewById(R.id.ib_layout_my_option_and_suggestion_detail_head_back);
	}

	private void initOptionalSetup() {

	}

	private void showDetail() {
		// The row comes straight from the intent; every view below reads from it by column name.
		DataRow row = (DataRow) getIntent().getSerializableExtra("DATAROW");

		// 错误类型
		errTypeView.setText("【错误类型】" + row.getString("wtypename"));
		// 详细分类
		detailTypeView.setText("【详细分类】" + row.getString("detailedtypename"));
		// 回复
		replyView.setText(Html.fromHtml("【回复内容】" + row.getString("rcontent")));

		WebSettings webSettings = contentWebView.getSettings();
		contentWebView.getSettings().setJavaScriptEnabled(false);
		// LOAD_NO_CACHE makes the WebView skip its cache for anything the content references.
		contentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// SINGLE_COLUMN narrows content to the view width, and overview mode zooms out so the page
		// fits on first load.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);

		// 将a标签替换掉，让点击链接不生效
		String content = row.getString("icontent").replaceAll("<a", "<xxx").replaceAll("</a>", "</xxx>");
		// 正文
		contentWebView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
	}

	// 关闭
	private void bindListeners() {
		backButton.setOnClickListener(new MyOptionAndSuggestionCloseListener(this));
	}
}
