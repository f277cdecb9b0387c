/*
 * List adapter over recharge records. Each row is a Map whose time, roof and money values fill
 * three text views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;

import java.util.List;
import java.util.Map;

/**
 * 充值记录列表，每行一个Map（time, roof, money）
 */
public class RechargeInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List records;

    public RechargeInfoAdapter(Context context, List records) {
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return records == null ? 0 : records.size();
    }

    public Object getItem(int position) {
        return records.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled row is given. Recycled rows are refilled
            // below.
            convertView = inflater.inflate(R.layout.recharge_info_item, parent, false);
        }
        Map record = (Map) records.get(position);
        ((TextView) convertView.findViewById(R.id.recharge_item_time)).setText((String) record.get("time"));
        ((TextView) convertView.findViewById(R.id.recharge_item_roof)).setText((String) record.get("roof"));
        ((TextView) convertView.findViewById(R.id.recharge_item_money)).setText(record.get("money") + "元");
        return convertView;
    }
}
