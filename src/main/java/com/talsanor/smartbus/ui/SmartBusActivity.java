/*
 * Hosts the app's three search pages (transfer between two stations, route lookup and station
 * lookup) as views in a ViewPager that opens on the route page. onCreate inflates the three pages
 * and finds each page's widgets inside its own inflated view. Every button's clicks go through the
 * single onClick switch. Each search saves its trimmed query to HistoryDB and starts the matching
 * result activity with the query as an intent extra. Each history button rebuilds its numbered
 * dialog from HistoryDB, and picking an entry copies it into that page's text field.
 */
package com.talsanor.smartbus.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.talsanor.smartbus.R;
import com.talsanor.smartbus.util.DBUtil;
import com.talsanor.smartbus.util.HistoryDB;

import java.util.ArrayList;
import java.util.List;

public class SmartBusActivity extends Activity implements View.OnClickListener {

	
	private Button btnExit;
	private Button btnFeedback;
	private Button btnTransfer;
	private Button btnRoute;
	private Button btnStation;

	private Button btnTransferSearch;
	private Button btnRouteSearch;
	private Button btnStationSearch;

	private EditText etFirstStaion;
	private EditText etSecondStaion;
	private AutoCompleteTextView etRoute;
	private EditText etStation;

	private ImageButton ibChange;
	private ImageButton ibFirstStation;
	private ImageButton ibSecondStation;
	private ImageButton ibRoute;
	private ImageButton ibStation;
	
	private ImageView imgTransferStatus;
	private ImageView imgRouteStatus;
	private ImageView imgStationStatus;
	
	/**
	 * Pager adapter that reads its pages from mListViews. onClick and onPageSelected assume the
	 * page order 0 transfer, 1 route, 2 station.
	 */
	private MyPagerAdapter myAdapter;
	private ViewPager myViewPager;
	private List<View> mListViews;
	private LayoutInflater mInflater;
	private View vTransfer = null;
	private View vRoute = null;
	private View vStation = null;
	
	/**
	 * Created during construction with this activity as its context, before onCreate runs;
	 * supplies the route names loaded in onCreate.
	 */
	private DBUtil mDBUtil = new DBUtil(this);
	private String[] routeNames;
	private String[] routeIds;

	
	private HistoryDB mHistoryDB = new HistoryDB(this);
	
