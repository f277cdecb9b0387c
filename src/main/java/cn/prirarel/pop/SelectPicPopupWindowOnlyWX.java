/*
 * A share popup preset to onlyWX, showing just the WeChat and WeChat-friend icons.
 */
package cn.prirarel.pop;

import android.app.Activity;
import android.view.View;

/**
 * 只有微信分享的弹窗
 */
public class SelectPicPopupWindowOnlyWX extends SelectPicPopupWindow {

    public SelectPicPopupWindowOnlyWX(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick, true);
    }
}
