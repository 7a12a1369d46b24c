/*
 * Stores business district rows in the BussDistrict table. Insert adds a row, update changes the
 * rows whose BussDistrictID matches, the reader returns every row, and deleteAll empties the
 * table. The entity's name goes into the BussDistrictID column and its code into BussDistrictName.
 * The reader maps them back the same way, so a round trip keeps each field in place. Each method
 * opens the shared database and closes the helper when its work is done.
 */
package com.galvavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.galvavio.entity.BussDistrict;

import java.util.ArrayList;

/**
 * **************************************************************
 * @Description :商圈信息DAO
 */
public final class BussDistrictDao extends DbHelper {

    /**
     * 新建商圈信息表DAO类
     *
     * @param context 上下文
     */
    public BussDistrictDao(Context context) {
        super(context);
    }

    /**
     * 保存商圈信息到本地数据库
     *
     * @param bd 商圈实体类
     * @return long 插入记录ID，失败时为-1
     */
    public final long insertBussDistrict(BussDistrict bd) {
        // Returns the new _id, or -1 on failure. A null name or code leaves a not-null column
        // empty, so insert gives -1; a caught SQL exception also gives -1.
        ContentValues initialValues = new ContentValues();
        initialValues.put("BussDistrictID", bd.name);
        initialValues.put("BussDistrictName", bd.code);
        initialValues.put("Lon", bd.longitude);
        initialValues.put("Lat", bd.latitude);
        SQLiteDatabase db = this.openDatabase();
        try {
            return db.insert("BussDistrict", null, initialValues);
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
     * 获取本地数据库的商圈列表
     *
     * @return ArrayList 商圈列表
     */
    public final ArrayList getAllBussDistricts() {
        // Returns an empty list when the table has no rows.
        ArrayList arrList = new ArrayList();
        SQLiteDatabase db = this.openDatabase();
        // The column order here fixes the indexes read below. Lat is index 3 and goes into
        // latitude, and Lon is index 4 and goes into longitude, matching insert.
        Cursor c = db.rawQuery("select _id,BussDistrictID,BussDistrictName, Lat, Lon from BussDistrict", null);
        while (c.moveToNext()) {
            BussDistrict district = new BussDistrict();
            district.id = c.getLong(0);
            district.name = c.getString(1);
            district.code = c.getString(2);
            district.latitude = c.getString(3);
            district.longitude = c.getString(4);
            arrList.add(district);
        }
        c.close();
        this.close();
        return arrList;
    }

    /**
     * 删除商圈信息表的信息
     *
     * @return boolean 提示是否删除成功
     */
    public final boolean deleteAllBussDistricts() {
        SQLiteDatabase db = this.openDatabase();
        try {
            // Clears every row and returns true once the statement runs. The table and its index
            // remain for later inserts.
            db.execSQL("delete from BussDistrict");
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

    /**
     * 更新本地商圈信息
     *
     * @param bd 商圈实体类
     * @return boolean 提示是否更新成功
     */
    public final boolean updateBussDistrict(BussDistrict bd) {
        ContentValues initialValues = new ContentValues();
        // BussDistrictID is not set here, so the key column keeps the name that was used to find
        // the row.
        initialValues.put("BussDistrictName", bd.code);
        initialValues.put("Lon", bd.longitude);
        initialValues.put("Lat", bd.latitude);
        SQLiteDatabase db = this.openDatabase();
        try {
            // count is the number of rows changed. It is 0 when no row has this name as its
            // BussDistrictID, and that gives false. Several rows with the same ID are all changed
            // and give true.
            int count = db.update("BussDistrict", initialValues, "BussDistrictID=?", new String[]{bd.name});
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
