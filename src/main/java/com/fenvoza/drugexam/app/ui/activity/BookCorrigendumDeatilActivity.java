/*
 * Shows one book-corrigendum question and its reply using only values from the launching Intent;
 * no network is involved. The title extra goes to the marquee header, and the other extras are
 * joined into labelled HTML lines that a WebView renders with caching turned off. initViews must
 * run before loadContent, which writes into the views it finds.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

@SuppressLint("HandlerLeak") public class BookCorrigendumDeatilActivity extends BaseActivity  {

	private MarqueeTextView titleView;
	private ImageButton backButton;
	private WebView contentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_book_corrigendum_detail);
		initViews();
		initData();
		loadContent();
		initListeners();
	}
	
	private void initViews() 
	{
		titleView = (MarqueeTextView) findViewById(R.id.tv_layout_bookcorrigendum_detail_head_title);
		backButton = (ImageButton) findViewById(R.id.ib_layout_bookcorrigendum_detail_head_back);
		contentView = (WebView) findViewById(R.id.book_content_wb);
		
		
		WebSettings settings=contentView.getSettings();
		// Caching is off and overview mode is on, so the page is rendered fresh and zoomed out to
		// fit its width.
		contentView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setLoadWithOverviewMode(true);
	}
	
	private void initData() 
	{
		
	}
	
	private void loadContent() 
	{
		titleView.setText(getIntent().getStringExtra("title"));
		// A missing extra concatenates as the text "null". For example, without a pageSize extra
		// the second line reads the label followed by null.
		String html = "";
		
		html = html+ "【图书名称】" + getIntent().getStringExtra("bookName")+"<br><br>";
		html = html+ "【图书页码】" + getIntent().getStringExtra("pageSize")+"<br><br>";
		html = html+ "【提问内容】" + getIntent().getStringExtra("IContent")+"<br><br>";
		html = html+ "【提问时间】" + getIntent().getStringExtra("addtime")+"<br><br>";
		html = html+ "【用户名】" + getIntent().getStringExtra("addUser")+"<br><br><hr>";
		html = html+ "【回复内容】" + getIntent().getStringExtra("rcontent")+"<br><br>";
		// Rename anchor tags so links in the content are not clickable
		html = html.replaceAll("<a", "<xxx");
		// Closing tags are renamed to match, so each link becomes an unknown element whose text
		// still shows inline.
		html = html.replaceAll("</a>", "</xxx>");
		// An empty base URL gives the generated page no origin to resolve relative resources
		// against.
		contentView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
	}
	
	private void initListeners() {
		backButton.setOnClickListener(new BookCorrigendumDetailFinishClickListener(this));
	}
}
