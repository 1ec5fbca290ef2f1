/*
 * Looks up a bus network stored in one SQLite file under Util.getBaseDir(): routes, the stations
 * on them, direct and one-transfer trips between two station names, and name/value input data.
 * Each public query first calls openDB, which opens the connection once and keeps it in
 * mSQLiteDatabase until closeDB clears it. The trip searches run in steps. They rebuild tmp_*
 * tables inside the same database with CREATE TABLE AS, then read the final table through a
 * Cursor. Every method turns its cursor rows into model objects or a map and closes the cursor
 * before returning.
 */
package com.talsanor.smartbus.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talsanor.smartbus.model.Route;
import com.talsanor.smartbus.model.Station;
import com.talsanor.smartbus.model.Transfer;
import com.talsanor.smartbus.model.Transfer_;

import java.util.Hashtable;

public class DBUtil {
	
	/**
	 * File name joined to Util.getBaseDir() by both openDB and DatabaseHelper, so both refer to
	 * the same file.
	 */
	private static final String DB_NAME = "smartbus_chengdu.db";
	private static final String TAB_ROUTE = "tab_route";
	private static final String TAB_STATION = "tab_station";
	
	/**
	 * Step 1 of the direct search: copies every stop whose name matches either search pattern, so
	 * the self-join in sqlcmd1 scans only candidate stops.
	 */
	private static final String sqlcmd = "create table tmp_station as select route_id,direction_id,station_id,station_name from tab_station where station_name like ? or station_name like ?;";
	
	/**
	 * Step 2 of the direct search: pairs a stop matching the first name with a later stop on the
	 * same route and direction matching the second. The station_id comparison means only forward
	 * travel counts, and distance is the difference in stop ids, e.g. boarding at id 3 and leaving
	 * at id 8 gives 5.
	 */
	private static final String sqlcmd1 = "create table tmp_route_one as select a.route_id route_id, a.direction_id direction_id, c.route_name route_name, d.direction_name direction_name,  a.station_id start_station_id, a.station_name start_station_name,  b.station_id end_station_id, b.station_name end_station_name, (b.station_id-a.station_id) distance from tmp_station a, tmp_station b, tab_route c, tab_direction d where a.route_id = b.route_id and a.direction_id = b.direction_id and a.route_id = c.route_id and a.route_id = d.route_id and a.direction_id = d.direction_id and a.station_name like ?  and b.station_name like ? and a.station_id < b.station_id group by a.route_id,a.direction_id,c.route_name, d.direction_name, a.station_id,a.station_name,b.station_name order by b.station_id-a.station_id;";
	
	/**
	 * Step 3 of the direct search: keeps, for each route_id, the rows whose distance equals that
	 * route's minimum. Two directions of one route can both survive if they tie. Results are
	 * sorted so the fewest stops come first.
	 */
	private static final String sqlcmd2 = "select route_id,direction_id,route_name,direction_name,start_station_id,start_station_name,end_station_id,end_station_name,distance from tmp_route_one a where distance = (select min(distance) from tmp_route_one b where a.route_id = b.route_id) order by distance;";
	
