/*
 * Defines the SQLite file galvavio.db at schema version 36 and builds its seven tables: Goods,
 * Branch, FirstNode, BussDistrict, District, sinausers and Project. Each table has an
 * autoincrement _id and an index on its own ID column. The DAO classes extend this helper, get a
 * handle through openDatabase and call close when done. onCreate runs on a new file, and onUpgrade
 * brings older files up to date by reusing onCreate and then adding Goods columns and the Project
 * table.
 */
package com.galvavio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvavio.entity.UserInfo;

/**
 * 
 * @ClassName: DbHelper
 * @Description: Database helper that creates the goods, branch, first node, business district,
 * 				 district, user and project tables
 */
public class DbHelper extends SQLiteOpenHelper {
	private String tag = "DBFactory";

	public DbHelper(Context context) {
		// Raising 36 makes the framework call onUpgrade on the next open, with the stored version
		// as oldVersion.
		super(context, "galvavio.db", null, 36);
	}

	public final SQLiteDatabase openDatabase() {
		SQLiteDatabase db = null;
		try {
			// getReadableDatabase normally returns a writable handle, and the DAOs use it for
			// inserts and deletes too. If opening throws, the exception is caught here and null is
			// returned.
			db = this.getReadableDatabase();
		} catch (Exception ex) {
			String exp = "open db is failed" + ex.toString();

		}
		return db;
	}

