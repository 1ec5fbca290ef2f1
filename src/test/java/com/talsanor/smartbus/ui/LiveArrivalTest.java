/*
 * Drives a route's station list against local sites. In the first test, tapping a stop queries
 * arrivals and the list is replaced with the site's stops and coming buses. The second test makes
 * every form post fail and checks that the list keeps the route's stations. It then closes the
 * screen mid-query and checks that its dialog is dismissed and nothing further is reported.
 */
package com.talsanor.smartbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.talsanor.smartbus.App;
import com.talsanor.smartbus.R;

import java.net.InetSocketAddress;
import java.net.URI;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import site.BusSite;

@RunWith(RobolectricTestRunner.class)
public class LiveArrivalTest {

	@Test
	public void tappingAStationListsTheSitesStopsAndComingBuses() throws Exception {
		SmartBusActivity main = App.start();
		App.type(main, R.id.et_route, "118");
		App.click(main, R.id.btn_route_search);
		RouteActivity route = App.next(main, RouteActivity.class);
		ListView list = (ListView) route.findViewById(R.id.station_list);

		// The site listens on the port from cdgjbus.url and is stopped after the first tap, so the
		// later tap finds nothing listening.
		HttpServer site = BusSite.start(URI.create(System.getProperty("cdgjbus.url")).getPort());
		try {
			// Taps the fifth stop; idling lets the query's result reach the screen.
			list.performItemClick(null, 4, 4);
			App.idle();
		} finally {
			site.stop(0);
		}
		ListView shown = (ListView) route.findViewById(R.id.station_list);
		assertEquals(8, shown.getAdapter().getCount());
		// The tapped row shows the selected-stop text, while rows 1 and 3 show buses with an
		// arrival time and 3 and 1 stops to go.
		assertEquals("当前所选择的站点", content(shown, 4));
		assertTrue(content(shown, 1).matches("到站时间：\\d\\d:\\d\\d , 还有 3 站"));
		assertTrue(content(shown, 3).matches("到站时间：\\d\\d:\\d\\d , 还有 1 站"));
		// Rows with nothing to report hide their content view.
		assertEquals(View.GONE, shown.getAdapter().getView(0, null, shown).findViewById(R.id.content)
				.getVisibility());

		list.performItemClick(null, 2, 2);
		App.idle();
		// With the site stopped the connection fails and the failure toast appears.
		assertEquals("服务器连接失败,歇一会再查吧！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedOrAbandonedQueryKeepsTheRoutesStations() throws Exception {
		SmartBusActivity main = App.start();
		App.type(main, R.id.et_route, "118");
		App.click(main, R.id.btn_route_search);
		ActivityController<RouteActivity> route = Robolectric.buildActivity(RouteActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		ListView list = (ListView) route.get().findViewById(R.id.station_list);

		// The site's home page shows route 1's stops, and every form post fails.
		HttpServer home = BusSite.start(0);
		int port = URI.create(System.getProperty("cdgjbus.url")).getPort();
		// Takes over the cdgjbus.url port: GETs are relayed from the home site, and POSTs answer
		// 500 with no body.
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		site.createContext("/", exchange -> {
			if ("POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(500, -1);
			} else {
				byte[] page = Jsoup.connect("http://127.0.0.1:" + home.getAddress().getPort() + "/?ddlRoute=1")
						.execute().bodyAsBytes();
				exchange.sendResponseHeaders(200, page.length);
				exchange.getResponseBody().write(page);
			}
			exchange.close();
		});
		site.start();
		try {
			list.performItemClick(null, 4, 4);
			App.idle();
		} finally {
			site.stop(0);
			home.stop(0);
		}
		assertEquals("服务器连接失败,歇一会再查吧！", ShadowToast.getTextOfLatestToast());
		// After the failure the list still has the route's 8 stations, with row 1 unchanged.
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("人民北路", App.text(list.getAdapter().getView(1, null, list), R.id.name));

		// Closed while its query runs, the screen closes the query's dialog and hears no result.
		list.performItemClick(null, 2, 2);
		// Destroying the activity before idling means the query finishes with no screen left to
		// update.
		route.pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		App.idle();
		// The newest toast names the tapped stop rather than reporting a failure, so the abandoned
		// query raised nothing after the screen closed.
		assertEquals("文殊院", ShadowToast.getTextOfLatestToast());
	}

	private static String content(ListView list, int position) {
		return App.text(list.getAdapter().getView(position, null, list), R.id.content);
	}
}
