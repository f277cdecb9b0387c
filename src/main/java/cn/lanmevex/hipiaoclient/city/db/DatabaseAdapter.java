/*
 * Caches raw seat JSON in a local SQLite table keyed by cinema and plan. Each public method opens
 * the database through the helper, performs one delete, insert or query, and closes the helper in
 * finally, so no connection stays open between calls. saveSeatList replaces the row for a cinema
 * and plan pair, getSeatList reads that row back with its save time, and clearCacheData empties
 * the table.
 */
package cn.lanmevex.hipiaoclient.city.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地缓存：按影院和排期缓存座位信息
 */
public class DatabaseAdapter {
    private static final String DB_NAME = "hipiao_cache.db";
    /**
     * Raising this number makes onUpgrade drop and recreate the table, which loses every cached
     * row.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE_SEAT = "seat_list";

    private DatabaseHelper helper;

    public DatabaseAdapter(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * 保存座位信息，同一影院同一排期只留最新一条
     */
    public void saveSeatList(String cinemaId, String planId, String timeMillis, String seatJson) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // Deleting first keeps at most one row per cinema and plan. Without it, each save
            // would add another row, and getSeatList would return whichever row the query yields
            // first.
            db.delete(TABLE_SEAT, "cinema_id = ? AND plan_id = ?", new String[] { cinemaId, planId });
            ContentValues values = new ContentValues();
            values.put("cinema_id", cinemaId);
            values.put("plan_id", planId);
            // Stored as TEXT, so callers must parse it back to a long before comparing ages.
            values.put("save_time", timeMillis);
            values.put("seat_json", seatJson);
            db.insert(TABLE_SEAT, null, values);
        } finally {
            // Closing the helper closes its database, so the next call opens it again.
            helper.close();
        }
    }

    /**
     * @return {座位json, 保存时间毫秒}，没有缓存返回null
     */
    public String[] getSeatList(String cinemaId, String planId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query(TABLE_SEAT, new String[] { "seat_json", "save_time" },
                    "cinema_id = ? AND plan_id = ?", new String[] { cinemaId, planId },
                    null, null, null);
            // Only the first matching row is read. An empty result gives null rather than an empty
            // array.
            if (c.moveToFirst()) {
                return new String[] { c.getString(0), c.getString(1) };
            }
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
            helper.close();
        }
    }

    /**
     * 清除缓存数据，成功返回"ok"
     */
    public String clearCacheData() {
        try {
            helper.getWritableDatabase().delete(TABLE_SEAT, null, null);
            return "ok";
        } catch (Exception e) {
            e.printStackTrace();
            return "fail";
        } finally {
            helper.close();
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_SEAT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " cinema_id TEXT, plan_id TEXT, save_time TEXT, seat_json TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEAT);
            onCreate(db);
        }
    }
}