	/**
	 * Transfer step 1: every stop of every route that serves the first name, so the transfer stop
	 * can lie anywhere on those routes.
	 */
	private static final String sqlcmd_1 = " create table tmp_station_1 as select * from tab_station where route_id in ( select distinct route_id from tab_station where station_name like ? );";
	/**
	 * Transfer step 2: the same as sqlcmd_1, built from the routes serving the second name.
	 */
	private static final String sqlcmd_2 = "create table tmp_station_2 as select * from tab_station where route_id in ( select distinct route_id from tab_station where station_name like ?);";
	/**
	 * Transfer step 3: candidate transfer points, which are stop pairs on a first-leg route and a
	 * second-leg route with exactly equal names. This match uses =, while the endpoint matches
	 * elsewhere use like patterns.
	 */
	private static final String sqlcmd_3 = "create table tmp_route_crossing as select distinct a.route_id route_id_1, a.direction_id direction_id_1, a.station_id end_station_id_1, a.station_name end_station_name_1, b.route_id route_id_2, b.direction_id direction_id_2, b.station_id start_station_id_2, b.station_name start_station_name_2 from tmp_station_1 a, tmp_station_2 b  where a.station_name = b.station_name;";
	/**
	 * Transfer step 4: boards before the transfer stop on route 1 and alights after it on route 2,
	 * with the two routes required to differ. Distance sums both legs: board at 2, change at 6,
	 * then on route 2 change at 10 and alight at 13 gives 4 + 3 = 7.
	 */
	private static final String sqlcmd_4 = "create table tmp_route_two as select distinct a.route_id route_id_1, a.direction_id direction_id_1, a.station_id start_station_id_1, a.station_name start_station_name_1, c.end_station_id_1 end_station_id_1, c.end_station_name_1 end_station_name_1, b.route_id route_id_2, b.direction_id direction_id_2, c.start_station_id_2 start_station_id_2, c.start_station_name_2 start_station_name_2, b.station_id end_station_id_2, b.station_name end_station_name_2, (c.end_station_id_1 - a.station_id)+(b.station_id - c.start_station_id_2) distance from tmp_station_1 a, tmp_station_2 b, tmp_route_crossing c where a.route_id <> b.route_id and a.route_id = c.route_id_1 and a.direction_id = c.direction_id_1 and b.route_id = c.route_id_2 and b.direction_id = c.direction_id_2 and a.station_id < c.end_station_id_1 and b.station_id > c.start_station_id_2 and a.station_name like ? and b.station_name like ? order by (c.end_station_id_1 - a.station_id)+(b.station_id - c.start_station_id_2) asc;";
	/**
	 * Transfer step 5: for each pair of routes, keeps rows whose distance and end_station_id_1
	 * both equal that pair's minimums. The left joins add the two route names as columns 13 and 14
	 * after the 13 columns of a.*, and a name is null when tab_route has no matching row.
	 */
	private static final String sqlcmd_5 = "select a.* ,d.route_name route_name_1,e.route_name route_name_2 from tmp_route_two a left join tab_route d on a.route_id_1 = d.route_id left join tab_route e on a.route_id_2 = e.route_id  where distance = (select min(distance) from tmp_route_two b where a.route_id_1 = b.route_id_1 and a.route_id_2 = b.route_id_2)  and end_station_id_1 = (select min(end_station_id_1) from tmp_route_two c  where a.route_id_1 = c.route_id_1 and  a.route_id_2 = c.route_id_2)  order by distance;";
		
	/**
	 * Lazily opened connection. It is null before the first openDB, after closeDB, and when
	 * opening failed.
	 */
	private SQLiteDatabase mSQLiteDatabase;  
	private DatabaseHelper mDatabaseHelper;
    public final Context mContext;
    
    public DBUtil(Context context)
    {
    	this.mContext = context;
    }
	
    /**
     * Opens the file only when no connection is held, so repeated calls from every query reuse one
     * connection. Any exception returns quietly, leaving the field null.
     */
    public void openDB() {
    	if (mSQLiteDatabase == null)
    	{
    		try {
		    	mDatabaseHelper = new DatabaseHelper(this.mContext);
		    	// The connection comes straight from openDatabase with CREATE_IF_NECESSARY, not
		    	// from the helper built on the line above.
		    	mSQLiteDatabase = SQLiteDatabase.openDatabase(Util
		    			.getBaseDir()
		    			.getPath()
		    			+ "/" 
		    			+ DB_NAME, null,
		    			SQLiteDatabase.CREATE_IF_NECESSARY);
    		} catch (Exception ex) {
    			return;
    		}
    	}
  	}
    
    public void closeDB()
    {
    	// Closes the helper first and then the connection.
    	mDatabaseHelper.close();
    	if (mSQLiteDatabase != null)
    		mSQLiteDatabase.close();
    	// Nulling the field lets the next openDB open the file again.
    	mSQLiteDatabase = null;
    }
	
    public SQLiteDatabase getSQLiteDatabase() {
    	return mSQLiteDatabase;
  	}
    
    private static class DatabaseHelper extends SQLiteOpenHelper {
	  
    	public DatabaseHelper(Context context) {  
	    	// Uses the same absolute path as openDB and schema version 1.
	    	super(context, Util.getBaseDir().getPath() + "/" + DB_NAME, null, 1);
	    }
    	
	    @Override  
	    public void onCreate(SQLiteDatabase sdb) {
	    }
	  