	/**
	 * History entries shared by all four history dialogs. Each dialog's item listener indexes this
	 * array when an item is tapped, so it holds whichever list onCreateDialog loaded last; because
	 * each history button removes and rebuilds its dialog, that is the list on screen.
	 */
	String[] strs = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smartbus);

		
		myAdapter = new MyPagerAdapter();
		myViewPager = (ViewPager) this.findViewById(R.id.viewpagerLayout);
		
		mListViews = new ArrayList<View>();
		
		mInflater = getLayoutInflater();
		// Inflated with no parent; the pager adapter attaches and detaches these views as pages
		// come and go.
		vTransfer = mInflater.inflate(R.layout.transfer, null);
		vRoute = mInflater.inflate(R.layout.route, null);
		vStation = mInflater.inflate(R.layout.station, null);
		
    	// The order of adding sets the page positions: transfer 0, route 1, station 2.
    	mListViews.add(vTransfer);
    	mListViews.add(vRoute);
    	mListViews.add(vStation);
    	myViewPager.setAdapter(myAdapter);
    	
    	//设置初始化显示页面
    	myViewPager.setCurrentItem(1);
    	
    	routeIds = mDBUtil.getRouteIds();
    	routeNames = mDBUtil.getRouteNames();
		
		btnExit=(Button)findViewById(R.id.exit);
		btnFeedback=(Button)findViewById(R.id.feedback);
		btnTransfer=(Button)findViewById(R.id.transfer);
		btnRoute=(Button)findViewById(R.id.route);
		btnStation=(Button)findViewById(R.id.station);
		
		// Page widgets are looked up in their own inflated page view, because they are not part of
		// the activity's content view until the pager attaches them; the tab buttons and status
		// images come from the activity layout.
		btnTransferSearch = (Button) vTransfer.findViewById(R.id.btn_transfer_search);
		btnRouteSearch = (Button) vRoute.findViewById(R.id.btn_route_search);
		btnStationSearch = (Button) vStation.findViewById(R.id.btn_station_search);
		
		etFirstStaion = (EditText) vTransfer.findViewById(R.id.et_first_staion);
		etSecondStaion = (EditText) vTransfer.findViewById(R.id.et_second_station);
		etRoute = (AutoCompleteTextView) vRoute.findViewById(R.id.et_route);
		etStation = (EditText) vStation.findViewById(R.id.et_station);

		ibChange = (ImageButton) vTransfer.findViewById(R.id.ib_change);
		ibFirstStation = (ImageButton) vTransfer.findViewById(R.id.ib_first_station);
		ibSecondStation = (ImageButton) vTransfer.findViewById(R.id.ib_second_station);
		ibRoute = (ImageButton) vRoute.findViewById(R.id.ib_route);
		ibStation = (ImageButton) vStation.findViewById(R.id.ib_station);

		imgTransferStatus = (ImageView) findViewById(R.id.transfer_status);
		imgRouteStatus = (ImageView) findViewById(R.id.route_status);
		imgStationStatus = (ImageView) findViewById(R.id.station_status);
		
		btnExit.setOnClickListener(this);
		btnFeedback.setOnClickListener(this);
		btnTransfer.setOnClickListener(this);
		btnRoute.setOnClickListener(this);
		btnStation.setOnClickListener(this);
		
		btnTransferSearch.setOnClickListener(this);
		btnRouteSearch.setOnClickListener(this);
		btnStationSearch.setOnClickListener(this);
		
		ibChange.setOnClickListener(this);
		ibFirstStation.setOnClickListener(this);
		ibSecondStation.setOnClickListener(this);
		ibRoute.setOnClickListener(this);
		ibStation.setOnClickListener(this);
		
		// Suggests route names from DBUtil as the user types in the route field, one line per
		// dropdown entry.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_dropdown_item_1line, routeNames);
        etRoute.setAdapter(adapter);

    	// The listener is attached after setCurrentItem(1), so the opening route page does not
    	// pass through onPageSelected; the status images start as the layout sets them.
    	myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				Log.d("k", "onPageSelected - " + arg0);
				// Shows only the selected page's status image. For example, swiping to position 2
				// shows the station image and hides the transfer and route ones.
				switch (arg0) {
				case 0:
					imgTransferStatus.setVisibility(View.VISIBLE);
					imgRouteStatus.setVisibility(View.GONE);
					imgStationStatus.setVisibility(View.GONE);

					break;
				case 1:
					imgTransferStatus.setVisibility(View.GONE);
					imgRouteStatus.setVisibility(View.VISIBLE);
					imgStationStatus.setVisibility(View.GONE);
					break;
				case 2:
					imgTransferStatus.setVisibility(View.GONE);
					imgRouteStatus.setVisibility(View.GONE);
					imgStationStatus.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				Log.d("k", "onPageScrolled - " + arg0);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				Log.d("k", "onPageScrollStateChanged - " + arg0);
			}
		});
	}
	
	public void displayToastLong(String str){
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}
	
	public void displayToastShort(String str){
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Single handler for every button and image button registered in onCreate, dispatched by view
	 * id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_route:
			// Activity caches a dialog per id after it is first created, so the cached one is
			// removed and onCreateDialog builds it again from the latest history.
			removeDialog(4);
			showDialog(4);
			break;
		case R.id.btn_route_search:
			// The text is trimmed before the check, so a field holding only spaces counts as empty
			// and shows a toast without searching.
			String routeName = etRoute.getText().toString().trim();
			if (routeName == null || routeName.length() == 0) {
				displayToastShort("查询线路不能为空!");
				return;
			}
			// Records the query in route history before opening RouteActivity, so the next route
			// history dialog lists it.
			mHistoryDB.insterRoute(routeName);
			Intent intent = new Intent(this, RouteActivity.class);
			intent.putExtra("routeName", routeName);
			startActivity(intent);
			break;
		case R.id.feedback:
			Intent intent2 = new Intent(this, FeedbackActivity.class);
			startActivity(intent2);
			break;
		case R.id.exit:
			// Finishes this activity and then kills the app's whole process.
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		case R.id.transfer:
			// The tab buttons only move the pager; the status image then follows through
			// onPageSelected.
			myViewPager.setCurrentItem(0);
			break;
		case R.id.route:
			myViewPager.setCurrentItem(1);
			break;
		case R.id.station:
			myViewPager.setCurrentItem(2);
			break;
		case R.id.ib_station:
			// Rebuilt every time, like the route dialog, so dialog 3 lists the current station
			// history.
			removeDialog(3);
			showDialog(3);
			break;
		case R.id.btn_station_search:
			String stationName = etStation.getText().toString().trim();
			if (stationName == null || stationName.length() == 0) {
				displayToastShort("查询站点不能为空!");
				return;
			}
			mHistoryDB.insterStaion(stationName);
			Intent intent1 = new Intent(this, StationActivity.class);
			intent1.putExtra("stationName", stationName);
			startActivity(intent1);
			break;
		case R.id.ib_change:
			// Swaps the two station fields only when both hold text and neither equals its
			// placeholder string. For example, "A" and "B" become "B" and "A", while an empty or
			// placeholder field leaves both unchanged.
			if (!etFirstStaion.getText().toString().trim()
					.equals(getString(R.string.first_station))
					&& !etSecondStaion.getText().toString().trim()
							.equals(getString(R.string.second_station))
					&& etFirstStaion.getText().toString().trim().length() != 0
					&& etSecondStaion.getText().toString().trim().length() != 0) {
				String tmp = etFirstStaion.getText().toString().trim();
				etFirstStaion.setText(etSecondStaion.getText().toString().trim());
				etSecondStaion.setText(tmp);
			}
			break;
		case R.id.ib_first_station:
			// Dialogs 1 and 2 fill the start and end station fields from their own history lists.
			removeDialog(1);
			showDialog(1);
			break;
		case R.id.ib_second_station:
			removeDialog(2);
			showDialog(2);
			break;
		case R.id.btn_transfer_search:
			String firstStationName = etFirstStaion.getText().toString().trim();
			String secondStationName = etSecondStaion.getText().toString().trim();
			if (firstStationName == null || firstStationName.length() == 0) {
				displayToastShort("起始站点不能为空!");
				return;
			}
			if (secondStationName == null
					|| secondStationName.length() == 0) {
				displayToastShort("终始站点不能为空!");
				return;
			}
			// Start and end stations go to separate history lists, which dialogs 1 and 2 read
			// back.
			mHistoryDB.insterStaion1(firstStationName);
			mHistoryDB.insterStaion2(secondStationName);
			// TransferActivity receives both trimmed names as extras.
			Intent intent0 = new Intent(this, TransferActivity.class);
			intent0.putExtra("firstStationName", firstStationName);
			intent0.putExtra("secondStationName", secondStationName);
			startActivity(intent0);
			break;
		default:
			break;
		}
	}
		
		
	/**
	 * Builds history dialogs by id: 1 start station, 2 end station, 3 station, 4 route. Each case
	 * loads its list from HistoryDB into strs; when that list is null no dialog is built and null
	 * is returned.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case 1:  
			strs = mHistoryDB.getStaion1();
			if (strs != null) {
				dialog = new AlertDialog.Builder(SmartBusActivity.this).setTitle("历史查询数据").setItems(strs, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						etFirstStaion.setText(strs[which]);
						return;
					}
				}).create();
			}
			break;  
		case 2:  
			strs = mHistoryDB.getStaion2();
			if (strs != null) {
				dialog = new AlertDialog.Builder(SmartBusActivity.this).setTitle("历史查询数据").setItems(strs, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						etSecondStaion.setText(strs[which]);
						return;
					}
				}).create();
			}
			break;
		case 3:
			strs = mHistoryDB.getStaion();
			if (strs != null) {
				dialog = new AlertDialog.Builder(SmartBusActivity.this).setTitle("历史查询数据").setItems(strs, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						etStation.setText(strs[which]);
						return;
					}
				}).create();
			}
			break;
		case 4: 
			strs = mHistoryDB.getRoute();
			if (strs != null) {
				// Prints each route history entry to standard output before building the list.
				for(String s : strs) {
					System.out.println("++2 " + s);
				}
				dialog = new AlertDialog.Builder(SmartBusActivity.this).setTitle("历史查询数据").setItems(strs, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						etRoute.setText(strs[which]);
						return;
					}
				}).create();
			}
			break;
		}  
		return dialog;
	}
	
	
	/**
	 * 定义PagerAdapter
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Removes the page view at that position when the pager drops it, undoing instantiateItem.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			Log.d("k", "destroyItem");
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
			Log.d("k", "finishUpdate");
		}

		/**
		 * Page count comes from mListViews, which holds three pages after onCreate.
		 */
		@Override
		public int getCount() {
			Log.d("k", "getCount");
			return mListViews.size();
		}

		/**
		 * Attaches the page view to the pager and returns that same view as the page key, which
		 * isViewFromObject matches by identity.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			Log.d("k", "instantiateItem");
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			Log.d("k", "isViewFromObject");
			return arg0 == (arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			Log.d("k", "restoreState");
		}

		/**
		 * Returns no state, so nothing is saved for this adapter, and restoreState ignores what it
		 * is given.
		 */
		@Override
		public Parcelable saveState() {
			Log.d("k", "saveState");
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
			Log.d("k", "startUpdate");
		}

	}
}
