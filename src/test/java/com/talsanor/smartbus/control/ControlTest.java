/*
 * Runs Control synchronously through run() and records every Message its Handler receives. One
 * test checks that a database route lookup reports the route, and still reports, with no route,
 * once the database file is gone. The other checks that a network arrival lookup posts the form
 * data saved for the given route and direction to a local test site, which prints what it
 * received.
 */
package com.talsanor.smartbus.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.talsanor.smartbus.App;
import com.talsanor.smartbus.model.Route;
import com.talsanor.smartbus.ui.SmartBusActivity;
import com.talsanor.smartbus.util.DBUtil;
import com.talsanor.smartbus.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import site.BusSite;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {

	private final List<Message> got = new ArrayList<Message>();

	/**
	 * Bound to the main looper, so messages arrive only when the test idles it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message.obtain copies the message, because the one passed in is recycled once
			// handleMessage returns.
			got.add(Message.obtain(msg));
		}
	};

	@Test
	public void routeByNameReachesTheHandler() {
		SmartBusActivity main = App.start();
		Control control = new Control(main, handler);
		control.setAction(Control.TYPE.GET_DB_ROUTE_BY_NAME, "118");
		// run() is called directly, so the lookup happens on the test thread; only the delivery
		// waits for idle.
		control.run();
		App.idle();

		assertEquals(1, got.size());
		assertEquals(Control.MSG_GET_DB_ROUTE_BY_NAME, got.get(0).what);
		Route route = (Route) got.get(0).getData().getSerializable("route");
		assertEquals(118, route.getId());
		assertEquals("火车北站—牛王庙 6:30-21:30 票价2元", route.getInfo());

		// Without its database the lookup fails, and the Handler still hears of it, with no route.
		new File(Util.getBaseDir(), "smartbus_chengdu.db").delete();
		control = new Control(main, handler);
		control.setAction(Control.TYPE.GET_DB_ROUTE_BY_NAME, "118");
		control.run();
		App.idle();
		assertEquals(2, got.size());
		assertEquals(Control.MSG_GET_DB_ROUTE_BY_NAME, got.get(1).what);
		assertNull(got.get(1).getData().getSerializable("route"));
	}

	@Test
	public void arrivalLookupPostsTheGivenRoutesSavedForm() throws Exception {
		DBUtil db = new DBUtil(App.start());
		// Form data for route 118 ships with the unpacked database; its ddlSegment value serves as
		// a baseline.
		assertEquals("33490805", db.getInputData(1, 118, 0).get("ddlSegment"));
		SQLiteDatabase data = SQLiteDatabase.openDatabase(
				new File(Util.getBaseDir(), "smartbus_chengdu.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Route 1 gets its own saved form rows here, so the post below can be traced back to this
		// data.
		data.execSQL("insert into tab_input_data values (1, 1, 33010101, '__VIEWSTATE', 'cm91dGU9MQ==')");
		data.execSQL("insert into tab_input_data values (1, 1, 33010101, 'ddlSegment', '33010101')");
		data.close();
		Route route = db.getRouteByName("1");
		route.setStations(db.getStationsByRouteId(route.getId()));

		// The local site listens on the port of the wuxibus.url property, which the request below
		// is expected to reach.
		HttpServer site = BusSite.start(URI.create(System.getProperty("wuxibus.url")).getPort());
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Both the site and the app print to System.out, so capturing it lets the test check the
		// request line and the posted field.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Control control = new Control(db.mContext, handler);
			control.setAction(Control.TYPE.GET_NET_STATION_BY_STATION_ID, route, 3);
			control.run();
		} finally {
			// Restored in finally so that a failure leaves no output captured for later tests, and
			// the site always stops.
			System.setOut(out);
			site.stop(0);
		}
		String log = printed.toString("UTF-8");
		// The request must carry route 1, the direction saved for it and stop 3, and the saved
		// ddlSegment must have been sent.
		assertTrue(log, log.contains("POST /bustravelguide/default.aspx route=1 direction=33010101 stop=3\n"));
		assertTrue(log, log.contains("ddlSegment---33010101\n"));
	}
}
