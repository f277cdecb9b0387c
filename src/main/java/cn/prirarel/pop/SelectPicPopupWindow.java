/*
 * Builds a full-width bottom popup with six share icons from the alert_dialog layout. Every icon
 * gets the same caller listener, so that listener must tell them apart by view id. The cancel
 * button only dismisses the popup. With onlyWX the QQ, QQ Zone, Sina and SMS rows are hidden,
 * leaving the two WeChat entries.
 */
package cn.prirarel.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.lanmevex.hipiaoclient.R;

/**
 * 底部分享弹窗：各分享图标的点击交给调用者的 listener，onlyWX 时只显示微信一行
 */
public class SelectPicPopupWindow extends PopupWindow {

    private View mMenuView;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, boolean onlyWX) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog, null);
        mMenuView.findViewById(R.id.iv_wechat).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.iv_wechat_friend).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.iv_qq).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.iv_qq_zone).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.iv_sina).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.iv_sms).setOnClickListener(itemsOnClick);
        // Only the surrounding rows are hidden. Their icons still carry the listener but cannot be
        // tapped while gone.
        if (onlyWX) {
            mMenuView.findViewById(R.id.rl_qq).setVisibility(View.GONE);
            mMenuView.findViewById(R.id.rl_qq_zone).setVisibility(View.GONE);
            mMenuView.findViewById(R.id.rl_sina).setVisibility(View.GONE);
            mMenuView.findViewById(R.id.rl_sms).setVisibility(View.GONE);
        }
        // 取消
        mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);// 点击弹窗外关闭
        // This semi-transparent dark background, together with setFocusable, is what lets a touch
        // outside the popup dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
