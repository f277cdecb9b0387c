// Stand-in for the Baidu map SDK (2.x) Overlay, the common type of the map's overlays.
package com.baidu.mapapi.map;

public class Overlay {
}
