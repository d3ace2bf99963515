/*
 * Runs on the handler's thread and applies each background result to the views and tables of
 * MakeMyErrPaperAvtivity. Loading is chained: when the exam types arrive, the subject request for
 * the first type starts at once, and subject and unit results fill their lists and hide their
 * progress bars. Every outcome of the paper-creation request takes down the mask raised for it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * The wrong-question paper screen's results: 1 exam types, 2 subjects, 3 units loaded; 4 paper
 * made; 5 a failed request (retried after 10 s by 7, 8, 9 for each level); 16 the paper request
 * timed out; 100 and 101 the session was taken over (relogin, then dataHandler retries).
 */
class MakePaperHandler extends Handler {
	private final MakeMyErrPaperAvtivity activity;

	MakePaperHandler(MakeMyErrPaperAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// the user's exam type: its subjects are loaded at once
			activity.JdList = (DataTable) msg.obj;
			activity.tv_number.setText(activity.countQuestions(activity.JdList) + "");
			// With no rows, no type is chosen and examType keeps its value; the count shown comes
			// from countQuestions on the empty table.
			if (activity.JdList.getRowCount() == 0) {
				Toast.makeText(activity, "您还没有错题", Toast.LENGTH_SHORT).show();
				break;
			}
			DataRow type = activity.JdList.getDataRow(0);
			activity.examType = type.getString("key");
			activity.examTypeLabel.setText(type.getString("value"));
			activity.Get_Tm_PB.setVisibility(View.VISIBLE);
			activity.startFetchThread(MakeMyErrPaperAvtivity.req_Get_TM, activity.examType);
			break;
		}
		case 2:
			activity.TmList = (DataTable) msg.obj;
			activity.disciplineAdapter.setData(activity.TmList);
			activity.spDiscipline.setEnabled(true);
			activity.Get_Tm_PB.setVisibility(View.GONE);
			activity.Tm_more_BT.setVisibility(View.VISIBLE);
			break;
		case 3:
			activity.TkList = (DataTable) msg.obj;
			activity.Get_Tk_PB.setVisibility(View.GONE);
			activity.Tk_more_BT.setVisibility(View.VISIBLE);
			// The unit picker is enabled only when the table has at least one row.
			activity.Tm_content_TV.setEnabled(activity.TkList.getRowCount() > 0);
			activity.Tm_content_TV.setText("请选择单元");
			break;
		case 4:
			activity.maskView.setVisibility(View.GONE);
			activity.showSuccessDialog();
			break;
		case 5:
			activity.maskView.setVisibility(View.GONE);
			Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			activity.startFetchThread(MakeMyErrPaperAvtivity.req_Get_JDTK, "");
			break;
		case 8:
			// For 8 and 9, msg.obj carries the parent id of the level to fetch again; 7 restarts
			// at the top with an empty id.
			activity.startFetchThread(MakeMyErrPaperAvtivity.req_Get_TM, (String) msg.obj);
			break;
		case 9:
			activity.startFetchThread(MakeMyErrPaperAvtivity.req_Get_TK, (String) msg.obj);
			break;
		case 16:
			activity.maskView.setVisibility(View.GONE);
			Toast.makeText(activity, "网络出错，取消组卷", Toast.LENGTH_SHORT).show();
			break;
		case 100:
		case 101:
			activity.maskView.setVisibility(View.GONE);
			// dataHandler and msg.what go to the relogin dialog so the matching request can be
			// repeated after login. msg.obj is the message shown.
			UiHelper.showReloginDialog(activity, (String) msg.obj, activity.dataHandler, msg.what);
			break;
		default:
			break;
		}
	}
}
