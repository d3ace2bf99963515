/*
 * Shows the unit exercise sections of one paper, titled and identified by the "PaperName" and
 * "PaperID" extras. With online login it fetches pages in a background task, saves each page to
 * the local section table and merges it into a cached table that backs the adapter; otherwise it
 * reads the first page from that local table and, if it is empty, shows a dialog asking the user
 * to look online. Refresh, item taps, the back control and relogin replies are handled by separate
 * listener and handler classes that read this activity's package-visible fields.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.UnitExerciseAdapter;
import com.fenvoza.drugexam.app.db.SectionTable;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.common.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单元测试列表
 */
public class V2UnitExamListActivity extends Activity{
	private static final String TAG = "V2UnitExamListActivity";
	PullToRefreshListView listView;
	String userName;
	String examType;
	private View backLayout;
	private View maskView;
	/**
	 * Read by showExamList: 0 means a result replaces the contents of cachedList, any other value
	 * appends to it.
	 */
	int pageIndex=0;
	int pageSize=10;
	DataTable examList;
	/**
	 * examList holds the latest parsed page, while cachedList accumulates rows and is the table
	 * the adapter shows; because the adapter keeps this same object, it is emptied and refilled in
	 * place rather than replaced.
	 */
	DataTable cachedList;
	private ExamListTask loadTask;
	Context activityContext;
	private Context appContext;
	UnitExerciseAdapter adapter;
	private boolean canRefresh=true;  //是否能加载，默认是能
	private Handler handler;
	private MarqueeTextView titleView;
	private String paperName;
	String paperId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_single_column_list);
		paperName = getIntent().getStringExtra("PaperName");
		paperId = getIntent().getStringExtra("PaperID");
		SectionTable.createSectionTable("ZESectionTable");
		// initViews must run first, since it creates both tables and reads userName and examType,
		// which the loads below use.
		initViews();
		initHandler();
		// Starting the load before the adapter exists works because the task's onPostExecute runs
		// on the main thread only after onCreate has returned.
		if ("online".equals(ConfigPrefs.getString2(this, "logintype"))) {
			loadExamList(userName,paperId,pageSize+"","0");
			adapter = new UnitExerciseAdapter(this, cachedList);
			listView.setAdapter(adapter);
		} else {
			loadLocalData();
		}
		bindListeners();
		bindRefresh();
	}
	/**
	 * 初始化View
	 */
	private void initViews() {
		activityContext = this;
		appContext = getApplicationContext();
		examList = new DataTable();
		cachedList = new DataTable();
		titleView=(MarqueeTextView)findViewById(R.id.titleTv);
		titleView.setText(paperName);
		listView = (PullToRefreshListView) this.findViewById(R.id.pullListview);
		userName = ConfigPrefs.getString2(activityContext, "username");
		examType = ConfigPrefs.getString2(activityContext, "examtype");
		backLayout = (RelativeLayout)this.findViewById(R.id.backRl);
		maskView = this.findViewById(R.id.rl_zhezhao);
		
	}

	private void initHandler() {
		handler=new UnitExamMessageHandler(this);
		
	}
	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		backLayout.setOnClickListener(new UnitExamFinishListener(this));
		listView.setOnItemClickListener(new UnitChapterClickListener(this));

	}

	/**
	 * 获取单元练习章节列表
	 */
	final void loadExamList(String name,String id,String pageSize,String pageIndex) {
		// An unfinished earlier request is cancelled so an older result cannot overwrite a newer
		// one; a task cancelled this way skips onPostExecute.
		if(loadTask!=null&&loadTask.getStatus()!=AsyncTask.Status.FINISHED){
			loadTask.cancel(true);
		}
		// Every outcome of showExamList hides the mask again.
		maskView.setVisibility(View.VISIBLE);
		loadTask=new ExamListTask();
		loadTask.execute(name,id,pageSize,pageIndex);
	}

	/**
	 * 绑定下拉刷新,上拉加载更多
	 */
	private void bindRefresh() {
		listView.setOnRefreshListener(new UnitExamRefreshListener(this));
	}

		// 通过网络获取考试列表
		private class ExamListTask extends AsyncTask<String, Void, String> {
			protected String doInBackground(String... params) {
				return requestExamList(params);
			}

			protected void onPostExecute(String exam) {
				showExamList(exam);
			}
			/**
			 * params must be, in order, user name, paper id, page size and page index, as
			 * loadExamList passes them.
			 */
			protected String requestExamList(String... params) {
				String userName=params[0];
				String id=params[1];
				String pageSize=params[2];
				String pageIndex=params[3];
				ParamMap<String, String> param = new ParamMap<String, String>();
				JSONObject jo=new JSONObject();
				try {
					jo.put("username", userName);
					jo.put("id", id);
					jo.put("pagesize", pageSize);
					jo.put("pageindex", pageIndex);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				param.put("command", "YKChapterExamList");
				param.put("json", jo.toString());
				String result = NetworkUtil.postForm(activityContext,AppConstants.MOBILE_URL,param);
				Log.e(TAG, "chapterExamListDrug result="+ result.toString());
				return result;

			}

			protected void showExamList(String exam) {
				listView.onRefreshComplete();
				// An empty response is treated as a network failure; a missing or null "Status"
				// below counts as failure.
				if (StringUtil.isEmpty(exam)) {
					maskView.setVisibility(View.GONE);
					Toast.makeText(activityContext,getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
				} else {
					try {
						Log.i("chapterExamList", exam.toString());
						JSONObject jo = new JSONObject(exam);
						String status = "FAIL";
						if (!jo.isNull("Status")) {
							status = jo.getString("Status");
						}
						if ("OK".equals(status)) {
							maskView.setVisibility(View.GONE);	
							JSONArray ja = jo.getJSONArray("Data");
							// An empty "Data" array leaves cachedList unchanged and only shows the
							// no-data message.
							if (ja.length() != 0) {
								examList = DataTableParser.parse(ja);
								// Each fetched page is also written to the section table, which is
								// what loadLocalData reads when not online.
								SectionTable.saveSections(userName, paperId, examList, examType);
								// 如果是刷新，则先清空缓存里的数据
								if (pageIndex == 0) {
									// Deleting row 0 size times empties the table; size is read
									// once because the count shrinks during deletion.
									int size = cachedList.getRowCount();
									for (int i = 0; i < size; i++) {
										cachedList.deleteRow(0);
									}
									for (int i = 0; i < examList.getRowCount(); i++) {
										cachedList.insertRow(examList.getDataRow(i));
									}
									adapter.notifyDataSetChanged();
								} else {
									for (int i = 0; i < examList.getRowCount(); i++) {
										cachedList.insertRow(examList.getDataRow(i));
									}
									adapter.notifyDataSetChanged();
								}
								
							} else {
								
							
									Toast.makeText(activityContext,getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
								
							}
						} else if("1".equals(jo.getString("IsLogin"))){
							maskView.setVisibility(View.GONE);
							String message=jo.getString("Message");
							UiHelper.showReloginDialog(V2UnitExamListActivity.this, message, handler, 100);
						}else{
							maskView.setVisibility(View.GONE);
							Toast.makeText(activityContext, jo.getString("Message"), Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
						maskView.setVisibility(View.GONE);
						Toast.makeText(activityContext,getResources().getString(R.string.msg_network), Toast.LENGTH_SHORT).show();
					}
				}

			}
		}

	private void loadLocalData() {
		// Reads the first page of stored sections for this user, paper and exam type, with
		// pageSize as the page size.
		examList=SectionTable.querySectionsPage(userName,paperId, pageSize, 0,examType);
		if(examList.getRowCount()!=0) {
				// 从本地缓存读去数据
				int size = cachedList.getRowCount();
				for (int i = 0; i < size; i++) {
					cachedList.deleteRow(0);
				}
				for (int i = 0; i < examList.getRowCount(); i++) {
					cachedList.insertRow(examList.getDataRow(i));
				}
				// The adapter is created only when rows exist; with none, adapter stays null and
				// only the dialog appears.
				adapter = new UnitExerciseAdapter(this, cachedList);
				listView.setAdapter(adapter);
			
		}else{
			showOfflineDialog();
		}
	}

	private void showOfflineDialog() {
		// 创建提示对话框
		Dialog dialog = null;
		dialog = UiHelper.createResultDialog(this,
				R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one,0,
				null);
		TextView prompt = (TextView) dialog
				.findViewById(R.id.one_word_two_button_text);
		// The left button acts as the confirm button, and the right one is hidden together with
		// the divider, leaving a single button.
		Button ok = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
		Button cancle = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
		ImageView divider=(ImageView) dialog.findViewById(R.id.iv_line);
		cancle.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		prompt.setText("本地暂无该单元内容，请在线查看");
		ok.setText("确定");
		ok.setOnClickListener(new UnitExamCloseListener(this));
	}
}
