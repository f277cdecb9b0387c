/*
 * List adapter over consumption records, where each element is a Map keyed by the names in the
 * class comment. Each row shows the cinema, time, ticket count and amount with fixed labels and
 * units. memberid and orderformid are not displayed, but they stay in the map for the row-click
 * handler.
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
 * 消费记录列表，每行一个Map（cinemaname, costtime, ticketcount, crossmoney, memberid, orderformid）
 */
public class ConsumptionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List items;

    /**
     * The list is kept by reference, not copied, and a null list produces zero rows.
     */
    public ConsumptionAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.consumption_item, parent, false);
        }
        // Every element must be a Map. For example, ticketcount "2" and crossmoney "70" are shown
        // as "票数：2张" and "金额：70元".
        Map item = (Map) items.get(position);
        ((TextView) convertView.findViewById(R.id.consumption_item_cinema)).setText((String) item.get("cinemaname"));
        ((TextView) convertView.findViewById(R.id.consumption_item_time)).setText("消费时间：" + item.get("costtime"));
        ((TextView) convertView.findViewById(R.id.consumption_item_count)).setText("票数：" + item.get("ticketcount") + "张");
        ((TextView) convertView.findViewById(R.id.consumption_item_money)).setText("金额：" + item.get("crossmoney") + "元");
        return convertView;
    }
}
