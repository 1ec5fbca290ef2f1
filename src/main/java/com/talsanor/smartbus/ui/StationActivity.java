/*
 * Lists the routes that pass through one station, named by the "stationName" extra, and opens
 * RouteActivity for a tapped route. When DBUtil returns null it shows a toast and finishes. The
 * feedback button sends FeedbackActivity a correction note that names the station.
 */
package com.talsanor.smartbus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsanor.smartbus.R;
import com.talsanor.smartbus.model.Route;
import com.talsanor.smartbus.util.DBUtil;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class StationActivity extends Activity implements View.OnClickListener {

	
	private Button btnBack;
	private Button btnFeedback;
	
	private ListView mListView;
	private TextView tvRouteName;
	private TextView tvRouteInfo;
	
	private Route[] mRoutes = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.station_);
		
		btnBack = (Button) findViewById(R.id.back);
		btnFeedback = (Button) findViewById(R.id.feedback);
		
		tvRouteName = (TextView) findViewById(R.id.route_name);
		tvRouteInfo = (TextView) findViewById(R.id.route_info);
		
		mListView = (ListView) findViewById(R.id.route_list);
		
		btnFeedback.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		
		
		//获取intent中的站点名
		Intent intent = getIntent();
		// Read as a serializable extra; the String put with putExtra by the search screen is read
		// back here.
		stationName  = (String) intent.getSerializableExtra("stationName");

		//获取对应站点的所有线路，并把线路显示在列表中
		mRoutes = mDBUtil.getRoutesByStationName(stationName);
		if (mRoutes == null) {
			Toast.makeText(this, "无查询结果！", Toast.LENGTH_LONG).show();
			finish();
		} else {
			tvRouteName.setText(stationName);
			// The header shows the route count; for example, three routes give "共 3 条路线".
			tvRouteInfo.setText("共 " + mRoutes.length + " 条路线" );
			mRouteAdapter = new RouteAdapter(this, mRoutes);
			mListView.setAdapter(mRouteAdapter);
			mListView.setOnItemClickListener(itemOnClickListener);
		}
		

		AdView adView = (AdView)this.findViewById(R.id.adView);
		
		adView.loadAd(new AdRequest());
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.feedback:
			// Prefixes the station name so the feedback screen receives which station query is
			// being reported.
			String mistake = "纠错: " + stationName + " 站点查询";
			Intent intent = new Intent(this, FeedbackActivity.class);
			intent.putExtra("mistake", mistake);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
	DBUtil mDBUtil = new DBUtil(this);
	

	String stationName;

	private RouteAdapter mRouteAdapter;
	AdapterView.OnItemClickListener itemOnClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Looks up the tapped row's route again by its id, and only its name is passed to
			// RouteActivity.
			int routeId = mRoutes[position].getId();
			Route route = mDBUtil.getRouteById(routeId);
			route.setStations(mDBUtil.getStationsByRouteId(route.getId()));
			Intent intent = new Intent(StationActivity.this, RouteActivity.class);
			intent.putExtra("routeName", route.getName());
			startActivity(intent);
		}
	};
}
