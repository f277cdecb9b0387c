/*
 * Shows the recharge records that RechargeInfoLoader stored in the activity. After dismissing the
 * dialog, it reads the list back. It shows the empty view when there are no records, and otherwise
 * binds a RechargeInfoAdapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.lanmevex.hipiaoclient.RechargeInfoActivity;

import java.util.List;

/**
 * 充值记录结果（RechargeInfoLoader 消息 0）：有记录显示列表，否则显示提示
 */
public class RechargeInfoHandler extends Handler {

    private RechargeInfoActivity activity;

    public RechargeInfoHandler(RechargeInfoActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        RechargeInfoActivity.getLoadingDialog(activity).dismiss();
        List records = RechargeInfoActivity.getRecordList(activity);
        if (records == null || records.size() == 0) {
            // Only a null list, meaning a failed load, replaces the empty view's text with a
            // network error. An empty list keeps the view's existing text.
            if (records == null) {
                RechargeInfoActivity.getEmptyView(activity).setText("网络异常，获取不到充值记录");
            }
            RechargeInfoActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            RechargeInfoActivity.getRecordListView(activity).setVisibility(View.GONE);
            return;
        }
        RechargeInfoActivity.getEmptyView(activity).setVisibility(View.GONE);
        // The adapter is stored in the activity as well as set on the list view.
        RechargeInfoAdapter adapter = RechargeInfoActivity.setAdapter(activity, new RechargeInfoAdapter(activity, records));
        RechargeInfoActivity.getRecordListView(activity).setAdapter(adapter);
    }
}
