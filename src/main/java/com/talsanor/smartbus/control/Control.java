/*
 * Runs one configured lookup as a Runnable: the caller picks an action with one of the setAction
 * overloads and then runs the object, and run dispatches on the stored type. A route-by-name
 * lookup reads the local database through DBUtil and sends the Route to the Handler in a Bundle
 * under the key "route". A station lookup builds a form post from stored page fields and sends it
 * to the bus site with Jsoup. setAction must come before run, because run only reads the fields it
 * sets, and each overload leaves the other overloads' fields unchanged.
 */
package com.talsanor.smartbus.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talsanor.smartbus.model.Route;
import com.talsanor.smartbus.util.DBUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Hashtable;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class Control implements Runnable{
	//常量
	static final String HTML_CODE = "UTF-8";
	/**
	 * The base URL can be overridden with the system property "wuxibus.url", and the homepage URL
	 * is derived from it.
	 */
	static final String WUXIBUS_URL = System.getProperty("wuxibus.url", "http://218.90.160.85:9090/bustravelguide");
	static final String WUXIBUS_HOMEPAGE_URL = WUXIBUS_URL+"/default.aspx";
	static final int SOCKET_TIME_OUT = 30*1000;
	static final String DEFAULT_PAGE = "default.html";
	/**
	 * These are Message.what codes; run sends only MSG_GET_DB_ROUTE_BY_NAME.
	 */
	public static final int MSG_GET_DB_ROUTEIDS = 0x00;
	public static final int MSG_GET_DB_ROUTENAMES = 0x01;
	public static final int MSG_GET_DB_ROUTE_BY_ID = 0x02;
	public static final int MSG_GET_DB_ROUTE_BY_NAME = 0x03;
	public static final int MSG_GET_DB_ROUTE_BY_STATION_NAME = 0x04;
	public static final int MSG_GET_DB_STATION_BY_ROUTE_ID = 0x05;
	public static final int MSG_GET_DB_ROUTE_BY_2_STATION_NAME = 0x06;
	public static final int MSG_GET_DB_ROUTE_BY_2_STATION_NAME_1 = 0x07;
	//成员变量
	private TYPE mType;
	private int id;
	private String mParam1,mParam2;
	private DBUtil mDBUtil; //数据库操作类
	private Context mContext;//上下文
	private Handler mHandler;
	private Route mRoute;
	private int stationId;
	public Control(Context context,Handler handler){
		mContext=context;
		mDBUtil=new DBUtil(mContext);
		mHandler = handler;
	}
	/**
	 * This constructor leaves mHandler null, so the route-by-name action has no Handler to reply
	 * to.
	 */
	public Control(Context context){
		mContext=context;
		mDBUtil=new DBUtil(mContext);
	}
	public void setAction(TYPE type,int id){
		mType = type;
		this.id=id;
	}
	public void setAction(TYPE type,String param1){
		mType = type;
		this.mParam1=param1;
	}
	public void setAction(TYPE type,String param1,String param2){
		mType = type;
		this.mParam1=param1;
		this.mParam2=param2;
	}
	public void setAction(TYPE type,Route route,int stationId){
		mType = type;
		this.mRoute=route;
		this.stationId=stationId;
	}

	@Override
	public synchronized void run() {
		try {
			switch (mType) {
			case GET_DB_ROUTE_BY_NAME:
				  Route route= mDBUtil.getRouteByName(mParam1);
				  Message msg = new Message();
				  msg.what=MSG_GET_DB_ROUTE_BY_NAME;
				  Bundle bundle=new Bundle();
				  // Route is passed as a Serializable, so the receiver must read it back under the
				  // same "route" key.
				  bundle.putSerializable("route", route);
				  msg.setData(bundle);
				  mHandler.sendMessage(msg);
				break;
			case GET_NET_STATION_BY_STATION_ID:
				System.out.println("t:GET_NET_STATION_BY_STATION_ID");
				getNetByStationId(mRoute,stationId);
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed database lookup still answers the Handler, with no route.
			if (mType == TYPE.GET_DB_ROUTE_BY_NAME && mHandler != null)
				mHandler.sendEmptyMessage(MSG_GET_DB_ROUTE_BY_NAME);
		}
	}

	/**
	 * stationId is 1-based, and values below 1 are rejected. It is shifted to a 0-based index and
	 * padded to two digits to name the clicked control: station 3 gives 2, which gives
	 * "rpt$ctl02$imgBtn.x", and station 12 gives "rpt$ctl11$imgBtn.x".
	 */
	private void getNetByStationId(Route route,int stationId) throws Exception {
		if (stationId<1) {
			System.out.println("stationId异常");
			throw new IOException();
		}
		Hashtable<String, String> mTagsRecv;
		// Stored form fields for the route; a missing __VIEWSTATE, or the text "null", means the
		// route has no arrival query.
		mTagsRecv = mDBUtil.getInputData(1,route.getId(),0);

		if (mTagsRecv.get("__VIEWSTATE") == null
				|| mTagsRecv.get("__VIEWSTATE").equalsIgnoreCase("null")) {
			System.out.println("十分抱歉，本线路不支持到站查询");
			throw new IOException();
		}
		// The received table is cloned so the posted fields can be edited while ddlSegment is
		// still read from the original.
		Hashtable<String, String> mTagsPost = (Hashtable<String, String>) mTagsRecv
				.clone();
		DecimalFormat df1 = new DecimalFormat("00");
		stationId -= 1;
		updateTag(mTagsPost, "__EVENTTARGET", "");
		updateTag(mTagsPost, "__EVENTARGUMENT", "");
		updateTag(mTagsPost, "__LASTFOCUS", "");
		updateTag(mTagsPost, "ddlRoute", String.valueOf(route.getId()));
		// 具体到各个方向
		updateTag(mTagsPost, "ddlSegment", mTagsRecv.get("ddlSegment"));
		updateTag(mTagsPost, "hidSngserialIDValue", "");
		updateTag(mTagsPost, "hidSngserialIDValueList", "");
		updateTag(mTagsPost, "rpt$ctl" + df1.format(stationId) + "$imgBtn.x",
				"1");
		updateTag(mTagsPost, "rpt$ctl" + df1.format(stationId) + "$imgBtn.y",
				"1");
		// Each station index i gets serial id i+1, and indices below 10 get a leading zero: i=4
		// gives "rpt$ctl04$hidSngserialID"="5", and i=10 gives "rpt$ctl10$hidSngserialID"="11".
		for (int i = 0; i < route.getStations().length; i++) {
			if (i < 10) {
				updateTag(mTagsPost, "rpt$ctl0" + i + "$hidSngserialID",
						String.valueOf(i + 1));
				updateTag(mTagsPost, "rpt$ctl0" + i + "$hidDualserialID",
						String.valueOf(i + 1));
			} else {
				updateTag(mTagsPost, "rpt$ctl" + i + "$hidSngserialID",
						String.valueOf(i + 1));
				updateTag(mTagsPost, "rpt$ctl" + i + "$hidDualserialID",
						String.valueOf(i + 1));
			}
		}
		try {
			Connection conn = Jsoup.connect(WUXIBUS_HOMEPAGE_URL)
					.userAgent("ucweb").cookie("auth", "token")
					.timeout(SOCKET_TIME_OUT);
			// Every field is added as form data and printed to stdout.
			for (String key : mTagsPost.keySet()) {
				conn = conn.data(key, mTagsPost.get(key));
				System.out.println(key + "---" + mTagsPost.get(key));
			}
			conn.post();
		} catch (Exception e) {
			// The exception is rethrown after logging so that run's catch also sees it.
			System.out.println("查询公交信息失败，请检查网络连接设置");
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Null values are stored as empty strings because Hashtable throws NullPointerException on a
	 * null value.
	 */
	protected void updateTag(Hashtable<String, String> tag, String name,
			String value) {
		tag.put(name, value == null ? "" : value);
	}

	public enum TYPE {
		GET_DB_ROUTEIDS, GET_DB_ROUTENAMES, GET_DB_ROUTE_BY_ID, GET_DB_ROUTE_BY_NAME, GET_DB_ROUTE_BY_STATION_NAME, GET_DB_STATION_BY_ROUTE_ID, GET_DB_ROUTE_BY_2_STATION_NAME, GET_DB_ROUTE_BY_2_STATION_NAME_1, GET_NET_STATION_BY_STATION_ID
	}
}
