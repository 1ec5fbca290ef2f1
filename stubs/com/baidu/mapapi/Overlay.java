/*
 * Stand-in for the map SDK's overlay: a layer that the map holds. The stand-in map renders
 * nothing, so draw and onTap do nothing here.
 */
package com.baidu.mapapi;

import android.graphics.Canvas;

public class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
