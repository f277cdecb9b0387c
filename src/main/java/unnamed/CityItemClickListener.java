/*
 * Handles a tap on a city row by looking up the city at that position in the current province. The
 * choice is recorded in the "nowcity" preferences, in the application object and in the database.
 * The name is then shortened for the city tab label, and the app returns to the first tab.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.CityActivity;
import cn.lanmevex.hipiaoclient.CityManagerActivity;
import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.CityModel;
import cn.lanmevex.hipiaoclient.db.DBManager;

/**
 * 选中城市：保存为当前城市，更新城市tab，回到影片tab
 */
public class CityItemClickListener implements AdapterView.OnItemClickListener {

    private CityActivity activity;

    public CityItemClickListener(CityActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProvinceItem province = CityActivity.getProvince(activity);
        // The row position indexes the province's city list directly, so the adapter must show
        // that same list in the same order.
        CityItem city = province.getCities().get(position);
        String cityName = city.getCityName();
        CityActivity.setPrefs(activity, activity.getSharedPreferences("nowcity", Context.MODE_APPEND));
        CityActivity.getPrefs(activity).edit().putString("proname", province.getName())
                .putString("cityname", cityName).commit();
        // 影院标签（CinemaActivity）从 FramworkApplication 读城市，新启动时从数据库读
        CityModel model = new CityModel();
        model.setCityId(city.getCityId());
        model.setCityName(cityName);
        model.setProvince(province.getName());
        ((FramworkApplication) activity.getApplication()).setCity(model);
        DBManager.getInstance(activity).insertCity(model);
        // 城市tab显示“市”或“自”之前的部分，与 TabHostActivity 一致
        if (cityName.contains("市")) {
            // Only the text before the first "市" is kept, so "北京市" becomes "北京". "市" is checked
            // before "自", so a name that contains both keeps only what comes before "市".
            cityName = cityName.substring(0, cityName.indexOf("市"));
        } else if (cityName.contains("自")) {
            cityName = cityName.substring(0, cityName.indexOf("自"));
        }
        ((TextView) TabHostActivity.tabHost.getTabWidget().getChildAt(3)).setText(cityName);
        CityManagerActivity.instance.goBack();
        TabHostActivity.tabHost.setCurrentTab(0);
    }
}
