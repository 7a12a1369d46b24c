/*
 * Records branch visits in the ShopsHistory table created by ShopsDatabaseHelper. Each row is
 * identified by branch, MAC and signal value (DBM) and carries start, end and reminder times plus
 * a flag. insertShopHistory adds rows with flag 0, existsShopRecord and updateEndTime match on
 * that same triple, and updateRemindTime and setFlagByBranch mark every row of a branch. The three
 * list queries split rows by whether RemindTime is empty and by time gaps, which SQLite's strftime
 * turns into seconds. Most methods open the database through the parent per operation and close it
 * afterwards.
 */
package com.galvavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.galvavio.entity.ShopsHistory;

import java.util.ArrayList;

public final class ShopsHistoryDao extends ShopsDatabaseHelper {

	public ShopsHistoryDao(Context context)
	{
		super(context);
	}

	
	/**
	 * Returns the new row id, -1 when the insert fails, or 1 when nothing was stored.
	 */
	public final long insertShopHistory(ShopsHistory shop)
	{
		long lastId = -1;
		
		// records without a MAC are skipped and reported as stored
		if (shop.mac != null && shop.mac.length() != 0) 
		{
			ContentValues values = new ContentValues();
			values.put("UserID", shop.userId);
			values.put("BranchID", shop.branchId);
			values.put("BranchName", shop.branchName);
			values.put("MAC", shop.mac);
			values.put("SSID", shop.ssid);
			values.put("RemindTime",shop.remindTime);
			values.put("StartTime", shop.startTime);
			values.put("EndTime",shop.endTime);
			// shop.dbm must parse as an int; a null or non-numeric value throws
			// NumberFormatException before the database is opened, and it is not caught here.
			values.put("DBM", Integer.parseInt(shop.dbm));
			// New rows start with flag 0; setFlagByBranch later sets it to 1.
			values.put("flag",0);
		
		SQLiteDatabase db = openDatabase();
		try
		{
			// SQLite matches table names without regard to case, so Shopshistory reaches the
			// ShopsHistory table created by the parent.
			lastId = db.insert("Shopshistory", null, values);
		}
		catch (SQLiteException e) 
		{
			lastId = -1;
		}
		catch (SQLException e2)
		{
			lastId = -1;
		}		
		finally
		{
			close();
		}
		}
		else
		{
			lastId =1;
		}
		
		return lastId;		
	}
	
	/**
	 * The row is located by the branch id, MAC and DBM in shop, and those same values are written
	 * back. Only UserID, BranchName, SSID and the three times actually change, and flag is left as
	 * it was. Returns false when no row matched.
	 */
	public final boolean updateShopHistory(ShopsHistory shop)
	{
		boolean result = true;
		
		ContentValues values = new ContentValues();
		values.put("UserID", shop.userId);
		values.put("BranchID", shop.branchId);
		values.put("BranchName", shop.branchName);
		values.put("MAC", shop.mac);
		values.put("SSID", shop.ssid);
		values.put("RemindTime", shop.remindTime);
		values.put("StartTime", shop.startTime);
		values.put("EndTime",shop.endTime);
		// The same parse rule as in insertShopHistory applies: a non-numeric dbm throws before any
		// update runs.
		values.put("DBM", Integer.parseInt(shop.dbm));

		
		SQLiteDatabase db = openDatabase();
		try
		{
			// DBM is bound as text but compared with an INTEGER column, and SQLite applies the
			// column's numeric affinity to the text for that comparison.
			int affect = db.update("Shopshistory", values, "BranchID=? and MAC=? and DBM=?", new String[]{shop.branchId, shop.mac, shop.dbm});
			result = affect > 0;
		}
		catch (SQLiteException e) 
		{
			result = false;			
		}
		catch (SQLException e2)
		{
			result = false;			
		}		
		finally
		{
			close();
		}		
		return result;
	}
	
	/**
	 * True when at least one row has all three values. There is no try block, so a query error
	 * propagates to the caller.
	 */
	public final boolean existsShopRecord(String MAC, String DBM, String branchId)
	{
		boolean result = false;
		SQLiteDatabase db = openDatabase();
		Cursor cursor = db.rawQuery("select BranchID from Shopshistory where MAC=?  and DBM=? and BranchID=?", new String[]{MAC, DBM, branchId});
		result = cursor.getCount() > 0;
		cursor.close();
		close();
		
		return result;
	}
	
