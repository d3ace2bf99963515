/*
 * Shows a pull-to-refresh list of question packages that the server returns for the
 * "YKBuyNewQuestion" command. onCreate wires the views, back button, handler and refresh listener,
 * then asks for the first page with page size "10" and page number "0". loadPapers cancels any
 * unfinished ShopPaperLoadTask, shows the mask view and starts a new task. The task posts the form
 * on a worker thread, then parses the reply on the UI thread into fetchedPapers and merges that
 * into papers, the list the adapter shares. A failed status opens a relogin dialog or shows the
 * server's message as a toast.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.AppConstants;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.adapter.list.ShopPaperAdapter;
import com.fenvoza.drugexam.app.model.entity.VideoInfo;
import com.fenvoza.drugexam.app.ui.activity.base.BaseActivity;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2ShopOnlineActivity extends BaseActivity {
    private static final String TAG = "V2ShopOnlineActivity2";

    View backView;
    MarqueeTextView titleView;
    PullToRefreshListView listView;
    private ShopPaperAdapter adapter;
    /**
     * The adapter is built on this exact list instance, so pages are merged with clear and addAll
     * in place; swapping in a new list would leave the adapter showing the old one.
     */
    private ArrayList<VideoInfo> papers = new ArrayList<VideoInfo>();
    /**
     * Replaced by each request on the worker thread and read by onPostExecute on the UI thread; it
     * only ever holds the page that was just fetched.
     */
    private ArrayList<VideoInfo> fetchedPapers;
    private ProgressDialog progressDialog;
    private View maskView;
    private VideoInfo currentPaper;

    String username;
    private String examType;
    private Handler handler;
    private ShopPaperLoadTask loadTask;

    /**
     * Zero makes the next successful page replace the list; any other value makes it append.
     */
    int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_layout_shop_online);
        initViews();
        setupBackButton();
        initHandler();
        setupRefresh();
        // Must run after initViews, which reads the username field used here and finds the mask
        // view that loadPapers shows.
        loadPapers(username, "10", "0");
    }

    public void initViews() {
        backView = findViewById(R.id.backRl);
        titleView = (MarqueeTextView) findViewById(R.id.titleTv);
        titleView.setText(getResources().getString(R.string.shop_online));
        username = ConfigPrefs.getString2(this, "username");
        examType = ConfigPrefs.getString2(this, "examtype");
        listView = (PullToRefreshListView) findViewById(R.id.pullListview);
        adapter = new ShopPaperAdapter(this, papers);
        listView.setAdapter(adapter);
        maskView = findViewById(R.id.rl_zhezhao);
    }

    private void initHandler() {
        handler = new ShopOnlineHandler(this);
    }

    private void setupBackButton() {
        backView.setOnClickListener(new ShopOnlineCloseListener(this));
    }

    final void loadPapers(String username, String pageSize, String pageNo) {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a reply that is
        // still pending is never merged after a newer request starts.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        // Covers the list until a reply is handled; showPaperList hides it on an empty reply, on
        // an OK status and on a failed status.
        maskView.setVisibility(View.VISIBLE);
        loadTask = new ShopPaperLoadTask();
        loadTask.execute(username, pageSize, pageNo);
    }

    private void setupRefresh() {
        listView.setOnRefreshListener(new ShopOnlineRefreshListener(this));
    }

    // 加载在线商城的试题包列表
    private class ShopPaperLoadTask extends AsyncTask<String, Boolean, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread, so it only builds and sends the request; every view change
            // waits for onPostExecute.
            return requestPaperList(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showPaperList(result);
        }

        /**
         * Reads params by position as username, page size, page index, which matches the order
         * loadPapers passes them to execute.
         */
        protected String requestPaperList(String... params) {
            String result;
            String username = params[0];
            String pagesize = params[1];
            String pageindex = params[2];
            ParamMap<String, String> paramMap = new ParamMap<String, String>();

            // 2.设置封装实体对象的数据
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("username", username);
                jsonObj.put("pagesize", pagesize);
                jsonObj.put("pageindex", pageindex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            paramMap.put("command", "YKBuyNewQuestion");
            paramMap.put("json", jsonObj.toString());

            // Reset before the request so that each reply starts from an empty page and nothing
            // from an earlier load is merged twice.
            fetchedPapers = new ArrayList<VideoInfo>();
            result = NetworkUtil.postForm(V2ShopOnlineActivity.this, AppConstants.MOBILE_URL, paramMap);

            Log.e(TAG, "buyNewQuestionDrug result " + result);
            return result;
        }

        protected void showPaperList(String result) {
            // Called before any branch so the pull-to-refresh header stops spinning whatever the
            // outcome, even on a parse error.
            listView.onRefreshComplete();
            if (StringUtil.isEmpty(result)) {
                maskView.setVisibility(View.GONE);
                Toast.makeText(V2ShopOnlineActivity.this, getResources().getString(R.string.msg_network),
                        Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Defaults to "FAIL", so a reply with a missing or null Status takes the
                    // failure branch and reads IsLogin and Message.
                    String status = "FAIL";
                    if (obj.isNull("Status")) {
                    } else {
                        status = obj.getString("Status");
                    }
                    if ("OK".equals(status)) {
                        maskView.setVisibility(View.GONE);
                        JSONArray array = obj.getJSONArray("Data");
                        Log.e(TAG, "newPaperQuesarray.length()=" + array.length());
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // getString throws on any missing key, which jumps to the catch:
                                // the page is dropped, papers and the adapter stay unchanged, and
                                // the spinner has already stopped.
                                JSONObject newPaperObject = array.getJSONObject(i);
                                currentPaper = new VideoInfo();
                                // Each server key goes to the setter shown here even where the
                                // names differ, for example "cname" to setId and "price" to
                                // setCourseType; anything that reads these VideoInfo fields must
                                // use the same pairing.
                                currentPaper.setId(newPaperObject.getString("cname"));
                                currentPaper.setCatalogId(newPaperObject.getString("treelevel"));
                                currentPaper.setCatalogInnerCode(newPaperObject.getString("id"));
                                currentPaper.setName(newPaperObject.getString("catalogid"));
                                currentPaper.setStatus(newPaperObject.getString("innercode"));
                                currentPaper.setCourseId(newPaperObject.getString("name"));

                                currentPaper.setAddUser(newPaperObject.getString("discription"));
                                currentPaper.setAddTime(newPaperObject.getString("count"));
                                currentPaper.setCourseType(newPaperObject.getString("price"));
                                currentPaper.setUrl(newPaperObject.getString("status"));
                                currentPaper.setLength(newPaperObject.getString("begindate"));
                                currentPaper.setPaperId(newPaperObject.getString("enddate"));

                                currentPaper.setProperty1(newPaperObject.getString("validitydays"));
                                currentPaper.setSpeaker(newPaperObject.getString("validitydate"));
                                currentPaper.setVideoName(newPaperObject.getString("memo"));
                                currentPaper.setProperty2(newPaperObject.getString("adduser"));

                                currentPaper.setProperty3(newPaperObject.getString("addtime"));
                                currentPaper.setProperty4(newPaperObject.getString("modifyuser"));
                                currentPaper.setVideoAttachment(newPaperObject.getString("modifytime"));
                                currentPaper.setNoteFlag(newPaperObject.getString("km"));
                                currentPaper.setReserved1(newPaperObject.getString("kslx"));
                                currentPaper.setReserved2(newPaperObject.getString("buyurl"));
                                fetchedPapers.add(currentPaper);
                            }
                            // 第一次取数，布置适配器

                            if (pageIndex == 0) {
                                papers.clear();
                                papers.addAll(fetchedPapers);
                                adapter.notifyDataSetChanged();
                            }
                            // 获取下页数据，更新适配器
                            else {
                                papers.addAll(fetchedPapers);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // 提示暂无试题包
                            Toast.makeText(V2ShopOnlineActivity.this, "暂无试题包", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        maskView.setVisibility(View.GONE);
                        // getString throws if IsLogin is absent, so such a failure reply ends in
                        // the catch with no toast.
                        String isLogin = obj.getString("IsLogin");
                        if ("1".equals(isLogin)) {
                            // 账号二次登陆中
                            String loginMsg = obj.getString("Message");
                            // The handler built in initHandler is passed on with code 100, so
                            // initHandler has to run in onCreate before any reply can arrive.
                            UiHelper.showReloginDialog(V2ShopOnlineActivity.this, loginMsg, handler, 100);
                        } else {
                            Toast.makeText(V2ShopOnlineActivity.this, obj.getString("Message"), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
