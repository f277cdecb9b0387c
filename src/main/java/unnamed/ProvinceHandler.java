/*
 * Shows the province list once loading posts message 0. The list is stored in the activity, where
 * the item click listener reads it back by position. It is shown through a SimpleAdapter that
 * displays each map's proname.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import cn.lanmevex.hipiaoclient.ProvinceActivity;
import cn.lanmevex.hipiaoclient.R;

import java.util.List;

/**
 * 省份列表结果（消息 0，List<Map{proname, province}>）：显示省名
 */
public class ProvinceHandler extends Handler {

    private ProvinceActivity activity;

    public ProvinceHandler(ProvinceActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        // Must be stored before the adapter is built, because the adapter reads the list back from
        // the activity.
        ProvinceActivity.setProvinceList(activity, (List) msg.obj);
        // 与城市列表同样的行
        SimpleAdapter adapter = ProvinceActivity.setAdapter(activity, new SimpleAdapter(activity,
                ProvinceActivity.getProvinceList(activity), R.layout.city_list_item,
                new String[] { "proname" }, new int[] { R.id.city_item_name }));
        ProvinceActivity.getProvinceListView(activity).setAdapter(adapter);
    }
}
