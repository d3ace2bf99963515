/*
 * Screen that lists a user's wrong-question papers for redoing. onCreateView sets up the views at
 * once but delays handler creation, data loading and listener binding by
 * AppContext.requestTimeout, using WrongPaperInitTask. With an online login, loadData shows a
 * loading dialog and starts WrongPaperSyncThread, whose results reach WrongPaperHandler. With a
 * local login it goes straight to showPaperList. The dialogs, rootView, username and syncHandler
 * are package fields that the listener, thread and handler classes read and write directly.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.PaperDownloadAdapter;
import com.fenvoza.drugexam.app.data.PaperListLoader;
import com.fenvoza.drugexam.app.util.UiHelper;

public class WrongPaperFragment extends Fragment {

	private ListView paperList;
	private PaperDownloadAdapter paperAdapter;
	View rootView;
	ProgressDialog loadingDialog;
	ProgressDialog submitDialog;
	ProgressDialog downloadDialog;
	String username;
	private ImageButton backButton;
	private TextView titleView;
	private AppContext appContext;
	Handler syncHandler;
	private BadgeView badge;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_wrong_paper, null);
		this.initViews();
		Handler initDelayHandle = new Handler();
		// syncHandler is created only inside this delayed task, so it stays null until the delay
		// has passed.
		initDelayHandle.postDelayed(new WrongPaperInitTask(this),
				AppContext.requestTimeout);
		return rootView;
	}

	public void refreshBadge() {
		// The badge is shown only for an index other than -1 and 0. For example, 3 shows "3" on
		// the back button; otherwise the badge is left untouched.
		if (AppContext.selectedIndex != -1 && AppContext.selectedIndex != 0) {
			badge.setText("" + AppContext.selectedIndex);
			badge.show();
		}
	}

	private void initViews() {
		// WrongPaperHandler checks for this tag, so it ignores results once another screen has
		// overwritten it.
		AppContext.userName = "MyWrongPaperFragment";
		Boolean dou = UiHelper.isTablet(getActivity());
		if (!dou)// 如果不是平板，强制竖屏，禁止旋转
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		appContext = (AppContext) AppContext.getAppContext();
		// This username is used both by the sync thread and by showPaperList to pick the papers.
		username = ConfigPrefs.getString2(getActivity(), "username");
		paperList = (ListView) rootView.findViewById(R.id.my_wrongque_list);
		titleView = (TextView) rootView
				.findViewById(R.id.tv_layout_fragment_head_title);
		titleView.setText("错题重做");
		backButton = (ImageButton) rootView
				.findViewById(R.id.ib_layout_fragment_head_back);
		badge = new BadgeView(getActivity(), backButton);
		refreshBadge();
	}

	final void initHandler() {
		this.syncHandler = new WrongPaperHandler(this);
	}

	final void loadData() {
		// The two login-type checks are independent. "online" syncs in the background, "local"
		// lists at once, and any other value loads nothing.
		if ("online".equals(ConfigPrefs.getString2(getActivity(), "logintype"))) {
			this.loadingDialog = ProgressDialog.show(this.getActivity(), "",
					this.getText(R.string.message_loading), true, true);
			this.loadingDialog.setCanceledOnTouchOutside(false);
			// Both the list and the empty placeholder are hidden while loading, so neither shows a
			// stale state until the handler answers.
			rootView.findViewById(R.id.my_wrongque_list).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.my_wrongque_no_paper).setVisibility(
					View.GONE);
			// The thread posts its results to syncHandler, so initHandler must already have run,
			// as it does in WrongPaperInitTask.
			new WrongPaperSyncThread(this).start();
		}
		if ("local".equals(ConfigPrefs.getString2(getActivity(), "logintype"))) {
			this.showPaperList();
		}
	}

	final void bindListeners() {
		this.backButton.setOnClickListener(new WrongPaperBackListener(this));
		this.paperList
				.setOnItemClickListener(new WrongPaperItemClickListener(this));
		this.paperList
				.setOnItemLongClickListener(new WrongPaperItemLongClickListener(
						this));
	}

	final void showPaperList() {
		DataTable dt = PaperListLoader.getPaperList(this.username);
		// A null table and a table with zero rows are treated alike and both show the empty
		// placeholder.
		if (dt == null || dt.getRowCount() == 0) {
			rootView.findViewById(R.id.my_wrongque_list)
					.setVisibility(View.GONE);
			rootView.findViewById(R.id.my_wrongque_no_paper).setVisibility(
					View.VISIBLE);
		} else {
			rootView.findViewById(R.id.my_wrongque_no_paper).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.my_wrongque_list).setVisibility(
					View.VISIBLE);
			// A new adapter is built on every call, so each refresh, including those after a
			// delete, submit or download, rebinds the list from a fresh table.
			paperAdapter = new PaperDownloadAdapter(this.getActivity(), dt,
					R.layout.main_paper_item);
			paperList.setVisibility(View.VISIBLE);
			paperList.setAdapter(paperAdapter);
			UiHelper.fitListViewHeightPadded(paperList);
		}
	}

}
