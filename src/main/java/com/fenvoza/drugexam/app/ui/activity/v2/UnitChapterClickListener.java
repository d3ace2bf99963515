/*
 * Item click handler for the unit exam list that opens a chapter's questions unless the unit has
 * none.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.fenvoza.common.data.DataRow;

class UnitChapterClickListener implements OnItemClickListener{

	final V2UnitExamListActivity activity;
	UnitChapterClickListener(V2UnitExamListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, View view, int position,long id) {
		// Position 1 maps to cachedList row 0, matching the one-row offset used by the list.
		final DataRow dr=activity.cachedList.getDataRow(position-1);
		// Only the exact string "0" blocks entry; a null or other count opens the chapter.
		if("0".equals(dr.getString("count")))
			Toast.makeText(activity, "该单元下无试题，暂不能进行答题!", Toast.LENGTH_SHORT).show();
		else{
			// Starts V2QuestionActivity in chapter-exam mode, with the unit's dyid as PaperID and
			// dy as PaperName.
			Intent intent = new Intent(activity.activityContext, V2QuestionActivity.class);
			intent.putExtra("PaperID", dr.getString("dyid"));
			intent.putExtra("PaperName", dr.getString("dy"));
			intent.putExtra("flag", "chapterExam");
			activity.activityContext.startActivity(intent);
			
		}
	}

}
