/*
 * Lists the cities of the one province passed in as the "province" extra, and hands item clicks to
 * CityItemClickListener. When a city is already stored in the "nowcity" preferences, back returns
 * through CityManagerActivity. Otherwise back sends the user to the home screen and ends the
 * process.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import unnamed.CityAdapter;
import unnamed.CityItemClickListener;
import unnamed.ProvinceItem;

public class CityActivity extends Activity {

	private TextView provinceTitle;

	private CityAdapter adapter;

	private ListView listView;

	private String cityName;

	private ProvinceItem province;

	private List cities;

	private SharedPreferences prefs; // 目前所在城市信息

	@Override
	public void onBackPressed() {
		prefs = getSharedPreferences("nowcity", Context.MODE_APPEND);
		// A null city name means no city has been chosen yet, so there is no earlier page to
		// return to.
		cityName = prefs.getString("cityname", null);
		if (cityName != null) {
			CityManagerActivity.instance.goBack();
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// System.exit(0) ends the whole process after the home screen has been requested.
			System.exit(0);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province_list_layout);
		this.listView = (ListView) findViewById(R.id.listview_city_allcity);
		this.listView.setSelector(R.drawable.nav_bg_selected);
		this.provinceTitle = (TextView) findViewById(R.id.tv_city_pro_name);
		// The extra must be present, since its name and cities are read right away.
		this.province = (ProvinceItem) getIntent().getSerializableExtra(
				"province");
		this.provinceTitle.setText(this.province.getName());
		this.cities = this.province.getCities();
		this.adapter = new CityAdapter(this);
		this.adapter.setCities(this.cities);
		this.listView.setAdapter(this.adapter);
		// 绑定城市列表接口
		this.listView
				.setOnItemClickListener(new CityItemClickListener(this));
	}

	/**
	 * Static accessors for code that holds this activity. setPrefs returns the value it stored.
	 */
	public static SharedPreferences getPrefs(CityActivity cityActivity) {
		return cityActivity.prefs;
	}

	public static SharedPreferences setPrefs(CityActivity cityActivity,
			SharedPreferences prefs) {
		cityActivity.prefs = prefs;
		return prefs;
	}

	public static ProvinceItem getProvince(CityActivity cityActivity) {
		return cityActivity.province;
	}
}
