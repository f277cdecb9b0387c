/*
 * Adds nothing to ListViewForScrollView. It inherits the full-height measuring, so the list never
 * scrolls itself and shows every row.
 */
package cn.lanmevex.hipiaoclient.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不自己滚动、全部展开的ListView（影院列表用）
 */
public class NoScollerListView extends ListViewForScrollView {

    public NoScollerListView(Context context) {
        super(context);
    }

    public NoScollerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScollerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
