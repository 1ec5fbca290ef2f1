/*
 * Extends Application to hold map state shared across the process: a map manager, null until set,
 * and a key string. Both are public so that the screens can read and write them.
 */
package com.talsanor.smartbus.util;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * The application object: it keeps the one map manager that the map screens share.
 * StationMapActivity creates it on first use.
 */
public class BMapApiUtil extends Application {

	public BMapManager mBMapMan = null;

	//地图服务的授权码; 地图的替代实现不需要
	public String mStrKey;

	public static class MyGeneralListener implements MKGeneralListener {
	}
}
