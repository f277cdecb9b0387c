/*
 * Singleton front end for the ReaderDB SQLite database, serving three tables: a saved city, the
 * XML_CACHE request cache, and car_table, which holds snacks with counts. Each method opens a
 * database through the helper and runs a statement or query; several then close the helper in a
 * finally block, so the next call reopens it. A single Cursor field is shared by every query
 * method, which sets it, reads from it, closes it and nulls it before returning.
 */
package cn.lanmevex.hipiaoclient.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.lanmevex.hipiaoclient.bean.CityModel;
import cn.lanmevex.hipiaoclient.bean.Snacks;
import cn.lanmevex.hipiaoclient.bean.XmlCache;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	/**
	 * Built lazily by getInstance; the first Context passed is kept, and later calls ignore their
	 * Context argument.
	 */
	private static DBManager manger;
	private Context context;
	/**
	 * Shared by every query method; on normal completion each one closes it and resets it to null.
	 */
	private Cursor c;
	private ReaderDB db;

	private DBManager(Context con) {
		this.context = con;
		if (db == null) {
			db = new ReaderDB(con);
		}
	}

	/**
	 * Returns the one shared instance, creating it with the given Context only on the first call.
	 */
	public static DBManager getInstance(Context con) {

		if (manger == null) {
			manger = new DBManager(con);
		}
		return manger;
	}

	/**
	 * Empties the city table and returns 1 on success, or 0 if the statement throws. Closing the
	 * helper in finally also closes the database handle it opened.
	 */
	public int delete() {

		try {
			String sql = "DELETE FROM  city";
			db.getWritableDatabase().execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return 1;
	}

	/**
	 * 保存城市到数据库
	 */
	public void insertCity(CityModel bean) {
		// Clears the table first, so the table keeps only the latest saved city; if the delete
		// fails, nothing is inserted.
		int result = delete();
		if (result == 1) {
			// Reopens the database, because delete() closed the helper.
			SQLiteDatabase myDb = db.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("city_name", bean.getCityName());
				values.put("city_id", bean.getCityId());
				values.put("province", bean.getProvince());
				myDb.insert("city", null, values);
			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				if (myDb != null) {
					myDb.close();
				}
			}
		}
	}

	/**
	 * 保存交互xml到数据库
	 */
	public void insertXmlData(XmlCache bean) {
		// Adds a new row on every call, and an older row with the same requestxml stays until
		// delXml(requestxml) removes it.
		SQLiteDatabase myDb = db.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("requestxml", bean.getRequestxml());
			values.put("paramObject", bean.getParamObject());
			values.put("valid", bean.getValid());
			myDb.insert("XML_CACHE", null, values);
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (myDb != null) {
				myDb.close();
			}
		}
	}

	/**
	 * Removes every cached request and returns true unless execSQL throws SQLException; the helper
	 * is left open.
	 */
	public boolean delXml() {
		String sql = "delete from XML_CACHE";
		boolean flag = false;
		try {
			db.getWritableDatabase().execSQL(sql);
			flag = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Deletes only rows for this requestxml. String.valueOf turns a null argument into the text
	 * "null", which then matches rows stored with that literal text.
	 */
	public boolean delXml(String requestxml) {
		String sql = "delete from XML_CACHE where requestxml=?";
		boolean flag = false;
		try {
			db.getWritableDatabase().execSQL(sql,
					new Object[] { String.valueOf(requestxml) });
			flag = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Returns null when no row matches; with several matches the loop keeps replacing bean, so the
	 * last row read wins. The result's requestxml is left unset.
	 */
	public XmlCache getXml(String requestxml) {
		XmlCache bean = null;
		String sql = "select * from XML_CACHE where requestxml=?";
		c = db.getReadableDatabase().rawQuery(sql,
				new String[] { String.valueOf(requestxml) });
		while (c.moveToNext()) {
			bean = new XmlCache();
			bean.setParamObject(c.getString(c.getColumnIndex("paramObject")));
			// getLong truncates a fractional valid value, so a stored 2.5 comes back as 2.0.
			bean.setValid(c.getLong(c.getColumnIndex("valid")));
		}
		if (c != null) {
			c.close();
			c = null;
		}
		return bean;
	}

	/**
	 * 根据城市名称获取cityModel
	 */
	public CityModel getCity(String cityName) {
		CityModel bean = null;
		String sql = "select  * from city where city_name =?";
		c = db.getReadableDatabase().rawQuery(sql,
				new String[] { String.valueOf(cityName) });
		// Null when no city has that name; if several rows match, the last one read is returned.
		while (c.moveToNext()) {
			bean = new CityModel();
			bean.setCityId(c.getString(c.getColumnIndex("city_id")));
			bean.setCityName(c.getString(c.getColumnIndex("city_name")));
			bean.setProvince(c.getString(c.getColumnIndex("province")));
		}
		if (c != null) {
			c.close();
			c = null;
		}
		return bean;
	}

	/**
	 * 获取cityModel
	 */
	public CityModel getCity() {
		// Returns the last row the unfiltered query yields, or null for an empty table; because
		// insertCity clears the table first, that is normally the single saved city.
		CityModel bean = null;
		String sql = "select  * from city";
		c = db.getReadableDatabase().rawQuery(sql, null);
		while (c.moveToNext()) {
			bean = new CityModel();
			bean.setCityId(c.getString(c.getColumnIndex("city_id")));
			bean.setCityName(c.getString(c.getColumnIndex("city_name")));
			bean.setProvince(c.getString(c.getColumnIndex("province")));
		}
		if (c != null) {
			c.close();
			c = null;
		}
		return bean;
	}

	/**
	 * 保存单品到数据库
	 */
	public void insertSnacks(Snacks b) {
		// checkExist closes the helper in its finally block, which is why each branch below
		// reopens the database.
		int result = checkExist(b.getGoodId());// 判断是否存在
		SQLiteDatabase myDb;
		if (result > 0) {

			myDb = db.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				// For an existing item only count changes, and it is set to b.getCount() rather
				// than incremented; name and price keep their first stored values.
				values.put("count", b.getCount());
				myDb.update("car_table", values, "goodid=?",
						new String[] { String.valueOf(b.getGoodId()) });
			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				if (myDb != null) {
					myDb.close();
				}
			}

		} else {
			myDb = db.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("goodid", b.getGoodId());
				values.put("name", b.getName());
				// price goes into a TEXT column, and getCarList turns it back into a number with
				// getDouble.
				values.put("price", b.getPrice());
				// A new item always starts at a count of 1, whatever b.getCount() holds.
				values.put("count", 1);
				myDb.insert("car_table", null, values);
			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				if (myDb != null) {
					myDb.close();
				}
			}
		}

	}

	/**
	 * 判断记录是否存在
	 */
	public int checkExist(String key) {
		// Returns the row count for this goodid, or 0 when there is none or the query throws; both
		// the shared cursor and the helper are closed before returning.
		int num = 0;
		try {
			String sql = "select count(*) from car_table where goodid =?";
			c = db.getReadableDatabase().rawQuery(sql,
					new String[] { String.valueOf(key) });
			if (c.moveToFirst()) {
				num = c.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
			if (db != null) {
				db.close();
			}
		}
		return num;
	}

	/**
	 * 删购物车
	 */
	public int deleteCar(String id) {
		String sql;
		try {
			// An empty id clears the whole cart. Any other value deletes only matching goodid
			// rows, including null, which String.valueOf turns into "null". Returns 1 on success
			// and 0 on an exception.
			if ("".equals(id)) {
				sql = "DELETE FROM car_table";
				db.getWritableDatabase().execSQL(sql);
			} else {
				sql = "DELETE FROM car_table where goodid = ?";
				db.getWritableDatabase().execSQL(sql,
						new Object[] { String.valueOf(id) });
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return 1;
	}

	public List<Snacks> getCarList() {
		// Starts empty, so an empty cart yields an empty list, never null.
		List<Snacks> list = new ArrayList<Snacks>();
		String sql = "select * from car_table ";
		c = db.getReadableDatabase().rawQuery(sql, null);
		while (c.moveToNext()) {
			Snacks snacks = new Snacks();
			snacks.setName(c.getString(c.getColumnIndex("name")));
			snacks.setPrice(c.getDouble(c.getColumnIndex("price")));
			snacks.setCount(c.getInt(c.getColumnIndex("count")));
			snacks.setGoodId(c.getString(c.getColumnIndex("goodid")));
			list.add(snacks);
		}
		if (c != null) {
			c.close();
			c = null;
		}
		// Closes the helper after reading, so the next call opens a fresh handle.
		db.close();
		return list;
	}
}
