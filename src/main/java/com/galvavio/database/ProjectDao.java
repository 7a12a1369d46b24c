/*
 * Stores Projects rows in the Project table through the inherited DbHelper connection. Each method
 * opens the database, does one insert, query, delete or update, and closes the helper before
 * returning, so no connection is held between calls. Insert, delete and update print their errors
 * and report them as -1 or false.
 */
package com.galvavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.galvavio.entity.Projects;

import java.util.ArrayList;

public final class ProjectDao extends DbHelper {
	public ProjectDao(final Context context) {
		super(context);
	}

	public long insertProject(Projects project) {
		ContentValues values = new ContentValues();
		// Some column names differ in case from the select below; SQLite treats them as the same
		// columns.
		values.put("ProjectID", project.projectId);
		values.put("ProjectName", project.projectName);
		values.put("ProjectImage", project.projectImage);
		values.put("projectUrl", project.projectUrl);
		values.put("StrEndTime", project.strEndTime);
		values.put("StrStartTime", project.strStartTime);
		values.put("projectType", project.projectType);
		// Stays -1 if insert throws; db.insert itself returns the new row id, or -1 on failure.
		long result = -1;
		SQLiteDatabase db = this.openDatabase();
		try {
			result = db.insert("Project", null, values);
		} catch (SQLiteException e) {
			e.printStackTrace();

		} catch (SQLException e) {
			e.printStackTrace();

		} finally {
			close();
		}
		return result;
	}

	public ArrayList getAllProjects() {
		ArrayList projects = new ArrayList();
		SQLiteDatabase db = this.openDatabase();
		Cursor cursor = db
				.rawQuery(
						"select ProjectId,ProjectName, ProjectImage, projectType, StrStartTime,StrEndTime,_id,projectUrl from Project  order by _id desc ",
						null);
		while (cursor.moveToNext()) {
			Projects newp = new Projects();
			newp.projectId = cursor.getString(0);
			newp.projectName = cursor.getString(1);
			newp.projectImage = cursor.getString(2);
			newp.projectType = cursor.getInt(3);
			newp.strStartTime = cursor.getString(4);
			newp.strEndTime = cursor.getString(5);
			newp.id = cursor.getInt(6);
			newp.projectUrl = cursor.getString(7);
			projects.add(newp);
		}
		// The cursor is closed before the helper closes the database.
		cursor.close();
		close();
		return projects;
	}

	/**
	 * Creates the Project table (and the other tables of the helper) where it is missing.
	 */
	public void ensureTable() {
		onCreate(openDatabase());
		close();
	}

	/**
	 * 删除所有项目
	 */
	public boolean deleteAllProjects() {
		try {
			// Removes every row; true means execSQL finished without throwing, not that any row
			// existed.
			this.openDatabase().execSQL("delete from Project  ");
			return true;
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return false;
	}

	public boolean updateProject(Projects project) {
		ContentValues values = new ContentValues();
		values.put("ProjectID", project.projectId);
		values.put("ProjectName", project.projectName);
		values.put("ProjectImage", project.projectImage);
		values.put("projectUrl", project.projectUrl);
		values.put("StrEndTime", project.strEndTime);
		values.put("StrStartTime", project.strStartTime);
		values.put("projectType", project.projectType);
		SQLiteDatabase db = this.openDatabase();
		try {
			// Matches on ProjectID and rewrites all seven columns, ProjectID included with its own
			// value.
			int effectedRows = db.update("Project", values,
					"ProjectID=? ",
					new String[] { project.projectId });
			// False when no row has that ProjectID, as well as when the update throws.
			if (effectedRows > 0) {
				return true;
			}
		} catch (SQLiteException e) {
			e.printStackTrace();

		} catch (SQLException e) {

			e.printStackTrace();
		} finally {
			close();
		}
		return false;
	}
}
