package com.talsanor.smartbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.talsanor.smartbus.App;
import com.talsanor.smartbus.R;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

		HttpServer site = BusSite.start(URI.create(System.getProperty("cdgjbus.url")).getPort());
		try {
			list.performItemClick(null, 4, 4);
			App.idle();
		} finally {
			site.stop(0);
		}
		ListView shown = (ListView) route.findViewById(R.id.station_list);
		assertEquals(8, shown.getAdapter().getCount());
		assertEquals("当前所选择的站点", content(shown, 4));
		assertTrue(content(shown, 1).matches("到站时间：\\d\\d:\\d\\d , 还有 3 站"));
		assertTrue(content(shown, 3).matches("到站时间：\\d\\d:\\d\\d , 还有 1 站"));
		assertEquals(View.GONE, shown.getAdapter().getView(0, null, shown).findViewById(R.id.content)
				.getVisibility());

		list.performItemClick(null, 2, 2);
		App.idle();
		assertEquals("服务器连接失败,歇一会再查吧！", ShadowToast.getTextOfLatestToast());
	}

	private static String content(ListView list, int position) {
		return App.text(list.getAdapter().getView(position, null, list), R.id.content);
	}
}
