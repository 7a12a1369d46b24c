/*
 * Stores Goods records in a Goods table, reached through the openDatabase and close methods this
 * class inherits. When saving, a row is identified by the pair of GoodsID and SaveType. saveGoods
 * is the public write path: it asks existsGoods whether that pair is already stored, then calls
 * updateGoods or insertGoods, which copy the same nineteen fields into ContentValues. Reads,
 * deletes and counts select rows by SaveType or by the _id row number. Each method that touches
 * the database opens it and calls close before it returns normally, so no connection is held
 * between calls.
 */
package com.galvavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.galvavio.entity.Goods;

import java.util.ArrayList;

public final class GoodsDao extends DbHelper {

	public GoodsDao(Context context)
	{
		super(context);
	}
		
	private long insertGoods(Goods goods)
	{
		// -1 stays when a caught exception stops the insert. SQLiteDatabase.insert also returns -1
		// when it fails without throwing, so saveGoods only has to test one value.
		long lastId = -1;
				
		ContentValues values = new ContentValues();
		values.put("GoodsID", goods.goodsId);
		values.put("GoodsName", goods.goodsName);
		values.put("Company", goods.company);
		values.put("MainImage", goods.mainImage);
		values.put("SaveType", goods.saveType);
        values.put("YouHuiICode", goods.youhuiCode);
        values.put("GoodsDetail", goods.goodsDetail);
        values.put("StartTime", goods.startTimeText);
        values.put("EndTime", goods.endTimeText);
        values.put("Address", goods.address);
        values.put("fendiancnt", goods.branchCount);
        values.put("totalfendiancnt", goods.totalBranchCount);
        values.put("UserID",goods.userId);
        values.put("GoodsCount",goods.goodsCount);
        values.put("UseTimes",goods.useTimes);
		values.put("realUseTimes",goods.realUseTimes);
		values.put("IssueNumber",goods.issueNumber);
        values.put("AdvertisingImage",goods.advertisingImage);
		values.put("GoodsType",goods.typeId);

		SQLiteDatabase db = openDatabase();
		try
		{
			// The _id column is not put into values, so the database assigns it and insert returns
			// that new row id.
			lastId = db.insert("Goods", null, values);
		}
		catch (SQLiteException e) 
		{
			e.printStackTrace();
						
		}
		catch (SQLException e2)
		{
			e2.printStackTrace();
		}		
		finally
		{
			// close runs in finally, so the database is closed whether or not the insert threw.
			close();
		}
		
		return lastId;		
	}
	
