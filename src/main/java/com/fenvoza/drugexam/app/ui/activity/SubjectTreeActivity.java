/*
 * Shows a selectable chapter tree built from JSON in the starting Intent and hands the user's
 * choice back to the caller. onCreate binds the views, then loadTree parses the array into a
 * DataTable and sets a SubjectTreeAdapter on the list. Taps on list items toggle rows inside that
 * adapter. The OK button walks the adapter's table for rows whose Status is "true", sums their
 * counts, and returns ids, names and totals in the result Intent. initViews must run before
 * loadTree, because loadTree sets the adapter on treeListView.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.data.DataTableParser;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.SubjectTreeAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Chapter picker. It reads a JSON array from the "chapterJson" extra and returns the checked rows to the
 * caller under resultCode.
 */
public class SubjectTreeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static int requestCode = 8595491;
	/**
	 * Passed to setResult when OK is pressed; as a mutable static, any assignment elsewhere
	 * changes the code the caller receives.
	 */
	public static int resultCode = 537380;
	private ImageButton backButton;//返回按钮
	private ListView treeListView;//列表
	private TextView okButton;//确定按钮
	private MarqueeTextView titleView;//标题栏


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_subjecttree);
		//初始化控件
		initViews();
		// loadTree needs treeListView, which initViews assigns, so this order must hold.
		loadTree();
	}

	private void loadTree(){
		// Both extras are required: extras and Uname are dereferenced without a null check.
		Bundle extras=getIntent().getExtras();
		// "chapterJson" must hold JSON array text. "catalog" only decides which adapter constructor is used.
		String mdt=extras.getString("chapterJson");
		String Uname=extras.getString("catalog");
		try {
			JSONArray jarry=new JSONArray(mdt);
			// The "one" branch builds the adapter empty and then calls initTree, while any other
			// value passes the table to the constructor; both parse the same array.
			if (Uname.equals("one")){
				DataTable mtbDatas = DataTableParser.parse(jarry);
				SubjectTreeAdapter mSubjectTreeAdapter = new SubjectTreeAdapter();
				mSubjectTreeAdapter.initTree(mtbDatas);

				treeListView.setAdapter(mSubjectTreeAdapter);
				System.out.println("========================mtb"+jarry);
			}else{
				DataTable mtbDatas = DataTableParser.parse(jarry);
				SubjectTreeAdapter mSubjectTreeAdapter = new SubjectTreeAdapter(mtbDatas);
				treeListView.setAdapter(mSubjectTreeAdapter);
				System.out.println("========================mtb"+jarry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}


	}
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_home_avdsearch_btn);
		okButton=(TextView)findViewById(R.id.ok_home_avdsearch_btn);
		titleView = (MarqueeTextView) findViewById(R.id.avdsearch_head_center);
		titleView.setText("章节");
		treeListView = (ListView) findViewById(R.id.avdsearchtreeLevelListView);
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		treeListView.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.back_home_avdsearch_btn:
			finish();
			break;
		case R.id.ok_home_avdsearch_btn:
			// Both the table and the selection count come from the adapter on the list, so toggles
			// made in onItemClick are already reflected here.
			DataTable dataTables = ((SubjectTreeAdapter)(treeListView.getAdapter())).getData();
			Integer checkedNum = ((SubjectTreeAdapter)(treeListView.getAdapter())).countSelected();
			ArrayList<String> ids = new ArrayList<String>();
			ArrayList<String> names = new ArrayList<String>();
			int totalNum = 0;
			int totalNum1 = 0;
			// 选中题量，不含第5级节点
			int questionCount = 0;
			if (treeListView != null) {
				for(DataRow dr:dataTables)
				{
					// A row counts as chosen only when Status is exactly the string "true"; its
					// count must parse as an int, or parseInt throws.
					if(TextUtils.equals("true", dr.getString("Status")))
					{
						ids.add(dr.getString("id"));
						names.add(dr.getString("name"));
						totalNum += Integer.parseInt(dr.getString("count"));
						// Example: a chosen level-3 row with count 20 and a chosen level-5 row
						// with count 5 give totalNum 25, totalNum1 5 and questionCount 20.
						if(dr.getString("treelevel").equals("5")){
							totalNum1 += Integer.parseInt(dr.getString("count"));
						}
						questionCount=totalNum-totalNum1;
					}
				}
				System.out.println("id：" + ids.toString().replace("[", "").replace("]", ""));
				System.out.println("名称：" + names.toString().replace("[", "").replace("]", ""));
				System.out.println("总题量："+questionCount);
				System.out.println("题量："+totalNum);
				System.out.println("题量4："+totalNum1);
				System.out.println("选了几个："+checkedNum);

				Intent intent = new Intent();
				intent.putExtra("count", String.valueOf(questionCount));
				// List.toString gives "[a, b]", so stripping the brackets leaves a comma-and-space
				// separated string such as "a, b".
				intent.putExtra("name", names.toString().replace("[", "").replace("]", ""));
				intent.putExtra("id", ids.toString().replace("[", "").replace("]", ""));
				intent.putExtra("checkedNum",checkedNum);
				// The whole table, unselected rows included, is returned as well.
				intent.putExtra("data",dataTables);
				setResult(resultCode, intent);

				finish();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause so the Umeng analytics agent can time this screen.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * Each tap flips the checked state of the row at pos inside the adapter; nothing goes back to
	 * the caller until OK is pressed.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		( (SubjectTreeAdapter)parent.getAdapter()).toggleItemAt(pos);
	}

	
	
}