	    @Override  
	    public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
	    	//delete all tables
	    	sdb.execSQL("drop table if exists tab_route");
	    	// Drops every base table this class reads, plus tab_config. onCreate then runs but is
	    	// empty, so no tables are recreated here.
	    	sdb.execSQL("drop table if exists tab_direction");
	    	sdb.execSQL("drop table if exists tab_station");
	    	sdb.execSQL("drop table if exists tab_input_data");
	    	sdb.execSQL("drop table if exists tab_config");
	    	onCreate(sdb);
	    }  
	}
    
    //Get all route IDs from database, return null if there are none
    public String[] getRouteIds()
    {
    	openDB();
    	String sqlcmd = "select * from tab_route";
    	// Column 0 of tab_route holds the id, as getAllRoutes also reads it with getInt(0).
    	Cursor cursor = getSQLiteDatabase().rawQuery(sqlcmd, null);
    	String strIds[] = null;
    	if (cursor.getCount() != 0)
    	{
    		cursor.moveToFirst();
    		strIds = new String[cursor.getCount()];
    		System.out.println("+++"+cursor.getCount());
    		// The array is sized from getCount, and i advances with each moveToNext, so every row
    		// fills exactly one slot in cursor order.
    		for (int i = 0;!cursor.isAfterLast(); i++)
    		{
    			strIds[i] = cursor.getString(0);
    			cursor.moveToNext();
    		}
    	}
    	cursor.close();
    	return strIds;
    }
    
  //Get all route names from database, return null if there are none
    public String[] getRouteNames()
    {
    	openDB();
    	String sqlcmd = "select route_name from tab_route";
    	Cursor cursor = getSQLiteDatabase().rawQuery(sqlcmd, null);
    	String strNames[] = null;
    	if (cursor.getCount() != 0)
    	{
    		cursor.moveToFirst();
    		strNames = new String[cursor.getCount()];
    		System.out.println("+++"+cursor.getCount());
    		for (int i = 0;!cursor.isAfterLast(); i++)
    		{
    			strNames[i] = cursor.getString(0);
    			cursor.moveToNext();
    		}
    	}
    	cursor.close();
    	return strNames;
    }
    
    /**
     * Maps tab_route columns 0 to 3 onto id, name, info and hasmap. Returns null rather than an
     * empty array when the table has no rows.
     */
    public Route[] getAllRoutes()
    {
    	openDB();
    	String sqlcmd = "select * from tab_route";
    	Cursor cursor = getSQLiteDatabase().rawQuery(sqlcmd, null);
    	Route[] Routes = null;
    	if (cursor.getCount() != 0)
    	{
    		cursor.moveToFirst();
    		Routes = new Route[cursor.getCount()];
    		for (int i = 0;!cursor.isAfterLast(); i++)
    		{
    			Routes[i] = new Route();
    			Routes[i].setId(cursor.getInt(0));
    			Routes[i].setName(cursor.getString(1));
    			Routes[i].setInfo(cursor.getString(2));
    			Routes[i].setHasmap(cursor.getInt(3));
    			cursor.moveToNext();
    		}
    	}
    	cursor.close();
    	return Routes;
    }
    
    public Route getRouteById(int routeId)
    {
    	openDB();
    	// routeId is an int, so concatenating it into the SQL cannot change the statement's shape.
    	String sqlcmd = "select * from tab_route where route_id =" + routeId;
    	Cursor cursor = getSQLiteDatabase().rawQuery(sqlcmd, null);
    	Route pRoute = null;
   		if (cursor.getCount() != 0) {
   			cursor.moveToFirst();
   			pRoute = new Route();
   			pRoute.setId(cursor.getInt(0));
   			pRoute.setName(cursor.getString(1));
   			pRoute.setInfo(cursor.getString(2));
   			pRoute.setHasmap(cursor.getInt(3));
   		}
    	cursor.close();
    	return pRoute;
    }
    
    public Route getRouteByName(String routeName)
    {
    	openDB();
    	String sqlcmd = "select * from tab_route where route_name = ?";
    	// Exact match with a bound argument. Only the first row is used if several routes share
    	// the name.
    	Cursor cursor = getSQLiteDatabase().rawQuery(sqlcmd, new String[] { String.valueOf(routeName) });
    	Route pRoute = null;
    	if (cursor.getCount() != 0)
    	{
    		cursor.moveToFirst();
    		pRoute = new Route();
    		pRoute.setId(cursor.getInt(0));
    		pRoute.setName(cursor.getString(1));
    		pRoute.setInfo(cursor.getString(2));
    		pRoute.setHasmap(cursor.getInt(3));
    	}
    	cursor.close();
    	return pRoute;
    }
    
    public Station[] getStationsByRouteId(int routeId)
    {
    	openDB();
    	// Filters only on route_id, so stops of every direction of the route come back together in
    	// the order the query returns them.
    	String sqlcmd = "select * from tab_station where route_id =" + routeId;
    	Cursor cursor = getSQLiteDatabase().rawQuery(sqlcmd, null);
    	Station[] stations = null;
    	if (cursor.getCount() != 0)
    	{
    		cursor.moveToFirst();
    		stations = new Station[cursor.getCount()];
    		for (int i = 0;!cursor.isAfterLast(); i++)
    		{
    			stations[i] = new Station();
    			stations[i].setId(cursor.getInt(2));
    			stations[i].setName(cursor.getString(3));
    			// Columns 4 and 5 are read as the two GPS coordinates.
    			stations[i].setGps(cursor.getDouble(4), cursor.getDouble(5));
    			cursor.moveToNext();
    		}
    	}
    	cursor.close();
    	return stations;
    }
    
    public Route[] getRoutesByStationName(String staName)
    {
    	Route[] Routes = null;
    	openDB();
    	String sqlcmd = "select * from tab_route where route_id in (select distinct(route_id) from tab_station where station_name like ?)";
    	// Wrapping the name in % turns the search into a substring match, so "Park" also finds a
    	// station named "North Park Gate".
    	Cursor cursor = getSQLiteDatabase().rawQuery(sqlcmd, new String[] { "%" + staName + "%" });
    	if (cursor.getCount() != 0)
    	{
    		cursor.moveToFirst();
    		Routes = new Route[cursor.getCount()];
    		for (int i = 0;!cursor.isAfterLast(); i++)
    		{
    			Routes[i] = new Route();
    			Routes[i].setId(cursor.getInt(0));
    			Routes[i].setName(cursor.getString(1));
    			Routes[i].setInfo(cursor.getString(2));
    			Routes[i].setHasmap(cursor.getInt(3));
    			cursor.moveToNext();
    		}
    	}
    	cursor.close();
    	return Routes;
    }
    
    //Direct routes from the first station to the second, shortest per route first
    public Transfer[] getRoutesBy2StationName(String staName_1, String staName_2)
    {
    	Transfer[] txfs = null;
    	openDB();
    	// CREATE TABLE AS fails if the table already exists, so each tmp table is dropped before
    	// it is rebuilt. The tables stay in the database file after the call.
    	getSQLiteDatabase().execSQL("drop table if exists tmp_station;");
		// The local variable sqlcmd hides the static field of the same name, so the field must be
		// qualified with DBUtil.
		String sqlcmd = DBUtil.sqlcmd;
		getSQLiteDatabase().execSQL(sqlcmd, new Object[] { "%" + staName_1 + "%", "%" + staName_2 + "%" });
		
		getSQLiteDatabase().execSQL("drop table if exists tmp_route_one;");
		sqlcmd = sqlcmd1;
		// The same two patterns bind to sqlcmd1's start and end placeholders in that order, so
		// swapping the arguments searches the reverse trip.
		getSQLiteDatabase().execSQL(sqlcmd, new Object[] { "%" + staName_1 + "%", "%" + staName_2 + "%" });
    	
    	// Reads the table built just above. The columns come back in the order listed in sqlcmd2,
    	// which matches indices 0 to 8 below.
    	Cursor cursor = getSQLiteDatabase().rawQuery(sqlcmd2, null);
    	if (cursor.getCount() != 0)
    	{
    		cursor.moveToFirst();
    		txfs = new Transfer[cursor.getCount()];
    		for (int i = 0;!cursor.isAfterLast(); i++)
    		{
    			txfs[i] = new Transfer();
    			txfs[i].setRouteId(cursor.getInt(0));
    			txfs[i].setDirectionId(cursor.getInt(1));
    			txfs[i].setRouteName(cursor.getString(2));
    			txfs[i].setDirectionName(cursor.getString(3));
    			txfs[i].setStartStationId(cursor.getInt(4));
    			txfs[i].setStartStationName(cursor.getString(5));
    			txfs[i].setEndStationId(cursor.getInt(6));
    			txfs[i].setEndStationName(cursor.getString(7));
    			txfs[i].setDistance(cursor.getInt(8));
    			cursor.moveToNext();
    		}
    	}
    	cursor.close();
    	return txfs;
    }
    
    //Routes with one transfer between two lines sharing a station
    public Transfer_[] getRoutesBy2StationName1(String staName_1, String staName_2)
    {
    	// The five steps must run in order, because each CREATE reads the tmp tables built before
    	// it.
    	Transfer_[] txfs = null;
    	openDB();
    	getSQLiteDatabase().execSQL("drop table if exists tmp_station_1;");
		String sqlcmd = sqlcmd_1;
		getSQLiteDatabase().execSQL(sqlcmd, new Object[] { "%" + staName_1 + "%" });
		
		getSQLiteDatabase().execSQL("drop table if exists tmp_station_2;");
		sqlcmd = sqlcmd_2;
		getSQLiteDatabase().execSQL(sqlcmd, new Object[] { "%" + staName_2 + "%" });
		
		getSQLiteDatabase().execSQL("drop table if exists tmp_route_crossing;");
		// Takes no arguments: it joins only the two tables just built.
		getSQLiteDatabase().execSQL(sqlcmd_3);
		
		getSQLiteDatabase().execSQL("drop table if exists tmp_route_two;");
		sqlcmd = sqlcmd_4;
		// Binds the first-name pattern to the boarding stop and the second-name pattern to the
		// alighting stop.
		getSQLiteDatabase().execSQL(sqlcmd, new Object[] { "%" + staName_1 + "%", "%" + staName_2 + "%" });
    	
    	Cursor cursor = getSQLiteDatabase().rawQuery(sqlcmd_5, null);
    	if (cursor.getCount() != 0)
    	{
    		cursor.moveToFirst();
    		txfs = new Transfer_[cursor.getCount()];
    		for (int i = 0;!cursor.isAfterLast(); i++)
    		{
    			txfs[i] = new Transfer_();
    			// Indices 0 to 12 follow the column order of tmp_route_two's SELECT list. Indices
    			// 13 and 14 are the route names appended by sqlcmd_5.
    			txfs[i].setRouteId_1(cursor.getInt(0));
    			txfs[i].setDirectionId_1(cursor.getInt(1));
    			txfs[i].setStartStationId_1(cursor.getInt(2));
    			txfs[i].setStartStationName_1(cursor.getString(3));
    			txfs[i].setEndStationId_1(cursor.getInt(4));
    			txfs[i].setEndStationName_1(cursor.getString(5));
    			txfs[i].setRouteId_2(cursor.getInt(6));
    			txfs[i].setDirectionId_2(cursor.getInt(7));
    			txfs[i].setStartStationId_2(cursor.getInt(8));
    			txfs[i].setStartStationName_2(cursor.getString(9));
    			txfs[i].setEndStationId_2(cursor.getInt(10));
    			txfs[i].setEndStationName_2(cursor.getString(11));
    			txfs[i].setDistance(cursor.getInt(12));
    			txfs[i].setRouteName_1(cursor.getString(13));
    			txfs[i].setRouteName_2(cursor.getString(14));
    			cursor.moveToNext();
    		}
    	}
    	cursor.close();
    	return txfs;
    }
    
    /**
     * Never returns null: no matching rows give an empty map.
     */
    public Hashtable<String, String> getInputData(int msgId, String routeId, String directionId)
    {
    	Hashtable<String, String> map = new Hashtable<String, String>();
    	openDB();
    	String sqlcmd = "select name, value from tab_input_data where msg_id = " + msgId;
    	String[] args = null;
    	// directionId is applied only together with routeId. A null routeId returns every row for
    	// msgId, whatever the direction.
    	if (routeId != null)
    	{
    		sqlcmd += " and route_id = ?";
    		args = new String[] { routeId };
    		if (directionId != null)
    		{
    			sqlcmd += " and direction_id = ?";
    			args = new String[] { routeId, directionId };
    		}
    	}
    	Cursor cursor = getSQLiteDatabase().rawQuery(sqlcmd, args);
    	if (cursor.getCount() != 0)
    	{
    		cursor.moveToFirst();
    		// Every matching row is put in the map.
    		while (!cursor.isAfterLast())
    		{
    			// A repeated name replaces the earlier value. Hashtable rejects null, so a NULL
    			// name or value in a row makes put throw NullPointerException.
    			map.put(cursor.getString(0), cursor.getString(1));
    			cursor.moveToNext();
    		}
    	}
    	cursor.close();
    	return map;
    }
    
    /**
     * Same query as the String overload, but here 0 rather than null means no filter.
     */
    public Hashtable<String, String> getInputData(int msgId, int routeId, int directionId)
    {
    	Hashtable<String, String> map = new Hashtable<String, String>();
    	openDB();
    	String sqlcmd = "select name, value from tab_input_data where msg_id = " + msgId;
    	if (routeId != 0)
    	{
    		// Both ints are concatenated directly, so no bind arguments are needed.
    		sqlcmd += " and route_id = " + routeId;
    		if (directionId != 0)
    			sqlcmd += " and direction_id = " + directionId;
    	}
    	Cursor cursor = getSQLiteDatabase().rawQuery(sqlcmd, null);
    	if (cursor.getCount() != 0)
    	{
    		cursor.moveToFirst();
    		while (!cursor.isAfterLast())
    		{
    			map.put(cursor.getString(0), cursor.getString(1));
    			cursor.moveToNext();
    		}
    	}
    	cursor.close();
    	return map;
    }

}
