/*
 * Applies the results of the FAQ fragment's background work to its views, choosing the action by
 * msg.what. Depending on the code, a load ends by rebinding a list adapter, updating paging state,
 * cascading the exam type, subject and unit spinners, resetting the form after a submit, or
 * showing a relogin dialog; some codes start the next load instead. It reads and writes the
 * owner's fields directly and follows the static FaqQuestionFragment.listMode, where 0 selects the
 * my-questions list, 1 the other-questions list and 2 the collections. msg.obj's type depends on
 * the code: a String for toasts and relogin, and a DataTable for code 17.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.fenvoza.drugexam.app.util.PhotoModel.BitmapLoader;

import java.util.Date;

class FaqMessageHandler  extends Handler {

	/**
	 * Fragment whose fields this handler reads and writes directly; every view update goes through
	 * it.
	 */
	final FaqQuestionFragment owner;

	FaqMessageHandler(FaqQuestionFragment faqQuestionFragment) {
		owner = faqQuestionFragment;

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message is dropped unless the shared AppContext.userName equals this value, and
		// MenuFragment sets that field to a different name when its view is created.
		if ("FAQQuestionFragment".equals(AppContext.userName)) {
			switch (msg.what) {
			// Cases 1 and 20 do the same thing: hide the loading mask and rebind the current
			// list's adapter. In mode 2 only the mask is hidden.
			case 1: {
				owner.maskView.setVisibility(View.GONE);

				if (FaqQuestionFragment.listMode == 0) {
					owner.myQuestionAdapter.setData(owner.myQuestions,
							FaqQuestionFragment.listMode);
				} else if (FaqQuestionFragment.listMode == 1) {
					owner.otherQuestionAdapter.setData(owner.otherQuestions,
							FaqQuestionFragment.listMode);
				}

				break;
			}
			// Failure report: hides the mask and shows a fixed retry message.
			case 2: {
				owner.maskView.setVisibility(View.GONE);

				Toast.makeText(owner.getActivity(),
						"网络连接失败请重试！", Toast.LENGTH_SHORT).show();

				break;
			}
			case 9:// 提交成功
			{
				owner.maskView.setVisibility(View.GONE);

				// Resets the form so the next question starts empty, with every spinner back on
				// its first entry.
				owner.titleEdit.setText("");
				owner.contentEdit.setText("");
				owner.catalogSpinner.setSelection(0);
				owner.subjectSpinner.setSelection(0);
				owner.unitSpinner.setSelection(0);

				// Clears the shared static collection of picked photo paths, then notifies the
				// image adapter so the view drops those photos.
				BitmapLoader.cachedPaths.clear();
				owner.imageAdapter.notifyDataSetChanged();

				String msg1 = (String) msg.obj;
				Toast.makeText(owner.getActivity(), msg1,
						Toast.LENGTH_SHORT).show();
				// Simulates a tap on the my-questions tab so the user lands on that list after
				// submitting.
				owner.myQuestionTab.callOnClick();

				break;
			}
			// Codes 5 and 6 both store arg1 as a string question id and set shouldReloadOther.
			// Code 5 then loads units, and code 6 loads other questions.
			case 5:
			{
				owner.questionId = msg.arg1 + "";
				owner.shouldReloadOther = true;
				owner.startLoadUnits();

				break;
			}
			// Error with server text: msg.obj must be a String, or the cast throws.
			case 3:
			{
				owner.maskView.setVisibility(View.GONE);

				String msg2 = (String) msg.obj;

				Toast.makeText(owner.getActivity(), msg2,
						Toast.LENGTH_SHORT).show();

				break;
			}
			// Reload request: mode 0 reloads my questions and mode 1 the subjects; mode 2 does
			// nothing.
			case 4:
			{
				if (FaqQuestionFragment.listMode == 0) {
					owner.startLoadMyQuestions();
				} else if (FaqQuestionFragment.listMode == 1) {
					owner.startLoadSubjects();
				}

				break;
			}
			// Spinner cascade from the top. With no exam types, the catalog, subject and unit
			// spinners are all disabled with the c_eee background; otherwise they are enabled with
			// white. The layouts get c_3e6 in both branches, and the exam-type spinner is bound
			// either way, so an empty table still rebinds.
			case 7:
			{
				if (owner.examTypes.getRowCount() <= 0) {
					owner.examTypeLayout.setBackgroundDrawable(owner
							.getResources().getDrawable(R.color.c_3e6));
					owner.catalogSpinner.setEnabled(false);
					owner.catalogSpinner.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_eee));

					owner.subjectLayout.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_3e6));
					owner.subjectSpinner.setEnabled(false);
					owner.subjectSpinner.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_eee));

					owner.unitLayout.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_3e6));
					owner.unitSpinner.setEnabled(false);
					owner.unitSpinner.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_eee));

					owner.bindExamTypeSpinner();
				} else {
					owner.examTypeLayout.setBackgroundDrawable(owner
							.getResources().getDrawable(R.color.c_3e6));
					owner.catalogSpinner.setEnabled(true);
					owner.catalogSpinner.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.white));

					owner.subjectLayout.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_3e6));
					owner.subjectSpinner.setEnabled(true);
					owner.subjectSpinner.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.white));

					owner.unitLayout.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_3e6));
					owner.unitSpinner.setEnabled(true);
					owner.unitSpinner.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.white));

					owner.bindExamTypeSpinner();
				}

				break;
			}
			// The same pattern one level down: the subject count controls the subject and unit
			// spinners, and the catalog spinner is left as it is.
			case 8:
			{
				if (owner.subjects.getRowCount() <= 0) {

					owner.subjectLayout.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_3e6));
					owner.subjectSpinner.setEnabled(false);
					owner.subjectSpinner.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_eee));

					owner.unitLayout.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_3e6));
					owner.unitSpinner.setEnabled(false);
					owner.unitSpinner.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_eee));

					owner.bindSubjectSpinner();
				} else {

					owner.subjectLayout.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_3e6));
					owner.subjectSpinner.setEnabled(true);
					owner.subjectSpinner.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.white));

					owner.unitLayout.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_3e6));
					owner.unitSpinner.setEnabled(true);
					owner.unitSpinner.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.white));

					owner.bindSubjectSpinner();
				}

				break;
			}
			// Bottom level: only the unit spinner follows the unit count.
			case 18:
			{
				if (owner.units.getRowCount() <= 0) {

					owner.unitLayout.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_3e6));
					owner.unitSpinner.setEnabled(false);
					owner.unitSpinner.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_eee));

					owner.bindUnitSpinner();
				} else {
					owner.unitLayout.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.c_3e6));
					owner.unitSpinner.setEnabled(true);
					owner.unitSpinner.setBackgroundDrawable(owner.getResources()
							.getDrawable(R.color.white));

					owner.bindUnitSpinner();
				}

				break;
			}
			// Reads the question id from obj, starts the other-questions load, then removes row
			// arg2 from collections and rebinds with the current listMode. arg2 must be a valid
			// row index of collections.
			case 16:
			{
				owner.questionId = msg.obj + "";
				owner.startLoadOtherQuestions();

				owner.collections.deleteRow(msg.arg2);
				owner.collectionAdapter.setData(owner.collections, FaqQuestionFragment.listMode);
				break;
			}
			case 6:
			{
				owner.questionId = msg.arg1 + "";
				owner.shouldReloadOther = true;

				owner.startLoadOtherQuestions();

				break;
			}

			// Page result: obj is one page of rows as a DataTable for the current listMode, and
			// all three branches follow the same paging rules.
			case 17:
			{
				owner.maskView.setVisibility(View.GONE);
				if (FaqQuestionFragment.listMode == 0) {

					// Records the refresh time and shows the current time as the list's
					// last-updated text.
					owner.saveMyQuestionUpdateTime();
					owner.myQuestionList.setLastUpdatedTextView(new Date()
							.toLocaleString());
					DataTable dt = (DataTable) msg.obj;

					// On page 1 with rows, the old table is replaced so the list starts fresh; an
					// empty page 1 keeps the old rows.
					if (dt.getRowCount() != 0 && owner.myQuestionPage == 1) {
						owner.myQuestions = new DataTable();
						owner.myQuestionList.onRefreshComplete();
					}

					// 不足一页（10 条）表示已无更多数据
					if (dt.getRowCount() != 10) {
						// Tag 1001 marks the end of the list and 1002 means more can load.
						// Example: pages of 10 and then 4 rows give 14 rows, with tag 1002 after
						// page 1, and tag 1001 with the footer hidden after page 2.
						owner.myQuestionList.setTag(1001);
						owner.myQuestionList.hideFooter();

					} else {
						owner.myQuestionList.setTag(1002);

					}
					// Appends to whichever table is current: the fresh one on page 1, or the
					// existing one on later pages.
					for (int i = 0; i < dt.getRowCount(); i++) {

						owner.myQuestions.insertRow(dt.getDataRow(i));

					}
					// With no rows at all, the list is hidden and a fixed toast is shown;
					// otherwise the list is made visible again.
					if (owner.myQuestions.getRowCount() == 0) {
						owner.myQuestionList.setVisibility(View.GONE);

						owner.myQuestionList.onRefreshComplete();

						Toast
								.makeText(owner.getActivity(),
										"您没有答疑问题", Toast.LENGTH_SHORT)
								.show();

					} else {
						owner.myQuestionList.setVisibility(View.VISIBLE);
					}
					owner.myQuestionAdapter.setData(owner.myQuestions,
							FaqQuestionFragment.listMode);
				}

				else if (FaqQuestionFragment.listMode == 1) {
					owner.saveOtherQuestionUpdateTime();
					owner.otherQuestionList.setLastUpdatedTextView(new Date()
							.toLocaleString());
					DataTable dt = (DataTable) msg.obj;
					// The other-questions branch keeps the same rules, but when it is empty it
					// only shows a toast and leaves the list's visibility alone.
					if (dt.getRowCount() != 0 && owner.otherQuestionPage == 1) {
						owner.otherQuestions = new DataTable();

						owner.otherQuestionList.onRefreshComplete();
					}

					if (dt.getRowCount() != 10) {
						owner.otherQuestionList.setTag(1001);
						owner.otherQuestionList.hideFooter();

					} else {
						owner.otherQuestionList.setTag(1002);
					}
					for (int i = 0; i < dt.getRowCount(); i++) {
						owner.otherQuestions.insertRow(dt.getDataRow(i));

					}
					if (owner.otherQuestions.getRowCount() == 0) {

						owner.otherQuestionList.onRefreshComplete();
						Toast.makeText(owner.getActivity(), "没有其他问题",
								Toast.LENGTH_SHORT).show();

					}
					owner.otherQuestionAdapter.setData(
							owner.otherQuestions, FaqQuestionFragment.listMode);
				}

				// 收藏
				else if (FaqQuestionFragment.listMode == 2) {

					owner.saveCollectionUpdateTime();
					owner.collectionList.setLastUpdatedTextView(new Date()
							.toLocaleString());
					DataTable dt = (DataTable) msg.obj;

					// The collections branch mirrors the my-questions rules, including hiding the
					// list when it is empty.
					if (dt.getRowCount() != 0 && owner.collectionPage == 1) {
						owner.collections = new DataTable();

						owner.collectionList.onRefreshComplete();
					}

					if (dt.getRowCount() != 10) {
						owner.collectionList.setTag(1001);
						owner.collectionList.hideFooter();

					} else {
						owner.collectionList.setTag(1002);

					}
					for (int i = 0; i < dt.getRowCount(); i++) {

						owner.collections.insertRow(dt.getDataRow(i));

					}
					if (owner.collections.getRowCount() == 0) {
						owner.collectionList.setVisibility(View.GONE);

						owner.collectionList.onRefreshComplete();

						Toast
								.makeText(owner.getActivity(),
										"您没有收藏问题", Toast.LENGTH_SHORT)
								.show();

					} else {
						owner.collectionList.setVisibility(View.VISIBLE);

					}
					owner.collectionAdapter.setData(owner.collections,
							FaqQuestionFragment.listMode);
				}
				break;
			}
			case 20:
			{
				owner.maskView.setVisibility(View.GONE);
				if (FaqQuestionFragment.listMode == 0) {
					owner.myQuestionAdapter.setData(owner.myQuestions,
							FaqQuestionFragment.listMode);
				} else if (FaqQuestionFragment.listMode == 1) {
					owner.otherQuestionAdapter.setData(owner.otherQuestions,
							FaqQuestionFragment.listMode);
				}

				break;
			}
			// 需要重新登录，登录结果按消息码交给 refreshHandler 处理
			case 100:
			{
				// Codes 100 to 900 hide the mask and show the relogin dialog with the server text
				// and a code that LoginResultHandler maps back to a load: 100 is my questions, 200
				// collections, 300 the other-questions page, and so on.
				owner.maskView.setVisibility(View.GONE);

				String errorMsg = (String) msg.obj;
				UiHelper.showReloginDialog(owner.getActivity(),
						errorMsg, owner.refreshHandler, 100);
				break;
			}
			case 200:
			{
				owner.maskView.setVisibility(View.GONE);

				String errorMsg2 = (String) msg.obj;
				UiHelper.showReloginDialog(owner.getActivity(),
						errorMsg2, owner.refreshHandler, 200);
				break;
			}
			case 300:
			{
				owner.maskView.setVisibility(View.GONE);

				String errorMsg2 = (String) msg.obj;
				UiHelper.showReloginDialog(owner.getActivity(),
						errorMsg2, owner.refreshHandler, 300);
				break;
			}
			case 301:
			{
				owner.maskView.setVisibility(View.GONE);

				String errorMsg2 = (String) msg.obj;
				UiHelper.showReloginDialog(owner.getActivity(),
						errorMsg2, owner.refreshHandler, 300);
				break;
			}
			case 400:
			{
				owner.maskView.setVisibility(View.GONE);

				String errorMsg3 = (String) msg.obj;
				UiHelper.showReloginDialog(owner.getActivity(),
						errorMsg3, owner.refreshHandler, 400);
				break;
			}
			case 500:
			{
				owner.maskView.setVisibility(View.GONE);

				String errorMsg3 = (String) msg.obj;
				UiHelper.showReloginDialog(owner.getActivity(),
						errorMsg3, owner.refreshHandler, 500);
				break;
			}
			case 600:
			{
				owner.maskView.setVisibility(View.GONE);

				String errorMsg3 = (String) msg.obj;
				UiHelper.showReloginDialog(owner.getActivity(),
						errorMsg3, owner.refreshHandler, 600);
				break;
			}
			case 700:
			{
				owner.maskView.setVisibility(View.GONE);

				String errorMsg3 = (String) msg.obj;
				UiHelper.showReloginDialog(owner.getActivity(),
						errorMsg3, owner.refreshHandler, 700);
				break;
			}
			case 800:
			{
				owner.maskView.setVisibility(View.GONE);

				String errorMsg3 = (String) msg.obj;
				UiHelper.showReloginDialog(owner.getActivity(),
						errorMsg3, owner.refreshHandler, 800);
				break;
			}
			case 900:
			{
				owner.maskView.setVisibility(View.GONE);

				String errorMsg3 = (String) msg.obj;
				UiHelper.showReloginDialog(owner.getActivity(),
						errorMsg3, owner.refreshHandler, 900);
				break;
			}

			}
		}
	}
}
