/*
 * Drives pull-to-refresh and load-more from three flags that gate each other: refreshing, loading
 * and noMore. onTouchEvent grows the header with the finger while the list is at its top, and on
 * release either starts a refresh or folds the header away. onScroll and footer taps call
 * startLoadMore once the last row is visible. The owner's listener does the work and ends it
 * through onLoad, stopRefresh or stopLoadMore. updateFooter keeps the footer text in step with the
 * flags.
 */
package com.widget.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh (XListViewHeader) and load-more at its end (a footer row that
 * loads when it is reached or tapped). The owner ends a refresh or load with onLoad, and says
 * there is nothing more with noMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Pull resistance: the header grows by the finger's movement divided by this, so a 90 px pull
     * adds 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private XListViewHeader header;
    private TextView footer;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private boolean noMore;
    /**
     * -1 means no touch is tracked; a move that arrives without a down starts from its own
     * position.
     */
    private float lastY = -1;
    private int headerHeight;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        header = new XListViewHeader(context);
        addHeaderView(header, null, false);
        footer = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setOnClickListener(v -> startLoadMore());
        // Pull needed to refresh and height shown while refreshing: 60 dp, e.g. 120 px at density
        // 2.
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setOnScrollListener(this);
        // The footer is attached only by setPullLoadEnable(true), but its text is set now.
        updateFooter();
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            header.setVisiableHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            noMore = false;
            // The count check keeps a repeated call from adding the footer twice.
            if (getFooterViewsCount() == 0) {
                addFooterView(footer, null, false);
            }
        } else if (getFooterViewsCount() > 0) {
            removeFooterView(footer);
        }
        updateFooter();
    }

    /** Shows the refresh header and asks the listener to refresh. */
    public void startRefresh() {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        noMore = false;
        header.setVisiableHeight(headerHeight);
        header.setState(XListViewHeader.STATE_REFRESHING);
        updateFooter();
        listener.onRefresh();
    }

    private void startLoadMore() {
        // One request at a time: a load waits for any refresh or load to end, and nothing loads
        // after noMore until it is cleared.
        if (!pullLoadEnable || loading || refreshing || noMore || listener == null) {
            return;
        }
        loading = true;
        updateFooter();
        listener.onLoadMore();
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setState(XListViewHeader.STATE_NORMAL);
            header.setVisiableHeight(0);
        }
    }

    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    /** Ends both a refresh and a load in progress. */
    public void onLoad() {
        stopRefresh();
        stopLoadMore();
    }

    /** There is no further page: the footer says so and no longer loads. */
    public void noMore() {
        noMore = true;
        loading = false;
        updateFooter();
    }

    private void updateFooter() {
        footer.setText(noMore ? "没有更多了" : loading ? "正在加载..." : "查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header follows the finger while the first row is shown and the pull is
                // downward or the header is already open, so an upward move can shrink it again.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    int height = (int) (header.getVisiableHeight() + deltaY / OFFSET_RADIO);
                    header.setVisiableHeight(height);
                    header.setState(height > headerHeight ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && header.getVisiableHeight() > 0) {
                    // A release past headerHeight starts a refresh; a shorter pull, e.g. 50 px
                    // against 120, folds the header away.
                    if (pullRefreshEnable && header.getVisiableHeight() > headerHeight) {
                        startRefresh();
                    } else {
                        header.setVisiableHeight(0);
                        header.setState(XListViewHeader.STATE_NORMAL);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Needs at least one row besides header and footer, so an empty list never loads on its
        // own; with header, 10 rows and footer the total is 12.
        if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
