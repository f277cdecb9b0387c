/*
 * SQLiteOpenHelper for the hipiao.db file at schema version 5; it creates the city, CAR_TABLE and
 * XML_CACHE tables when the database is first created.
 */
package cn.lanmevex.hipiaoclient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReaderDB extends SQLiteOpenHelper {
	public ReaderDB(Context context) {
		super(context, "hipiao.db", null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.createTable(db);
	}

	/**
	 * The body is empty, so an existing database with a lower version is only relabelled with the
	 * new version and no table is altered.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void createTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS city(city_name TEXT,"
				+ "province TEXT," + "city_id TEXT)";
		db.execSQL(sql);
		// Unlike the other two statements this one has no IF NOT EXISTS, but it only runs on a
		// fresh database. SQLite table names ignore case, so this is the car_table that DBManager
		// uses.
		sql = "CREATE TABLE CAR_TABLE  (name TEXT," + "goodid TEXT,"
				+ "price TEXT," + "count INTEGER)";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS XML_CACHE (requestxml TEXT,"
				+ "paramObject TEXT," + "valid LONG)";
		db.execSQL(sql);
	}
}
