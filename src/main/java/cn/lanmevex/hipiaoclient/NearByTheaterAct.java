/*
 * Shows a map with one marker per cinema in Constant.allList, alongside the user's own position
 * from a Baidu location client. loadViewLayout builds everything in a fixed order: the buttons,
 * then the map and location client, then the cinema overlay and the popup. The popup and its
 * tv_address label are created in initOverLay and then used by MyOverlay.onTap. A tapped marker's
 * index is reused as an index into Constant.allList, both to label the popup and to pick the
 * cinema when the popup is clicked. That cinema either opens the date-selection screen directly or
 * goes through a notice dialog first.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.Cinema;
import cn.lanmevex.hipiaoclient.util.BMapUtil;
import cn.lanmevex.hipiaoclient.util.Constant;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class NearByTheaterAct extends BaseActivity{
	/**
	 * Marker overlay whose item indexes line up with Constant.allList, because initOverLay adds
	 * one item per cinema in list order.
	 */
	public class MyOverlay extends ItemizedOverlay {
		public MyOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		@Override
		public boolean onTap(int index) {
			// Records the tapped item and index so the popup click listener can later look up the
			// same cinema. Any exception from the list lookup blanks the label instead of failing
			// the tap. The label view is then rendered to a bitmap and shown above the marker's
			// point.
			OverlayItem item = getItem(index);
			mCurItem = item;
			mCurIndex = index;
			try {
				Cinema cinema = Constant.allList.get(index);
				if(cinema != null && !"".equals(cinema)){
					tv_address.setText(cinema.getName());
				}else{
					tv_address.setText("");
				}
			} catch (Exception e) {
				tv_address.setText("");
			}
			Bitmap[] bitMaps = { BMapUtil.getBitmapFromView(viewCache) };
			pop.showPopup(bitMaps, item.getPoint(), 60);
			return true;
		}
		
		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			// A tap on empty map closes any open popup, and returning false lets the map handle
			// the tap normally.
			if (pop != null) {
				pop.hidePop();
			}
			return false;
		}
	}

	private Button bt_dingwei;
	private FramworkApplication mApp;	
	BMapManager mBMapManager = null;
	private Button mBtnBack;
	private MapView mMapView = null; 
	private MapController mMapController = null;
	private TextView tv_address;
	private View viewCache = null;
	private PopupOverlay pop = null;	
	/**
	 * Reused for every fix and shared with myLocationOverlay, so each update rewrites the same
	 * object.
	 */
	LocationData locData = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	LocationClient mLocClient;
	MyLocationOverlay myLocationOverlay = null; 
	Button requestLocButton = null;
	/**
	 * isRequest is set by a manual locate request; isFirstLoc is true only until the first fix
	 * arrives. Between them they decide when the map recentres.
	 */
	boolean isRequest = false;
	boolean isFirstLoc = true;
	private int urlType;
	private String chname;

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix leaves the previous position on screen.
			if (location == null)
				return;
			locData.latitude = location.getLatitude();
            locData.longitude = location.getLongitude();
            locData.accuracy = location.getRadius();
            locData.direction = location.getDerect();
            myLocationOverlay.setData(locData);
            mMapView.refresh();
            // The map recentres only on the first fix or on a fix after requestLocClick; other
            // periodic fixes just move the marker. GeoPoint takes integer microdegrees, so a
            // latitude of 39.915 becomes 39915000.
            if (isRequest || isFirstLoc){
            	mMapController.animateTo(new GeoPoint(
    					(int) (locData.latitude * 1e6),
    					(int) (locData.longitude * 1e6)));
            	isRequest = false;
            }
            isFirstLoc = false;
		}
		@Override
		public void onReceivePoi(BDLocation poiLocation) {}
	}
	
	@Override		
	protected void onClickEvent(View view) {
		// Handles the back and locate buttons, which register this activity as their listener in
		// initActView and initMap.
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.bt_dingwei:
			this.requestLocClick();
			break;
		default:
			break;
		}
	}

	public void requestLocClick(){
        // The flag is set before the request so that the fix it produces makes onReceiveLocation
        // recentre the map.
        isRequest = true;
        mLocClient.requestLocation();
        Toast.makeText(getApplicationContext(), "正在定位……", Toast.LENGTH_SHORT).show();
    }

	@Override		
	protected void loadViewLayout() { 
		mApp = (FramworkApplication) this.getApplication();
		// One BMapManager is kept on the application and created only if absent. This happens
		// before setContentView, so the map engine exists before the MapView in the layout is
		// inflated.
		if (mApp.mBMapManager == null) {
			mApp.mBMapManager = new BMapManager(this);
			mApp.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
					new FramworkApplication.MyGeneralListener());
		}
		
		this.setContentView(R.layout.nearbytheater);
		mMapView = (MapView) findViewById(R.id.bmapView);
		urlType = getIntent().getIntExtra("urlType", 0);
		chname = getIntent().getStringExtra("chname");
		initActView();
		initMap();
		initOverLay();
	}
	
	private OverlayItem mCurItem = null;
	private int mCurIndex;// 点中的标注，即弹出框所指的影院
	private MyOverlay mOverlay = null;
	private void initOverLay() {
		mOverlay = new MyOverlay(getResources().getDrawable(R.drawable.location_icon), mMapView);
		for (Cinema cinema : Constant.allList) {
			// Coordinates are scaled by 1E6 into the integer microdegrees GeoPoint expects.
			GeoPoint point = new GeoPoint((int) (cinema.getLatitude() * 1E6), (int) (cinema.getLongitude() * 1E6));
			OverlayItem item = new OverlayItem(point, "", "");
			item.setMarker(getResources().getDrawable(R.drawable.location_icon));
			mOverlay.addItem(item);
		}

		mMapView.getOverlays().add(mOverlay);
		mMapView.refresh();

		// The popup content is one inflated view whose label onTap rewrites before it renders the
		// view to a bitmap.
		viewCache = getLayoutInflater().inflate(R.layout.location_view, null);
		tv_address = (TextView) viewCache.findViewById(R.id.tv_address);
		pop = new PopupOverlay(mMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				Cinema cinema = Constant.allList.get(mCurIndex);
				// Goes straight to the cinema when pstate is zero or less, or when fstate is
				// anything but -1. For example, pstate 2 with fstate -1 shows the notice dialog,
				// while pstate 2 with fstate 0 opens the cinema at once.
				if(cinema.getPstate() <= 0 || cinema.getFstate() != -1 ){
					startNextActivity(cinema);//跳转到影院
				}else{
					showDialog(cinema);
				}
			}
		});
	}
	
	private void startNextActivity(Cinema cinema){
		Intent mIntent = new Intent(this, MoviceSelectDateActivity.class);
		// The chosen cinema is stored on the application as well as passed by number. finish()
		// removes the map, so going back from the next screen skips it.
		mApp.setCinema(cinema);
		mIntent.putExtra("chname", chname);
		mIntent.putExtra("cinemano", cinema.getCinemanumber());	
		startActivity(mIntent);
		finish();
	}
	
	private void showDialog(final Cinema cinema) {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_generl);
		
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
		TextView mTextSure = (TextView) dialog.findViewById(R.id.dialog_button_sure);
		TextView mTextCancel = (TextView) dialog.findViewById(R.id.dialog_button_cancel);
		RelativeLayout lay_btn_choose = (RelativeLayout) dialog.findViewById(R.id.dialog_btn_choose_layout);
		RelativeLayout lay_choose = (RelativeLayout) dialog.findViewById(R.id.dialog_btn_layout);
		RelativeLayout contentlayout = (RelativeLayout) dialog.findViewById(R.id.content_layout);
		
		// One layout only dismisses the dialog, and the other dismisses it and continues to the
		// cinema. Because the dialog is not cancelable, these two are the only ways to close it.
		lay_btn_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		lay_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startNextActivity(cinema);
			}
		});
		//显示通知类dialog.
		View mCenterLay = dialog.findViewById(R.id.title_center_layout);
		mCenterLay.setVisibility(View.VISIBLE);
		TextView mTitleView = (TextView)  dialog.findViewById(R.id.dialog_center_title);
		mTitleView.setText("暂未提供该影片排期，您可以查看该影院的其他影片");
		// The dialog shows just the centred notice title, since the content area is hidden.
		contentlayout.setVisibility(View.GONE);

		mTextSure.setText("返回");
		mTextCancel.setText("好");	
		mTextSure.setTextColor(this.getResources().getColor(R.color.generl));
		mTextCancel.setTextColor(this.getResources().getColor(R.color.generl));
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override		
	protected Boolean isLoadBottomTab() {
		return false;
	} 
	
	private void initActView(){ 
		mBtnBack = (Button)findViewById(R.id.back_btn);
		bt_dingwei = (Button)findViewById(R.id.bt_dingwei);
		mBtnBack.setOnClickListener(this); 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		return true;
	}
	
	private void initMap(){
		mMapController = mMapView.getController();
		mMapController.enableClick(true);
		// The locate button is clickable only when the application reports GPS on. The location
		// client below is still created and started either way.
		if (mApp.isGps()) {			
			bt_dingwei.setClickable(true);
			bt_dingwei.setOnClickListener(this);			
		}else{
			Toast.makeText(this, "没有定位", 0).show();
			bt_dingwei.setClickable(false);
		}
		mMapController.setZoom(14);
		// 定位初始化
        mLocClient = new LocationClient(this);
        locData = new LocationData();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");     //设置坐标类型
        // The option is applied before start() so the client begins with GPS, bd09ll coordinates
        // and this scan span.
        option.setScanSpan(20);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // The own-position overlay shares locData with the listener and is added before
        // initOverLay adds the cinema markers.
        myLocationOverlay = new MyLocationOverlay(mMapView);
        myLocationOverlay.setData(locData);
        mMapView.getOverlays().add(myLocationOverlay);
	}
	
	@Override
	protected void onResume() {
		// The map view is resumed along with the activity.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.destroy();
		// The location client is stopped so no further fixes reach the listener after the activity
		// is destroyed.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mMapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view stores its own state in the same bundle as the activity, and
		// onRestoreInstanceState reads it back.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}
}
