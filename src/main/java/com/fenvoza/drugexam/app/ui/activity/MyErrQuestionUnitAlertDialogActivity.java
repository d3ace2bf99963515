/*
 * Lets the user pick error-question units from a list passed in the intent and shows the total
 * question count of the picked units. selectedFlags has one more slot than there are rows: row i
 * is stored at index i + 1 and index 0 is not counted. Click handling lives in the three listener
 * classes bound here, which share selectedFlags, selectedCount and unitData with this activity.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.ErrorQuestionAdapter;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.common.data.DataTable;

import java.util.ArrayList;

public class MyErrQuestionUnitAlertDialogActivity extends BaseActivity {
	TextView headerView;

	private Button cancelButton;
	private Button okButton;

	// 单元列表
	ListView unitListView;

	// 适配器
	ErrorQuestionAdapter unitAdapter;

	// 单元数据
	DataTable unitData;

	// 被选中的数目
	int selectedCount;
	// 被选中的项目
	boolean[] selectedFlags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_errquestion_unit_alertdialog);
		initViews();
		bindListeners();
		initData();
	}

	private void initViews() {
		selectedCount = 0;
		unitListView = (ListView) findViewById(R.id.lv_layout_my_errquestion);
		okButton = (Button) findViewById(R.id.btn_layout_my_errquestion_ok);
		cancelButton = (Button) findViewById(R.id.btn_layout_my_errquestion_cancel);

		headerView = (TextView) findViewById(R.id.tv_layout_my_errquestion_header);
	}

	private void bindListeners() {
		unitListView.setOnItemClickListener(new MyErrQuestionUnitItemClickListener(this));
		cancelButton.setOnClickListener(new MyErrQuestionUnitCloseListener(this));
		okButton.setOnClickListener(new MyErrQuestionUnitConfirmListener(this));
	}

	private void initData() {
		// A missing or empty "unitStatus" array is replaced with all-false flags, so the header
		// starts at 0.
		selectedFlags = getIntent().getExtras().getBooleanArray("unitStatus");
		unitData = (DataTable) getIntent().getSerializableExtra("dtUnit");
		// 没有传入选择状态时，全部置为未选择
		if (selectedFlags == null || selectedFlags.length == 0) {
			selectedFlags = createUnselectedFlags(unitData);
		}
		// 初始时把所选数目赋值给selectedCount
		selectedCount = countSelected(unitData);
		// Example: with 3 rows whose counts are 5, 4 and 2, and flags[1] and flags[3] true, the
		// header reads 实际数量:7.
		headerView.setText("实际数量:" + selectedCount);
		unitAdapter = new ErrorQuestionAdapter(this, unitData, selectedFlags,
				R.layout.item_my_errquestion_unit_alertview);
		unitListView.setAdapter(unitAdapter);

	}

	/**
	 * View中的position转换成child AdapterView中的position
	 * 
	 * @return 如果不在child view中，返回-1；
	 */
	final int toChildIndex(ListView adapterView, int pos) {
		// Example: with first visible position 10 and 1 header view, pos 12 gives 12 - (10 - 1) =
		// 3. That is a valid index if at least 4 children are attached, and -1 otherwise.
		int childIndex = pos - (adapterView.getFirstVisiblePosition() - adapterView.getHeaderViewsCount());
		if (childIndex < 0 || childIndex >= adapterView.getChildCount()) {
			return -1;
		}
		return childIndex;
	}

	// 建立与单元数目对应的未选择标记
	final boolean[] createUnselectedFlags(DataTable unitData) {
		// Sized rowCount + 1 to match the one-based indexing in countSelected. This method also
		// replaces the selectedFlags field, not only its return value.
		selectedFlags = new boolean[unitData.getRowCount() + 1];
		for (int i = 0; i < unitData.getRowCount() + 1; i++) {
			selectedFlags[i] = false;
		}
		return selectedFlags;
	}

	// 建立与单元数目对应的全部选择标记
	final boolean[] createSelectedFlags(DataTable unitData) {
		// Every slot is set to true, including the unused index 0.
		selectedFlags = new boolean[unitData.getRowCount() + 1];
		for (int i = 0; i < unitData.getRowCount() + 1; i++) {
			selectedFlags[i] = true;
		}
		return selectedFlags;
	}

	private String[] toStringArray(ArrayList<String> unitList) {
		String[] listString = new String[unitList.size()];
		for (int i = 0; i < unitList.size(); i++) {
			listString[i] = unitList.get(i);
		}
		return listString;
	}

	/**
	 * Example: ["a", "b"] builds "a,b," and the last character is cut, giving "a,b". A null or
	 * empty list gives "".
	 */
	private static String joinStrings(ArrayList<String> unitList) {
		if (unitList == null || unitList.size() <= 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < unitList.size(); i++) {
			sb.append(unitList.get(i)).append(",");
		}
		return sb.toString().substring(0, sb.length() - 1);
	}

	/**
	 * 计算选择的总数量
	 */
	final int countSelected(DataTable unitData) {
		// This local shadows the field, so callers must assign the result themselves. A
		// non-numeric "count" or a flags array that is too short ends the loop early, and the
		// partial sum is returned.
		int selectedCount = 0;
		try {
			for (int i = 0; i < unitData.getRowCount(); i++) {
				if (selectedFlags[i + 1] == true) {
					selectedCount += Integer.parseInt(unitData.getDataRow(i).getString("count"));
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return selectedCount;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below, so the analytics SDK sees each visible period of
		// this dialog.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
