/*
 * Records scanned WiFi signals for each shop branch in the Shops table. Each row ties a user and a
 * branch to a MAC, SSID, time and signal strength in DBM. saveShop checks for a row with the same
 * MAC, DBM and BranchID, then updates it or inserts a new one. findNearbyShops returns stored rows
 * for a MAC whose signal lies within a tolerance of a given reading. A separate insert and update
 * pair writes rows whose MAC and SSID are empty. Each method calls openDatabase and then close
 * after its work.
 */
package com.galvavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.galvavio.entity.Shops;

import java.util.ArrayList;

/**
 * 
 *在这里代表"店铺"扫描到的WIFI
 */
public final class ShopDao extends ShopsDatabaseHelper {

	public ShopDao(Context context) {
		super(context);
	}

	/**
	 * Returns whether the insert or update succeeded.
	 */
	public final boolean saveShop(Shops shop) {
		// The existence check needs MAC, signal and BranchID to match together. The same MAC seen
		// at a different signal value therefore becomes a new row rather than an update.
		boolean saved;

		//如果存在商铺信息，则更新信息
		if(shopExists(shop.mac, shop.signal, shop.branchId))
		{
			saved = this.updateShop(shop);
		}
		//否则，插入新记录
		else
		{
			saved = insertShop(shop) != -1;
		}
		
		return saved;
	}

	
	private long insertShop(Shops shop) {
		// signal is a String parsed to an int for DBM. A null or non-numeric signal throws
		// NumberFormatException here, before the database is opened and outside the catches below.
		ContentValues initialValues = new ContentValues();
		initialValues.put("UserID", shop.userId);
		initialValues.put("BranchID", shop.branchId);
		initialValues.put("BranchName", shop.branchName);
		initialValues.put("MAC", shop.mac);
		initialValues.put("SSID", shop.ssid);
		initialValues.put("DateTime", shop.datetime);
		initialValues.put("DBM", Integer.parseInt(shop.signal));
		SQLiteDatabase db = this.openDatabase();
		try {
			return db.insert("Shops", null, initialValues);
		} catch (SQLiteException sex) {
			sex.printStackTrace();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			this.close();
		}
		return -1;
	}

	private boolean updateShop(Shops Shop) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("UserID", Shop.userId);
		initialValues.put("BranchID", Shop.branchId);
		initialValues.put("BranchName", Shop.branchName);
		initialValues.put("MAC", Shop.mac);
		initialValues.put("SSID", Shop.ssid);
		initialValues.put("DateTime", Shop.datetime);
		initialValues.put("DBM", Integer.parseInt(Shop.signal));
		SQLiteDatabase db = this.openDatabase();
		try {
			// Rows are matched by the same three values that shopExists checks, and every matching
			// row gets all seven fields rewritten.
			int count = db.update("Shops", initialValues,
					"BranchID=? and MAC=? and DBM=?",
					new String[] { Shop.branchId, Shop.mac, Shop.signal });
			if (count <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (SQLiteException sex) {
			sex.printStackTrace();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			this.close();
		}
		return false;
	}

	/**
	 * 
	 * @Title: insertEmptySignalShop
	 * @Description:插入mac、ssid为空的shop
	 * @param shop
	 * @return
	 */
	public final long insertEmptySignalShop(Shops shop) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("UserID", shop.userId);
		initialValues.put("BranchID", shop.branchId);
		initialValues.put("BranchName", shop.branchName);
		// MAC and SSID are written as empty strings whatever the shop holds. The other fields come
		// from the shop as in insertShop.
		initialValues.put("MAC", "");
		initialValues.put("SSID", "");
		initialValues.put("DateTime", shop.datetime);
		initialValues.put("DBM", Integer.parseInt(shop.signal));
		SQLiteDatabase db = this.openDatabase();
		try {
			return db.insert("Shops", null, initialValues);
		} catch (SQLiteException sex) {
			sex.printStackTrace();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			this.close();
		}
		return -1;
	}

