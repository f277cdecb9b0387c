/*
 * Adds to ListView a pull-down header that starts a refresh and a footer that starts loading more.
 * Dragging at the top grows the header by the finger distance divided by OFFSET_RADIO. Releasing
 * past the header's content height starts a refresh; a shorter pull collapses the header. Load
 * more starts when the footer is tapped or a scroll reaches the last item. mPullRefreshing and
 * mPullLoading block repeat starts until stopRefresh or stopLoadMore is called.
 */
package cn.lanmevex.hipiaoclient.ui.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * XListView和XListView2共用的下拉刷新、加载更多列表。
 * 头部总在第0位；底部在第一次setAdapter时加上。
 * 子类把onPullRefresh/onPullLoad转给各自的监听器。
 */
public abstract class XListViewBase extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger movement is divided by this, e.g. a 90 px drag grows the header by 50 px.
     */
    private final static float OFFSET_RADIO = 1.8f; // 下拉阻尼

    /**
     * -1 means no gesture is being tracked; the next touch event then takes its Y as the starting
     * point.
     */
    private float mLastY = -1;
    private XListViewHeader mHeaderView;
    /**
     * Both the release-to-refresh threshold and the height the header rests at while refreshing.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * The footer is attached in setAdapter, not in the constructor, and this flag keeps it from
     * being added twice.
     */
    private boolean mIsFooterReady = false;
    /**
     * Load more on scroll fires only while the list is actually scrolling, not on scroll callbacks
     * in the idle state.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    public XListViewBase(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Registered on itself so onScroll can detect reaching the end of the list.
        super.setOnScrollListener(this);
        mHeaderView = new XListViewHeader(context);
        // Cached once and reused as the refresh threshold and resting height.
        mHeaderViewHeight = mHeaderView.getContentHeight();
        addHeaderView(mHeaderView);
        // Created here but kept out of the list and hidden until setAdapter attaches it and load
        // more is enabled.
        mFooterView = new XListViewFooter(context);
        // 默认不能加载更多
        setPullLoadEnable(false);
    }

    protected abstract void onPullRefresh();

    protected abstract void onPullLoad();

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        // Because the footer is added before this call, the adapter set here is shown with header
        // and footer around it.
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling only hides the header's content; the header row itself stays at position 0.
        mHeaderView.setContentVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.hide();
            // Removing the tap listener keeps a hidden footer from starting a load.
            mFooterView.setOnClickListener(null);
            mFooterView.setClickable(false);
        } else {
            // Enabling clears any pending load state so a fresh load can start.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            // 点击底部加载更多
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        // Does nothing unless a refresh is running; otherwise the header returns to normal and,
        // since mPullRefreshing is now false, collapses to zero height.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderView.setTime(time);
    }

    private void updateHeaderHeight(float delta) {
        // delta is already damped and is added to the current height, so a negative delta shrinks
        // the header.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // Past the threshold the header shows its ready state and below it the normal state;
            // during a refresh or with refresh disabled the state is left alone.
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(XListViewHeader.STATE_READY);
            } else {
                mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        // Keeps the list pinned at the top while the header is being pulled.
        setSelection(0);
    }

    /** 松手后：刷新中停在头部高度，否则收起 */
    private void resetHeaderHeight() {
        mHeaderView.setVisiableHeight(mPullRefreshing ? mHeaderViewHeight : 0);
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
        // The header shows refreshing before the subclass is called, so it is already in that
        // state when the owner starts work.
        onPullRefresh();
    }

    private void startLoadMore() {
        // A load already in progress swallows repeat triggers from scrolling or footer taps.
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        onPullLoad();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no down was recorded, this event's Y becomes the reference, so its move delta is
        // zero.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            // The header grows only while position 0 is visible and the user drags down, or while
            // it is already partly open so dragging up can shrink it.
            if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                    && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                // 在顶部往下拉，拉出头部
                updateHeaderHeight(deltaY / OFFSET_RADIO);
            }
            break;
        default:
            // Up, cancel and any other action end the gesture.
            mLastY = -1;
            if (getFirstVisiblePosition() == 0) {
                // With a 60 px threshold, releasing at 75 px starts a refresh and the header
                // settles at 60; releasing at 40 px skips the refresh and the header drops to 0.
                if (mEnablePullRefresh && !mPullRefreshing
                        && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                    startRefresh();
                }
                resetHeaderHeight();
            }
            break;
        }
        // The event still reaches ListView so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 用户滑到底时加载更多
        if (mEnablePullLoad && !mPullLoading && mScrollState != SCROLL_STATE_IDLE
                && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Reached the end when first plus visible covers the total, e.g. 10 + 5 >= 15; the
            // total includes the header and footer rows.
            startLoadMore();
        }
    }
}
