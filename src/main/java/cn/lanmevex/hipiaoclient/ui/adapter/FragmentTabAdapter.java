/*
 * Links a RadioGroup to a list of fragments: the button at child index i shows fragment i in the
 * given container and hides the others. The constructor adds the first fragment at once and then
 * registers itself as the group's listener. Other fragments are added the first time their tab is
 * picked and are only hidden afterwards, never removed, so their state survives switching. An
 * optional extra listener hears each switch with the resolved index.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 底部tab切换: RadioGroup的第i个按钮对应第i个Fragment, 选中时显示它并隐藏其他的
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private FragmentActivity fragmentActivity;
    private List<Fragment> fragments;
    private int fragmentContentId;
    private RadioGroup rgs;

    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, RadioGroup rgs) {
        this.fragmentActivity = fragmentActivity;
        this.fragments = fragments;
        this.fragmentContentId = fragmentContentId;
        this.rgs = rgs;

        // 默认显示第一页
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // The fragment list must be non-empty; only fragment 0 is added here, the rest wait until
        // their tab is first chosen.
        ft.add(fragmentContentId, fragments.get(0));
        ft.commit();

        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The checked id is mapped back to a child index, so the buttons must be direct children
        // of the group in the same order as the fragments; an id matching no child does nothing.
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                showTab(i);
                if (onRgsExtraCheckedChangedListener != null) {
                    // Runs after showTab has committed the switch and receives the child index as
                    // well as the view id.
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
                break;
            }
        }
    }

    /**
     * 显示第idx页, 隐藏其他页; 没加过的页先加入容器
     */
    private void showTab(int idx) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // All fragments change in one transaction, e.g. switching from tab 0 to tab 2 when tab 1
        // was never shown adds and shows 2, hides 0, and leaves 1 alone because it was never
        // added.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == idx) {
                if (!fragment.isAdded()) {
                    ft.add(fragmentContentId, fragment);
                }
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commit();
    }

    /**
     * Optional; while unset, tab switches still work and only the extra callback is skipped.
     */
    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    /**
     * 切换tab后额外的回调
     */
    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
