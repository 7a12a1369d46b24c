/*
 * Keeps user account rows in a single table reached through the inherited openDatabase and close,
 * each holding password, token, token secret, user id and username. insertUser adds a row,
 * updateUser rewrites the row with the same user id, listUsers reads all rows back into UserInfo
 * objects and clearUsers empties the table. Column names come from UserInfo constants, so the
 * write and read methods share one set of names.
 */
package com.galvavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.galvavio.entity.UserInfo;

import java.util.ArrayList;

public final class UserInfoDao extends DbHelper
{
	public UserInfoDao(Context context)
	{
		super(context);
	}

	public final long insertUser(UserInfo user)
	{
		// Stays -1 when insert throws, matching the value insert returns when it fails without
		// throwing.
		long lastId = -1;
		
		ContentValues values = new ContentValues();
		values.put(UserInfo.COLUMN_PASSWORD, user.getPassword());
		values.put(UserInfo.COLUMN_TOKEN, user.getToken());
		values.put(UserInfo.COLUMN_TOKEN_SECRET, user.getTokenSecret());
		values.put(UserInfo.COLUMN_USER_ID, user.getUserId());
		values.put(UserInfo.COLUMN_USERNAME, user.getUsername());
		
		SQLiteDatabase db = openDatabase();
		try
		{
			lastId = db.insert("sinausers", null, values);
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
			close();
		}
		
		return lastId;
	}
	
	/**
	 * Matches on the user id and writes all five fields, the user id included. Returns false when
	 * no row has that id, and nothing is inserted in that case.
	 */
	public final boolean updateUser(UserInfo user)
	{
		boolean result = true;
		
		ContentValues values = new ContentValues();
		values.put(UserInfo.COLUMN_PASSWORD, user.getPassword());
		values.put(UserInfo.COLUMN_TOKEN, user.getToken());
		values.put(UserInfo.COLUMN_TOKEN_SECRET, user.getTokenSecret());
		values.put(UserInfo.COLUMN_USER_ID, user.getUserId());
		values.put(UserInfo.COLUMN_USERNAME, user.getUsername());
		
		SQLiteDatabase db = openDatabase();
		try
		{
			int affect = db.update("sinausers", values, UserInfo.COLUMN_USER_ID + "=?", new String[]{user.getUserId()});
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
	 * Returns every row in query order. There is no try block, so a query error propagates to the
	 * caller.
	 */
	public final ArrayList listUsers()
	{
		ArrayList users = new ArrayList();
		SQLiteDatabase db = openDatabase();
		Cursor cursor = db.rawQuery("select " + UserInfo.COLUMN_ID + "," + UserInfo.COLUMN_PASSWORD + "," + UserInfo.COLUMN_TOKEN + "," + 
				UserInfo.COLUMN_TOKEN_SECRET + "," + UserInfo.COLUMN_USER_ID + "," + UserInfo.COLUMN_USERNAME +
				" From sinausers", null);
		
		while (cursor.moveToNext())
		{
			UserInfo user = new UserInfo();
			// The read order follows the select list above: row id, password, token, token secret,
			// user id, username.
			user.rowId = cursor.getLong(0);
			user.password = cursor.getString(1);
			user.token = cursor.getString(2);
			user.tokenSecret = cursor.getString(3);
			user.userId = cursor.getString(4);
			user.username = cursor.getString(5);
			users.add(user);
		}
		
		cursor.close();
		close();
	
		return users;
	}
	
	/**
	 * Deletes every user row and returns true even when the table was already empty.
	 */
	public final boolean clearUsers()
	{
		boolean result = true;
		SQLiteDatabase db = openDatabase();
		try
		{	
			db.execSQL("delete from sinausers");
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
}
