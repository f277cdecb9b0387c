/*
 * Shows a city picker. onCreate checks the network and runs AsyncCityListTask, whose SUCCESS
 * message on mHandler turns the server's per-letter city lists into CityModel rows, installs the
 * layout and adapter, and then asks for a location. A LOCATION_SUCCESS message carrying a
 * BDLocation fills the location row. Choosing a list row or a matched located city sets
 * Contant.CityInfo, saves it to preferences, and then either opens MainActivity or finishes. A
 * side letter bar jumps the list to each letter's first row and briefly shows that letter in a
 * floating overlay.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.hipiao.bean.CityIdName;
import base.hipiao.bean.Citys;
import base.hipiao.bean.TicketCity;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.city.model.CityModel;
import cn.lanmevex.hipiaoclient.city.view.MyLetterListView;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.ui.async.AsyncCityListTask;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.prirarel.baidu.location.BaiduLocation;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CityListActivity extends BaseActivity {

	private TextView overlay; // 对话框首字母textview
	private MyLetterListView letterListView; // A-Z listview
	private BaseAdapter adapter; // 城市列表adapter
	private ListView mCityLit;
	/**
	 * Hides the overlay when run; posted on handler 1.5 s after each letter touch.
	 */
	private OverlayThread overlayThread; // 隐藏首字母对话框
	/**
	 * Rebuilt by the ListAdapter constructor, so it always matches the adapter currently shown.
	 */
	private HashMap<String, Integer> alphaIndexer;// 存放存在的首字母及其在列表中的位置
	private Handler handler;
	private LoadingDialog loadDialog;
	/**
	 * Sized to the row count. Only the first row of each sort group holds its letter and every
	 * other slot is null, so it is read only at positions taken from alphaIndexer.
	 */
	private String[] sections;// 存放存在的汉语拼音首字母
	private RelativeLayout rl_selected_city;

	private TextView tv_city,tv_location_city_result, tv_location_tip;

	private LinearLayout ll_locationing, ll_location_result;
	private RelativeLayout rl_location_city;

	private Context context;
	/**
	 * Defaults to true and is changed only by the "bundle_key_istomenu" extra; it decides in
	 * doSelectedCity whether MainActivity is started.
	 */
	private boolean isToMenu = true;
	private TextView tv_location_img;
	
	private TextView location_without_result;

	private static final int LOCATION_SUCCESS = 10001;// 定位结果
	public static final int SUCCESS = 0;// 成功

	private ArrayList<CityModel> mCityNames;// 城市的名字、城市的首字母
	private List<String> letterStrList;

	/**
	 * One inner list per lettered getter of Citys, in getter order; getCityIdByCityName searches
	 * it by the same index.
	 */
	private List<List<CityIdName>> letterList;
	/**
	 * Becomes false only when a located city matches a listed one; until then tapping the location
	 * row just shows a tip.
	 */
	private boolean isLocationFail = true;
	/**
	 * Set by checkCityIsExist to the first listed name matching the located city, and used when
	 * the location row is tapped.
	 */
	private String cityNameTemp;
	private String citySortNameTemp;

	private SQLiteDatabase database;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getString(R.string.city_title));
		context = this;
		try {
			Intent mIntent = new Intent();
			// When the Intent has no extras this throws and the catch swallows it, so isToMenu
			// keeps its default of true.
			isToMenu = getIntent().getExtras().getBoolean("bundle_key_istomenu");
		} catch (Exception e) {
		}

		loadDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		loadDialog.show();
		
		// The layout is not set here; initData runs only after the city list arrives in mHandler.
		loadData();
	}

	private void initData() {
		// Must run before setAdapter, since initView looks up mCityLit from this layout.
		baseSetContentView(R.layout.city_list);
		initView();
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();
		overlayThread = new OverlayThread();
		initOverlay();
		mCityLit.setOnItemClickListener(new CityListOnItemClick());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 数据封装
	private ArrayList<CityModel> getCityNames(Citys citys) {
		// Rows come out grouped by letter in getter order, so equal sort keys are always adjacent,
		// which the adapter's header logic needs.
		ArrayList<CityModel> names = new ArrayList<CityModel>();
		ArrayList<Integer> countList = new ArrayList<Integer>();
		letterList = new ArrayList<List<CityIdName>>();
		letterStrList = new ArrayList<String>();
		// "#" always leads the letter bar, even though no city group is created for it.
		letterStrList.add("#");
		letterList.add(citys.getA());
		letterList.add(citys.getB());
		letterList.add(citys.getC());
		letterList.add(citys.getD());
		letterList.add(citys.getE());
		letterList.add(citys.getF());
		letterList.add(citys.getG());
		letterList.add(citys.getH());
		letterList.add(citys.getI());
		letterList.add(citys.getJ());
		letterList.add(citys.getK());
		letterList.add(citys.getL());
		letterList.add(citys.getM());
		letterList.add(citys.getN());
		letterList.add(citys.getO());
		letterList.add(citys.getP());
		letterList.add(citys.getQ());
		letterList.add(citys.getR());
		letterList.add(citys.getS());
		letterList.add(citys.getT());
		letterList.add(citys.getU());
		letterList.add(citys.getV());
		letterList.add(citys.getW());
		letterList.add(citys.getX());
		letterList.add(citys.getY());
		letterList.add(citys.getZ());
		// The outer index i is shared by letterList, Contant.LETTERS and the lettered getters.
		// Reordering any one of them puts cities under the wrong sort key.
		for (int i = 0; i < letterList.size(); i++) {
			for (int j = 0; j < letterList.get(i).size(); j++) {
				CityModel cityModel = new CityModel();
				cityModel.setCityName(letterList.get(i).get(j).getCityName());
				cityModel.setNameSort(Contant.LETTERS[i]);
				names.add(cityModel);

			}
			// 记录有城市的首字母
			if (letterList.get(i) != null && letterList.get(i).size() != 0) {
				letterStrList.add(Contant.LETTERS[i]);
			}
		}
		return names;
	}

	// List 转为数组
	private String[] list2Array(List<String> arrayList) {
		// A null input gives null, and an empty list gives an empty array.
		if (arrayList == null) {
			return null;
		}
		String[] array = new String[arrayList.size()];
		for (int i = 0; i < arrayList.size(); i++) {
			array[i] = arrayList.get(i);
		}
		return array;
	}

	private void setAdapter(List<CityModel> list) {
		if (list != null) {
			// A null list, as when the response is not "ok", leaves the ListView without an
			// adapter.
			adapter = new ListAdapter(this, list);
			mCityLit.setAdapter(adapter);
		}
	}

	private void initOverlay() {
		// 触摸显示首字母
		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and focus pass to the list and
		// letter bar under the floating letter.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		try {
			windowManager.addView(overlay, lp);
		} catch (Exception e) {
		}
	}

	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CityModel> list;

		public ListAdapter(Context context, List<CityModel> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
			alphaIndexer = new HashMap<String, Integer>();
			// Example: sort keys A, A, B give alphaIndexer {A: 0, B: 2} and sections ["A", null,
			// "B"].
			sections = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				String currentStr = list.get(i).getNameSort();
				// The " " placeholder differs from any real key, so row 0 always starts a group.
				String previewStr = (i - 1) >= 0 ? list.get(i - 1)
						.getNameSort() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = list.get(i).getNameSort();
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse their ViewHolder. Both branches below set alpha's visibility so
			// that a reused row never keeps an old header.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(list.get(position).getCityName());
			String currentStr = list.get(position).getNameSort();
			String previewStr = (position - 1) >= 0 ? list.get(position - 1)
					.getNameSort() : " ";
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView alpha; // 首字母对象
			TextView name; // 名称对象
		}

	}

	private void goToMainActivity() {
		Intent it = new Intent(context, MainActivity.class);
		startActivity(it);
		finish();
	}

	private void initView() {
		mCityLit = (ListView) findViewById(R.id.city_list);
		letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
		tv_city = (TextView) findViewById(R.id.tv_city);
		rl_selected_city = (RelativeLayout) findViewById(R.id.rl_selected_city);
		ll_locationing = (LinearLayout) findViewById(R.id.ll_locationing);
		ll_location_result = (LinearLayout) findViewById(R.id.ll_location_result);
		tv_location_city_result = (TextView) findViewById(R.id.tv_location_city_result);
		tv_location_tip = (TextView) findViewById(R.id.tv_location_tip);
		location_without_result = (TextView) findViewById(R.id.location_without_result);
		rl_location_city = (RelativeLayout) findViewById(R.id.rl_location_city);
		tv_location_img = (TextView) findViewById(R.id.tv_location_img);

		rl_location_city.setOnClickListener(new MyClick());
		rl_selected_city.setOnClickListener(new MyClick());
		tv_city.setText(Contant.CityInfo.cityName);
	}

	private void loadData() {
		if (NetConnectionService.isNetConnected(context)) {
			AsyncCityListTask task = new AsyncCityListTask(mHandler);
			task.execute();
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
		}
	}

	/**
	 * Created on the thread that builds the activity, so both the task result and the location
	 * result are handled there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				TicketCity tc = (TicketCity) msg.obj;
				// If the status is not "ok" or no cities are present, mCityNames stays null, but
				// the layout is still installed below.
				if (tc != null && tc.getStatus().equals("ok")) {
					if (tc.getCitys() != null) {
						mCityNames = getCityNames(tc.getCitys());
						String[] str = list2Array(letterStrList);
						// letters is a static field on MyLetterListView, so the new array replaces
						// the letters for every instance.
						MyLetterListView.letters = null;
						MyLetterListView.letters = str;
					}
				}
				initData();
				setAdapter(mCityNames);

				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				// Runs after the list is built, so checkCityIsExist can compare the located city
				// with mCityNames.
				locationAddress();
				break;

			case LOCATION_SUCCESS:
				BDLocation location = (BDLocation) msg.obj;
				// A null location is shown the same way as a failed one.
				if (location != null) {
					dealLocationInfo(location);
				} else {
					dealLocationFail();
				}

				break;
			default:
				break;
			}
		}

	};

	// 根据cityName获取cityId
	private String getCityIdByCityName(String cityName, String cityNameSort) {
		String cityId = null;
		int index = 0;
		// The last entry of Contant.LETTERS that equals the sort key decides the group. If none matches,
		// group 0 is searched.
		for (int i = 0; i < Contant.LETTERS.length; i++) {
			if (Contant.LETTERS[i].equals(cityNameSort)) {
				index = i;
			}
		}
		// If several entries share the name, the id of the last one wins; with no match the result
		// is null.
		for (int j = 0; j < letterList.get(index).size(); j++) {
			if ((letterList.get(index).get(j).getCityName()).equals(cityName)
					) {
				cityId = letterList.get(index).get(j).getId();
			}
		}
		return cityId;
	}

	// 保存选择的城市名字
	private void saveCityName(String cityName, String cityId) {
		// Both the file and the key are named "city_name"; commit writes synchronously before the
		// activity may finish.
		SharedPreferences sp = getSharedPreferences("city_name",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("city_name", cityName);
		editor.putString("city_id", cityId);
		editor.commit();
	}

	private void locationAddress() {
		// The LOCATION_SUCCESS case of mHandler expects a BDLocation, or null, in msg.obj.
		BaiduLocation bl = new BaiduLocation(context, LOCATION_SUCCESS,
				mHandler);

	}

	private void dealLocationFail() {
		ll_locationing.setVisibility(View.GONE);
		location_without_result.setVisibility(View.VISIBLE);
		tv_location_img.setVisibility(View.VISIBLE);
		tv_location_img.setBackgroundResource(R.drawable.location_failure);
	}

	private void dealLocationInfo(BDLocation locationInfo) {
		ll_locationing.setVisibility(View.GONE);
		// An empty or null city name takes the same path as a failed fix.
		if (locationInfo.getCity() != null
				&& !locationInfo.getCity().equals("")) {
			ll_location_result.setVisibility(View.VISIBLE);
			tv_location_city_result.setText(locationInfo.getCity());
			if (checkCityIsExist(locationInfo.getCity())) {
				tv_location_img.setVisibility(View.VISIBLE);
				tv_location_img.setBackgroundResource(R.drawable.location_success);
				tv_location_tip.setVisibility(View.VISIBLE);
				tv_location_tip.setText("定位结果");
				isLocationFail = false;
			} else {
				tv_location_tip.setVisibility(View.VISIBLE);
				tv_location_img.setVisibility(View.VISIBLE);
				tv_location_img.setBackgroundResource(R.drawable.location_failure);
			}
		} else {
			dealLocationFail();
		}
	}

	// 判断该城市是否在城市列表存在
	private boolean checkCityIsExist(String cityNameResult) {
		boolean isExist = false;
		String cityName = cityNameResult;
		// The last character is dropped when any of these characters appears after index 0, even
		// if it is not the last character. For example, "北京市" becomes "北京".
		if (cityName.lastIndexOf("市") > 0
				|| cityName.lastIndexOf("州") > 0
				|| cityName.lastIndexOf("县") > 0
				|| cityName.lastIndexOf("省") > 0) {
			cityName = cityName.substring(0, cityName.length() - 1);
		}
		int num = mCityNames == null ? 0 : mCityNames.size();
		// The trimmed name is compiled as a regular expression, and find matches it anywhere
		// inside a listed name; the first matching row wins.
		Pattern p = Pattern.compile(cityName);
		for (int i = 0; i < num; i++) {
			Matcher m = p.matcher(mCityNames.get(i).getCityName());
			if (m.find()) {
				isExist = true;
				cityNameTemp = mCityNames.get(i).getCityName();
				citySortNameTemp = mCityNames.get(i).getNameSort();
				break;
			}
		}
		return isExist;
	}

	class CityListOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Reads the row back from the adapter, so both the name and the sort key come from the
			// tapped CityModel.
			CityModel cityModel = (CityModel) mCityLit.getAdapter().getItem(
					position);
			Toast.makeText(CityListActivity.this, cityModel.getCityName(),
					Toast.LENGTH_SHORT).show();
			Contant.CityInfo.cityName = cityModel.getCityName();
			Contant.CityInfo.cityId = getCityIdByCityName(
					cityModel.getCityName(), cityModel.getNameSort());
			
			doSelectedCity();
		}
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_selected_city:
				// The current city counts as set only when it is shown, non-empty and not "无".
				if (tv_city.getText().toString() != null
						&& !tv_city.getText().toString().equals("")
						&& !tv_city.getText().toString().equals("无")) {

					finish();
				} else {
					String msg_content = context.getResources().getString(R.string.city_list_tips);
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			case R.id.rl_location_city:
				if (isLocationFail) {
					String msg_content = context.getResources().getString(R.string.city_list_tips);
					ToastUtil.showMessage(context, msg_content);
				} else {
					Contant.CityInfo.cityName = cityNameTemp;
					Contant.CityInfo.cityId = getCityIdByCityName(
							cityNameTemp, citySortNameTemp);
					doSelectedCity();
				}
				break;
			}

		}
	}


	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters without cities, including "#", have no entry here, so touching them does
			// nothing.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				mCityLit.setSelection(position);
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Cancels the pending hide so that only the latest touch schedules one, and the
				// overlay stays up while the finger moves.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}
		}

	}
	
	private void doSelectedCity() {
		// Saves before leaving, so the stored choice matches Contant.CityInfo.
		saveCityName(Contant.CityInfo.cityName, Contant.CityInfo.cityId);
		if (isToMenu) {
			goToMainActivity();
		} else {
			// The refresh broadcast is sent only when MainActivity.MAIN_SELECTED is 0; in every
			// case this screen finishes.
			if (MainActivity.MAIN_SELECTED == 0) {
				Intent mIntent = new Intent("tab_hot_fm_refresh");
				sendBroadcast(mIntent);
			}
			finish();
		}
	}
	

}
