/*
 * Applies background results to the corrigendum fragment's views, dispatching on msg.what. Codes
 * 1, 3 and 6 toast the string carried in msg.obj, code 2 toasts a network-failure message, code 4
 * sets up the book spinner and code 5 fills the record list; every code except 4 first hides the
 * loading mask.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;

class CorrigendumHandler2 extends Handler {
	private final BookCorrigendumFragment fragment;

	CorrigendumHandler2(BookCorrigendumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only react while the corrigendum fragment is the current screen
		if (!"BookCorrigendumFragment".equals(AppContext.userName)) {
			return;
		}
		switch (msg.what) {
		case 1:
			fragment.maskView.setVisibility(View.GONE);
			String _add = (String) msg.obj;
			Toast.makeText(fragment.getActivity(), _add, Toast.LENGTH_SHORT)
					.show();
			break;
		case 2:
			fragment.maskView.setVisibility(View.GONE);
			Toast.makeText(fragment.getActivity(), "网络连接失败请重试！",
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			fragment.maskView.setVisibility(View.GONE);
			String _submit = (String) msg.obj;
			Toast.makeText(fragment.getActivity(), _submit, Toast.LENGTH_SHORT)
					.show();
			// A successful submit also clears the form the same way the clear button does.
			fragment.bookSpinner.setSelection(0);
			fragment.pageEdit.setText("");
			fragment.titleEdit.setText("");
			fragment.contentEdit.setText("");
			break;
		case 4:
			// With no books the spinner is disabled and greyed out; in both branches
			// initBookSpinner then rebuilds its entries.
			if (fragment.bookList.getRowCount() <= 0) {
				fragment.putLayout.setBackgroundDrawable(fragment.getResources()
						.getDrawable(R.color.c_3e6));
				fragment.bookSpinner.setEnabled(false);
				fragment.bookSpinner
						.setBackgroundDrawable(fragment.getResources()
								.getDrawable(R.color.c_eee));
				fragment.initBookSpinner();
			} else {
				fragment.putLayout.setBackgroundDrawable(fragment.getResources()
						.getDrawable(R.color.c_3e6));
				fragment.bookSpinner.setEnabled(true);
				fragment.bookSpinner
						.setBackgroundDrawable(fragment.getResources()
								.getDrawable(R.color.white));
				fragment.initBookSpinner();
			}
			break;
		case 5:
			fragment.maskView.setVisibility(View.GONE);
			// The toast depends on the record count, but setData runs either way, so the list is
			// refreshed even to an empty result.
			if (fragment.myRecords.getRowCount() <= 0) {
				Toast.makeText(fragment.getActivity(), "您没有勘误问题",
						Toast.LENGTH_SHORT).show();
			}
			fragment.recordAdapter.setData(fragment.myRecords);
			break;
		case 6:
			fragment.maskView.setVisibility(View.GONE);
			String _del = (String) msg.obj;
			int pos = msg.arg1;
			// msg.arg1 is the position of the deleted record, so the local row is removed before
			// the adapter refresh to keep the list in step.
			fragment.myRecords.deleteRow(pos);
			Toast.makeText(fragment.getActivity(), _del, Toast.LENGTH_SHORT)
					.show();
			fragment.recordAdapter.setData(fragment.myRecords);
			break;
		default:
			break;
		}
	}
}
