/*
 * Places a popup view on a Baidu map at a station's position, filling its two text views with the
 * station's name and a fixed status message. The popup is removed from the map and added again
 * with a new position, so calling the constructor again moves the same popup rather than stacking
 * copies. Drawing and tap handling are left to the base overlay.
 */
package com.talsanor.smartbus.ui;

import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.talsanor.smartbus.model.Station;

public class BusOverlay extends Overlay {

    public BusOverlay(Station bu, MapView mapView,
            View mPopView, TextView popText, TextView popText1) {
        if (mPopView != null) {
            mapView.removeView(mPopView);
        }
        String titString = bu.getName();
        popText.setText(titString);
        popText1.setText("拥挤程度适中,尚无空座");
        // Map points take integer microdegrees, so degrees are scaled by 1e6 and truncated; for
        // example latitude 30.6571234 becomes 30657123.
        GeoPoint geoPoint = new GeoPoint(
                            (int) (bu.getGps().getLatitude() * 1e6),
                            (int) (bu.getGps().getLongitude() * 1e6));
        
        // BOTTOM_CENTER anchors the popup's bottom middle on the point, so the view sits above the
        // station with no offset.
        MapView.LayoutParams lp = new MapView.LayoutParams(
                MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
                geoPoint, 0, 0, MapView.LayoutParams.BOTTOM_CENTER);
        
        mapView.addView(mPopView, lp);
        
    }
    
    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        super.draw(canvas, mapView, shadow);
        
    }
    
    @Override
    public boolean onTap(GeoPoint p, MapView mapView) {
        return super.onTap(p, mapView);
    }

}
