/*
 * Builds the settings screen. It reads stored preferences and device facts into the views, then
 * wires each control to a small listener class that writes changes back through ConfigPrefs.
 * onCreateView runs initViews, bindListeners and initHandler in that order, so the radio buttons
 * get their initial checks before any change listener exists. The shared fields progressDialog and
 * handler let UploadLogListener, UploadLogThread and UploadResultHandler open, report on and close
 * a log upload. onActivityResult takes the folder chosen in the file explorer.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.fenvoza.android.net.StorageUtil;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;
import com.fenvoza.common.util.StringUtil;

public class SettingFragment extends Fragment {

	private View rootView;
	private TextView titleText;
	private ImageButton backButton;
	private LinearLayout uploadExceptionLayout;
	private TextView currentUserText,versionText;
	private TextView savePathText;
	private Button updateButton;
	private Button setPathButton;
	private RadioGroup replaceRadioGroup;
	private RadioGroup download2gRadioGroup;
	private RadioGroup play2gRadioGroup;
	private LinearLayout aboutUsLayout;
	/**
	 * Request code given to the file explorer; onActivityResult acts only on results that carry
	 * this code.
	 */
	public static final int REQUEST_CODE_PATH = 1;

	private BadgeView cacheBadge;
	/**
	 * Set by UploadLogListener when an upload starts, and dismissed either by that listener or by
	 * UploadResultHandler. It stays null until the first upload click.
	 */
	ProgressDialog progressDialog;
	/**
	 * Created on the UI thread in onCreateView and passed to ErrorLogUploader from a worker
	 * thread, so upload results are handled back on the UI thread.
	 */
	Handler handler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_setting, null);
		initViews();
		bindListeners();
		initHandler();
		return rootView;
	}

	private void initHandler() {
		handler=new UploadResultHandler(this);		
	}
	
	/**
	 * Shows AppContext.selectedIndex on a badge over the back button when it is neither -1 nor 0;
	 * for example, 3 shows "3". Otherwise the badge is left as it is. cacheBadge must already
	 * exist, which initViews ensures before calling this.
	 */
	public void refreshCacheBadge() {
		if(AppContext.selectedIndex!=-1 && AppContext.selectedIndex!=0){
			cacheBadge.setText(AppContext.selectedIndex+"");
			cacheBadge.show();
		}
	}

	private void initViews() {
		// Marks settings as the current screen. ShopHandler ignores its messages unless this field
		// holds the shop marker, so pending shop results are dropped once settings is opened.
		AppContext.userName="SettingFragment";
		//非平板设备锁定竖屏
		Boolean isTabletdevice;
		// Phones are locked to portrait, while tablets keep their current orientation.
		isTabletdevice=UiHelper.isTablet(getActivity());
		if(isTabletdevice==false)
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		
		titleText=(TextView)rootView.findViewById(R.id.tv_layout_fragment_head_title);
		titleText.setText("系统设置");
		backButton=(ImageButton)rootView.findViewById(R.id.ib_layout_fragment_head_back);
		cacheBadge=new BadgeView(getActivity(), backButton);
		currentUserText=(TextView)rootView.findViewById(R.id.current_user);
		
		refreshCacheBadge();
		
		savePathText=(TextView)rootView.findViewById(R.id.setting_savepath);
		versionText=(TextView)rootView.findViewById(R.id.setting_version);
		aboutUsLayout=(LinearLayout)rootView.findViewById(R.id.setting_aboutus);
		uploadExceptionLayout =(LinearLayout)rootView.findViewById(R.id.setting_uploadexception);
		updateButton=(Button)rootView.findViewById(R.id.setting_update);
		// An empty stored path falls back to the default folder, which is only displayed; nothing
		// is saved here.
		String path=ConfigPrefs.getString2(getActivity(), "activiate_PATH");
		if(StringUtil.isEmpty(path))
		{
			path="/Android/data/com.fenvoza.drugexam.app/drugexam/zip/";
		}
		savePathText.setText("保存路径"+path);
		String currentUserName = ConfigPrefs.getString2(getActivity(), "username");
		currentUserText.setText(currentUserName);
		//获取当前版本号
		PackageInfo pInfo;
		// This value is shown if the package lookup throws NameNotFoundException.
		String versionName="1.0";
		try {
			pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
		    versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {			
			e.printStackTrace();
		}		
		versionText.setText("当前版本:v"+versionName);
		
		setPathButton=(Button)rootView.findViewById(R.id.setting_setpath);
		// Converts bytes to megabytes by integer division: 3,221,225,472 bytes gives 3072M, and
		// anything under 1 MB shows 0M. The same figure fills both the save-path and download
		// sections.
		long size=StorageUtil.getAvailableStorageSize()/1024/1024;
		TextView availableTextView=(TextView)rootView.findViewById(R.id.setting_available);
		availableTextView.setText("当前可用空间"+size+"M");
		availableTextView=(TextView)rootView.findViewById(R.id.setting_available_download);
		availableTextView.setText("当前可用空间"+size+"M");
		
		replaceRadioGroup=(RadioGroup)rootView.findViewById(R.id.setting_replace_radiogroup);
		download2gRadioGroup=(RadioGroup)rootView.findViewById(R.id.setting_download_use2g_radiogroup);
		play2gRadioGroup=(RadioGroup)rootView.findViewById(R.id.setting_play_use2g_radiogroup);

		// Any stored value other than empty or "Y" selects the no button.
		String replace_flag=ConfigPrefs.getString2(getActivity(), "replace_flag");
		if(StringUtil.isEmpty(replace_flag) ||"Y".equals(replace_flag))//默认为Y
		{
			replaceRadioGroup.check(R.id.setting_replace_yes);
		}else	
			replaceRadioGroup.check(R.id.setting_replace_no);
		
		// Only a stored non-empty value other than "N" selects yes; the play setting below follows
		// the same rule.
		String download_use2g=ConfigPrefs.getString2(getActivity(), "download_use2g");
		if(StringUtil.isEmpty(download_use2g) ||"N".equals(download_use2g))//默认为N
		{
			download2gRadioGroup.check(R.id.setting_download_use2g_no);
		}else	
			download2gRadioGroup.check(R.id.setting_download_use2g_yes);
		
		String play_use2g=ConfigPrefs.getString2(getActivity(), "play_use2g");
		if(StringUtil.isEmpty(play_use2g) ||"N".equals(play_use2g))//默认为N
		{
			play2gRadioGroup.check(R.id.setting_play_use2g_no);
		}else	
			play2gRadioGroup.check(R.id.setting_play_use2g_yes);
		
		
	}

	/**
	 * Runs after initViews has checked every radio group, so those initial checks do not write
	 * preferences back.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new OpenMenuListener(this));
		setPathButton.setOnClickListener(new FileExplorerListener(this));
		updateButton.setOnClickListener(new UpdateClickListener(this));
		replaceRadioGroup.setOnCheckedChangeListener(new ReplaceFlagListener(this));
		download2gRadioGroup.setOnCheckedChangeListener(new Download2gListener(this));
		play2gRadioGroup.setOnCheckedChangeListener(new Play2gListener(this));
		aboutUsLayout.setOnClickListener(new AboutUsListener(this));
		uploadExceptionLayout.setOnClickListener(new UploadLogListener(this));
	}


	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, a null intent and a missing extras bundle are ignored. A chosen
		// path updates the label and is saved under "activiate_PATH", which initViews reads on the
		// next start.
		if (REQUEST_CODE_PATH == requestCode) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					savePathText.setText("保存路径 "+bundle.getString("file"));
					ConfigPrefs.putStringLogged(getActivity(), "activiate_PATH", bundle.getString("file"));
				}
			}
		}
	}
	
}