	/**
	 * Sets EndTime on every row matching the branch, MAC and DBM triple; returns false when none
	 * matched.
	 */
	public final boolean updateEndTime(String endTime,String branchId,String MAC,String DBM)
	{
		boolean result = true;
		
		ContentValues values = new ContentValues();
		values.put("EndTime",endTime);
		
		SQLiteDatabase db = openDatabase();
		try
		{
			int affect = db.update("Shopshistory", values, "BranchID=? and MAC=?  and DBM=?", new String[]{branchId,MAC,DBM});
			result = affect > 0;
		}
		catch (SQLiteException e) 
		{
			e.printStackTrace();
			result = false;			
		}
		catch (SQLException e2)
		{
			e2.printStackTrace();
			result = false;			
		}		
		finally
		{
			close();
		}		
		return result;
	}
	
	/**
	 * Applies the reminder time to every history row of the branch, not to a single visit; returns
	 * false when the branch has no rows.
	 */
	public final boolean updateRemindTime(String remindTime,String branchId)
	{
		boolean result = true;
		
		ContentValues values = new ContentValues();
		values.put("RemindTime",remindTime);
		
		SQLiteDatabase db = openDatabase();
		try
		{
			int affect = db.update("Shopshistory", values, "BranchID=?", new String[]{branchId});
			result = affect > 0;
		}
		catch (SQLiteException e) 
		{
			e.printStackTrace();			
			result = false;			
		}
		catch (SQLException e2)
		{
			e2.printStackTrace();
			result = false;			
		}		
		finally
		{
			close();
		}		
		return result;
	}

	/**
	 * Empties the whole table and returns true even if it was already empty.
	 */
	public final boolean clearShopHistory()
	{
		boolean result = true;
		
		SQLiteDatabase db = openDatabase();
		try
		{
			db.execSQL("delete from Shopshistory");
		}
		catch (SQLiteException e) 
		{
			e.printStackTrace();
			result = false;			
		}
		catch (SQLException e2)
		{
			e2.printStackTrace();
			result = false;			
		}	
		finally
		{
			close();
		}
		
		return result;
	}

	/**
	 * Removes all rows of one branch and returns true even when it had none.
	 */
	public final boolean deleteShopHistoryByBranch(String branchId)
	{
		boolean result = true;
		
		SQLiteDatabase db = openDatabase();
		try
		{
			db.execSQL("delete from Shopshistory where BranchID=?", new String[]{branchId});
		}
		catch (SQLiteException e) 
		{
			e.printStackTrace();
			result = false;			
		}
		catch (SQLException e2)
		{
			e2.printStackTrace();
			result = false;			
		}		
		finally
		{
			close();
		}
		
		return result;
	}
	
	/**
	 * Sets flag to 1 on all rows of the branch; nothing in this class sets it back to 0.
	 */
	public final boolean setFlagByBranch(String branchId)
	{
		boolean result = true;
		
		ContentValues values = new ContentValues();
		values.put("flag",1);

		SQLiteDatabase db = openDatabase();
		try
		{
			int affect = db.update("Shopshistory", values, "BranchID=?", new String[]{branchId});
			result = affect > 0;
		}
		catch (SQLiteException e) 
		{
			e.printStackTrace();	
			result = false;			
		}
		catch (SQLException e2)
		{
			e2.printStackTrace();
			result = false;			
		}	
		finally
		{
			close();
		}
		
		return result;
	}
	
	
	/**
	 * 3600*3 is 10800 seconds, measured against the local clock, so a RemindTime of 09:00
	 * qualifies once local time passes 12:00. A RemindTime that strftime cannot parse gives NULL,
	 * which makes the difference NULL and leaves the row out.
	 */
	public final ArrayList listOverdueReminders()
	{
		Cursor cursor = null;
		ArrayList lists = new ArrayList();
		try
		{
			SQLiteDatabase db = openDatabase();
			// reminders set more than three hours ago
			cursor = db.rawQuery("select _id,UserID,BranchID,BranchName,MAC,SSID,RemindTime,DBM,StartTime,EndTime,flag,"
								+ "strftime('%s','now','localtime') as time1,"
								+ "strftime('%s',remindtime) as time2 "
								+ "from Shopshistory "
								+ "where RemindTime<>'' and (time1-time2) > 3600*3 and remindtime<>''", null);

			while (cursor.moveToNext())
			{
				ShopsHistory shopHistory = new ShopsHistory();
				shopHistory.id = cursor.getLong(0);
				shopHistory.userId = cursor.getString(1);
				shopHistory.branchId = cursor.getString(2);
				shopHistory.branchName = cursor.getString(3);
				shopHistory.mac = cursor.getString(4);
				// SSID is not read from column 5; every returned record gets an empty string.
				shopHistory.ssid = "";
				shopHistory.remindTime = cursor.getString(6);
				shopHistory.dbm = String.valueOf(cursor.getInt(7));
				// String.valueOf turns a NULL StartTime or EndTime into the text "null" rather
				// than a null field.
				shopHistory.startTime = String.valueOf(cursor.getString(8));
				shopHistory.endTime = String.valueOf(cursor.getString(9));
				shopHistory.flag = cursor.getInt(10);
				lists.add(shopHistory);
			}
		}
		catch (Exception e) 
		{
			// errors yield the rows read so far
		}
		catch(Throwable ee)
		{
			// errors yield the rows read so far
		}
		
		if(cursor!=null)
		{
			cursor.close();
		}
		close();
		
		return lists;
	}
	
