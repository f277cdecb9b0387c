// Stand-in for the Baidu location SDK's LocationClient: reports the position set by the system
// properties hipiao.lat / hipiao.lng / hipiao.city (default: a point in Beijing) on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        // The option is stored but never read, so the scan interval and other settings have no
        // effect and start gives a single fix, unlike the Baidu client, which applies them.
        this.option = option;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    // 定位一次，结果在主线程交给已注册的监听
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                List<BDLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<BDLocationListener>(listeners);
                }
                for (BDLocationListener l : copy) {
                    l.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(System.getProperty("hipiao.lat", "39.915")));
        location.setLongitude(Double.parseDouble(System.getProperty("hipiao.lng", "116.404")));
        location.setCity(System.getProperty("hipiao.city", "北京市"));
        location.setRadius(30f);
        return location;
    }
}
