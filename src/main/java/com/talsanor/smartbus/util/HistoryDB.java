/*
 * Stores and reads back short lists of names in a local SQLite file, kept in four tables of
 * identical shape (route, station, station 1, station 2). Each insert and read method opens its
 * own connection through the nested open helper, runs its statements and closes again, so callers
 * need no open/close sequence of their own. Reads return up to the ten most recent names, newest
 * first, ordered by the autoincrement id. The nested helper creates the four tables on first open
 * and rebuilds them when the schema version changes.
 */
package com.talsanor.smartbus.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDB {

    /**
     * File name passed to the open helper; all four tables live in this one database.
     */
    private static final String DB_NAME = "history.db";

    private DatabaseHelper mDatabaseHelper;

    /**
     * Set by openDB and reused by the methods below; it is only usable between openDB and the next
     * closeDB.
     */
    private SQLiteDatabase mSQLiteDatabase;

    public final Context mContext;

    public HistoryDB(Context context) {
        this.mContext = context;
    }

    /**
     * A new helper is built on each call, so every open/close pair works on its own connection;
     * getWritableDatabase creates the file and runs onCreate on first use.
     */
    public void openDB() {
        mDatabaseHelper = new DatabaseHelper(mContext);
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
    }


    /**
     * Closing the helper also closes the database it opened, so getSQLiteDatabase must not be used
     * after this until openDB runs again.
     */
    public void closeDB() {
        mDatabaseHelper.close();
    }

    public SQLiteDatabase getSQLiteDatabase() {
        return this.mSQLiteDatabase;
    }

    /**
     * The name is bound as a parameter rather than joined into the SQL text, so quotes in it are
     * stored as plain text; repeated names are inserted as new rows.
     */
    public void insterStaion(String name) {

        String sql = "insert into tab_station_history (name) values (?);";
        openDB();
        getSQLiteDatabase().execSQL(sql, new Object[]{name});
        closeDB();
    }

    public void insterStaion1(String name) {

        String sql = "insert into tab_station_1_history (name) values (?);";
        openDB();
        getSQLiteDatabase().execSQL(sql, new Object[]{name});
        closeDB();
    }

    public void insterStaion2(String name) {

        String sql = "insert into tab_station_2_history (name) values (?);";
        openDB();
        getSQLiteDatabase().execSQL(sql, new Object[]{name});
        closeDB();
    }


    public void insterRoute(String name) {
        String sql = "insert into tab_route_history (name) values (?);";
        openDB();
        getSQLiteDatabase().execSQL(sql, new Object[]{name});
        closeDB();
    }

    /**
     * Reads in two passes: a count sizes the array, then the names fill it. count(*) yields a
     * single row, so the array length is min(count, 10); with 13 rows it is 10, with 4 rows it is
     * 4, and an empty table gives a zero-length array.
     */
    public String[] getStaion1() {
        openDB();
        String sql = "SELECT count(*) FROM tab_station_1_history ORDER BY id DESC limit 10 offset 0;";
        Cursor c = getSQLiteDatabase().rawQuery(sql, null);
        String[] strs = null;
        if (c.getCount() != 0) {
            c.moveToFirst();
            // Counts of 10 or more are capped because the second query returns at most 10 names,
            // which keeps index within the array.
            if (c.getInt(0) < 10) {
                strs = new String[c.getInt(0)];
            } else {
                strs = new String[10];
            }
        }
        c.close();
        sql = "SELECT name FROM tab_station_1_history ORDER BY id DESC limit 10 offset 0;";
        c = getSQLiteDatabase().rawQuery(sql, null);
        // Skipped when the table is empty, leaving the zero-length array from the first pass.
        if (c.getCount() != 0) {
            c.moveToFirst();
            int index = 0;
            while (!c.isAfterLast()) {
                String name = c.getString(0);
                strs[index++] = name;
                c.moveToNext();
            }
        }
        c.close();
        closeDB();
        return strs;
    }

    /**
     * Same two-pass read as getStaion1, against the station 2 table.
     */
    public String[] getStaion2() {
        openDB();
        String sql = "SELECT count(*) FROM tab_station_2_history ORDER BY id DESC limit 10 offset 0;";
        Cursor c = getSQLiteDatabase().rawQuery(sql, null);
        String[] strs = null;
        if (c.getCount() != 0) {
            c.moveToFirst();
            if (c.getInt(0) < 10) {
                strs = new String[c.getInt(0)];
            } else {
                strs = new String[10];
            }
        }
        c.close();
        sql = "SELECT name FROM tab_station_2_history ORDER BY id DESC limit 10 offset 0;";
        c = getSQLiteDatabase().rawQuery(sql, null);
        if (c.getCount() != 0) {
            c.moveToFirst();
            int index = 0;
            while (!c.isAfterLast()) {
                String name = c.getString(0);
                strs[index++] = name;
                c.moveToNext();
            }
        }
        c.close();
        closeDB();
        return strs;
    }

    /**
     * Same two-pass read, against the general station table.
     */
    public String[] getStaion() {
        openDB();
        String sql = "SELECT count(*) FROM tab_station_history ORDER BY id DESC limit 10 offset 0;";
        Cursor c = getSQLiteDatabase().rawQuery(sql, null);
        String[] strs = null;
        if (c.getCount() != 0) {
            c.moveToFirst();
            if (c.getInt(0) < 10) {
                strs = new String[c.getInt(0)];
            } else {
                strs = new String[10];
            }
        }
        c.close();
        sql = "SELECT name FROM tab_station_history ORDER BY id DESC limit 10 offset 0;";
        c = getSQLiteDatabase().rawQuery(sql, null);
        if (c.getCount() != 0) {
            c.moveToFirst();
            int index = 0;
            while (!c.isAfterLast()) {
                String name = c.getString(0);
                strs[index++] = name;
                c.moveToNext();
            }
        }
        c.close();
        closeDB();
        return strs;
    }


    /**
     * Same two-pass read against the route table; the result holds at most ten names, most recent
     * first.
     */
    public String[] getRoute() {
        openDB();
        String sql = "SELECT count(*) FROM tab_route_history ORDER BY id DESC limit 10 offset 0;";
        Cursor c = getSQLiteDatabase().rawQuery(sql, null);
        String[] strs = null;
        if (c.getCount() != 0) {
            c.moveToFirst();
            if (c.getInt(0) < 10) {
                strs = new String[c.getInt(0)];
            } else {
                strs = new String[10];
            }
        }
        c.close();
        sql = "SELECT name FROM tab_route_history ORDER BY id DESC limit 10 offset 0;";
        c = getSQLiteDatabase().rawQuery(sql, null);
        if (c.getCount() != 0) {
            c.moveToFirst();
            int index = 0;
            while (!c.isAfterLast()) {
                String name = c.getString(0);
                strs[index++] = name;
                c.moveToNext();
            }
        }
        c.close();
        closeDB();
        return strs;
    }

    /**
     * Passes schema version 1 to the parent; raising that number makes the next open call
     * onUpgrade.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sdb) {
            // Each table has an autoincrement id, which the readers sort on to get insertion
            // order, and a name column.
            sdb.execSQL("create table tab_route_history (id integer PRIMARY KEY autoincrement, name text);");
            sdb.execSQL("create table tab_station_history (id integer PRIMARY KEY autoincrement, name text);");
            sdb.execSQL("create table tab_station_1_history (id integer PRIMARY KEY autoincrement, name text);");
            sdb.execSQL("create table tab_station_2_history (id integer PRIMARY KEY autoincrement, name text);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
            // An upgrade drops all four tables and recreates them, so stored history is discarded
            // rather than migrated.
            sdb.execSQL("drop table if exists tab_route_history");
            sdb.execSQL("drop table if exists tab_station_history");
            sdb.execSQL("drop table if exists tab_station_1_history");
            sdb.execSQL("drop table if exists tab_station_2_history");
            onCreate(sdb);
        }
    }
}
