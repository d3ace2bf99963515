/*
 * Builds the left side menu as a ListView fed by a two-column DataTable of icon resource id and
 * label, and picks the online or offline row set from the stored "logintype" preference.
 * onCreateView runs the setup in order: views first, since the listener and adapter need menuList,
 * then the menu rows, then the share board. Row taps go to MenuItemClickListener, which uses
 * mainActivity, shareAction and showLogoutDialog from here. selectMenuItem and refreshMenu act on
 * the adapter that loadMenu creates, so both need onCreateView to have run.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.MainMenuAdapter;
import com.fenvoza.drugexam.app.ui.activity.DrugexamMainActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

public class MenuFragment extends Fragment {
    String appName = "Sample Study App";
    String siteUrl = "http://exam.example";

    UMShareListener shareListener;
    ShareAction shareAction;
    private UMImage flashImage;
    private View rootView;
    private ListView menuList;
    private Handler handler;
    private ProgressDialog progressDialog;

    MainMenuAdapter adapter;
    /**
     * Host activity that menu clicks are routed to; it is set in initViews.
     */
    DrugexamMainActivity mainActivity;

    static MenuFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("info", "onSecondCreateView");
        rootView = inflater.inflate(R.layout.fragment_left_menu, null);

        initViews();
        initListeners();
        loadMenu();
        initShare();
        return rootView;
    }

    private void initViews() {
        // Overwrites the shared AppContext.userName. FaqMessageHandler only handles messages while
        // it equals "FAQQuestionFragment", so from here on those messages are dropped until the
        // field is set back.
        AppContext.userName = "MenuFragment";
        menuList = (ListView) rootView
                .findViewById(R.id.lv_fragment_menu_list);

        // The cast throws ClassCastException unless the host is DrugexamMainActivity, and the
        // click listener relies on this reference.
        mainActivity = (DrugexamMainActivity) getActivity();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getText(R.string.message_loading));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initListeners() {
        menuList.setOnItemClickListener(new MenuItemClickListener(this));

    }

    /**
     * 显示退出账户提示的对话框。
     */
    final void showLogoutDialog() {

        // Both button listeners receive the dialog itself along with this fragment; the left
        // button is the confirm action and the right one the cancel action.
        final Dialog dialog = UiHelper.createResultDialog(getActivity(),
                R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one,
                0, null);
        final TextView text = (TextView) dialog
                .findViewById(R.id.one_word_two_button_text);
        final Button leftBt = (Button) dialog
                .findViewById(R.id.one_word_two_button_btleft);
        final Button rightBt = (Button) dialog
                .findViewById(R.id.one_word_two_button_btright);
        text.setText("是否确认退出当前账户?");
        leftBt.setText("确定");
        rightBt.setText("取消");
        leftBt.setOnClickListener(new LogoutConfirmListener(this, dialog));
        rightBt.setOnClickListener(new DismissDialogListener(this, dialog));
    }

    private void loadMenu() {
        String loginType = ConfigPrefs.getString2(getActivity(),
                "logintype");
        // Any other value, null included, falls through to the offline menu.
        if ("online".equals(loginType)) {
            loadOnlineMenu();
        } else {
            loadOfflineMenu();
        }
    }

    public void selectMenuItem(int index) {
        // Throws NullPointerException if loadMenu has not yet created the adapter.
        adapter.setSelectedIndex(index);

    }

    /**
     * 刷新菜单。
     */
    public void refreshMenu() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载在线用户的菜单。
     */
    private void loadOnlineMenu() {
        // Row order fixes the click indices: MenuItemClickListener maps positions 0 to 13 in this
        // order, with the two network-only rows at 8 and 9.
        DataTable menuDt = new DataTable();
        menuDt.insertColumn("hint");
        menuDt.insertColumn("name");
        menuDt.insertRow(new Object[]{R.drawable.my_xuetang, "首页"});
        menuDt.insertRow(new Object[]{R.drawable.announcement_bg, "消息公告"});

        menuDt.insertRow(new Object[]{R.drawable.my_zk, "我的赠卡"});

        menuDt.insertRow(new Object[]{R.drawable.my_class, "我的班级"});
        menuDt.insertRow(new Object[]{R.drawable.my_disabuse, "答疑解惑"});
        menuDt.insertRow(new Object[]{R.drawable.my_protocol, "我的协议"});
        menuDt.insertRow(new Object[]{R.drawable.left_myorde, "我的订单"});
        menuDt.insertRow(new Object[]{R.drawable.course_activiate, "课程激活"});
        // Without network the list has 12 rows instead of 14, and every later row moves up by two.
        if (AppContext.hasNetwork) {
            menuDt.insertRow(new Object[]{R.drawable.my_book_dy, "图书答疑"});
            menuDt.insertRow(new Object[]{R.drawable.my_bookkw, "图书勘误"});
        }
        menuDt.insertRow(new Object[]{R.drawable.my_advise, "意见建议"});
        menuDt.insertRow(new Object[]{R.drawable.left_mune_share, "分享"});
        menuDt.insertRow(new Object[]{R.drawable.set_bg, "设置"});
        menuDt.insertRow(new Object[]{R.drawable.exit_bg, "注销"});
        adapter = new MainMenuAdapter(getActivity(),
                menuDt, R.layout.item_fragment_menu);
        menuList.setAdapter(adapter);

    }

    /**
     * 加载离线用户的菜单。
     */
    private void loadOfflineMenu() {

        // Five rows, matching the offline branch of MenuItemClickListener at indices 0 to 4.
        DataTable menuDt = new DataTable();
        menuDt.insertColumn("hint");
        menuDt.insertColumn("name");
        menuDt.insertRow(new Object[]{R.drawable.my_xuetang, "首页"});
        menuDt.insertRow(new Object[]{R.drawable.announcement_bg, "消息公告"});
        menuDt.insertRow(new Object[]{R.drawable.my_zk, "我的赠卡"});
        menuDt.insertRow(new Object[]{R.drawable.set_bg, "设置"});
        menuDt.insertRow(new Object[]{R.drawable.exit_bg, "注销"});

        adapter = new MainMenuAdapter(getActivity(),
                menuDt, R.layout.item_fragment_menu);
        menuList.setAdapter(adapter);

    }

    private static class ShareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }

    /**
     * 初始化分享.
     */
    private void initShare() {

        shareListener = new ShareListener();

        // The board lists four share targets, and a tap on one goes to ShareItemClickListener
        // along with this fragment; the menu's share row opens the board.
        shareAction = new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareItemClickListener(this));

    }
}
