// Stand-in for the Baidu location SDK's BDLocationListener, written from the project's callers.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
