/*
 * Asks the Baidu location SDK for a position and passes the first fix to the caller's Handler. The
 * constructor configures and starts the client at once. The listener stops the client on its first
 * callback and sends the BDLocation as msg.obj under the caller's what code. The static helpers
 * give the great-circle distance between two coordinates and a display string for it.
 */
package cn.prirarel.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：定位一次，结果以 Message{what, obj=BDLocation} 发给调用者的 Handler
 */
public class BaiduLocation {

    private static final double EARTH_RADIUS = 6378137.0;// 地球半径（米）

    private LocationClient mLocationClient;
    private int what;
    private Handler handler;

    public BaiduLocation(Context context, int what, Handler handler) {
        this.what = what;
        this.handler = handler;
        // The application context keeps the client from holding on to the calling activity.
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");// 百度经纬度
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 只要一次结果
            mLocationClient.stop();
            // The client is stopped before the message goes out. The location is passed on as
            // received, without checking its result code.
            Message msg = handler.obtainMessage(what);
            msg.obj = location;
            handler.sendMessage(msg);
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * 两点间距离（米）
     */
    public static double getDistanceDouble(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // This is the haversine formula on radians. Example: points one degree of latitude apart
        // give s = π/180, about 111319 m with this radius.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * 两点间距离的显示文字：不到 1 公里用 m，否则 km 保留一位小数
     */
    public static String getDistance(double lat1, double lng1, double lat2, double lng2) {
        double distance = getDistanceDouble(lat1, lng1, lat2, lng2);
        // Meters are truncated, not rounded: 999.9 becomes "999m", while 1234 becomes "1.2km".
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format("%.1fkm", distance / 1000);
    }
}
