/*
 * Wraps a Baidu LocationClient set to use GPS and bd09ll coordinates, and registers one listener
 * at construction. Each non-null fix overwrites the static Constant.lat and Constant.lng, so
 * readers see the latest position from whichever instance reported last.
 */
package cn.lanmevex.hipiaoclient.gps;

import android.app.Application;
import android.os.Vibrator;

import cn.lanmevex.hipiaoclient.util.Constant;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：定位结果存到 Constant.lat / Constant.lng，由调用者 start()
 */
public class Location {

    public LocationClient mLocationClient;
    public Vibrator mVibrator01;
    // 定位成功时是否震动提示
    private boolean vibrate;

    public Location(Application app, boolean vibrate) {
        this.vibrate = vibrate;
        mLocationClient = new LocationClient(app);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");// 百度经纬度
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new MyLocationListenner());
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix leaves the previous coordinates in place.
            if (location == null) {
                return;
            }
            Constant.lat = location.getLatitude();
            Constant.lng = location.getLongitude();
            if (vibrate) {
                mVibrator01.vibrate(500);
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
