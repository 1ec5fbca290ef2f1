/*
 * Converts each station's degrees into GeoPoint microdegrees once. On a tap it finds the nearest
 * station within TAP_RANGE and posts a toast with that station's name through the given Handler.
 */
package com.talsanor.smartbus.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.talsanor.smartbus.model.Station;

/**
 * One marker per station at its GPS point; tapping near one shows the station's name.
 */
public class StationOverlay extends Overlay {

	// How far from a marker a tap still hits it, in millionths of a degree (about 100 m).
	static final int TAP_RANGE = 1000;

	private Station[] mStations;
	private GeoPoint[] mPoints;
	private Context mContext;
	private Handler mHandler;

	public StationOverlay(Drawable marker, Station[] stations, Context context, Handler handler) {
		mStations = stations;
		mContext = context;
		mHandler = handler;
		// mPoints runs parallel to mStations, so index i found in onTap maps back to the same
		// station; every station must have its Gps set, or this loop throws.
		mPoints = new GeoPoint[stations.length];
		for (int i = 0; i < stations.length; i++) {
			// Degrees are multiplied by 1E6 and truncated to int, so 30.66 becomes 30660000.
			mPoints[i] = new GeoPoint((int) (stations[i].getGps().getLatitude() * 1E6),
					(int) (stations[i].getGps().getLongitude() * 1E6));
		}
	}

	public int size() {
		return mPoints.length;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		int nearest = -1;
		// Starting at the range squared means a station farther than TAP_RANGE never replaces the
		// -1.
		long best = (long) TAP_RANGE * TAP_RANGE;
		for (int i = 0; i < mPoints.length; i++) {
			// Longs hold the differences so that squaring them cannot overflow, even across the
			// whole globe.
			long dLat = mPoints[i].getLatitudeE6() - p.getLatitudeE6();
			long dLon = mPoints[i].getLongitudeE6() - p.getLongitudeE6();
			// Squared distance avoids a square root. For example, a tap 600 north and 800 east
			// gives 360000 + 640000 = 1000000, exactly TAP_RANGE squared, so it still hits.
			long distance = dLat * dLat + dLon * dLon;
			// Because the test is <=, the later of two stations at equal distance wins.
			if (distance <= best) {
				best = distance;
				nearest = i;
			}
		}
		// Returning false reports that this overlay did not handle the tap.
		if (nearest < 0) {
			return false;
		}
		final String name = mStations[nearest].getName();
		// The toast is posted through mHandler rather than shown here, so it runs on the handler's
		// thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
			}
		});
		return true;
	}
}
