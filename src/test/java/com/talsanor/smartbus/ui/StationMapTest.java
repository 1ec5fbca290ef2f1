/*
 * Checks under Robolectric that the route map screen for route 118, opened with the route and its
 * stations in the intent, carries a station marker overlay, a bus overlay and two bus pop-ups, and
 * is centred on the first station. It also checks that a tap near the third station toasts that
 * station's name. Route and stations come through DBUtil built on the main activity. The screen is
 * then rebuilt with a five-station route, which leaves one pop-up and one overlay fewer.
 */
package com.talsanor.smartbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.talsanor.smartbus.App;
import com.talsanor.smartbus.R;
import com.talsanor.smartbus.model.Route;
import com.talsanor.smartbus.model.Station;
import com.talsanor.smartbus.util.DBUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StationMapTest {

	@Test
	public void mapShowsTheStationsAndTwoBusPopUps() {
		SmartBusActivity main = App.start();
		DBUtil db = new DBUtil(main);
		Route route = db.getRouteByName("118");
		Station[] stations = db.getStationsByRouteId(route.getId());
		// The stations travel inside the route extra, so they are attached to the route before the
		// intent is built.
		route.setStations(stations);
		Intent intent = new Intent(main, StationMapActivity.class).putExtra("route", route);
		StationMapActivity map = Robolectric.buildActivity(StationMapActivity.class, intent).setup().get();

		MapView view = (MapView) map.findViewById(R.id.bmapView);
		// Overlay 0 is the station marker layer, checked for eight markers, and overlay 1 is the
		// bus layer; the third overlay is not inspected.
		assertEquals(3, view.getOverlays().size());
		StationOverlay markers = (StationOverlay) view.getOverlays().get(0);
		assertEquals(8, markers.size());
		assertTrue(view.getOverlays().get(1) instanceof BusOverlay);
		// The two pop-ups are child views of the map: the first at stations[2], the second at
		// stations[6], which also shows the crowding text.
		assertEquals(2, view.getChildCount());
		assertEquals(stations[2].getName(), App.text(view.getChildAt(0), R.id.stationInfo));
		assertEquals(stations[6].getName(), App.text(view.getChildAt(1), R.id.stationInfo));
		assertEquals("拥挤程度适中,尚无空座", App.text(view.getChildAt(1), R.id.busInfo));
		GeoPoint center = view.getController().getCenter();
		// Degrees are scaled by 1E6 and truncated by the int cast to match GeoPoint's units; a
		// latitude of 30.5 gives 30500000.
		assertEquals((int) (stations[0].getGps().getLatitude() * 1E6), center.getLatitudeE6());
		assertEquals((int) (stations[0].getGps().getLongitude() * 1E6), center.getLongitudeE6());

		// The offsets are millionths of a degree, so the tap lands 0.0215° south and 0.0008° west
		// of the first station, close enough to hit the third station's marker.
		GeoPoint nearThird = new GeoPoint(center.getLatitudeE6() - 21500, center.getLongitudeE6() - 800);
		assertTrue(markers.onTap(nearThird, view));
		App.idle();
		assertEquals(stations[2].getName(), ShadowToast.getTextOfLatestToast());

		// A route of five stations has a station for the first bus marker only.
		route.setStations(Arrays.copyOf(stations, 5));
		intent = new Intent(main, StationMapActivity.class).putExtra("route", route);
		map = Robolectric.buildActivity(StationMapActivity.class, intent).setup().get();
		view = (MapView) map.findViewById(R.id.bmapView);
		// Stations 0 to 4 no longer include stations[6], so its pop-up is gone and the map holds
		// two overlays instead of three.
		assertEquals(2, view.getOverlays().size());
		assertEquals(1, view.getChildCount());
		assertEquals(stations[2].getName(), App.text(view.getChildAt(0), R.id.stationInfo));
	}
}
