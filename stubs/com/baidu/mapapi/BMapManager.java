/*
 * Stand-in for the map SDK's manager, not the SDK: no map engine, no key check and no network.
 * init, start and stop only let the map screens run.
 */
package com.baidu.mapapi;

import android.app.Application;

public class BMapManager {

	public BMapManager(Application application) {
	}

	public void init(String key, MKGeneralListener listener) {
	}

	public void start() {
	}

	public void stop() {
	}
}
