/*
 * Recolours the tab labels on every tab change: the current label turns white and all others
 * black. The current index comes from the static tabHost, not from tabId. Each tab widget child is
 * cast to TextView, so every indicator must be one.
 */
package unnamed;

import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.TabHostActivity;

/**
 * 切换tab时，当前tab文字为白色，其余为黑色
 */
public class TabChangeListener implements TabHost.OnTabChangeListener {

    private TabHostActivity activity;

    public TabChangeListener(TabHostActivity activity) {
        this.activity = activity;
    }

    public void onTabChanged(String tabId) {
        TabWidget tabWidget = TabHostActivity.getTabWidget(activity);
        int current = TabHostActivity.tabHost.getCurrentTab();
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            ((TextView) tabWidget.getChildAt(i)).setTextColor(i == current ? Color.WHITE : Color.BLACK);
        }
    }
}
