/*
 * Pull-to-refresh list that forwards the base class's refresh and load-more events to a single
 * IXListViewListener. With no listener set the events are dropped. The base class still marks
 * itself busy, and only stopRefresh or stopLoadMore clears that.
 */
package cn.lanmevex.hipiaoclient.ui.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的列表
 */
public class XListView extends XListViewBase {
    private IXListViewListener mListViewListener;

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    protected void onPullRefresh() {
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    @Override
    protected void onPullLoad() {
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * The owner should call stopRefresh here when done (and stopLoadMore after onLoadMore),
         * since the base ignores new triggers until its busy flag is cleared.
         */
        public void onRefresh();

        public void onLoadMore();
    }
}
