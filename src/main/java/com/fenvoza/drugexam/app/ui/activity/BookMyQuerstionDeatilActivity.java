/*
 * Shows one of the user's book questions using only extras from the launching Intent. The Status
 * extra chooses how the reply is presented: "0" appends titlecomeback directly before content
 * without a label, while "1" and "2" build the same page with a labelled reply. Any other Status,
 * or none, leaves both the title and the page empty.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.R;

@SuppressLint("HandlerLeak") public class BookMyQuerstionDeatilActivity extends Activity {

	private MarqueeTextView titleView;
	private ImageButton backButton;
	private WebView contentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_book_myquestion_detail);
		initViews();
		initData();
		loadContent();
		initListeners();
	}
	
	private void initViews() 
	{
		titleView = (MarqueeTextView) findViewById(R.id.tv_layout_myquestion_dateil_title);
		backButton = (ImageButton) findViewById(R.id.ib_layout_freeplay_child_head_back);
		contentView = (WebView) findViewById(R.id.book_myquestion_content_wb);
		
		
		WebSettings settings=contentView.getSettings();
		contentView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Caching is off and overview mode is on, so the page is rendered fresh and zoomed out to
		// fit its width.
		settings.setLoadWithOverviewMode(true);
	}
	
	private void initData() 
	{
		
	}
	
	private void loadContent() 
	{
		
		String status=getIntent().getStringExtra("Status");
		if("0".equals(status)){
			titleView.setText(getIntent().getStringExtra("title"));
			String html = "";
			html = html+ "【考试类型】" + getIntent().getStringExtra("examType")+"<br><br>";
			html = html+ "【图书名称】" + getIntent().getStringExtra("bookName")+"<br><br>";
			html = html+ "【图书页码】" + getIntent().getStringExtra("pageSize")+"<br><br>";
			html = html+ "【提问内容】" + getIntent().getStringExtra("IContent")+"<br><br>";
			html = html+ "【提问时间】" + getIntent().getStringExtra("addtime")+"<br><br>";
			html = html+ "【用户名】" + getIntent().getStringExtra("addUser")+"<br><br><hr>";
			// titlecomeback and content are joined with nothing between them, and either one
			// prints as "null" if its extra is missing.
			html = html+ "" + getIntent().getStringExtra("titlecomeback")+getIntent().getStringExtra("content")+"<br><br>";
			// Rename anchor tags so links in the content are not clickable
			html = html.replaceAll("<a", "<xxx");
			html = html.replaceAll("</a>", "</xxx>");
			contentView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
		}
		else if("1".equals(status)){
			titleView.setText(getIntent().getStringExtra("title"));
			String html = "";
			
			html = html+ "【考试类型】" + getIntent().getStringExtra("examType")+"<br><br>";
			html = html+ "【图书名称】" + getIntent().getStringExtra("bookName")+"<br><br>";
			html = html+ "【图书页码】" + getIntent().getStringExtra("pageSize")+"<br><br>";
			html = html+ "【提问内容】" + getIntent().getStringExtra("IContent")+"<br><br>";
			html = html+ "【提问时间】" + getIntent().getStringExtra("addtime")+"<br><br>";
			html = html+ "【用户名】" + getIntent().getStringExtra("addUser")+"<br><br><hr>";
			html = html+ "【回复内容】" + getIntent().getStringExtra("content")+"<br><br>";
			// Anchors are renamed the same way as in the "0" branch, so link text shows without
			// working links.
			html = html.replaceAll("<a", "<xxx");
			html = html.replaceAll("</a>", "</xxx>");
			contentView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
		}
		else if("2".equals(status)){
			titleView.setText(getIntent().getStringExtra("title"));
			String html = "";
			
			html = html+ "【考试类型】" + getIntent().getStringExtra("examType")+"<br><br>";
			html = html+ "【图书名称】" + getIntent().getStringExtra("bookName")+"<br><br>";
			html = html+ "【图书页码】" + getIntent().getStringExtra("pageSize")+"<br><br>";
			html = html+ "【提问内容】" + getIntent().getStringExtra("IContent")+"<br><br>";
			html = html+ "【提问时间】" + getIntent().getStringExtra("addtime")+"<br><br>";
			html = html+ "【用户名】" + getIntent().getStringExtra("addUser")+"<br><br><hr>";
			html = html+ "【回复内容】" + getIntent().getStringExtra("content")+"<br><br>";
			html = html.replaceAll("<a", "<xxx");
			html = html.replaceAll("</a>", "</xxx>");
			contentView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
		}
		
		
	}
	
	private void initListeners() {
		backButton.setOnClickListener(new BookMyQuestionDetailFinishClickListener(this));
	}
}
