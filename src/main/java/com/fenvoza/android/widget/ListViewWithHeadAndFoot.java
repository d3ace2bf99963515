/*
 * Adds pull-to-refresh and automatic paging to ListView. The constructor hides the header by
 * giving it a negative top padding of its own height. onTouchEvent then moves the header and steps
 * it through IDLE, PULLING, RELEASE_TO_REFRESH and REFRESHING, and a release past the header's
 * height calls the listener. The header stays open until the screen calls onRefreshComplete.
 * Paging needs bindAdapter first: onScroll posts MSG_LOAD_MORE and sets loadingMore, and only
 * onLoadMoreComplete clears that flag, whether called directly, through hideFooter or
 * onRefreshComplete, or by the adapter's data observer.
 */
package com.fenvoza.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;

/**
 * A list with a pull-down refresh header and a load-more footer. Pulling the top of the list down
 * past the header's height and letting go calls the OnRefreshListener. The list screens tell by the
 * tag whether more pages wait (1002) or all are loaded (1001, with the footer hidden): while the tag
 * is 1002, reaching the footer posts message 4, the screens' "fetch the next page", to the handler
 * bound with the adapter, once until the adapter's data changes or a load completes.
 */
public class ListViewWithHeadAndFoot extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface IListViewRefreshListener extends OnRefreshListener {
    }

    /** The tag that says more pages wait. */
    public static final int TAG_MORE_PAGES = 1002;
    /** The message that asks the bound handler for the next page. */
    public static final int MSG_LOAD_MORE = 4;

    /**
     * States of the pull header. Only setState assigns them, and each one picks the header's tip
     * text.
     */
    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    private final View header;
    private final View headerProgress;
    private final TextView headerTips;
    private final TextView headerUpdated;
    private final View footerBody;
    private final View footerProgress;
    private final TextView footerText;
    private final int headerHeight;
    private int state = IDLE;
    /**
     * The finger's Y where the current pull began, or -1 when no pull is being tracked because the
     * list was not at its top.
     */
    private float startY = -1;
    /**
     * Set when a load message is posted, so no second message goes out before onLoadMoreComplete
     * clears it.
     */
    private boolean loadingMore;
    private OnRefreshListener refreshListener;
    private BaseAdapter boundAdapter;
    private Handler handler;

    /**
     * Any change to the bound adapter's data, such as the next page's rows arriving, ends the load
     * so the footer can ask again.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onLoadMoreComplete();
        }
    };

    public ListViewWithHeadAndFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.listview_header, this, false);
        headerProgress = header.findViewById(R.id.listview_header_progress);
        headerTips = (TextView) header.findViewById(R.id.listview_header_tips);
        headerUpdated = (TextView) header.findViewById(R.id.listview_header_updated);
        // The header is measured without limits before any layout so its natural height is known.
        // That height is the offset that hides it and the pull distance that arms a refresh.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        header.setPadding(0, -headerHeight, 0, 0);
        // Added as not selectable, so ListView's wrapping adapter reports the header's position as
        // disabled.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.listview_footer, this, false);
        footerBody = footer.findViewById(R.id.listview_footer_body);
        footerProgress = footer.findViewById(R.id.listview_footer_progress);
        footerText = (TextView) footer.findViewById(R.id.listview_footer_text);
        addFooterView(footer, null, false);
        // The list listens to its own scrolling to decide when to ask for the next page.
        setOnScrollListener(this);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** The handler gets MSG_LOAD_MORE; a change of the adapter's data ends a load. */
    public void bindAdapter(BaseAdapter adapter, Handler handler) {
        // Unregistering the previous adapter stops its data changes from ending loads on this
        // list. The new adapter must not be null.
        if (boundAdapter != null) {
            boundAdapter.unregisterDataSetObserver(dataObserver);
        }
        boundAdapter = adapter;
        this.handler = handler;
        adapter.registerDataSetObserver(dataObserver);
    }

    public void setLastUpdatedTextView(String time) {
        // Prefixes the given time with a fixed label and reveals the line, which starts hidden as
        // far as this code shows.
        headerUpdated.setText("最近更新：" + time);
        headerUpdated.setVisibility(VISIBLE);
    }

    /** Ends a refresh: the header hides and the footer shows again, ready to load more. */
    public void onRefreshComplete() {
        setState(IDLE);
        footerBody.setVisibility(VISIBLE);
        // Also clears any pending load, so a load started before the refresh does not keep
        // blocking new ones.
        onLoadMoreComplete();
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        footerProgress.setVisibility(GONE);
        footerText.setText("加载更多");
    }

    /** All pages are loaded: the footer hides and no more are asked for. */
    public void hideFooter() {
        onLoadMoreComplete();
        footerBody.setVisibility(GONE);
    }

    /** The refresh header and the load-more footer are not items: a tap on them reaches no item listener. */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        // getAdapter returns ListView's wrapper, whose positions include the header and footer;
        // both were added as not selectable, so their positions report disabled and the click goes
        // no further.
        return getAdapter().isEnabled(position) && super.performItemClick(view, position, id);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // All of these must hold: a handler is bound (which also means an adapter is bound), no
        // load is pending, the footer is showing, the tag is TAG_MORE_PAGES, the adapter has rows,
        // and the visible range reaches the end. totalItemCount counts the header and footer, so
        // with 10 rows there are 12 items, and first 4 plus 8 visible reaches 12 as the footer
        // comes into view.
        if (handler != null && !loadingMore && footerBody.getVisibility() == VISIBLE
                && Integer.valueOf(TAG_MORE_PAGES).equals(getTag()) && boundAdapter.getCount() > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            footerProgress.setVisibility(VISIBLE);
            footerText.setText("正在加载...");
            // The message is handled later on the handler's thread. onScroll keeps firing as the
            // list moves, and loadingMore stops it from posting again.
            handler.sendEmptyMessage(MSG_LOAD_MORE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pull tracking runs only when a refresh listener is set and no refresh is running. Every
        // event still goes on to ListView, so normal scrolling keeps working.
        if (refreshListener != null && state != REFRESHING) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can start only when position 0, the header, is showing; otherwise -1
                    // marks that no pull is tracked.
                    startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If the list reaches its top during the move, the pull starts from this
                    // point.
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = event.getY();
                    }
                    // The header moves half as far as the finger. Dragging 300 px gives a pull of
                    // 150; with a header height of 120 that passes the height, so the state
                    // becomes RELEASE_TO_REFRESH and the top padding becomes 150 - 120 = 30.
                    int pull = startY < 0 ? 0 : (int) (event.getY() - startY) / 2;
                    // An upward move while IDLE changes nothing, so the list scrolls as usual.
                    // During a pull, moving back above the start returns the state to IDLE and
                    // hides the header again.
                    if (pull > 0 || state != IDLE) {
                        setState(pull >= headerHeight ? RELEASE_TO_REFRESH : pull > 0 ? PULLING : IDLE);
                        // Top padding is pull minus header height: a pull of 0 keeps the header
                        // hidden, and a pull equal to the height shows all of it.
                        header.setPadding(0, Math.max(pull, 0) - headerHeight, 0, 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting or cancelling always ends the pull. Only a release past the
                    // threshold starts a refresh, and the header then stays open until
                    // onRefreshComplete.
                    startY = -1;
                    if (state == RELEASE_TO_REFRESH) {
                        setState(REFRESHING);
                        refreshListener.onRefresh();
                    } else {
                        setState(IDLE);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setState(int newState) {
        state = newState;
        // REFRESHING shows the whole header with its progress and IDLE hides it. PULLING and
        // RELEASE_TO_REFRESH leave the padding to the move handler.
        headerProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        headerTips.setText(state == REFRESHING ? "正在刷新..." : state == RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
        if (state == REFRESHING) {
            header.setPadding(0, 0, 0, 0);
        } else if (state == IDLE) {
            header.setPadding(0, -headerHeight, 0, 0);
        }
    }
}
