/*
 * Runnable that reads memberid and sessionkey from the userinfo preferences and requests page 1 of
 * the records. It stores the result in the activity, then sends message 0 to the activity's
 * handler.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lanmevex.hipiaoclient.RechargeInfoActivity;
import cn.lanmevex.hipiaoclient.service.GetRecordListRequestService;

/**
 * 加载充值记录第一页（time, roof, money），setRecordList 后以消息 0 通知 RechargeInfoHandler（失败时为 null）
 */
public class RechargeInfoLoader implements Runnable {

    private RechargeInfoActivity activity;

    public RechargeInfoLoader(RechargeInfoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        SharedPreferences prefs = RechargeInfoActivity.setPrefs(activity,
                activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE));
        RechargeInfoActivity.setRecordList(activity, GetRecordListRequestService.getRecordListItem(
                prefs.getString("memberid", ""), prefs.getString("sessionkey", ""), "1"));
        // Sent after setRecordList, so the handler reads the list that was just stored.
        activity.handler.sendEmptyMessage(0);
    }
}