	/**
	 * The row is matched by the GoodsID and SaveType of the same object whose values are written,
	 * so those two columns are rewritten with their current values. The other seventeen listed
	 * columns are overwritten in full, including fields left null or zero in goods.
	 */
	private boolean updateGoods(Goods goods)
	{
		boolean result = true;
		
		ContentValues values = new ContentValues();
		values.put("GoodsID", goods.goodsId);
		values.put("GoodsName", goods.goodsName);
		values.put("Company", goods.company);
		values.put("MainImage", goods.mainImage);
		values.put("SaveType", goods.saveType);
        values.put("YouHuiICode", goods.youhuiCode);
        values.put("GoodsDetail", goods.goodsDetail);
        values.put("StartTime", goods.startTimeText);
        values.put("EndTime", goods.endTimeText);
        values.put("Address", goods.address);
        values.put("fendiancnt", goods.branchCount);
        values.put("totalfendiancnt", goods.totalBranchCount);
        values.put("UserID",goods.userId);
        values.put("GoodsCount",goods.goodsCount);
        values.put("UseTimes",goods.useTimes);
		values.put("realUseTimes",goods.realUseTimes);
        values.put("IssueNumber",goods.issueNumber);
        values.put("AdvertisingImage",goods.advertisingImage);
		values.put("GoodsType",goods.typeId);

		SQLiteDatabase db = openDatabase();
		try
		{
			// An affected count of zero means no row had this GoodsID and SaveType, and it is
			// reported as false, the same as a database error.
			int affect = db.update("Goods", values, "GoodsID=? and SaveType=?", new String[]{goods.goodsId, String.valueOf(goods.saveType)});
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
	 * Returns Goods objects in the order the query yields them. An empty list means either no
	 * match or a failure before the first row was read.
	 */
	public final ArrayList listGoodsBySaveType(int saveType)
	{
		ArrayList goodslist = new ArrayList();
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = openDatabase();
			// The cursor indexes below follow this select list, so a column added here must be
			// read at the same position. _id sits at index 5 and fills goods.id.
			cursor = db.rawQuery("select GoodsId,GoodsName, Company, MainImage, SaveType,_id,YouHuiICode,GoodsDetail,StartTime,EndTime,fendiancnt,Address,UserID,totalfendiancnt,GoodsCount,UseTimes,realUseTimes,IssueNumber,AdvertisingImage,GoodsType from Goods where SaveType=?  ", new String[]{String.valueOf(saveType)});
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					Goods goods = new Goods();
					goods.goodsId = cursor.getString(0);
					goods.goodsName = cursor.getString(1);
					goods.company = cursor.getString(2);
					goods.mainImage = cursor.getString(3);
					goods.saveType = cursor.getInt(4);
					goods.id = cursor.getLong(5);
					goods.youhuiCode = cursor.getString(6);
			        goods.goodsDetail = cursor.getString(7);
			        goods.startTimeText = cursor.getString(8);
			        goods.endTimeText = cursor.getString(9);
			        goods.branchCount = cursor.getInt(10);
			        goods.address = cursor.getString(11);
			        goods.userId = cursor.getString(12);
			        goods.totalBranchCount = cursor.getInt(13);
			        goods.goodsCount = cursor.getInt(14);
			        goods.useTimes = cursor.getInt(15);
					goods.realUseTimes = cursor.getInt(16);
					goods.issueNumber = cursor.getInt(17);
			        goods.advertisingImage = cursor.getString(18);
					goods.typeId = cursor.getInt(19);
					goodslist.add(goods);
				}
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
		
		// Closing runs after both catch blocks rather than in finally; since together they catch
		// every Throwable, it is reached on every path.
		if(cursor!=null)
		{
			cursor.close();
		}
		close();
		
		return goodslist;
	}
	
	/**
	 * Deletes rows of the given SaveType whose _id is below goodsId, keeping goodsId itself and
	 * anything higher. For example, saveType 2 with goodsId 10 removes type-2 rows with _id lower
	 * than 10 and leaves rows of other types untouched.
	 */
	public final boolean deleteGoodsBeforeId(int saveType, long goodsId)
	{
		boolean result = true;
	
		SQLiteDatabase db = openDatabase();
		try
		{
			db.execSQL("delete from Goods where SaveType=? and _id<?", new String[]{String.valueOf(saveType), String.valueOf(goodsId)});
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
	 * Removes one row by its database _id, the value listGoodsBySaveType stores in goods.id, not
	 * by GoodsID. A missing row still returns true, because execSQL reports no affected count.
	 */
	public final boolean deleteGoodsById(long goodsId)
	{
		boolean result = true;
	
		SQLiteDatabase db = openDatabase();
		try
		{
			db.execSQL("delete from Goods where _id=?", new String[]{String.valueOf(goodsId)});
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
	 * Same GoodsID saved under two save types gives two separate rows. Returns false when the
	 * update matched nothing or the insert returned -1.
	 */
	public final boolean saveGoods(Goods goods)
	{
		boolean result = true;
		long id = -1;
		// existsGoods also returns false on a query error, so a failed lookup leads to an insert
		// attempt rather than an update.
		if(existsGoods(goods.goodsId, goods.saveType))
		{
			//更新
			if(!updateGoods(goods))
			{
				result = false;
			}
		}
		else
		{
			id = insertGoods(goods);
			if(id==-1)
			{
				result = false;
			}
			
		}
		
		
		return result;
	}
	/**
	 * Writes only realUseTimes, and when isUsed is true also moves the row to SaveType 4. The row
	 * is found by goods.saveType as it was before the move, and goods itself keeps the old type
	 * afterwards.
	 */
	public final boolean updateRealUseTimes(Goods goods,boolean isUsed)
	{
		boolean result = true;
		ContentValues values = new ContentValues();
		values.put("realUseTimes",goods.realUseTimes);
		if(isUsed){
			values.put("SaveType",4);
		}

		SQLiteDatabase db = openDatabase();
		try
		{
			int affect = db.update("Goods", values, "GoodsID=? and SaveType=?", new String[]{goods.goodsId, String.valueOf(goods.saveType)});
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
	public final boolean existsGoods(String goodsId, int saveType)
	{
		boolean result = true;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try
		{
			db = openDatabase();
			cursor = db.rawQuery("select goodsId from Goods where goodsId=? and SaveType=?", new String[]{goodsId, String.valueOf(saveType)});
			// getCount forces the query to run; any row with this GoodsID and SaveType gives true.
			result = cursor.getCount() > 0;
		}
		catch(Exception e)
		{
			// Any exception reads as "not stored", which sends saveGoods down the insert path.
			String err="ex"+e.toString();
			result = false;
		}
		catch(Throwable e)
		{
			result = false;
		}
		
		if(cursor!=null)
		{
			cursor.close();
		}
		
		close();		
		return result;
	}	

	/**
	 * Removes every row of the given SaveType and returns true even when nothing matched.
	 */
	public final boolean deleteGoodsBySaveType(int saveType)
	{
		boolean result = true;
		
		SQLiteDatabase db = openDatabase();
		try
		{
			db.execSQL("delete from Goods where SaveType=? ", new String[]{String.valueOf(saveType)});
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
	
	public final long countGoodsBySaveType(int saveType)
	{
		long result = 0;		
		SQLiteDatabase db = openDatabase();
		// count(*) always yields exactly one row, so moveToLast lands on it. There is no try block
		// here, so a query error propagates to the caller.
		Cursor cursor = db.rawQuery("select count(*) as ct from Goods where Savetype=?",new String[]{String.valueOf(saveType)});
		if(cursor.moveToLast())
		{
			result = cursor.getLong(0);
		}		
		cursor.close();
		close();
		
		return result;
	}
}
