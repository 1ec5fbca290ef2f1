/*
 * Stand-in for the map SDK's controller: it keeps the point the map was moved to, and moves
 * nothing, since the stand-in map renders nothing.
 */
package com.baidu.mapapi;

public class MapController {

	private GeoPoint center;

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public GeoPoint getCenter() {
		return center;
	}
}
