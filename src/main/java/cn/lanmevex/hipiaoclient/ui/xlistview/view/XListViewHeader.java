/*
 * Pull-to-refresh header whose visible height is set from outside, while its arrow, spinner and
 * hint text follow a three-value state. The inflated container starts at height 0 and is
 * bottom-aligned, so raising its height reveals the content from below as the list is dragged.
 * getContentHeight reports the content's fixed layout height, which is the threshold for
 * refreshing. The last state applied is kept in mState, so repeated calls with the same state
 * change nothing.
 */
package cn.lanmevex.hipiaoclient.ui.xlistview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;

/**
 * 下拉刷新的头部，可见高度随手指下拉变化
 */
public class XListViewHeader extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private LinearLayout mContainer;
    private View mContent;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    /**
     * Starting at STATE_NORMAL means a first setState(STATE_NORMAL) returns without touching the
     * views.
     */
    private int mState = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        // 初始可见高度为0
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);

        mContent = mContainer.findViewById(R.id.xlistview_header_content);
        // These lookups search this header's own tree, which holds the inflated views only because
        // mContainer was added above.
        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        mTimeTextView = (TextView) findViewById(R.id.xlistview_header_time);
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
    }

    public void setState(int state) {
        // Skipping an unchanged state keeps the views from being reset on every drag event that
        // reports the same state.
        if (state == mState) {
            return;
        }
        if (state == STATE_REFRESHING) {
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mHintTextView.setText(R.string.xlistview_header_hint_loading);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
            // Any state other than STATE_READY, including unknown values, falls back to the normal
            // hint.
            mHintTextView.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
                    : R.string.xlistview_header_hint_normal);
        }
        mState = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights, such as from a drag moving back past the top, are clamped to 0, so the
        // stored height is never negative.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the height last stored by setVisiableHeight, or the initial 0, rather than a
        // measured height. It is therefore current even before the next layout pass.
        return mContainer.getLayoutParams().height;
    }

    /** 内容的高度（布局里固定），超过它松手就刷新 */
    public int getContentHeight() {
        return mContent.getLayoutParams().height;
    }

    public void setContentVisibility(int visibility) {
        mContent.setVisibility(visibility);
    }

    public void setTime(String time) {
        mTimeTextView.setText(time);
    }
}
