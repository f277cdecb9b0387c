/*
 * Footer row for the pull-to-refresh list that shows either an idle hint or a progress indicator,
 * and can collapse to zero height. The constructor inflates the footer layout, adds it as the only
 * child and keeps the three inner views. setState then toggles their visibility. hide and show
 * change only the content view's height, so the footer stays in the list as an item even while
 * collapsed.
 */
package cn.lanmevex.hipiaoclient.ui.xlistview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;

/**
 * 加载更多的底部，点击或滑到底时加载
 */
public class XListViewFooter extends LinearLayout {
    /**
     * setState tests only for STATE_LOADING, so every other value, 0 included, gets the idle look.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_LOADING = 2;

    private View mContentView;
    private View mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        // Inflating with a null root drops the layout's own root params, so they are set here to
        // make the row span the footer's width and wrap its height.
        moreView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mContentView = moreView.findViewById(R.id.xlistview_footer_content);
        mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
        if (state == STATE_LOADING) {
            // INVISIBLE rather than GONE keeps the hint's space, so the row does not change height
            // when loading starts.
            mHintView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.xlistview_footer_hint_normal);
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /** 隐藏：高度为0 */
    public void hide() {
        // Height 0 instead of GONE keeps the footer in the list while it takes no space. The cast
        // assumes the content view's parent is a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // WRAP_CONTENT restores the height given by the content itself, undoing hide.
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }
}
