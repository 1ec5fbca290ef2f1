/*
 * Stand-in for the map SDK's base activity: a plain Activity that takes the manager.
 */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected void initMapActivity(BMapManager manager) {
	}

	protected abstract boolean isRouteDisplayed();
}