	@Override
	public void close() {
		// Closes the database handle the helper holds. The next openDatabase call opens it again.
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String exp = "onDBCreate ver:" + db.getVersion();

		// Every statement uses IF NOT EXISTS, so onCreate can also run from onUpgrade on a file
		// that already has some of these tables without failing.
		String CREATE_GOODS_TABLE = "CREATE TABLE IF NOT EXISTS Goods (_id INTEGER PRIMARY KEY AUTOINCREMENT, GoodsID NVARCHAR(32) not null, UserID NVARCHAR(32), GoodsName NVARCHAR(256) not null, "
				+ "Company NVARCHAR(256), MainImage NVARCHAR(256), AdvertisingImage NVARCHAR(256), SaveType INTEGER, fendiancnt INTEGER, GoodsCount INTEGER, GoodsType INTEGER, UseTimes INTEGER, realUseTimes INTEGER, IssueNumber INTEGER, "
				+ "totalfendiancnt INTEGER, YouHuiICode NVARCHAR(256), GoodsDetail NVARCHAR(256), Address NVARCHAR(256), StartTime NVARCHAR(64), EndTime NVARCHAR(64))";
		db.execSQL(CREATE_GOODS_TABLE);
		db.execSQL("create index IF NOT EXISTS Goods_Index_1 on Goods(GoodsID);");
		//分店信息
		String CREATE_BRANCH_TABLE = "CREATE TABLE IF NOT EXISTS Branch (_id INTEGER PRIMARY KEY AUTOINCREMENT, BranchID NVARCHAR(32) not null, BranchName NVARCHAR(256) not null, "
				+ "BranchDetail NVARCHAR(256), KefuPhone NVARCHAR(256), Image INTEGER, District NVARCHAR(256), BussDistrict NVARCHAR(256), Lon NVARCHAR(10), Lat NVARCHAR(10), Address NVARCHAR(64))";
		db.execSQL(CREATE_BRANCH_TABLE);
		db.execSQL("create index IF NOT EXISTS Branch_Index_1 on Branch(BranchID);");
		//一级节点信息
		String CREATE_FIRSTNODE_TABLE = "CREATE TABLE IF NOT EXISTS FirstNode (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"FirstNodeID NVARCHAR(32) not null, FirstNodeName NVARCHAR(256) not null, ImageUrl NVARCHAR(256))";
		db.execSQL(CREATE_FIRSTNODE_TABLE);
		db.execSQL("create index  IF NOT EXISTS  FirstNode_Index_1 on FirstNode(FirstNodeID);");
		//商圈信息
		String CREATE_BUSSDISTRICT_TABLE = "CREATE TABLE IF NOT EXISTS BussDistrict (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"BussDistrictID NVARCHAR(32) not null, BussDistrictName NVARCHAR(256) not null, "
				+ "Lon NVARCHAR(10), Lat NVARCHAR(10))";
		db.execSQL(CREATE_BUSSDISTRICT_TABLE);
		db.execSQL("create index  IF NOT EXISTS  BussDistrict_Index_1 on BussDistrict(BussDistrictID);");
		//地区信息
		String CREATE_DISTRICT_TABLE = "CREATE TABLE  IF NOT EXISTS District (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"DistrictID NVARCHAR(32) not null, DistrictName NVARCHAR(256) not null, "
				+ "Lon NVARCHAR(10), Lat NVARCHAR(10))";
		db.execSQL(CREATE_DISTRICT_TABLE);
		db.execSQL("create index   IF NOT EXISTS  District_Index_1 on District(DistrictID);");
		//用户信息
		String CREATE_TABLE_USERS = "CREATE TABLE IF NOT EXISTS sinausers("
				+ UserInfo.COLUMN_ID
				+ " integer primary key AUTOINCREMENT,"
				+ UserInfo.COLUMN_USER_ID
				+ " NVARCHAR(64),"
				+ UserInfo.COLUMN_TOKEN + " NVARCHAR(256),"
				+ UserInfo.COLUMN_TOKEN_SECRET + " NVARCHAR(256),"
				+ UserInfo.COLUMN_USERNAME + " NVARCHAR(32),"
				+ UserInfo.COLUMN_PASSWORD + " NVARCHAR(32))";
		// The column names come from UserInfo constants, so renaming one there changes this
		// table's schema.
		db.execSQL(CREATE_TABLE_USERS);
		db.execSQL("create index   IF NOT EXISTS  UserInfo_Index_1 on sinausers("+ UserInfo.COLUMN_USER_ID+");");
		// project table
		String CREATE_PROJECT_TABLE = "CREATE TABLE IF NOT EXISTS Project ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "ProjectID NVARCHAR(32) not null, "
				+ "ProjectName NVARCHAR(256) not null, "
				+ "ProjectImage NVARCHAR(256), "
				+ "projectUrl NVARCHAR(256), "
				+ "projectType INTEGER, "
				+ "StrStartTime NVARCHAR(64), "
				+ "StrEndTime NVARCHAR(64))";
		db.execSQL(CREATE_PROJECT_TABLE);
		db.execSQL("create index IF NOT EXISTS Project_Index_1 on Project(ProjectID);");
		exp = "onDBCreate ver:" + db.getVersion();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String exp = "onDBUpgrade, newver:" + newVersion + "oldver:"
				+ oldVersion;
		//Old versions up to 24 get the missing tables created, then the later Goods columns
		if (newVersion > oldVersion && oldVersion <= 24) {
			exp = "Create DB, newver:" + newVersion + "oldver:" + oldVersion;
			// Create corresponding table
			onCreate(db);
			// onCreate leaves an existing older Goods table as it is. Recursing with 25 as the old
			// version sends control to the ALTER branch, which adds the later columns. For
			// example, old 20 and new 36 runs onCreate, then onUpgrade(db, 25, 36).
			onUpgrade(db, 25, newVersion);
		} else if (newVersion > oldVersion) {
			exp = "Upgrade, newver:" + newVersion + "oldver:" + oldVersion;
			// A Goods table just made by onCreate already has these columns, so those ALTERs fail
			// with duplicate-column errors. Each statement runs in its own try, so one failure
			// does not stop the rest, and Project is still created.
			String[] sqlStr = {
					"ALTER TABLE Goods ADD COLUMN GoodsCount INTEGER;",
					"ALTER TABLE Goods ADD COLUMN UseTimes INTEGER;",
					"ALTER TABLE Goods ADD COLUMN realUseTimes INTEGER;",
					"ALTER TABLE Goods ADD COLUMN IssueNumber INTEGER;",
					"ALTER TABLE Goods ADD COLUMN GoodsType INTEGER;",
					"ALTER TABLE Goods ADD COLUMN AdvertisingImage NVARCHAR(256);",
					//project table
					"CREATE TABLE IF NOT EXISTS Project ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "ProjectID NVARCHAR(32) not null, "
				+ "ProjectName NVARCHAR(256) not null, "
				+ "ProjectImage NVARCHAR(256), "
				+ "projectUrl NVARCHAR(256), "
				+ "projectType INTEGER, "
				+ "StrStartTime NVARCHAR(64), "
				+ "StrEndTime NVARCHAR(64));",
						"create index IF NOT EXISTS Project_Index_1 on Project(ProjectID);", };
			for (int i = 0; i < sqlStr.length; i++) {
				try {
					db.execSQL(sqlStr[i]);
				} catch (Exception ex) {
					exp = "update db error:" + ex.toString();
					ex.printStackTrace();
				}
			}

		} else {
			// Delete the corresponding table, create a new version of the table
			db.execSQL("DROP TABLE IF EXISTS Goods");
			// This branch runs when newVersion is not above oldVersion. These drops and the
			// onCreate below rebuild all seven tables empty, so every stored row is lost.
			db.execSQL("DROP TABLE IF EXISTS Branch");
			db.execSQL("DROP TABLE IF EXISTS FirstNode");
			db.execSQL("DROP TABLE IF EXISTS BussDistrict");
			db.execSQL("DROP TABLE IF EXISTS District");
			db.execSQL("DROP TABLE IF EXISTS sinausers");
			db.execSQL("DROP TABLE IF EXISTS Project");
			
			// Create Table corresponding to
			onCreate(db);
		}
		exp = "onDBUpgrade, ver:" + newVersion;

	}
}
