/*
 * Shows the province list used to choose a city. onCreate writes the saved city into the header
 * and starts this activity as a Runnable. run() fetches the provinces with
 * TabHostActivity.mobileKey and sends them to ProvinceHandler as message 0. Back switches the host
 * tab to index 2 when a city is saved, and otherwise asks to exit. Search is forwarded to
 * CityManagerActivity.instance. The province list, adapter and list view are shared with outside
 * classes through static accessors.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.service.GetCityOfprovinceService;

import java.util.List;

import unnamed.ProvinceItemClickListener;
import unnamed.ProvinceHandler;
import unnamed.ExitConfirmListener;
import unnamed.ExitCancelListener;

/**
 * 省市列表
 * 
 */
public class ProvinceActivity extends Activity implements Runnable{

	private ListView provinceListView;
	private TextView cityHeaderView;
	private List provinceList;
	private SimpleAdapter adapter;
	private SharedPreferences prefs;//选择的城市名再由软件入口程序返回时在提示栏上显示
	public Handler handler = new ProvinceHandler(this);
	private String cityName;//选择的城市名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.province);
        provinceListView = (ListView) findViewById(R.id.province_listview);
        provinceListView.setSelector(R.drawable.province_back);
		cityHeaderView = (TextView) findViewById(R.id.cityHeaderView);
		prefs= getSharedPreferences("nowcity", MODE_APPEND);          
		// Defaults to an empty string, so the check below needs no null test.
		String city = prefs.getString("cityname", "");
		if(!city.equals("")){
			// A name containing 市 is cut before its first 市, so 北京市 becomes 北京. Names with 自 or 区
			// are shown whole. A non-empty name with none of these leaves the header text as the
			// layout set it.
			if(city.contains("市")){
				String shortName = city.substring(0, city.indexOf("市"));
				cityHeaderView.setText("当前城市：" + shortName);
			}else if(city.contains("自")){
				cityHeaderView.setText("当前城市：" + city);
			}else if(city.contains("区")){
				cityHeaderView.setText("当前城市：" + city);
			}
		}else{
			cityHeaderView.setText("当前城市：");
		}
		new Thread(this).start();
		provinceListView.setOnItemClickListener(new ProvinceItemClickListener(this));
	}

	/** 获得省市列表 */
	public void run() {
        try{
			provinceList = GetCityOfprovinceService.getAllProvince(TabHostActivity.mobileKey);
			Message msg = handler.obtainMessage(0, provinceList);
			handler.sendMessage(msg);	            
        }catch(Exception e){
        	// This catch runs on the worker thread, which has no Looper, and Toast needs one.
        	// Looper.loop() then blocks this thread, so printStackTrace runs only after that loop
        	// ends.
        	Looper.prepare();
			Toast.makeText(this, "网络异常,获取不到省份列表", Toast.LENGTH_LONG).show();
			Looper.loop();
        	e.printStackTrace();
        }
	}

	public static SimpleAdapter setAdapter(ProvinceActivity activity, SimpleAdapter adapter){
		activity.adapter = adapter;
		return activity.adapter;
	}
	
	public static List setProvinceList(ProvinceActivity activity, List list){
		activity.provinceList = list;
		return activity.provinceList;
	}
	
	public static List getProvinceList(ProvinceActivity activity){
		return activity.provinceList;
	}
	
	public static SimpleAdapter getAdapter(ProvinceActivity activity){
		return activity.adapter;
	}
	
	public static ListView getProvinceListView(ProvinceActivity activity){
		return activity.provinceListView;
	}
	
	protected void onPause() {
		super.onPause();
		
	}
	protected void onResume() {
		super.onResume();		
	}
	
	@Override
	public boolean onSearchRequested() {
		return CityManagerActivity.instance.onSearchRequested();
	}

	/**监听到返回按键时,已存城市则切换标签页,否则提示退出*/
	public void onBackPressed() {
		// Re-read on every back press, so a city saved after onCreate is seen.
		prefs = getSharedPreferences("nowcity", MODE_APPEND);          
		cityName = prefs.getString("cityname", null);//SharedPreference中有没有存储cityname
		if(cityName != null){//存在
			TabHostActivity.tabHost.setCurrentTab(2);
		}
		else{//不存在
			// The dialog is built on the parent activity, so this activity must be embedded in
			// one; otherwise getParent() returns null.
			AlertDialog.Builder builder =new AlertDialog.Builder(getParent());
			builder.setMessage("确认退出吗？");//设置显示的内容
			builder.setTitle("提示");//设置对话框的标题
			//添加确认按钮
			builder.setPositiveButton("确认", new ExitConfirmListener(this));
			//添加取消按钮，取消退出
			builder.setNegativeButton("取消", new ExitCancelListener(this));
			//先得到构造器,然后显示对话框
			builder.create().show();
		}
	}

}
