/*
 * Opens the city list for a tapped province inside the CityManagerActivity group. The row's map is
 * read from the province list by position, and its province entry is passed to CityActivity as an
 * extra. The started activity's decor view is then pushed onto the group.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lanmevex.hipiaoclient.CityActivity;
import cn.lanmevex.hipiaoclient.CityManagerActivity;
import cn.lanmevex.hipiaoclient.ProvinceActivity;

import java.util.Map;

/**
 * 点击省份，在城市管理页中打开该省的城市列表
 */
public class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    private ProvinceActivity activity;

    public ProvinceItemClickListener(ProvinceActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map item = (Map) ProvinceActivity.getProvinceList(activity).get(position);
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("province", (ProvinceItem) item.get("province"));
        CityManagerActivity group = CityManagerActivity.instance;
        // The activity is started under the fixed id city in the group's local activity manager.
        group.pushView(group.getLocalActivityManager().startActivity("city", intent).getDecorView());
    }
}
