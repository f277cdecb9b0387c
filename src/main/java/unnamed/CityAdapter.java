/*
 * Adapter that shows one row per city from the list passed to setCities, filling each row's name
 * view from a CityItem. The screen must call setCities before rows are drawn. Until then getCount
 * reports 0, so no rows are requested. A row view handed back as convertView is reused, so the
 * layout is inflated only once per visible slot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.CityActivity;
import cn.lanmevex.hipiaoclient.R;

import java.util.List;

/**
 * 某省的城市列表
 */
public class CityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List cities;

    public CityAdapter(CityActivity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    public void setCities(List cities) {
        this.cities = cities;
    }

    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    public Object getItem(int position) {
        return cities.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.city_list_item, parent, false);
        }
        // Every element must be a CityItem, or this cast fails.
        CityItem city = (CityItem) cities.get(position);
        ((TextView) convertView.findViewById(R.id.city_item_name)).setText(city.getCityName());
        return convertView;
    }
}
