/*
 * Main-thread handler that receives message 0 after the records load and builds the list screen.
 * It first closes the progress dialog. A null list shows a network-error text, and an empty list
 * shows a no-records text. Otherwise it installs a ConsumptionAdapter and a click listener, which
 * opens the detail activity inside the account group with that record's memberid and orderformid.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.lanmevex.hipiaoclient.AccountGroup;
import cn.lanmevex.hipiaoclient.ConsumptionActivity;
import cn.lanmevex.hipiaoclient.ConsumptionDatialActivity;

import java.util.List;
import java.util.Map;

/**
 * 消费记录结果（ConsumptionLoader 消息 0）：显示列表，点击一条进入消费明细
 */
public class ConsumptionHandler extends Handler {

    private ConsumptionActivity activity;

    public ConsumptionHandler(ConsumptionActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Other message codes are ignored, and the progress dialog stays open.
        if (msg.what != 0) {
            return;
        }
        ConsumptionActivity.getProgressDialog(activity).dismiss();
        List items = ConsumptionActivity.getItems(activity);
        // Null means the load failed. It is checked before size, so an empty result gets its own
        // message.
        if (items == null) {
            ConsumptionActivity.getMessageView(activity).setText("网络异常，获取不到消费记录");
            return;
        }
        if (items.size() == 0) {
            ConsumptionActivity.getMessageView(activity).setText("暂无消费记录");
            return;
        }
        ConsumptionAdapter adapter = ConsumptionActivity.setAdapter(activity, new ConsumptionAdapter(activity, items));
        ConsumptionActivity.getListView(activity).setAdapter(adapter);
        ConsumptionActivity.getListView(activity).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row map is looked up again by position in the activity's current list, so
                // that list must be the one the adapter shows.
                Map item = (Map) ConsumptionActivity.getItems(activity).get(position);
                Intent intent = new Intent(activity, ConsumptionDatialActivity.class);
                intent.putExtra("memberid", (String) item.get("memberid"));
                intent.putExtra("orderformid", (String) item.get("orderformid"));
                // 明细页也放在帐户页的 group 中
                View detail = AccountGroup.instance.getLocalActivityManager().startActivity("consumptiondetail",
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
                AccountGroup.instance.pushView(detail);
            }
        });
    }
}
