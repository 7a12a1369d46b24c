/*
 * Owns the iqshop.db SQLite file at schema version 36 and defines its Shops and ShopsHistory
 * tables, each indexed on BranchID. Subclasses such as ShopsHistoryDao call openDatabase for a
 * handle and close after each operation, so the file is reopened on every call. onCreate uses IF
 * NOT EXISTS for every statement, which lets onUpgrade rerun it on a database that already holds
 * rows without losing them.
 */
package com.galvavio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShopsDatabaseHelper extends SQLiteOpenHelper
{
	private String factoryName = "ShopsDBFactory";

	public ShopsDatabaseHelper(Context context)
	{
		// Raising 36 makes SQLiteOpenHelper call onUpgrade on the next open, passing the stored
		// version as oldVersion.
		super(context, "iqshop.db", null, 36);
	}
	
	public final SQLiteDatabase  openDatabase()
	{
		SQLiteDatabase	db = null;
		try
		{
			// getReadableDatabase normally hands back the same writable handle as
			// getWritableDatabase, and the subclasses' insert, update and delete calls go through
			// it.
			db = this.getReadableDatabase();
		}
		catch(Exception e)
		{
			// a failed open yields null
		}		
		return db;
	}
	
	public  void close()
	{		
		// Closes the database object the helper holds; the next openDatabase call opens it again.
		super.close();
	}

	public void onCreate(SQLiteDatabase db)
	{
		int ver;		
		ver=db.getVersion();
		db.execSQL("CREATE TABLE IF NOT EXISTS Shops ("
				 + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				 + "UserID NVARCHAR(32) not null, "   				
				 + "BranchID NVARCHAR(32) not null, "
				 + "BranchName NVARCHAR(256) not null, "
				 + "SSID NVARCHAR(256), "
				 + "MAC NVARCHAR(256), "
				 + "DBM INTEGER, "
				 + "DateTime NVARCHAR(64))"
				 );
		// Both BranchID indexes serve the history queries, updates and deletes that filter on that
		// column.
		db.execSQL("create index IF NOT EXISTS Shops_Index_1 on Shops(BranchID);");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS ShopsHistory ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "UserID NVARCHAR(32) not null, "
				+ "BranchID NVARCHAR(32) not null, "
				+ "BranchName NVARCHAR(256) not null, "
				+ "SSID NVARCHAR(256), "
				+ "MAC NVARCHAR(256), "
				+ "DBM INTEGER, "
				+ "flag INTEGER, "
				+ "StartTime NVARCHAR(256), "
				+ "EndTime NVARCHAR(256), "
				+ "RemindTime NVARCHAR(64))"
				);
		db.execSQL("create index IF NOT EXISTS ShopsHistory_Index_1 on ShopsHistory(BranchID);");
		

		ver=db.getVersion();
	}
	
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		 // Databases at version 24 or older rerun onCreate, which only adds missing tables and
		 // indexes. For example, an upgrade from 20 to 36 takes this path, while 30 to 36 takes
		 // the next branch.
		 if (newVersion > oldVersion && oldVersion <= 24)
		 {
			  onCreate(db);
		 }
		 else if(newVersion > oldVersion)
		 {
			 // As in onCreate, every statement uses IF NOT EXISTS, so tables and indexes already
			 // present are left as they are, rows included.
			 String sql;

			 // each statement runs on its own; a failure does not stop the rest
			  sql="CREATE TABLE IF NOT EXISTS Shops (_id INTEGER PRIMARY KEY AUTOINCREMENT, UserID NVARCHAR(32) not null, BranchID NVARCHAR(32) not null, BranchName NVARCHAR(256) not null, SSID NVARCHAR(256), DBM INTEGER, MAC NVARCHAR(256), DateTime NVARCHAR(64));";
			  try
			  {
				  db.execSQL(sql);
			  }
			  catch(Exception ee)
			  {
				  ee.printStackTrace();
			  }				  
			  sql="create index IF NOT EXISTS Shops_Index_1 on Shops(BranchID);";
			  try
			  {
				  db.execSQL(sql);
			  }
			  catch(Exception ee)
			  {
				  ee.printStackTrace();
			  }
			 sql="CREATE TABLE IF NOT EXISTS ShopsHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, UserID NVARCHAR(32) not null, BranchID NVARCHAR(32) not null, BranchName NVARCHAR(256) not null, SSID NVARCHAR(256), MAC NVARCHAR(256), DBM INTEGER, flag INTEGER, StartTime NVARCHAR(64), EndTime NVARCHAR(64), RemindTime NVARCHAR(64));";
			 							
			  try
			  {
				  db.execSQL(sql);
			  }
			  catch(Exception ee)
			  {
				  ee.printStackTrace();
			  }
			  sql="create index IF NOT EXISTS ShopsHistory_Index_1 on ShopsHistory(BranchID);";
			  try
			  {
				  db.execSQL(sql);
			  }
			  catch(Exception ee)
			  {
				 ee.printStackTrace();
			  }

		 }
		 else
		 {
			 //版本号回滚的情况下仅作重建处理
			 db.execSQL("DROP TABLE IF EXISTS Shops");
			 db.execSQL("DROP TABLE IF EXISTS ShopsHistory");

			 onCreate(db);
		 }
	}
}
