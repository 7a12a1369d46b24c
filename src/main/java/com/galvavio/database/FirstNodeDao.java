/*
 * Keeps first-level node rows in the FirstNode table, with insert, read-all, clear and update
 * methods over the shared database. A node's name is stored in FirstNodeID and its code in
 * FirstNodeName, and getAllFirstNodes reads them back into the same fields. Update finds rows by
 * that same name. Each method opens the database and closes the helper when its work is done.
 */
package com.galvavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.galvavio.entity.FirstNode;

import java.util.ArrayList;

/**
 * **************************************************************
 * @Description :一级节点信息DAO
 */
public final class FirstNodeDao extends DbHelper {

    /**
     * 新建一级节点信息表DAO类
     *
     * @param context 上下文
     */
    public FirstNodeDao(Context context) {
        super(context);
    }

    /**
     * 插入一级节点到数据库
     *
     * @param node 一级节点实体类
     * @return long 插入记录ID
     */
    public final long insertFirstNode(FirstNode node) {
        // Returns the new _id, or -1 on failure. A null name or code fails the not-null columns
        // and yields -1.
        ContentValues initialValues = new ContentValues();
        initialValues.put("FirstNodeID", node.name);
        initialValues.put("FirstNodeName", node.code);
        initialValues.put("ImageUrl", node.imageUrl);
        SQLiteDatabase db = this.openDatabase();
        try {
            return db.insert("FirstNode", null, initialValues);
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
     * 获取所有一级节点信息列表
     *
     * @return ArrayList 一级节点信息列表
     */
    public final ArrayList getAllFirstNodes() {
        ArrayList arrList = new ArrayList();
        SQLiteDatabase db = this.openDatabase();
        // The indexes below follow this column order: 0 is _id, 1 is FirstNodeID, 2 is
        // FirstNodeName and 3 is ImageUrl.
        Cursor c = db.rawQuery("select _id,FirstNodeID,FirstNodeName, ImageUrl from FirstNode", null);
        while (c.moveToNext()) {
            FirstNode node = new FirstNode();
            node.id = c.getLong(0);
            node.name = c.getString(1);
            node.code = c.getString(2);
            node.imageUrl = c.getString(3);
            arrList.add(node);
        }
        c.close();
        this.close();
        return arrList;
    }

    /**
     * 清空数据表的信息
     *
     * @return boolean 提示是否删除成功
     */
    public final boolean deleteAllFirstNodes() {
        SQLiteDatabase db = this.openDatabase();
        try {
            // Deletes every row and returns true once the statement runs, even on a table that is
            // already empty.
            db.execSQL("delete from FirstNode");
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
     * 更新数据库一级节点实体
     *
     * @param node 一级节点实体类
     * @return boolean 提示是否成功
     */
    public final boolean updateFirstNode(FirstNode node) {
        ContentValues initialValues = new ContentValues();
        // FirstNodeID is written with the same name the where clause matches on, so the key stays
        // the same for the matched rows.
        initialValues.put("FirstNodeID", node.name);
        initialValues.put("FirstNodeName", node.code);
        initialValues.put("ImageUrl", node.imageUrl);
        SQLiteDatabase db = this.openDatabase();
        try {
            // Gives true when at least one row has FirstNodeID equal to node.name. With no match
            // nothing is inserted, and the result is false.
            int count = db.update("FirstNode", initialValues, "FirstNodeID=?", new String[]{node.name});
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
