/*
 * Shows one article's detail. It reads the resId and resType extras, picks the header text from
 * resType, and starts a DetailLoadTask. In the background, the task posts the command
 * YKExamInfoDetail with the JSON {"ID": resId} to AppConstants.MOBILE_URL. Back on the UI thread,
 * it reads the reply's Status: on OK it renders Data.content as HTML and fills in the title and
 * time; on FAIL it shows a toast with Message. The back button calls finish().
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailActivity extends Activity implements View.OnClickListener{

	private WebView webView;
	private TextView titleView,timeView;
	private WebSettings webSettings;
	private DetailLoadTask loadTask;
	private TextView headTitle;
	private ImageButton backButton; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Writes this screen's name into the shared static AppContext.userName.
		// ArticleListActivity does the same, so the value reflects whichever of the two was
		// created last.
		AppContext.userName="ArticleDetailActivity";
		setContentView(R.layout.layout_article_detail);
		initViews();
		initData();
	}
	
	private void initViews(){
		webView = (WebView) findViewById(R.id.resource_webview);
		titleView = (TextView) findViewById(R.id.res_detail_title);
		timeView = (TextView) findViewById(R.id.res_detail_time);
		headTitle = (TextView) findViewById(R.id.tv_layout_fragment_head_title);
		backButton = (ImageButton) findViewById(R.id.ib_layout_fragment_head_back);
		backButton.setImageResource(R.drawable.return_white);
		backButton.setOnClickListener(this);
	}
	
	private void initData(){
		// Zoom is allowed, and SINGLE_COLUMN layout fits the server HTML into the screen width.
		webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
		Intent intent = getIntent();
		String resId = intent.getStringExtra("resId");
		String resType = intent.getStringExtra("resType");
		
		// Any resType other than "ddjl" gets the second header, including a missing extra (null).
		if("ddjl".equals(resType)){
			headTitle.setText("点滴积累");
		}else{
			headTitle.setText("考试资讯");
		}
		
		// If the resId extra is absent, resId is null, and org.json's put("ID", null) leaves the
		// ID key out of the request.
		loadDetail(resId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_layout_fragment_head_back:
			finish();
			break;
		}
	}
	
	private void loadDetail(String resId) {
		// Cancels an unfinished earlier load before starting another. AsyncTask does not call
		// onPostExecute for a cancelled task, so a stale reply cannot overwrite the views.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		
		loadTask = new DetailLoadTask();
		loadTask.execute(resId);
		
	}
	
	/**
	 * doInBackground runs requestDetail on a worker thread. onPostExecute runs showDetail on the
	 * UI thread, which is the only place the views are touched.
	 */
	private class DetailLoadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return requestDetail(params);
		}
		
		@Override
		protected void onPostExecute(String result) {
			showDetail(result);
		}
		
		/**
		 * Returns whatever NetworkUtil.postForm returns. It returns null if building the JSON
		 * throws, and showDetail treats that null as a network error.
		 */
		protected String requestDetail(String... params) {
			String resId = params[0];
			ParamMap<String, String> map = new ParamMap<String, String>();
			JSONObject object = new JSONObject();
			
			String result = null;
			try {
				object.put("ID", resId);
				map.put("command", "YKExamInfoDetail");
				map.put("json", object.toString());
				result = NetworkUtil.postForm(ArticleDetailActivity.this,
						AppConstants.MOBILE_URL, map);
				System.out.println("信息咨询和点滴详情："+ result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		/**
		 * OK and FAIL are checked separately, so any other Status changes nothing. A missing key
		 * throws JSONException, which is printed, and the views keep their previous content.
		 */
		protected void showDetail(String result) {
			super.onPostExecute(result);
			
			if(StringUtil.isEmpty(result)){
				Toast.makeText(ArticleDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				try {
					JSONObject jsObj = new JSONObject(result);
					String status = jsObj.getString("Status");
					if ("OK".equals(status)) {
						// getString returns Data as text whether the server sent a nested object
						// or an encoded string, and the JSONObject constructor then parses either
						// form.
						String data = jsObj.getString("Data");
						JSONObject dataObj = new JSONObject(data);
						String content = dataObj.getString("content");
						String title = dataObj.getString("title");
						String addTime = dataObj.getString("addtime");
						// A null base URL makes WebView use about:blank, so relative links in the
						// content have no server to resolve against.
						webView.loadDataWithBaseURL(null, content, "text/html", "utf-8",
								null);
						titleView.setText(title);
						timeView.setText(addTime);
					}
					if ("FAIL".equals(status)) {
						String message = jsObj.getString("Message");
						Toast.makeText(ArticleDetailActivity.this, message, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
