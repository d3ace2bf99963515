/*
 * Applies results for FAQQuestionActivity by switching on msg.what and writing straight into that
 * activity's fields, lists, adapters and spinners. Nothing runs unless AppContext.userName equals
 * the literal "FAQQuestionActivity". The static FAQQuestionActivity.adapterMode picks the list a
 * code acts on: 0 the my-question list and adapter, 1 the other-question ones, 2 (only in code 17)
 * the collection ones. Codes 2, 3, 9 and 107 match what FaqQuestionHttpCallback sends to
 * activity.messageHandler, and codes 100 to 108 go to a relogin dialog.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

/**
 * 消息处理
 */
class FaqQuestionHandler extends Handler {
	final FAQQuestionActivity activity;

	FaqQuestionHandler(FAQQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Any other userName, including null, drops the message silently because equals is called
		// on the literal.
		if ("FAQQuestionActivity".equals(AppContext.userName)) {
			// 消息类型
			switch (msg.what) {
			// 刷新列表数据
			case 1:
				// 隐藏蒙层
				activity.overlayView.setVisibility(View.GONE);
				// Code 1 hides the overlay and rebinds the current mode's adapter to the list the
				// activity already holds; modes other than 0 and 1 only hide the overlay.
				if (FAQQuestionActivity.adapterMode == 0) {
					activity.myQuestionAdapter.setData(activity.myQuestionList, FAQQuestionActivity.adapterMode);
					break;
				}
				if (FAQQuestionActivity.adapterMode == 1) {
					activity.otherQuestionAdapter.setData(activity.otherQuestionList, FAQQuestionActivity.adapterMode);
				}
				break;
			// 网络连接失败
			case 2:
				// Code 2 carries no payload; it only hides the overlay and shows a fixed
				// network-failure toast.
				activity.overlayView.setVisibility(View.GONE);
				Toast.makeText(activity, "网络连接失败请重试！", Toast.LENGTH_SHORT).show();
				break;
			// 失败
			case 3: {
				// 隐藏蒙层
				activity.overlayView.setVisibility(View.GONE);
				
				// msg.obj must be a String here, such as the server Message text from the
				// callback; another type fails the cast.
				String fMsg = (String) msg.obj;
				Toast.makeText(activity, fMsg, Toast.LENGTH_SHORT).show();
				break;
			}
			// Code 4 reloads for the current mode: mode 0 restarts the my-question load, mode 1
			// calls startLoadSubjects, other modes do nothing.
			case 4:
				if (FAQQuestionActivity.adapterMode == 0) {
					activity.startLoadMyQuestions();
					break;
				}
				if (FAQQuestionActivity.adapterMode == 1) {
					activity.startLoadSubjects();
				}
				break;
			case 5:
				// Codes 5 and 6 take the question id from arg1 as a decimal string (arg1 42 gives
				// "42") and mark a question selected, then load units for 5 or other questions for
				// 6.
				activity.questionId = String.valueOf(msg.arg1);
				activity.questionSelected = true;
				activity.startLoadUnits();
				break;
			case 6:
				activity.questionId = String.valueOf(msg.arg1);
				activity.questionSelected = true;
				activity.startLoadOtherQuestions();
				break;
			// 试卷类别Spinner选中选项事件
			case 7:
				// With no exam-type rows all three spinners are disabled and greyed, otherwise all
				// three are re-enabled on white; the layouts get c_3e6 in both branches.
				// setupExamTypeSpinner runs either way, so it is rebuilt even from an empty table.
				if (activity.examTypeList.getRowCount() <= 0) {
					// 禁用试卷类别Spinner
					activity.examTypeLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_3e6));
					activity.examTypeSpinner.setEnabled(false);
					activity.examTypeSpinner.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_eee));
					// 禁用科目Spinner
					activity.subjectLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_3e6));
					activity.subjectSpinner.setEnabled(false);
					activity.subjectSpinner.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_eee));
					// 禁用单元Spinner
					activity.unitLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_3e6));
					activity.unitSpinner.setEnabled(false);
					activity.unitSpinner.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_eee));
					
					activity.setupExamTypeSpinner();
					break;
				}
				// 恢复试卷类别、科目、单元状态
				activity.examTypeLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_3e6));
				activity.examTypeSpinner.setEnabled(true);
				activity.examTypeSpinner.setBackgroundDrawable(activity.getResources().getDrawable(R.color.white));
				activity.subjectLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_3e6));
				activity.subjectSpinner.setEnabled(true);
				activity.subjectSpinner.setBackgroundDrawable(activity.getResources().getDrawable(R.color.white));
				activity.unitLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_3e6));
				activity.unitSpinner.setEnabled(true);
				activity.unitSpinner.setBackgroundDrawable(activity.getResources().getDrawable(R.color.white));
				
				activity.setupExamTypeSpinner();
				break;
			// 科目Spinner选中选项事件
			case 8:
				// Code 8 repeats the pattern one level down, touching only the subject and unit
				// spinners and leaving the exam-type spinner as it is.
				if (activity.subjectList.getRowCount() <= 0) {
					// 禁用科目Spinner
					activity.subjectLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_3e6));
					activity.subjectSpinner.setEnabled(false);
					activity.subjectSpinner.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_eee));
					// 禁用单元Spinner
					activity.unitLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_3e6));
					activity.unitSpinner.setEnabled(false);
					activity.unitSpinner.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_eee));
					
					activity.setupSubjectSpinner();
					break;
				}
				// 恢复科目、单元状态
				activity.subjectLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_3e6));
				activity.subjectSpinner.setEnabled(true);
				activity.subjectSpinner.setBackgroundDrawable(activity.getResources().getDrawable(R.color.white));
				activity.unitLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_3e6));
				activity.unitSpinner.setEnabled(true);
				activity.unitSpinner.setBackgroundDrawable(activity.getResources().getDrawable(R.color.white));
				
				activity.setupSubjectSpinner();
				break;
			// 成功
			case 9: {
				// 隐藏蒙层
				activity.overlayView.setVisibility(View.GONE);
				
				// Code 9 clears both text fields and resets all three spinners to position 0
				// before showing the server's message.
				activity.titleEdit.setText("");
				activity.contentEdit.setText("");
				activity.examTypeSpinner.setSelection(0);
				activity.subjectSpinner.setSelection(0);
				activity.unitSpinner.setSelection(0);
				
				String sMsg = (String) msg.obj;
				Toast.makeText(activity, sMsg, Toast.LENGTH_SHORT).show();
				break;
			}
			// 收藏
			case 16:
				// msg.obj is the question id, concatenated so a null obj becomes "null"; arg2 is
				// the row index removed from the collection list, and the adapter is rebound with
				// whatever adapterMode currently is.
				activity.questionId = "" + msg.obj;
				activity.startLoadOtherQuestions();
				activity.myCollectionList.deleteRow(msg.arg2);
				activity.collectionAdapter.setData(activity.myCollectionList, FAQQuestionActivity.adapterMode);
				break;
			// 保存更新时间，更新时间界面，加载下一页数据或拉取刷新
			case 17:
				// 隐藏蒙层
				activity.overlayView.setVisibility(View.GONE);
				
				// Code 17 merges one page, a DataTable in msg.obj, into the current mode's list;
				// all three branches follow the same steps with different lists and page counters.
				if (FAQQuestionActivity.adapterMode == 0) {
					// 保存更新时间
					activity.saveMyQuestionUpdateTime();
					// 刷新更新时间界面
					activity.myQuestionListView.setLastUpdatedTextView(new Date().toLocaleString());
					// 获取请求结果
					DataTable dt = (DataTable) msg.obj;
					
					// 第一页有数据时重置列表
					if (dt.getRowCount() != 0 && activity.myQuestionPage == 1) {
						// The old list is replaced only when the counter is 1 and the page is
						// non-empty, so an empty first page keeps earlier rows; page 1 with 10
						// rows discards the old list, page 2 appends.
						activity.myQuestionList = new DataTable();
						activity.myQuestionListView.onRefreshComplete();
					}
					
					// 判断分页请求是否继续（每页10条）
					if (dt.getRowCount() != 10) {
						// Any size other than exactly 10 counts as the last page: footer hidden,
						// tag 0x3E9. A full page sets 0x3EA and keeps the footer, so a last page
						// of exactly 10 rows still looks unfinished.
						activity.myQuestionListView.setTag(0x3E9);
						activity.myQuestionListView.hideFooter();
					} else {
						activity.myQuestionListView.setTag(0x3EA);
					}
					
					// 将本次请求结果累加到总的问题列表中
					for (int i = 0; i < dt.getRowCount(); i++) {
						activity.myQuestionList.insertRow(dt.getDataRow(i));
					}
					// 请求结果为空，显示提示信息
					if (activity.myQuestionList.getRowCount() == 0) {
						// An empty accumulated list hides the whole list view; the else branch
						// shows it again on the next non-empty result.
						activity.myQuestionListView.setVisibility(View.GONE);
						activity.myQuestionListView.onRefreshComplete();
						Toast.makeText(activity, "您没有答疑问题", Toast.LENGTH_SHORT).show();
					} else {
						activity.myQuestionListView.setVisibility(View.VISIBLE);
					}
					// 设置列表数据
					activity.myQuestionAdapter.setData(activity.myQuestionList, FAQQuestionActivity.adapterMode);
					break;
				}
				// Unlike modes 0 and 2, this branch never changes the list view's visibility, so
				// an empty result only toasts.
				if (FAQQuestionActivity.adapterMode == 1) {
					// 保存更新时间
					activity.saveOtherQuestionUpdateTime();
					// 刷新更新时间界面
					activity.otherQuestionListView.setLastUpdatedTextView(new Date().toLocaleString());
					// 获取请求结果
					DataTable dt = (DataTable) msg.obj;
					if (dt.getRowCount() != 0 && activity.otherQuestionPage == 1) {
						activity.otherQuestionList = new DataTable();
						activity.otherQuestionListView.onRefreshComplete();
					}
					// 判断分页请求是否继续（每页10条）
					if (dt.getRowCount() != 10) {
						activity.otherQuestionListView.setTag(0x3E9);
						activity.otherQuestionListView.hideFooter();
					} else {
						activity.otherQuestionListView.setTag(0x3EA);
					}
					// 将本次请求结果累加到总的问题列表中
					for (int i = 0; i < dt.getRowCount(); i++) {
						activity.otherQuestionList.insertRow(dt.getDataRow(i));
					}
					// 请求结果为空，显示提示信息
					if (activity.otherQuestionList.getRowCount() == 0) {
						activity.otherQuestionListView.onRefreshComplete();
						Toast.makeText(activity, "没有其他问题", Toast.LENGTH_SHORT).show();
					}
					// 设置列表数据
					activity.otherQuestionAdapter.setData(activity.otherQuestionList, FAQQuestionActivity.adapterMode);
					break;
				}
				// Mode 2 mirrors mode 0 with the collection list, collectionPage and
				// collectionListView; any other mode only gets the overlay hidden.
				if (FAQQuestionActivity.adapterMode == 2) {
					// 保存更新时间
					activity.saveMyCollectionUpdateTime();
					// 刷新更新时间界面
					activity.collectionListView.setLastUpdatedTextView(new Date().toLocaleString());
					// 获取请求结果
					DataTable dt = (DataTable) msg.obj;
					
					// 第一页有数据时重置列表
					if (dt.getRowCount() != 0 && activity.collectionPage == 1) {
						activity.myCollectionList = new DataTable();
						activity.collectionListView.onRefreshComplete();
					}
					// 判断分页请求是否继续（每页10条）
					if (dt.getRowCount() != 10) {
						activity.collectionListView.setTag(0x3E9);
						activity.collectionListView.hideFooter();
					} else {
						activity.collectionListView.setTag(0x3EA);
					}
					// 将本次请求结果累加到总的问题列表中
					for (int i = 0; i < dt.getRowCount(); i++) {
						activity.myCollectionList.insertRow(dt.getDataRow(i));
					}
					// 请求结果为空，显示提示信息
					if (activity.myCollectionList.getRowCount() == 0) {
						activity.collectionListView.setVisibility(View.GONE);
						activity.collectionListView.onRefreshComplete();
						Toast.makeText(activity, "您没有收藏问题", Toast.LENGTH_SHORT).show();
					} else {
						activity.collectionListView.setVisibility(View.VISIBLE);
					}
					// 设置列表数据
					activity.collectionAdapter.setData(activity.myCollectionList, FAQQuestionActivity.adapterMode);
				}
				break;
			// 单元Spinner选中选项事件
			case 18:
				// Code 18 applies the same enable-or-disable rule to the unit spinner alone.
				if (activity.unitList.getRowCount() <= 0) {
					// 禁用单元Spinner
					activity.unitLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_3e6));
					activity.unitSpinner.setEnabled(false);
					activity.unitSpinner.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_eee));
					
					activity.setupUnitSpinner();
					break;
				}
				// 恢复单元状态
				activity.unitLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.c_3e6));
				activity.unitSpinner.setEnabled(true);
				activity.unitSpinner.setBackgroundDrawable(activity.getResources().getDrawable(R.color.white));
				
				activity.setupUnitSpinner();
				break;
			case 20:
				// 隐藏蒙层
				activity.overlayView.setVisibility(View.GONE);
				if (FAQQuestionActivity.adapterMode == 0) {
					activity.myQuestionAdapter.setData(activity.myQuestionList, FAQQuestionActivity.adapterMode);
					break;
				}
				if (FAQQuestionActivity.adapterMode == 1) {
					activity.otherQuestionAdapter.setData(activity.otherQuestionList, FAQQuestionActivity.adapterMode);
				}
				break;
			// 需要重新登录，登录后按消息码继续请求
			case 100:
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
				// msg.obj must be a String shown as the dialog text; msg.what and
				// activity.reloadHandler are passed along with it.
				UiHelper.showReloginDialog(activity, (String) msg.obj, activity.reloadHandler, msg.what);
				break;
			
			default:
				break;
			}
		}
	}
}
