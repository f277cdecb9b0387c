// Stand-in for the Baidu map SDK (2.x) MKGeneralListener, written from the project's callers.
package com.baidu.mapapi;

public interface MKGeneralListener {

    void onGetNetworkState(int iError);

    void onGetPermissionState(int iError);
}
