/*
 * Same forwarding as XListView but through IXListViewListener2, whose methods end in 2. One class
 * can therefore implement both interfaces and tell two lists on the same screen apart.
 */
package cn.lanmevex.hipiaoclient.ui.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同XListView，回调名不同，一个页面可以同时监听两个列表
 */
public class XListView2 extends XListViewBase {
    private IXListViewListener2 mListViewListener;

    public XListView2(Context context) {
        super(context);
    }

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setXListViewListener(IXListViewListener2 l) {
        mListViewListener = l;
    }

    @Override
    protected void onPullRefresh() {
        if (mListViewListener != null) {
            mListViewListener.onRefresh2();
        }
    }

    @Override
    protected void onPullLoad() {
        if (mListViewListener != null) {
            mListViewListener.onLoadMore2();
        }
    }

    public interface IXListViewListener2 {
        /**
         * As with XListView, finish with stopRefresh or stopLoadMore so the base accepts the next
         * trigger.
         */
        public void onRefresh2();

        public void onLoadMore2();
    }
}
