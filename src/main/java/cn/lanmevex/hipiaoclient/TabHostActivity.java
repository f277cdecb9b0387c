/*
 * Builds the main four-tab screen and shares runtime values with other classes through static
 * fields. onCreate first records the device id and the offset between the time returned by
 * GetLocalDataTimeService and the local clock. It then reads the saved city name from the
 * "nowcity" preferences and builds the tab indicator views in getImageMap. The city name has to be
 * loaded before that call, because the city tab's label is cut from it. Finally each tab is
 * attached to its activity and a starting tab is chosen. The static accessors at the bottom let
 * callers outside the class reach the private fields and the quit dialog.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.service.GetLocalDataTimeService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DismissDialogListener;
import unnamed.TabChangeListener;

/**
 * 本activity，主要实现的功能是提供四个tab选项，分别是“影片”、“帐户”、“影院”和“城市”
 * 点击相应的tab会跳入相应的界面，详情请看TabHostActivity对应的xml文件和TabChangeListener和DismissDialogListener两个类
 */

@SuppressWarnings("deprecation")
public class TabHostActivity extends TabActivity
{
	// 当前城市，以“市”或“自治区”之前的字符表示
	private String nowCityName;
	/**
	 * Static, so it always holds the TabHost from the most recent onCreate; other classes can
	 * switch tabs through it without a reference to the activity.
	 */
	public static TabHost tabHost;
	private TabWidget tabWidget;
	// 存放影片、帐户、影院和城市四个Tab的映射信息
	private Map imageMap;
	private SharedPreferences settings;
	// 影片、帐户和影院三个tab标签
	TabSpec tab_movie, tab_account, tab_cinema;
	// 当前的日期
	public static Date currentDateTime;
	// 服务器端返回的时间和当前时间的差值
	public static Long timeDifference;
	// 设备的唯一标识
	public static String deviceId;
	// 服务器端返回的时间
	public  static String returnTime;
	// 城市tab标签
	public static TabSpec changecity;
	// 旧接口各服务放在请求头中的地址
	public static String context = base.hipiao.a.config.Constants.SERVER, instance = context, mobileKey = context, headerValue = context, pathUrl = context;
	/**
	 * Steps run in a fixed order: time values, saved city, indicator views, tabs, starting tab,
	 * and only then the change listener. As a result, the initial setCurrentTab does not reach
	 * TabChangeListener.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//因为是TabActivity，续无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabhost);
		// 将手机唯一标识赋值给deviceId
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
         try {
			// A non-null result must match the "yyyy-MM-dd HH:mm:ss" pattern that getDateAndTime
			// parses.
			returnTime = GetLocalDataTimeService.getgetLocalDataTime();
			 if(returnTime!=null){
				 getDateAndTime(returnTime);
			 }else{
				 // Without a server time, the offset is zero and the local clock is used, so
				 // readers of these two statics still get values.
				 timeDifference = (long) 0;
				 currentDateTime = new Date();
			 }
		} catch (Exception e) {
			// If the service throws, neither timeDifference nor currentDateTime is assigned here,
			// so they keep whatever static values they already had (null on a first launch).
			e.printStackTrace();
		}
		//存放城市名
		settings = getSharedPreferences("nowcity", MODE_APPEND);
		// 取出城市名称
		nowCityName = settings.getString("cityname", null);
		// 为Map类型对象赋值
		imageMap = getImageMap();
		// TabActivity looks for a TabHost with the framework id android.R.id.tabhost in the
		// layout, so the tabhost layout must use that id.
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = tabHost.getTabWidget();
		// 创建Tab对象
		tab_movie = tabHost.newTabSpec("movie");
		// The tag strings are the tab ids, and they match the keys of imageMap used just below.
		tab_account = tabHost.newTabSpec("account");
		tab_cinema = tabHost.newTabSpec("cinema");
		changecity = tabHost.newTabSpec("city");
		// 设置tab的baground图片
		tab_movie.setIndicator((View) imageMap.get("movie"));
		tab_account.setIndicator((View) imageMap.get("account"));
		tab_cinema.setIndicator((View) imageMap.get("cinema"));
		changecity.setIndicator((View) imageMap.get("city"));
		// 为Tab设置跳转界面
		tab_movie.setContent(new Intent(TabHostActivity.this,
				AllMoviesActivity.class));
		tab_account.setContent(new Intent(TabHostActivity.this,
				AccountGroup.class));
		// CLEAR_TOP clears activities above an existing CinemaActivity in its task instead of
		// stacking a new copy on top of them.
		tab_cinema.setContent(new Intent(TabHostActivity.this,
				CinemaActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		changecity.setContent(new Intent(this, CityManagerActivity.class));
		// 增加Tab
		tabHost.addTab(tab_movie);
		tabHost.addTab(tab_account);
		tabHost.addTab(tab_cinema);
		// The order of these addTab calls fixes the tab indexes: movie 0, account 1, cinema 2,
		// city 3. The index checks below depend on that order.
		tabHost.addTab(changecity);
		// 刚进入程序，判断显示哪个界面
		// 默认显示影片列表界面，如果没有设置当前城市，就显示第四个城市管理页面
		if ((nowCityName == null) || nowCityName.equals("")) {
			// Index 3 is the city tab. The indicators are TextViews, so the cast holds, and the
			// selected tab's label turns white while the others keep the black set in getImageMap.
			tabHost.setCurrentTab(3);
			((TextView) tabWidget.getChildAt(3)).setTextColor(Color.WHITE);
		} else {
			// With a saved city, the app opens on the movie list.
			tabHost.setCurrentTab(0);
			((TextView) tabWidget.getChildAt(0)).setTextColor(Color.WHITE);
		}
		// 设置show事件
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}

	// 建立一个Map类型的集合，存放每个Tab选项卡的显示信息

	private Map getImageMap() {
		// Creates one background-image TextView per tab tag and returns them keyed by that tag;
		// every label starts black.
		List tabNameList = new ArrayList();
		Map tmpMap = new HashMap();
		tabNameList.add("movie");

		tabNameList.add("account");
		tabNameList.add("cinema");
		tabNameList.add("city");
		Iterator iter = tabNameList.iterator();
		TextView tmpTextView;
		String tabName;
		while (iter.hasNext()) {
			tabName = (String) iter.next();
			if (tabName.equals("movie")) {
				tmpTextView = this.getTextViewImage(R.drawable.movie_tab);
				tmpTextView.setText("影片");
				tmpTextView.setTextColor(Color.BLACK);
				tmpTextView.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.BOTTOM);
				tmpMap.put("movie", tmpTextView);
			}
			if (tabName.equals("account")) {
				tmpTextView = this.getTextViewImage(R.drawable.account_tab);
				tmpTextView.setText("帐户");
				tmpTextView.setTextColor(Color.BLACK);
				tmpTextView.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.BOTTOM);
				tmpMap.put("account", tmpTextView);
			}
			if (tabName.equals("cinema")) {
				tmpTextView = this.getTextViewImage(R.drawable.cinema_tab);
				tmpTextView.setText("影院");
				tmpTextView.setTextColor(Color.BLACK);
				tmpTextView.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.BOTTOM);
				tmpMap.put("cinema", tmpTextView);
			}
			if (tabName.equals("city")) {
				tmpTextView = this.getTextViewImage(R.drawable.city_tab);
				// The city label is the saved name cut before the first "市", or else before the
				// first "自". For example, "北京市" becomes "北京" and "广西壮族自治区" becomes "广西壮族". The "市"
				// check runs first. An empty saved name reaches the last branch and leaves the
				// label blank.
				if (nowCityName == null) {
					tmpTextView.setText("城市");
					tmpTextView.setTextColor(Color.BLACK);
				} else if (nowCityName.contains("市")) {
					tmpTextView
							.setText(nowCityName.substring(0, nowCityName.indexOf("市")));
					tmpTextView.setTextColor(Color.BLACK);
				} else if (nowCityName.contains("自")) {
					tmpTextView.setText(nowCityName.substring(0, nowCityName
							.indexOf("自")));
					tmpTextView.setTextColor(Color.BLACK);
				} else {
					tmpTextView.setText(nowCityName);
					tmpTextView.setTextColor(Color.BLACK);
				}
				tmpTextView.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.BOTTOM);
				tmpMap.put("city", tmpTextView);
			}
		}
		return tmpMap;
	}

	/**
	 * The offset is server time minus local time, in milliseconds. For example, a server time of
	 * 12:00:05 against a local 12:00:00 gives 5000, so local time plus timeDifference approximates
	 * server time.
	 */
	private void getDateAndTime(String returnTime2) {
		SimpleDateFormat simpleDateFormate = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			// If parsing fails, currentDateTime keeps its earlier value and the subtraction below
			// uses that.
			currentDateTime = simpleDateFormate.parse(returnTime2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date ddateTime = new Date();
		// 计算时间差
		timeDifference = currentDateTime.getTime() - ddateTime.getTime();
	}

	/**
	 * 根据一个int型图片资源value，创建一个新的TextView对象，设置背景图片
	 * 
	 * @param value 背景图片的资源id
	 * @return 设置好背景的TextView
	 */
	private TextView getTextViewImage(int value) {
		TextView tmpTextView = new TextView(this);
		// The drawable is the whole indicator background; text and gravity are added by the
		// caller.
		tmpTextView.setBackgroundDrawable(getResources().getDrawable(value));
		return tmpTextView;
	}

	/**
	 * Shows a title-less dialog filling the width, whose close button is handed to
	 * DismissDialogListener along with this activity.
	 */
	private void Quit() {
		Dialog dialogNet = new Dialog(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is given as a raw resource id. It must contain a view with id closeWebView,
		// otherwise the button is null and setting its listener fails.
		View layout = inflater.inflate(2130903044, null);
		Button dialog = (Button) layout.findViewById(R.id.closeWebView);
		dialogNet.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogNet.setContentView(layout);
		android.view.WindowManager.LayoutParams params = dialogNet.getWindow()
				.getAttributes();
		// The width is changed on the window's attribute object before show, so the dialog opens
		// full width.
		params.width = LayoutParams.FILL_PARENT;
		dialogNet.show();
		dialog.setOnClickListener(new DismissDialogListener(this, dialogNet));
		
	}

	/**
	 * These static accessors take the activity explicitly and read or write its private fields;
	 * each setter returns the value it stores.
	 */
	public static SharedPreferences getSettings(TabHostActivity activity) {
		return activity.settings;
	}

	public static SharedPreferences setSettings(TabHostActivity activity, SharedPreferences settings) {
		activity.settings = settings;
		return settings;
	}

	/**
	 * Changes only the field, not the "nowcity" preferences or the city tab label.
	 */
	public static String setNowCityName(TabHostActivity activity, String nowCityName) {
		activity.nowCityName = nowCityName;
		return nowCityName;
	}

	public static String getNowCityName(TabHostActivity activity) {
		return activity.nowCityName;
	}

	public static void showQuitDialog(TabHostActivity activity) {
		activity.Quit();
	}

	public static TabWidget getTabWidget(TabHostActivity activity) {
		return activity.tabWidget;
	}

	/**
	 * Returns the same indicator views the tabs display, so changing one changes the tab bar.
	 */
	public static Map getImageMap(TabHostActivity activity) {
		return activity.imageMap;
	}
}