	/**
	 * Returns rows whose RemindTime is exactly '' (a NULL does not match) and whose EndTime is not
	 * earlier than StartTime. Rows whose times strftime cannot parse are left out, because their
	 * difference is NULL.
	 */
	public final ArrayList listUnremindedHistory()
	{
		ArrayList lists = new ArrayList();
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = openDatabase();
			cursor = db.rawQuery("select _id,UserID,BranchID,BranchName,MAC,SSID,RemindTime,DBM,StartTime,EndTime,flag from Shopshistory Where  strftime('%s',endtime) - strftime('%s',starttime) >= 0 and RemindTime=''", null);
			while (cursor.moveToNext())
			{
				ShopsHistory shopHistory = new ShopsHistory();
				shopHistory.id = cursor.getLong(0);
				shopHistory.userId = cursor.getString(1);
				shopHistory.branchId = cursor.getString(2);
				shopHistory.branchName = cursor.getString(3);
				shopHistory.mac = cursor.getString(4);
				shopHistory.ssid = "";
				shopHistory.remindTime    = cursor.getString(6);
				shopHistory.dbm = String.valueOf(cursor.getInt(7));
				shopHistory.startTime   = String.valueOf(cursor.getString(8));
				shopHistory.endTime     = String.valueOf(cursor.getString(9));
				shopHistory.flag = cursor.getInt(10);
				lists.add(shopHistory);
			}
		}
		catch (Exception e) 
		{
			String err="get shop list error is:"+e.toString();
		}
		catch(Throwable ee)
		{
			// errors yield the rows read so far
		}
		if (cursor != null) 
		{
	    	  cursor.close();
	    	  this.close();
	    }
		return lists;
	}
	
	/**
	 * Lists rows of one branch that carry a reminder time, using the same field mapping as the
	 * other list methods.
	 */
	public final ArrayList listRemindersByBranch(String BranchId)
	{
		ArrayList lists = new ArrayList();
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = openDatabase();
			cursor = db.rawQuery("select _id,UserID,BranchID,BranchName,MAC,SSID,RemindTime,DBM,StartTime,EndTime,flag from Shopshistory Where  branchID=? and RemindTime<>''", new String[]{BranchId});
			while (cursor.moveToNext())
			{
				ShopsHistory shopHistory = new ShopsHistory();
				shopHistory.id = cursor.getLong(0);
				shopHistory.userId = cursor.getString(1);
				shopHistory.branchId = cursor.getString(2);
				shopHistory.branchName= cursor.getString(3);
				shopHistory.mac = cursor.getString(4);
				shopHistory.ssid = "";
				shopHistory.remindTime   = cursor.getString(6);
				shopHistory.dbm = String.valueOf(cursor.getInt(7));
				shopHistory.startTime   = String.valueOf(cursor.getString(8));
				shopHistory.endTime     = String.valueOf(cursor.getString(9));
				shopHistory.flag = cursor.getInt(10);
				lists.add(shopHistory);
			}
		}
		catch (Exception e) 
		{
			String err="get shop list error is:"+e.toString();
		}
		catch(Throwable ee)
		{
			// errors yield the rows read so far
		}
		if(cursor!=null)
		{
			cursor.close();
		}
		this.close();
		return lists;
	}
	
	/**
	 * Counts rows that have a reminder time and an EndTime not earlier than StartTime, the
	 * reminder-set counterpart of the listUnremindedHistory filter. count(*) returns one row, so
	 * the loop runs once. With no try block, a query error propagates to the caller.
	 */
	public final long countCompletedReminders()
	{
		long count = 0;
		Cursor cursor = null;
		SQLiteDatabase db = openDatabase();
			cursor = db.rawQuery("select count(*) as ct from Shopshistory where RemindTime<>'' and (strftime('%s',endtime) - strftime('%s',starttime)) >= 0", null);
			while (cursor.moveToNext())
			{
				count = cursor.getLong(0);
			}
			cursor.close();
			close();
		return count;
	}

}
