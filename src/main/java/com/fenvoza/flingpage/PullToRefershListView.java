/*
 * A ListView with a hidden pull-down header. While the list is at its first item, touch moves
 * drive a small state machine (done, pull, release, refreshing) that reveals the header through
 * negative top padding and swaps its arrow, spinner and tip text in updateHeaderByState. Releasing
 * past the threshold calls the OnRefreshListener. The owner must then call onRefreshComplete to
 * hide the header again. Pulling is active only after setOnRefreshListener has been called.
 */
package com.fenvoza.flingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 具有下拉刷新的listview
 */
public class PullToRefershListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {

    private static final int STATE_RELEASE_TO_REFRESH = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;
    /**
     * STATE_IDLE has the same value as STATE_DONE, so both name one state. The switch in
     * updateHeaderByState uses only STATE_DONE.
     */
    private static final int STATE_IDLE = 3;
    private static final int STATE_LOCKED = 4;

    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private RotateAnimation flipAnimation, reverseFlipAnimation;
    private LinearLayout headerView;
    private LayoutInflater inflater;
    private int state;
    /**
     * Set when the pull first crosses the threshold, so dropping back below it plays the reverse
     * flip instead of a plain reset.
     */
    private boolean isBack;
    private OnRefreshListener refreshListener;
    /**
     * True from the moment a gesture starts at the top of the list until the finger lifts; startY
     * is only recorded then.
     */
    private boolean beingDragged;
    private int headerHeight;
    private int startY;
    /**
     * Kept up to date by onScroll, so a drag begins only when the first row, the header, is
     * visible.
     */
    private int firstVisibleItem;
    private boolean refreshEnabled;// 下拉刷新是否启用

    public PullToRefershListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefershListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the header has no layout params yet; measureView fills in
        // defaults.
        headerView = (LinearLayout) inflater.inflate(R.layout.list_head, null);

        arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);
        progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

        // Measuring before layout gives the header's natural height. The header is then hidden by
        // a top padding of minus that height.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();

        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        // The header is added as not selectable, so taps on it are not treated as list item
        // clicks.
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);

        // Rotates the arrow half a turn around its centre. fillAfter keeps it pointing up until
        // the reverse flip or clearAnimation.
        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(200);
        reverseFlipAnimation.setFillAfter(true);

        // Refresh stays disabled until a listener is registered, so a plain instance scrolls like
        // a normal ListView.
        state = STATE_DONE;
        refreshEnabled = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {
        // do nothing
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (refreshEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (firstVisibleItem == 0 && !beingDragged) {
                        beingDragged = true;
                        startY = (int) event.getY();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // On release, a pull short of the threshold snaps back to done, and a pull
                    // past it switches to refreshing and calls the listener. The first branch sets
                    // done, so the second one cannot also fire.
                    if (state != STATE_REFRESHING && state != STATE_LOCKED) {
                        if (state == STATE_PULL_TO_REFRESH) {
                            state = STATE_DONE;
                            updateHeaderByState();
                        }

                        if (state == STATE_RELEASE_TO_REFRESH) {
                            state = STATE_REFRESHING;
                            updateHeaderByState();
                            invokeRefresh();
                        }
                    }
                    // The drag flags are cleared on every release, including while refreshing, so
                    // the next gesture measures from a fresh startY.
                    beingDragged = false;
                    isBack = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    // Covers a gesture that began lower in the list and reached the top mid-move:
                    // startY is taken at that point so the header does not jump.
                    if (!beingDragged && firstVisibleItem == 0) {
                        beingDragged = true;
                        startY = tempY;
                    }

                    // No transitions or padding changes happen while a refresh is running.
                    if (state != STATE_REFRESHING && beingDragged && state != STATE_LOCKED) {

                        if (state == STATE_RELEASE_TO_REFRESH) {
                            // Holding the selection on the first row keeps the list pinned to the
                            // top while the header is being pulled out.
                            setSelection(0);
                            // The finger distance is divided by 3 to give resistance. With
                            // headerHeight 60, a 180 px pull gives 60 and reaches release, while a
                            // 150 px pull gives 50 and returns to pull.
                            if (((tempY - startY) / 3 < headerHeight) && (tempY - startY) > 0) {
                                state = STATE_PULL_TO_REFRESH;
                                updateHeaderByState();
                            } else if (tempY - startY <= 0) {
                                state = STATE_DONE;
                                updateHeaderByState();
                            }
                        }

                        if (state == STATE_PULL_TO_REFRESH) {
                            setSelection(0);

                            if (((tempY - startY) / 3) >= headerHeight) {
                                state = STATE_RELEASE_TO_REFRESH;
                                isBack = true;
                                updateHeaderByState();
                            } else if (tempY - startY <= 0) {
                                state = STATE_DONE;
                                updateHeaderByState();
                            }
                        }

                        // From done, any downward movement past startY begins a pull. The check
                        // runs after the ones above, so it can also pick up a fall back to done in
                        // the same event.
                        if (state == STATE_DONE) {
                            if (tempY - startY > 0) {
                                state = STATE_PULL_TO_REFRESH;
                                updateHeaderByState();
                            }
                        }

                        if (state == STATE_PULL_TO_REFRESH) {
                            // Padding tracks a third of the drag. With headerHeight 60 and a 90 px
                            // drag it is -60 + 30 = -30, so half the header shows.
                            headerView.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);

                        }

                        if (state == STATE_RELEASE_TO_REFRESH) {
                            // Past the threshold the padding turns positive, pushing the header
                            // down with a gap above it. For example, a 240 px drag with
                            // headerHeight 60 gives 80 - 60 = 20.
                            headerView.setPadding(0, (tempY - startY) / 3 - headerHeight, 0, 0);
                        }

                    }

                    break;
            }
        }
        // Every event still goes to ListView, so normal scrolling and clicks keep working
        // alongside the pull handling.
        return super.onTouchEvent(event);
    }

    /**
     * Applies the visuals for the current state. Callers set state first and then call this.
     */
    private void updateHeaderByState() {
        // 根据状态更新头
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.INVISIBLE);

                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(flipAnimation);

                tipsTextView.setText("松开进行刷新");// 松开进行刷新
                break;
            case STATE_PULL_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.INVISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                // 是由RELEASE_To_REFRESH状态转变来的
                if (isBack) {
                    isBack = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(reverseFlipAnimation);

                    tipsTextView.setText("向下拖动进行刷新");// 向下拖动进行刷新
                } else {
                    tipsTextView.setText("向下拖动进行刷新");// 向下拖动进行刷新
                }
                break;

            case STATE_REFRESHING:
                // While refreshing, zero padding holds the header fully visible until
                // onRefreshComplete.
                headerView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText("正在刷新...");// 正在刷新...
                lastUpdatedTextView.setVisibility(View.INVISIBLE);
                break;
            case STATE_DONE:
                // Done restores the full negative padding, hiding the header again, and resets the
                // arrow image.
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
                tipsTextView.setText("松开进行刷新");// 松开进行刷新
                lastUpdatedTextView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Registering a listener is the only thing that turns pulling on, even when the listener is
     * null.
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        refreshEnabled = true;
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * The owner calls this when its refresh finishes. It returns to done, stamps the current time
     * in the last-updated label and hides the header.
     */
    public void onRefreshComplete() {
        state = STATE_DONE;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
        String nowTime = sdf.format(new Date());
        lastUpdatedTextView.setText("上次刷新 ：" + nowTime);
        updateHeaderByState();
    }

    private void invokeRefresh() {
        // A null listener passed to setOnRefreshListener still enables pulling, so a refresh can
        // reach this point with nothing to call.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Measures a view that has not been laid out. A fixed positive height is used exactly, and
     * match/wrap heights are measured unspecified so the view reports its natural content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;

        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * This overloads rather than overrides setAdapter(ListAdapter), so only calls made with a
     * BaseAdapter-typed argument stamp the last-updated time before delegating.
     */
    public void setAdapter(BaseAdapter adapter) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");

        String nowTime = sdf.format(new Date());

        lastUpdatedTextView.setText("上次刷新 ：" + nowTime);

        super.setAdapter(adapter);
    }
}
