/*
 * Drives the main screen's station search under Robolectric. A search for 天府 opens the station
 * screen listing two routes, and clicking the second row opens route 118's screen. An empty query
 * only toasts an error. An unknown station opens the station screen, which toasts that there is no
 * result and finishes itself.
 */
package com.talsanor.smartbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.talsanor.smartbus.App;
import com.talsanor.smartbus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StationSearchTest {

	@Test
	public void stationSearchListsTheRoutesThroughIt() {
		SmartBusActivity main = App.start();
		App.type(main, R.id.et_station, "天府");
		App.click(main, R.id.btn_station_search);
		StationActivity station = App.next(main, StationActivity.class);

		View screen = station.getWindow().getDecorView();
		assertEquals("天府", App.text(screen, R.id.route_name));
		assertEquals("共 2 条路线", App.text(screen, R.id.route_info));
		ListView list = (ListView) station.findViewById(R.id.route_list);
		assertEquals(2, list.getAdapter().getCount());
		App.idle();
		// Holding an adapter is not enough: after App.idle the list must also have been laid out
		// with a height and at least one row.
		assertTrue(list.getHeight() > 0 && list.getChildCount() > 0);
		// getView builds row 1 straight from the adapter, so its text can be read whether or not
		// that row was laid out.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("2", App.text(row, R.id.id));
		assertEquals("118 路", App.text(row, R.id.name));

		// Position 1 and id 1 point at the 118 row just read, so the click must open that route's
		// screen.
		list.performItemClick(row, 1, 1);
		RouteActivity route = App.next(station, RouteActivity.class);
		assertEquals("118 路", App.text(route.getWindow().getDecorView(), R.id.route_name));

		// The later searches go back to the main activity, whose fields still take input after the
		// other screens have started.
		App.type(main, R.id.et_station, "");
		App.click(main, R.id.btn_station_search);
		assertEquals("查询站点不能为空!", ShadowToast.getTextOfLatestToast());

		App.type(main, R.id.et_station, "不存在的站");
		App.click(main, R.id.btn_station_search);
		// An unknown station still starts StationActivity; the no-result toast and the finish come
		// from that screen, not from the main one.
		StationActivity none = App.next(main, StationActivity.class);
		assertEquals("无查询结果！", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}
}
