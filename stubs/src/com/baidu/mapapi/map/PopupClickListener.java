// Stand-in for the Baidu map SDK (2.x) PopupClickListener, written from the project's callers.
package com.baidu.mapapi.map;

public interface PopupClickListener {

    void onClickedPopup(int index);
}
