/*
 * Keeps branch records in the Branch table of the shared SQLite database built by DbHelper, one
 * row per branch with each field in its own column. saveBranch is the write path: it looks up the
 * BranchID, then calls the private update or insert method, so callers never choose between them.
 * Reading returns every row as Branch objects, and rows can be deleted one by one by _id or all at
 * once. Each method opens the database through openDatabase and calls close after its database
 * work.
 */
package com.galvavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.galvavio.entity.Branch;

import java.util.ArrayList;

/**
 * **************************************************************
 * @Description :分店信息DAO
 */
public final class BranchDao extends DbHelper {

    /**
     * 新建分店信息表DAO类
     *
     * @param context 上下文
     */
    public BranchDao(Context context) {
        super(context);
    }

    /**
     * 保存分店信息到本地数据库
     *
     * @param branch 分店实体类
     * @return long 插入记录ID
     */
    private long insertBranch(Branch branch) {
        // Copies every Branch field, BranchID included, into a new row. _id is left out so SQLite
        // assigns it. Returns the new _id, or -1 when insert reports failure or an SQL exception
        // is caught and printed.
        ContentValues initialValues = new ContentValues();
        initialValues.put("BranchID", branch.branchId);
        initialValues.put("BranchName", branch.branchName);
        initialValues.put("BranchDetail", branch.branchDetail);
        initialValues.put("KefuPhone", branch.kefuPhone);
        initialValues.put("Image", branch.image);
        initialValues.put("District", branch.district);
        initialValues.put("BussDistrict", branch.bussDistrict);
        initialValues.put("Lon", branch.lon);
        initialValues.put("Lat", branch.lat);
        initialValues.put("Address", branch.address);
        SQLiteDatabase db = this.openDatabase();
        try {
            // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, such
            // as a null branchName hitting the not-null BranchName column.
            return db.insert("Branch", null, initialValues);
        } catch (SQLiteException sex) {
            sex.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            // Runs after the value of insert has been taken, so the row is written before the
            // helper closes.
            this.close();
        }
        return -1;
    }

    /**
     * 更新本地数据库分店信息
     *
     * @param branch 分店实体类
     * @return boolean 提示是否更新成功
     */
    private boolean updateBranch(Branch branch) {
        // Sets the same columns as insert except BranchID, which is used only to find the rows to
        // change. A branch's ID is never rewritten here.
        ContentValues initialValues = new ContentValues();
        initialValues.put("BranchName", branch.branchName);
        initialValues.put("BranchDetail", branch.branchDetail);
        initialValues.put("KefuPhone", branch.kefuPhone);
        initialValues.put("Image", branch.image);
        initialValues.put("District", branch.district);
        initialValues.put("BussDistrict", branch.bussDistrict);
        initialValues.put("Lon", branch.lon);
        initialValues.put("Lat", branch.lat);
        initialValues.put("Address", branch.address);

        SQLiteDatabase db = this.openDatabase();
        try {
            // BranchID is indexed but not unique, so every row with that ID is changed. A count of
            // 0 means no row matched and gives false. Two duplicate rows give a count of 2 and
            // true.
            int count = db.update("Branch", initialValues, "BranchID=?", new String[]{branch.branchId});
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
        // Reached only after an SQL exception was caught and printed above.
        return false;
    }

    /**
     * 获取所有分店信息列表
     *
     * @return ArrayList 分店信息列表
     */
    public final ArrayList getAllBranches() {
        ArrayList arrList = new ArrayList();
        SQLiteDatabase db = this.openDatabase();
        // The column order here fixes the getter indexes below: 0 is _id, 1 is BranchID, and so on
        // through 10 for Address.
        Cursor c = db.rawQuery("select _id,BranchID,BranchName, BranchDetail, KefuPhone, Image,District,BussDistrict,Lon,Lat,Address from Branch", null);
        while (c.moveToNext()) {
            Branch branch = new Branch();
            branch.id = c.getLong(0);
            branch.branchId = c.getString(1);
            branch.branchName = c.getString(2);
            branch.branchDetail = c.getString(3);
            branch.kefuPhone = c.getString(4);
            branch.image = c.getString(5);
            branch.district = c.getString(6);
            branch.bussDistrict = c.getString(7);
            branch.lon = c.getString(8);
            branch.lat = c.getString(9);
            branch.address = c.getString(10);
            arrList.add(branch);
        }
        // On an empty table the loop never runs and an empty list is returned.
        c.close();
        this.close();
        return arrList;
    }

    /**
     * 根据ID删除单个分店信息
     *
     * @param id 分店记录ID
     * @return boolean 提示是否删除成功
     */
    public final boolean deleteBranchById(long id) {
        SQLiteDatabase db = this.openDatabase();
        try {
            // Matches the row's _id as read by getAllBranches, not its BranchID. Returns true
            // whenever the statement runs, even if no row had that _id.
            db.execSQL("delete from Branch where _id=?", new String[]{String.valueOf(id)});
            return true;
        } catch (SQLiteException sex) {
            sex.printStackTrace();
        } catch (SQLException sex) {
            sex.printStackTrace();
        } finally {
            this.close();
        }
        return false;
    }

    /**
     * 先查询数据库中是否包含分店信息，再决定是插入还是更新
     *
     * @param branch 分店实体类
     * @return boolean 提示是否保存成功
     */
    public final boolean saveBranch(Branch branch) {
        String branchId = branch.branchId;
        boolean b = false;
        SQLiteDatabase db = this.openDatabase();
        // Only the row count matters here. SQLite column names are case-insensitive, so branchId
        // and BranchId both name the BranchID column.
        Cursor c = db.rawQuery("select branchId from Branch where BranchId=?", new String[]{branchId});
        if (c.getCount() > 0) {
            b = true;
        }
        c.close();
        // The helper is closed before update or insert, and each of them reopens it, so one save
        // takes two open and close cycles.
        this.close();
        if (b) {
            //如果存在商铺信息，则更新信息
            b = this.updateBranch(branch);
        } else {
            //否则，插入新记录
            b = this.insertBranch(branch) != -1;
        }
        return b;
    }

    /**
     * 清空所有分店信息表信息
     *
     * @return boolean 提示是否删除成功
     */
    public final boolean deleteAllBranches() {
        SQLiteDatabase db = this.openDatabase();
        try {
            // Removes every row but keeps the table and its index. Because _id is AUTOINCREMENT,
            // new rows keep getting higher ids after this.
            db.execSQL("delete from Branch");
            return true;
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