	/**
	 * 查找指定MAC且信号强度相近的店铺
	 *
	 * @param mac
	 * @param signal
	 * @return
	 */
	public final ArrayList findNearbyShops(String mac, int signal) {
		int range = 0;
		int dbGap = 0;
		ArrayList arrList = new ArrayList();
		Cursor c = null;
		try {
			SQLiteDatabase db = this.openDatabase();
			c = db.rawQuery("select _id,UserID,BranchID,BranchName,MAC,SSID,DateTime,DBM from Shops Where MAC=?",
							new String[] { mac });
			while (c.moveToNext()) {
				boolean existsShop = false;
				//Get signal strength
				int tempSignal = c.getInt(7);
				//Mac address
				String tempMac = c.getString(4);
				// Both readings are compared by absolute value, so a stored -70 and a given -62
				// become 70 and 62, a gap of 8.
				tempSignal = Math.abs(tempSignal);
				signal = Math.abs(signal);
				String dbStr = "mac:" + tempMac + ",dbm:" + signal;
				// Worked example: a 17-character MAC gives a range of 10. A stored 70 and a given
				// 62 differ by 8, so that row is kept. A stored 82 would differ by 20 and be
				// skipped.
				if (tempMac.length() < 60) {//MAC string shorter than 60: range 10
					range = 10;
				} else if (tempMac.length() < 100) {//MAC string shorter than 100: range 25
					range = 25;
				} else {
					range = 40;
				}
				// Both branches compute the non-negative difference, so the test amounts to
				// |signal - tempSignal| <= range. A gap exactly equal to range still counts as
				// nearby.
				if (signal <= tempSignal) {
					dbGap = tempSignal - signal;
					if (dbGap > range) {
						existsShop = false;
					} else {
						existsShop = true;
					}
				} else {
					dbGap = signal - tempSignal;
					if (dbGap > range) {
						existsShop = false;
					} else {
						existsShop = true;
					}
				}
				if (existsShop) {
					Shops shop = new Shops();
					shop.id = c.getLong(0);
					shop.userId = c.getString(1);
					shop.branchId = c.getString(2);
					shop.branchName = c.getString(3);
					shop.mac = c.getString(4);
					// The SSID column is selected but not copied. ssid is set to empty, and signal
					// is rebuilt from DBM as a string.
					shop.ssid = "";
					shop.datetime = c.getString(6);
					shop.signal = String.valueOf(c.getInt(7));
					String v = "shop branchname is :" + shop.branchName + ","
							+ shop.ssid + "," + shop.signal;
					arrList.add(shop);
				}
			}
		} catch (Exception ex) {
			// Any exception ends the scan, and the rows collected so far are returned. The finally
			// block closes the cursor if one was opened and always closes the helper.
			String exp = "get shop list error is:" + ex.toString();
		} finally {
			if (c != null) {
				c.close();
			}
			this.close();
		}
		return arrList;
	}

	/*
	 * 查询指定MAC地址、信号强度和分店ID的记录是否存在
	 */
	public final boolean shopExists(String mac, String signal, String BranchId) {
		boolean b = false;
		SQLiteDatabase db = this.openDatabase();
		// A row counts only when MAC, DBM and BranchID all match. signal is bound as the string
		// the caller holds.
		Cursor c = db
				.rawQuery(
						"select BranchID from Shops where MAC=?  and DBM=? and BranchID=?",
						new String[] { mac, signal, BranchId });
		if (c.getCount() > 0) {
			b = true;
		}
		c.close();
		this.close();
		return b;
	}

	/**
	 * 
	 * @Title: updateEmptySignalShop
	 * @Description: 更新ssid,mac为空的shop
	 * @param shop
	 * @return
	 */
	public final boolean updateEmptySignalShop(Shops shop) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("UserID", shop.userId);
		initialValues.put("BranchID", shop.branchId);
		initialValues.put("BranchName", shop.branchName);
		initialValues.put("MAC", "");
		initialValues.put("SSID", "");
		initialValues.put("DateTime", shop.datetime);
		initialValues.put("DBM", Integer.parseInt(shop.signal));
		try {
			SQLiteDatabase db = this.openDatabase();
			// The where clause uses shop.mac, so rows are found by the shop's own MAC, and then
			// their MAC and SSID are set to empty.
			int count = db.update("Shops", initialValues,
					"BranchID=? and MAC=? and DBM=?", new String[] {
							shop.branchId, shop.mac, shop.signal });
			// Gives true when at least one row with the given BranchID, MAC and DBM was rewritten.
			if (count <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (SQLiteException sex) {
			sex.printStackTrace();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			this.close();
		}
		return false;
	}

}
