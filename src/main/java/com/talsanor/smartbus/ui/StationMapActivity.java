/*
 * Centres a Baidu map on a route's first station and draws all its stations through a
 * StationOverlay. It also places bus markers with popup views at stations 2 and 6. The route
 * arrives as a serialized "route" extra. The map manager is kept on the BMapApiUtil application
 * object and is created and initialised only while that field is null. It is started in onCreate
 * and onResume and stopped in onPause.
 */
package com.talsanor.smartbus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.talsanor.smartbus.R;
import com.talsanor.smartbus.model.Gps;
import com.talsanor.smartbus.model.Route;
import com.talsanor.smartbus.util.BMapApiUtil;

/**
 * Shows a route's stations on a Baidu map, plus up to two fixed bus markers with popups.
 */
public class StationMapActivity extends MapActivity {

	private StationOverlay mStationOverlay;

	private Overlay playerStationOverlay;

	private LayoutInflater inflater;
	/**
	 * Two slots; each is filled only when the route reaches station 2 or 6, otherwise it stays
	 * null.
	 */
	private Overlay[] busOverlay;
	/**
	 * One popup view per bus marker, inflated from bus_pop; stationInfo and busInfo hold the text
	 * views found inside the popup with the same index.
	 */
	private View[] busInfoPopUpView;
	private TextView[] stationInfo;
	private TextView[] busInfo;

	private Route mRoute;

	/**
	 * Handler with no message handling, handed to StationOverlay.
	 */
	public Handler handler = new Handler() {
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_map);
		
		//获取路线对象
		Intent intent = getIntent();
		// The route must carry at least one station. Index 0 centres the map, and indices 2 and
		// 6, where the route has them, place the bus markers.
		mRoute = (Route) intent.getSerializableExtra("route");

		BMapApiUtil app = (BMapApiUtil) this.getApplication();

		// Creates and initialises the map manager only when the application object has none yet,
		// using the key stored there; otherwise the existing manager is reused.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new BMapApiUtil.MyGeneralListener());
		}
		app.mBMapMan.start();

		// initMapActivity receives the manager started just above, before the MapView is looked up
		// and used.
		super.initMapActivity(app.mBMapMan);

		MapView mapView = (MapView) findViewById(R.id.bmapView);

		mapView.setBuiltInZoomControls(true);
		Gps gps = mRoute.getStations()[0].getGps();
		// Converts degrees to the integer micro-degrees GeoPoint takes, truncating; a latitude of
		// 31.2304 becomes 31230400.
		GeoPoint gPoint = new GeoPoint((int) (gps.getLatitude() * 1E6),
				(int) (gps.getLongitude() * 1E6));
		mapView.getController().animateTo(gPoint);
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.iconmarka);
		// Sizes the marker to the image's intrinsic width and height, since a Drawable draws
		// within its bounds.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), (drawable
				.getIntrinsicHeight()));
		mStationOverlay = new StationOverlay(drawable, mRoute.getStations(),
				this, handler);
		mapView.getOverlays().add(mStationOverlay);

		busOverlay = new BusOverlay[2];
		busInfoPopUpView = new View[2];
		stationInfo = new TextView[2];
		busInfo = new TextView[2];
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		busInfoPopUpView[0] = inflater.inflate(R.layout.bus_pop, null);
		stationInfo[0] = (TextView) busInfoPopUpView[0]
				.findViewById(R.id.stationInfo);
		busInfo[0] = (TextView) busInfoPopUpView[0].findViewById(R.id.busInfo);

		busInfoPopUpView[1] = inflater.inflate(R.layout.bus_pop, null);
		stationInfo[1] = (TextView) busInfoPopUpView[1]
				.findViewById(R.id.stationInfo);
		busInfo[1] = (TextView) busInfoPopUpView[1].findViewById(R.id.busInfo);

		// The bus markers sit at stations 2 and 6, each only where the route reaches that station.
		if (mRoute.getStations().length > 2) {
			busOverlay[0] = new BusOverlay(mRoute.getStations()[2], mapView,
					busInfoPopUpView[0], stationInfo[0], busInfo[0]);
			mapView.getOverlays().add(busOverlay[0]);
		}

		// A 5-station route gets only the first marker; 7 or more stations give both.
		if (mRoute.getStations().length > 6) {
			busOverlay[1] = new BusOverlay(mRoute.getStations()[6], mapView,
					busInfoPopUpView[1], stationInfo[1], busInfo[1]);
			mapView.getOverlays().add(busOverlay[1]);
		}

	}

	@Override
	protected void onPause() {
		BMapApiUtil app = (BMapApiUtil) this.getApplication();
		// Stops the map manager while the screen is paused; onResume starts it again.
		app.mBMapMan.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		BMapApiUtil app = (BMapApiUtil) this.getApplication();
		app.mBMapMan.start();
		super.onResume();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

}
