/*
 * Handles long presses in the courseware list. On tab 2 it looks up the pressed row's paper and,
 * if that paper has questions, shows a dialog whose buttons either delete the paper's data or
 * dismiss; on other tabs it queries download information for the row's "ID". The press is reported
 * as handled on every path.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.CoursewareSync;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.fenvoza.common.data.DataRow;

/**
 * 课件列表长按监听
 */
class CourseWareLongClickListener implements AdapterView.OnItemLongClickListener {
	final V2CourseWareListActivity activity;
    CourseWareLongClickListener(V2CourseWareListActivity activity){
    	this.activity=activity;
    }
   @Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final DataRow dr = (DataRow)parent.getItemAtPosition(position);
        parent.getContext();

        // Tab 2 is the one the practice-tab listener selects.
        if(activity.currentTab == 2) {
        	final String paperId = dr.getString("paperid");

        	int count = PaperManager.countPaperQuestions(paperId);
            // 试卷下有试题时才显示删除选项
            if(count!=0) {
            	Dialog dialog = UiHelper.createResultDialog(activity, R.layout.dialog_two_button_vertical, R.style.alertdialog_style_one, 0, null);
            	Button btnDelete = (Button)dialog.findViewById(R.id.question_save_quit);
            	btnDelete.setText("删除试题");
            	btnDelete.setOnClickListener(new DeletePaperClickListener(this,dr,dialog));
            	Button btnCancel = (Button)dialog.findViewById(R.id.question_save_goon);
            	btnCancel.setText(activity.getText(R.string.btn_cancle));
            	dialog.findViewById(R.id.question_save_goon).setOnClickListener(new CancelDialogClickListener(this,dialog));
            }
        } else {
            String value = dr.getString("ID");
            CoursewareSync.queryDownloadInfo(value);
        }
        // Returning true consumes the long press, so it is not also delivered as an ordinary item
        // click.
        return true;
    }
}
